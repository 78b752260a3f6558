/*
 * Holds process-wide state and startup for the shop app: the shop model, cart, payment, shipping,
 * login flags and shared lists, which screens read and replace. onCreate restores the saved uid
 * and sid into the session and sets up configuration, sharing, QR handling, analytics, push and
 * the image loader. It then requests the shop config; that response starts the login background
 * download, and loginHandler later sets loginDownloaded. Arriving push messages become PushMessage
 * records, are stored and sounded, and while an activity is active are broadcast on EventBus and
 * opened through pushHandler.
 */
package com.telnotix.shop;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.telnotix.component.cart.RegionManager;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.config.ApiConfig;
import com.telnotix.config.Constants;
import com.telnotix.hamster.activity.TelnoTixWebViewActivity;
import com.telnotix.hamster.activity.PushNotificationsActivity;
import com.telnotix.hamster.balance.model.SHIPPING;
import com.telnotix.hamster.model.TelnoTix_ADDRESS;
import com.telnotix.hamster.model.TelnoTix_PAYMENT;
import com.telnotix.hamster.model.TelnoTix_REGIONS;
import com.telnotix.hamster.model.TitledImage;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.UserInfo;
import com.telnotix.hamster.model.UserSession;
import com.telnotix.hamster.model.ShopInfo;
import com.telnotix.hamster.model.PushMessage;
import com.telnotix.util.AppUtil;
import com.telnotix.util.DownloadUtil;
import com.telnotix.util.GoodsCartListener;
import com.telnotix.util.Logger;
import com.telnotix.util.MessageStore;
import com.telnotix.util.PrefsUtil;
import com.telnotix.util.SoundPlayer;
import com.telnotix.util.event.EventMessage;
import com.telnotix.util.qrcode.QrActionHandler;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.telnotix.util.httputil.PushHelper;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

