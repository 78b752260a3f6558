/*
 * Hosts the bottom tab bar and the fragments behind it, and coordinates data that depends on
 * whether the user is logged in. onCreate applies the saved language before inflating the layout,
 * starts the network state service, builds the tabs, and fires requests for user, cart, shop
 * configuration and status data; the replies are handled in onHttpResponse according to their URL.
 * onTabSelected, overridden in initTabsHelper, maps tab positions to lazily created fragments and
 * passes them to switchFragment, which hides the current fragment and adds or shows the target.
 * EventBus messages handled in onEvent set flags such as refreshTab and trigger refreshes, and
 * onResume acts on the uid read from preferences.
 */
package com.telnotix.hamster.activity;

import de.greenrobot.event.EventBus;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.telnotix.component.cart.AccountInfoRequest;
import com.telnotix.component.cart.AddressListLoader;
import com.telnotix.component.cart.CartManager;
import com.telnotix.component.cart.TelnoTixCartPresenter;
import com.telnotix.component.cart.RegionManager;
import com.telnotix.component.cart.UserStatusRequest;
import com.telnotix.component.service.TelnoTixNetworkStateService;
import com.telnotix.component.view.TelnoTixNewScrollView;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.fragment.TelnoTixCategoryFragment;
import com.telnotix.hamster.fragment.TelnoTixFoundFragment;
import com.telnotix.hamster.fragment.TelnoTixMineFragment;
import com.telnotix.hamster.fragment.TelnoTixOrderFragment;
import com.telnotix.hamster.fragment.TelnoTixOrderListFragment;
import com.telnotix.hamster.fragment.TelnoTixShoppingCartFragment;
import com.telnotix.hamster.fragment.tabs.MainTabs;
import com.telnotix.hamster.home.fragment.TelnoTixHomeFragment;
import com.telnotix.hamster.model.TelnoTix_VERSION;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.order.StateListener;
import com.telnotix.module.shops.home.ShopGoodsMainFragment;
import com.telnotix.shop.R;
import com.telnotix.util.ImageCache;
import com.telnotix.util.PrefsUtil;
import com.telnotix.util.NetworkUtil;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.telnotix.util.httputil.VersionChecker;
import com.telnotix.util.Logger;
import com.telnotix.util.event.EventMessage;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

public class TelnoTixMainActivity extends TelnoTixBaseFragmentActivity implements StateListener, HttpResponseListener2 {
    public static
    LinearLayout tabContainer;
    public Handler handler;
    public Bitmap avatarBitmap;
    public AddressListLoader tabPresenter;
    public MainTabs tabsHelper;

    /**
     * Each fragment is created on first use and then kept, so a hidden tab keeps its fragment
     * instance.
     */
    TelnoTixHomeFragment homeFragment;
    TelnoTixCategoryFragment categoryFragment;
    TelnoTixFoundFragment foundFragment;
    TelnoTixOrderListFragment orderListFragment;
    TelnoTixShoppingCartFragment cartFragment;
    TelnoTixMineFragment mineFragment;

    TelnoTixOrderFragment orderFragment;

    ShopGoodsMainFragment goodsFragment;
    /**
     * Read and cleared in onResume, where it causes a user info refetch on a later resume.
     */
    private boolean relogin = false;
    /**
     * Set from the uid on each resume; onEvent uses it to skip cart refreshes when nobody is
     * logged in.
     */
    private boolean loggedIn = false;
    /**
     * Ensures the full user info and cart load runs only on the first resume that has a uid.
     */
    private boolean firstResume = true;

    private Resources resources;
    public LinearLayout tabBar;
    private View rootView;
    /**
     * The fragment last passed to switchFragment; null until the first switch.
     */
    private Fragment currentFragment;
    private TelnoTixNewScrollView scrollView;
    private ConfirmDialog exitDialog;
    private SharedPreferences userPrefs;
    private SharedPreferences.Editor prefsEditor;
    private String uid;
    private AccountInfoRequest userPresenter;
    private CartManager settingsPresenter;
    private RegionManager tabCountPresenter;
    private UserStatusRequest versionPresenter;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // baseResources must be set before applyLanguage and checkNetwork, because both read it.
        baseResources = getBaseContext().getResources();
        //设置语言
        applyLanguage();
        // The layout is inflated after the locale has been applied, so its strings come from the
        // chosen language.
        rootView = LayoutInflater.from(this).inflate(R.layout.main2, null);
        setContentView(rootView);
        // Registered here and unregistered in onDestroy; onEvent receives EventMessage posts in
        // between.
        EventBus.getDefault().register(this);
        resources = getResources();
        userPrefs = getSharedPreferences("userInfo", 0);
        prefsEditor = userPrefs.edit();
        checkNetwork();
        /*
         *初始化下面tab栏功能
         */
        initTabs();