public class TelnoTixApplication extends MultiDexApplication implements
		HttpResponseListener2 {

	/**
	 * Created and registered in onCreate; onHttpResponse reads its shopConfig, so the response
	 * must come from this instance.
	 */
	RegionManager shopConfigLoader;

	private ShopInfo shopModel;

	private UserInfo cart;

	private TelnoTix_PAYMENT payment;

	private SHIPPING shipping;

	/**
	 * Both handlers are created in initPush during onCreate, so they run on the main thread. The
	 * push message handler sends them raw message JSON instead of acting itself.
	 */
	private Handler pushHandler;

	private Handler soundHandler;

	/**
	 * Set only by pushHandler; a JSON parse failure leaves the previous value in place.
	 */
	private UMessage pendingMessage;

	private SoundPlayer soundPlayer;

	/**
	 * Kept apart from the cart object; here only setCartCount and clearCart change it.
	 */
	private int cartCount = 0;

	/**
	 * Starts false in each process: onCreate restores the session ids but not this flag, so
	 * callers must set it.
	 */
	private boolean loggedIn;

	/**
	 * These public lists are filled and changed directly by other code; of them, clearCart empties
	 * only addresses.
	 */
	public ArrayList<TelnoTix_REGIONS> regions = new ArrayList<TelnoTix_REGIONS>();
	public ArrayList<TitledImage> items = new ArrayList<TitledImage>();
	public ArrayList<TelnoTix_PAYMENT> payments = new ArrayList<TelnoTix_PAYMENT>();
	public boolean foreground = false;
	public ArrayList<TelnoTix_PAYMENT> paymentOptions = new ArrayList<TelnoTix_PAYMENT>();
	public ArrayList<TelnoTix_ADDRESS> addresses = new ArrayList<TelnoTix_ADDRESS>();

	public int getCartCount() {
		return cartCount;
	}

	public void setCartCount(int cartCount) {
		this.cartCount = cartCount;
	}

	// 店铺模型
	public ShopInfo getShopModel() {
		return shopModel;
	}

	public void setShopModel(ShopInfo shopModel) {
		this.shopModel = shopModel;
	}

	// 支付模型
	public TelnoTix_PAYMENT getPayment() {
		return payment;
	}

	public void setPayment(TelnoTix_PAYMENT payment) {
		this.payment = payment;
	}

	// 配送模型
	public SHIPPING getShipping() {
		return shipping;
	}

	public void setShipping(SHIPPING shipping) {
		this.shipping = shipping;
	}

	public UserInfo getCart() {
		return cart;
	}

	public void setCart(UserInfo cart) {
		this.cart = cart;
	}

	/**
	 * Assigns a new empty UserInfo instead of emptying the old one, so references held elsewhere
	 * keep the old contents.
	 */
	public void clearCart() {
		cartCount = 0;
		cart = new UserInfo();
		addresses.clear();
	}

	// 登录函数

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	/** Signs the user out: clears uid, sid and token in prefs "userInfo" and the session, then the user. */
	public void logOut() {
		// Prefs are cleared as well as the session because onCreate copies the saved uid and sid
		// back into the session on the next start.
		PrefsUtil.putString(this, Constants.USER_INFO, Constants.UID, "");
		PrefsUtil.putString(this, Constants.USER_INFO, Constants.SID, "");
		PrefsUtil.putString(this, Constants.USER_INFO, "token", "");
		UserSession.getInstance().setUid("");
		UserSession.getInstance().setSid("");
		setLoggedIn(false);
		clearCart();
	}

	/**
	 * Defaults to true in each process and is not persisted here.
	 */
	private boolean showGuide = true;

	public boolean isShowGuide() {
		return showGuide;
	}

	public void setShowGuide(boolean showGuide) {
		this.showGuide = showGuide;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		ApiConfig.init(this);
		// the session of a user signed in before the app was last closed
		UserSession.getInstance().setUid(PrefsUtil.getString(this, Constants.USER_INFO, Constants.UID));
		UserSession.getInstance().setSid(PrefsUtil.getString(this, Constants.USER_INFO, Constants.SID));

		Logger.debug("TelnoTixApplication onCreate()");

		// Cached for building the "ComponentInfo{package/class}" strings that the dialogs and the
		// push handler compare with getTopActivity.
		packageName = getPackageName();

		activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

		// Registered here so that lifecycleTracker receives the lifecycle callbacks of every
		// activity; the push handler later consults its isActive().
		registerActivityLifecycleCallbacks(lifecycleTracker);

		// Cached so that the push callbacks can read the app name string.
		resources = getResources();

		AppUtil.init(this);

		x.Ext.init(this);

		initSocialSdk();

		QrActionHandler.init(this);

		UMConfigure.setLogEnabled(true);
		UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");

		// Push setup relies on packageName, resources and lifecycleTracker, which are all assigned
		// above.
		initPush();

		initImageLoader();

		shopConfigLoader = new RegionManager(this);
		// The listener is added before the request so that the shop config response reaches
		// onHttpResponse.
		shopConfigLoader.addResponseListener(this);
		shopConfigLoader.requestShopConfig();
	}

	private void initSocialSdk() {
		PlatformConfig.setWeixin("", "");
		PlatformConfig.setQQZone("", "");
		UMShareAPI.get(this);
	}

	public String packageName;
	
	/**
	 * Shows a one-button dialog with the message title and text. The window type is
	 * TYPE_SYSTEM_ALERT because the dialog is built on the application context with no activity
	 * window, which needs the system alert window permission. OK refreshes the notifications
	 * screen through EventBus if it is on top, then closes the dialog.
	 */
	void showPopupNotification(final UMessage msg) {
		final ConfirmDialog dialog = new ConfirmDialog(getApplicationContext(),
				msg.title, msg.text);
		dialog.setStyle(1);

		dialog.okButton.setText("");
		dialog.setOkListener(new View.OnClickListener() {
			public void onClick(View v) {

				// getTopActivity returns ComponentName.toString(). For package p this matches only
				// "ComponentInfo{p/p.PushNotificationsActivity}", that is, that activity class
				// directly in the root package and on top.
				if (("ComponentInfo{" + packageName + "/" + packageName
						+ ".PushNotificationsActivity}")
						.equals(getTopActivity(getApplicationContext()))) {
					EventMessage event = new EventMessage("");
					EventBus.getDefault().post(event);

				}
				dialog.dismiss();

			}
		});
		dialog.alertDialog.getWindow().setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
		dialog.show();
	}

	/**
	 * Two-button variant: both buttons refresh the notifications screen when it is on top and
	 * close the dialog. Only OK also acts on the message.
	 */
	void showActionNotification(final UMessage msg) {
		final ConfirmDialog dialog = new ConfirmDialog(getApplicationContext(),
				msg.title, msg.text);
		dialog.setStyle(2);

		dialog.okButton.setText("");
		dialog.cancelButton.setText("");
		dialog.setOkListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (("ComponentInfo{" + packageName + "/" + packageName
						+ ".PushNotificationsActivity}")
						.equals(getTopActivity(getApplicationContext()))) {
					EventMessage event = new EventMessage("");
					EventBus.getDefault().post(event);
				}
				dialog.dismiss();

				// The stored status is set to 0 before the message goes to PushHelper, which acts
				// on its contents.
				MessageStore.getInstance(getApplicationContext()).updateStatus(msg.msg_id, 0);
				PushHelper.handlePushMessage(TelnoTixApplication.this, msg);

			}
		});
		dialog.setCancelListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (("ComponentInfo{" + packageName + "/" + packageName
						+ ".PushNotificationsActivity}")
						.equals(getTopActivity(getApplicationContext()))) {
					EventMessage event = new EventMessage("");
					EventBus.getDefault().post(event);
				}
				dialog.dismiss();

			}
		});
		dialog.alertDialog.getWindow().setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
		dialog.show();
	}

	/**
	 * Configures the shared ImageLoader once per process, with one placeholder for empty URIs,
	 * failures and loading, and with caching in memory and on disk.
	 */
	private void initImageLoader() {
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_image)
				.showImageOnFail(R.drawable.default_image)
				.showImageOnLoading(R.drawable.default_image)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.ARGB_8888).resetViewBeforeLoading(false).build();

		// Sets three worker threads at priority NORM_PRIORITY - 2 = 3, a 2 MB (2,097,152-byte) LRU
		// memory cache and decoded images capped at 480 x 800 in memory. The disk cache sits in
		// getCacheDir(), and LIFO order loads the most recently requested images first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this)
				.defaultDisplayImageOptions(defaultOptions).threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.memoryCache(new LRULimitedMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024).memoryCacheSizePercentage(13)
				.memoryCacheExtraOptions(480, 800)
				.diskCache(new UnlimitedDiskCache(getCacheDir()))
				.diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(100)
				.denyCacheImageMultipleSizesInMemory()
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();

		ImageLoader.getInstance().init(config);
	}

	/**
	 * True only after loginHandler has received the download result; false until the shop config
	 * response has started that download.
	 */
	public boolean isLoginDownloaded() {
		return loginDownloaded;
	}

	/**
	 * Accepts only messages whose obj equals "logingb_download" and whose what is 1. The flag is
	 * never reset in this class.
	 */
	@SuppressLint("HandlerLeak")
	Handler loginHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.obj.equals("logingb_download") && msg.what == 1) {

				loginDownloaded = true;

			}
		}
	};

	/**
	 * Returns true when the top activity of the first running task belongs to this package, and
	 * false when no task is listed or it belongs to another package.
	 */
	public boolean isAppInForeground() {

		List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
		if (tasks.size() > 0) {
			Logger.debug("top Activity = " + tasks.get(0).topActivity.getPackageName());

			if (packageName.equals(tasks.get(0).topActivity.getPackageName())) {
				Logger.debug("");
				return true;
			}
		}
		Logger.debug("");
		return false;

	}
	
    /**
     * Returns the first task's top activity as ComponentName.toString(), in the form
     * "ComponentInfo{package/class}", or null when the platform returns no list; callers compare
     * it as a string.
     */
    public String getTopActivity(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);

        if (runningTaskInfos != null) {

            Logger.debug("(runningTaskInfos.get(0).topActivity).toString()================" + runningTaskInfos.get(0).topActivity.toString());
            return (runningTaskInfos.get(0).topActivity).toString();

        } else
            return null;
    }

	public ActivityManager activityManager;

	public Resources resources;

	public GoodsCartListener lifecycleTracker = new GoodsCartListener();

	boolean loginDownloaded = false;

	/**
	 * Only the "shop/config" response is handled: the login background URL from the loaded config
	 * is downloaded, and loginHandler receives the result.
	 */
	@Override
	public void onHttpResponse(String api, String content, ApiResult status) {
		if (api.equals("shop/config")) {
			DownloadUtil.download(shopConfigLoader.shopConfig.getLoginBackground(), loginHandler);
		}
	}

	private void initPush() {
		PushAgent mPushAgent = PushAgent.getInstance(this);

		// The registration id is read only to be logged; registration itself happens at the end
		// through register().
		String str = mPushAgent.getRegistrationId();

		mPushAgent.onAppStart();

		Logger.debug("===umeng-deviceToken0===" + str);

		mPushAgent.setNotificationPlaySound(2);

		// Don't show the notification bar while the app is in the foreground.
		try {
			// Guarded so that an exception from this call does not stop the rest of the push
			// setup.
			mPushAgent.setNotificaitonOnForeground(false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Rebuilds a UMessage from the raw JSON it receives and opens it. Its only sender is
		// dealWithNotificationMessage, and only while lifecycleTracker reports active.
		pushHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				try {
					JSONObject json = new JSONObject(msg.obj.toString());
					pendingMessage = new UMessage(json);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				Logger.debug("===umeng-deviceToken1===");
				openPushMessage(pendingMessage);
			}
		};

		// Plays the message's sound on the main thread and creates the SoundPlayer on first use;
		// malformed JSON plays nothing.
		soundHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				try {
					JSONObject json = new JSONObject(msg.obj.toString());
					UMessage message = new UMessage(json);
					if (soundPlayer == null) {
						soundPlayer = new SoundPlayer(TelnoTixApplication.this);
					}
					soundPlayer.play(message.sound);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		// Handles each arriving notification message: converts it to a PushMessage and stores it
		// when it has no open type. It plays its sound when requested and, while an activity is
		// active, notifies the home or push screen and opens the message.
		UmengMessageHandler messageHandler = new UmengMessageHandler() {
			@Override
			public void dealWithNotificationMessage(Context context, UMessage msg) {
				Logger.debug("UMENG MESSAGE : " + msg.getRaw().toString());

				Logger.debug("===umeng-deviceToken1===" + msg.getRaw().toString());

				// Type 1 and the app name as title mark the records built here. open_type picks
				// which single extra is copied: "goods_detail" copies goods_id into goodsId,
				// "search" copies keyword, and an empty open_type copies url into linkUrl. Other
				// values copy nothing more.
				PushMessage formMessageModal = new PushMessage();
				formMessageModal.setType(1);
				formMessageModal.setTitle(resources.getString(R.string.app_name));
				formMessageModal.setContent(msg.text);
				formMessageModal.setCustom(msg.custom);
				formMessageModal.setMsgId(msg.msg_id);
				formMessageModal.setAfterOpen(msg.after_open);
				formMessageModal.setUrl(msg.url);
				formMessageModal.setActivity(msg.activity);
				if (msg.extra != null) {
					formMessageModal.setOpenType(msg.extra.get("open_type"));
					if ("".equals(formMessageModal.getOpenType())) {
						formMessageModal.setLinkUrl(msg.extra.get("url"));
					} else if ("goods_list".equals(formMessageModal.getOpenType())) {
						formMessageModal.setCategoryId(msg.extra.get("category_id"));
					} else if ("goods_comment".equals(formMessageModal.getOpenType())) {
						formMessageModal.setCommentGoodsId(msg.extra.get("goods_id"));
					} else if ("goods_detail".equals(formMessageModal.getOpenType())) {
						formMessageModal.setGoodsId(msg.extra.get("goods_id"));
					} else if ("orders_detail".equals(formMessageModal.getOpenType())) {
						formMessageModal.setOrderId(msg.extra.get("order_id"));
					} else if ("search".equals(formMessageModal.getOpenType())) {
						formMessageModal.setKeyword(msg.extra.get("keyword"));
					}
				}

				// TextUtils.isEmpty treats a missing open_type (null) as empty. So messages with
				// no extras or no open type are saved, and those that have one are not saved here.
				if (msg.extra == null) {
					MessageStore.getInstance(context).save(formMessageModal);
				} else if (TextUtils.isEmpty(msg.extra.get("open_type"))) {
					MessageStore.getInstance(context).save(formMessageModal);
				} else {
					String openType = msg.extra.get("open_type");
				}

				// From API 26 a channel must exist before a notification can use it; creating one
				// again with the same id does not duplicate it.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);

					String id = "channel_id";
					String name = "channel_name";
					int importance = NotificationManager.IMPORTANCE_HIGH;
					NotificationChannel mChannel = new NotificationChannel(id, name, importance);
					if (notificationManager != null) {
						notificationManager.createNotificationChannel(mChannel);
					}

					new Notification.Builder(context, id)
							.setSmallIcon(R.drawable.ecmoban_logo)
							.setWhen(System.currentTimeMillis())
							.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ecmoban_logo))
							.setContentTitle(resources.getString(R.string.app_name)).setContentText(msg.text)
							.setAutoCancel(true);

				} else {

					new Notification.Builder(context)
							.setSmallIcon(R.drawable.ecmoban_logo)
							.setWhen(System.currentTimeMillis())
							.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ecmoban_logo))
							.setContentTitle(resources.getString(R.string.app_name)).setContentText(msg.text)
							.setAutoCancel(true);

				}

				// Playback goes through soundHandler with the raw JSON, which that handler parses
				// again.
				if (msg.play_sound) {
					Message sound = new Message();
					sound.obj = msg.getRaw().toString();
					soundHandler.sendMessage(sound);
				}

				Logger.debug("===umeng-deviceToken2===");
				if (lifecycleTracker.isActive()) {

					// Only the push screen and the home screen receive the record as an event. For
					// package p the push screen must show as "ComponentInfo{p/p.PushActivity}".
					if (("ComponentInfo{" + packageName + "/" + packageName + ".PushActivity}").equals(getTopActivity(getApplicationContext()))) {
						EventMessage event = new EventMessage("");
						event.setPushMessage(formMessageModal);
						EventBus.getDefault().post(event);

					} else if (("ComponentInfo{" + packageName + "/com.telnotix.module.home.HomeMainActivity}")
							.equals(getTopActivity(getApplicationContext()))) {
						EventMessage event = new EventMessage("");
						event.setPushMessage(formMessageModal);
						EventBus.getDefault().post(event);
					}

					// Sent whenever the tracker reports active, whichever screen is on top.
					Message pushmsg = new Message();
					pushmsg.obj = msg.getRaw().toString();
					pushHandler.sendMessage(pushmsg);

				}
				// The push SDK's own notification handling runs after the processing above.
				super.dealWithNotificationMessage(context, msg);

			}

			@Override
			public void dealWithCustomMessage(final Context context,
					final UMessage msg) {
				// Custom messages are only reported as clicked, and the report is posted to the
				// main looper.
				Handler handler = new Handler(getMainLooper());
				handler.post(new Runnable() {
					@Override
					public void run() {
						UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
					}
				});

			}
		};

		PushAgent.getInstance(this).setMessageHandler(messageHandler);

		// Each click path below sets the message's stored status to 0 before it navigates.
		mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
			// 打开URL的方法
			@Override
			public void openUrl(Context context, UMessage msg) {
				// After the default URL handling, the web view screen is also opened with the
				// message URL and the app name as title. FLAG_ACTIVITY_NEW_TASK is required
				// because the context may not be an activity.
				super.openUrl(context, msg);
				MessageStore.getInstance(getApplicationContext()).updateStatus(msg.msg_id, 0);
				Intent intent = new Intent(context, TelnoTixWebViewActivity.class);
				intent.putExtra("url", msg.url);
				intent.putExtra("title", resources.getString(R.string.app_name));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}

			/** * 自定义消息打开动作 */
			@Override
			public void dealWithCustomAction(Context context, UMessage msg) {
				MessageStore.getInstance(getApplicationContext()).updateStatus(msg.msg_id, 0);
				// Opens the notifications list instead of acting on the message.
				Intent intent = new Intent(context, PushNotificationsActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}

			@Override
			public void launchApp(Context context, UMessage msg) {
				MessageStore.getInstance(getApplicationContext()).updateStatus(msg.msg_id, 0);
				// The message goes to PushHelper before the default launch.
				PushHelper.handlePushMessage(context, msg);
				super.launchApp(context, msg);
			}

		});

		Logger.debug("===umeng-deviceToken==00=");

		// On success the device token is uploaded with the tag "user"; on failure it is only
		// logged.
		mPushAgent.register(new IUmengRegisterCallback() {

			@Override
			public void onSuccess(String deviceToken) {
				Logger.debug("===umeng-deviceToken==10=" + deviceToken);
				PushHelper.uploadDeviceToken(TelnoTixApplication.this, deviceToken, "user");
			}

			@Override
			public void onFailure(String s, String s1) {
				Logger.debug("===umeng-deviceToken==11=" + s + s1);
			}
		});
	}

	/**
	 * Opens NotificationActivity with the raw JSON under "umessage_str". NEW_TASK is needed
	 * because the activity starts from the application context.
	 */
	private void openPushMessage(UMessage message) {
		MessageStore.getInstance(getApplicationContext()).updateStatus(message.msg_id, 0);
		Intent intent = new Intent(this, NotificationActivity.class);
		intent.putExtra("umessage_str", message.getRaw().toString());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

}