        // The null checks keep any existing presenters; each one is given this activity as its
        // response listener.
        if (userPresenter == null) {
            userPresenter = new AccountInfoRequest(this);
            userPresenter.addResponseListener(this);
        }

        if (settingsPresenter == null) {
            settingsPresenter = new CartManager(this);
            settingsPresenter.addResponseListener(this);
        }
        if (tabCountPresenter == null) {
            tabCountPresenter = new RegionManager(this);
            tabCountPresenter.addResponseListener(this);
        }
        tabCountPresenter.loadRegions("", 1);
        tabCountPresenter.loadRegions("", 2);
        tabCountPresenter.loadRegions("", 3);

        // 购物车数量
        TelnoTixCartPresenter cartPresenter = new TelnoTixCartPresenter(this);
        // A local presenter; its reply is handled in the "cart/list" branch, which counts goods
        // for settingsPresenter's seller id.
        cartPresenter.addResponseListener(this);
        cartPresenter.getCartList();

        //检查更新
        checkVersion();
        tabCountPresenter.requestShopConfig();

        versionPresenter = new UserStatusRequest(this);
        versionPresenter.addResponseListener(this);
        versionPresenter.request(true);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The uid is read again on every resume so that a login or logout done in another screen
        // is picked up; the tab handlers for positions 3 and 4 use this value.
        uid = PrefsUtil.getString(this, "userInfo", "uid");
        if (!TextUtils.isEmpty(uid)) {
            loggedIn = true;
            //登录之后请求用户信息
            if (firstResume) {
                // On the first resume with a uid, both user info and the cart list are loaded;
                // later resumes refetch user info only when relogin is set.
                userPresenter.requestUserInfo();     //获取用户信息
                settingsPresenter.requestCartList(false);

                firstResume = false;
            } else if (relogin) {
                Logger.info("===\u91cd\u65b0\u767b\u5f55===");
                userPresenter.requestUserInfo();     //获取用户信息
            }

        } else {
            loggedIn = false;
            // When logged out, the cached avatar is looked up with the same empty uid value.
            avatarBitmap = ImageCache.getInstance().getAvatar(uid);
            updateLoginState(false);

        }

        // Cleared on every resume, whichever branch ran.
        relogin = false;
        MobclickAgent.onResume(this);

        // The "tabone" event only sets the flag; tab 1 is selected on the next resume.
        if (refreshTab) {
            tabsHelper.selectTab(1);
            refreshTab = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate so that EventBus stops delivering to this
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Back returns true and is not passed on; other keys go to the default handling. Back shows a
     * new confirm dialog on each press.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Resources res = getResources();
            String title = res.getString(R.string.main_exit);
            String content = res.getString(R.string.main_exit_content);
            // The button listeners are attached after show, directly on the dialog's public
            // buttons.
            exitDialog = new ConfirmDialog(this, title, content);
            exitDialog.show();
            exitDialog.cancelButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                }
            });
            exitDialog.okButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                    // The OK button stops the network state service started in checkNetwork before
                    // finishing, so the service stops along with this activity.
                    Intent intent = new Intent(TelnoTixMainActivity.this, TelnoTixNetworkStateService.class);
                    stopService(intent);
                    finish();
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info("MAIN2 onActivity_result");
        // Only request code 1 with RESULT_OK reloads the avatar, using the cart's avatar URL and
        // id.
        if (resultCode == RESULT_OK && requestCode == 1) {
            ImageCache.getInstance().downloadAvatar(application.getCart().getAvatarImg(), application.getCart().getId(), handler);
            Logger.info("MAIN2 onActivity_result_done");
        }
    }

    /**
     * 检查是否有最新版本
     */
    void checkVersion() {
        VersionChecker.getInstance().setCallback(new VersionChecker.Callback() {
            @Override
            public void onResult(int action, TelnoTix_VERSION version) {
                // Only action 1 shows the update dialog; other actions and onComplete do nothing.
                switch (action) {
                    case 1:
                        VersionChecker.showUpdateDialog(TelnoTixMainActivity.this, version);
                        break;
                }
            }

            @Override
            public void onComplete() {

            }
        });

        VersionChecker.getInstance().check(TelnoTixMainActivity.this);

    }

    /**
     * 初始化底部导航栏
     */
    private void initTabs() {
        // tabBar must be found before initTabsHelper hands it to MainTabs, and homeFragment is
        // created before tab 1 is selected because the first switchFragment call adds
        // homeFragment.
        tabBar = (LinearLayout) findViewById(R.id.main_tabs);
        initTabsHelper();
        homeFragment = new TelnoTixHomeFragment();
        tabsHelper.selectTab(1);
    }

    /**
     * 检査网络是否可用
     */
    void checkNetwork() {
        Intent intent = new Intent(this, TelnoTixNetworkStateService.class);
        startService(intent);
        // The text comes from baseResources, and the dialog appears only when no network is
        // available at startup.
        String networkError = baseResources.getString(R.string.main_no_network);
        // 判断是否连接网络
        if (!NetworkUtil.isNetworkAvailable(this)) {
            MessageDialog messageDialog = new MessageDialog(this, networkError);
            messageDialog.setGravity(Gravity.CENTER, 0, 0);
            messageDialog.show();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        this.setIntent(intent);
    }

    /**
     * 接收事件：切换语言、退出、切换tab、登录成功等
     *
     * @param event
     */
    public void onEvent(EventMessage event) {
        // Messages are compared as plain strings and unmatched ones are ignored; "home_location"
        // is acted on only while loggedIn is true.
        if ("changelanguage".equals(event.getMessage())) {
            Logger.info("\u8fd0\u884c");
            finish();
        } else if ("exsit".equals(event.getMessage())) { //退出要重新获取头像
            ImageCache.getInstance().clear();
            avatarBitmap = null;
        } else if (event.getMessage().equals("tabone")) {
            refreshTab = true;
        } else if ("home_location".equals(event.getMessage()) && loggedIn) {
            // another shop was chosen: the badge counts its cart
            settingsPresenter.requestCartList(false);
        } else if ("WINREWARD_ECJIAMAIN".equals(event.getMessage())) {
            // The cart fragment is created here if no tab has created it yet, and is then shown
            // under tag "four", as tab 4 does.
            if (cartFragment == null) {
                cartFragment = new TelnoTixShoppingCartFragment();
            }
            switchFragment(cartFragment, "four");
        } else if (event.getMessage().equals("USER_LOGIN_SUCCESS")) {
            updateLoginState(true);
            // versionPresenter is created only if missing; after login it is called with false,
            // whereas onCreate calls it with true.
            if (versionPresenter == null) {
                versionPresenter = new UserStatusRequest(this);
                versionPresenter.addResponseListener(this);
            }
            versionPresenter.request(false);
        } else if ("home_login".equals(event.getMessage())) {
            Logger.debug("===event22===" + event.getMessage());
            // Only a listener set through setHomeLoginListener receives the request, always with
            // flag 1; without one the event is dropped.
            if (homeLoginListener != null) {
                homeLoginListener.onHomeLoginRequest(1);
            }

        }
    }

    /**
     * 主页数据传递接口回调
     */
    private HomeLoginListener homeLoginListener = null;

    /**
     * Callback for "home_login" events; a single listener is held, and a later
     * setHomeLoginListener call replaces it.
     */
    public interface HomeLoginListener {
        public void onHomeLoginRequest(int flags);
    }

    public void setHomeLoginListener(HomeLoginListener homeLoginListener) {
        this.homeLoginListener = homeLoginListener;
    }

    private void updateLoginState(boolean b) {

    }

    //切换语言
    private Resources baseResources;

    private SharedPreferences defaultPrefs;

    private void applyLanguage() {
        Configuration configuration = baseResources.getConfiguration();
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // A stored "zh" in any case gives Locale.CHINA and "en" gives Locale.ENGLISH; a missing or
        // any other value is rewritten as "auto" and the device default is used. For example, "EN"
        // gives English, while "auto" stays auto and follows the device.
        if ("zh".equalsIgnoreCase(defaultPrefs.getString("language", null))) {
            configuration.locale = Locale.CHINA;
        } else if ("en".equalsIgnoreCase(defaultPrefs.getString("language", null))) {
            configuration.locale = Locale.ENGLISH;
        } else { //auto cases
            defaultPrefs.edit().putString("language", "auto").commit();
            configuration.locale = Locale.getDefault();
        }
        Resources resources = getBaseContext().getResources();
        // updateConfiguration changes the base context's resources in place; passing null for the
        // display metrics leaves them unchanged.
        resources.updateConfiguration(configuration, null);
    }

    /*
     * 设置magenttab动画
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void setState(int state) {
        // State 0 slides the bar down by its own height over 300 ms and hides it at the end; state
        // 1 makes it visible at the start and slides it back to 0; other values do nothing. For
        // example, a 150 px bar moves translationY from 0 to 150 to hide.
        if (state == 0) {
            Logger.info("\u5e95\u90e8\u56de\u6536");
            ObjectAnimator transAnim = ObjectAnimator.ofFloat(tabBar, "translationY",
                    new float[]{0, tabBar.getHeight()});
            transAnim.setDuration(300);
            transAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    tabBar.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            transAnim.start();
        } else if (state == 1) {
            Logger.info("\u5e95\u90e8\u51fa\u73b0");
            ObjectAnimator transAnim = ObjectAnimator.ofFloat(tabBar, "translationY",
                    new float[]{tabBar.getHeight(), 0});
            transAnim.setDuration(300);
            transAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    tabBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            transAnim.start();
        }
    }

    /**
     * 创建tabs管理器
     */
    public void initTabsHelper() {
        tabsHelper = new MainTabs(this, tabBar) {
            @Override
            public void onTabSelected(int position) {
                // Positions 1 to 5 map to fragments tagged "one" to "five"; any other position
                // does nothing.
                switch (position) {
                    case 1:
                        if (homeFragment == null)
                            homeFragment = new TelnoTixHomeFragment();
                        switchFragment(homeFragment, "one");
                        break;
                    case 2:

                        if (goodsFragment == null) {
                            goodsFragment = new ShopGoodsMainFragment();
                        }
                        switchFragment(goodsFragment, "two");
                        break;
                    case 3:
                        if (orderListFragment == null)
                            orderListFragment = new TelnoTixOrderListFragment();
                        switchFragment(orderListFragment, "three");
                        // For orders and the cart, the fragment is switched first; then, if
                        // onResume read no uid, the login screen slides in over it.
                        if (TextUtils.isEmpty(uid)) {
                            Intent intent = new Intent(TelnoTixMainActivity.this, TelnoTixLoginActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                        }
                        break;
                    case 4:
                        if (cartFragment == null) {
                            cartFragment = new TelnoTixShoppingCartFragment();
                        }
                        switchFragment(cartFragment, "four");
                        if (TextUtils.isEmpty(uid)) {
                            Intent intent = new Intent(TelnoTixMainActivity.this, TelnoTixLoginActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                        }

                        break;
                    case 5:
                        if (mineFragment == null) {
                            mineFragment = new TelnoTixMineFragment();
                        }
                        switchFragment(mineFragment, "five");
                        break;
                }
            }
        };
    }

    /**
     * 切换fragment
     *
     * @param targetFragment
     * @param tag
     */
    public void switchFragment(Fragment targetFragment, String tag) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // On the first call homeFragment is added under tag "one" whatever the argument is, so
        // initTabs creates homeFragment before selecting tab 1.
        if (currentFragment == null) {
            transaction.add(R.id.fragment_container, homeFragment, "one").commit();
        } else if (currentFragment != targetFragment) {
            // A fragment is added the first time it is shown and afterwards only hidden and shown,
            // so its view is not recreated; choosing the current fragment again commits nothing.
            if (!targetFragment.isAdded()) {
                transaction.hide(currentFragment).add(R.id.fragment_container, targetFragment, tag).commit();
            } else {
                transaction.hide(currentFragment).show(targetFragment).commit();
            }
        }
        currentFragment = targetFragment;
    }

    @Override
    public void onHttpResponse(String urlString, String result, ApiResult status) {
        // A successful user info reply caches the avatar in the background without a handler, but
        // only when the cart has an avatar URL.
        if (urlString.equals("user/info")) {
            if (status.getSucceed() == 1) {
                updateLoginState(true);
                if (!TextUtils.isEmpty(application.getCart().getAvatarImg())) {
                    // 下载头像存储在本地缓存
                    ImageCache.getInstance().downloadAvatar(application.getCart().getAvatarImg(), application.getCart().getId(), null);
                }
            } else {
                updateLoginState(false);
            }
        } else if (urlString.equals("address/list")) {
            Logger.info("\u5730\u5740\u83b7\u53d6\u5230\u4e86");
        } else if (urlString.equals("cart/list")) {
            // The cart count is computed from the raw reply for the current seller id and stored
            // on the application before the badge is redrawn.
            application.setCartCount(TelnoTixCartPresenter.countGoods(result, settingsPresenter.getSellerId()));
            updateCartBadge();
        }
    }

    public void updateCartBadge() {
        Logger.debug("tabsfragment\u66f4\u65b0\u8d2d\u7269\u8f66\u6570\u91cf");
        // The badge is hidden when there is no cart user, an empty user id or a zero count; counts
        // from 1 to 98 show the number, and 99 or more show "99+". For example, 42 shows "42" and
        // 120 shows "99+".
        if (application.getCart() == null || TextUtils.isEmpty(application.getCart().getId()) || application.getCartCount() == 0) {
            tabsHelper.cartBadge.setVisibility(View.GONE);
        } else {
            tabsHelper.cartBadge.setVisibility(View.VISIBLE);
            if (application.getCartCount() > 0 && application.getCartCount() < 99) {
                tabsHelper.cartBadge.setText(application.getCartCount() + "");
            } else if (application.getCartCount() >= 99) {
                tabsHelper.cartBadge.setText("99+");
            }
        }
    }

    /**
     * Set by the "tabone" event and consumed in onResume.
     */
    boolean refreshTab = false;
}
