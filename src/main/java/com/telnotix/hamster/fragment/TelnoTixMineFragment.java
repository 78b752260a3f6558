/*
 * Drives the profile tab of the shop app: it builds the view, then on every resume decides from
 * application.getCart() whether a user is logged in (a cart with a non-empty id) and fills either
 * the logged-in panel or the login prompt. Data comes first from cached application state and then
 * from requests whose listener is this fragment; onHttpResponse matches the action string and
 * updates the matching views. Taps on every registered view go through one onClick switch, which
 * sends logged-out users to the login screen for gated items. Avatar downloads report back through
 * avatarHandler, and the Butter Knife fields live from onCreateView until onDestroyView.
 */
package com.telnotix.hamster.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telnotix.component.cart.AccountInfoRequest;
import com.telnotix.component.cart.AddressListLoader;
import com.telnotix.component.cart.BalanceRequest;
import com.telnotix.component.cart.HomeRequest;
import com.telnotix.component.cart.RegionManager;
import com.telnotix.component.imagecircle.TelnoTixCircleImage;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.TelnoTixMyListView;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.component.view.TelnoTixScrollView_Main;
import com.telnotix.hamster.activity.AboutUsActivity;
import com.telnotix.hamster.activity.TelnoTixAccountActivity;
import com.telnotix.hamster.activity.TelnoTixActivationApplyActivity;
import com.telnotix.hamster.activity.TelnoTixAddressManageActivity;
import com.telnotix.hamster.activity.TelnoTixBindingPhoneActivity;
import com.telnotix.hamster.activity.TelnoTixCollectActivity;
import com.telnotix.hamster.activity.TelnoTixCustomercenterActivity;
import com.telnotix.hamster.activity.TelnoTixHelpListActivity;
import com.telnotix.hamster.activity.TelnoTixLastBrowseActivity;
import com.telnotix.hamster.activity.TelnoTixLoginActivity;
import com.telnotix.hamster.activity.TelnoTixMineVipCodeActivity;
import com.telnotix.hamster.activity.TelnoTixOrderListActivity;
import com.telnotix.hamster.activity.TelnoTixSettingActivity;
import com.telnotix.hamster.activity.TelnoTixShopDistanceActivity;
import com.telnotix.hamster.activity.TelnoTixWebViewActivity;
import com.telnotix.hamster.adapter.MineListAdapter;
import com.telnotix.hamster.model.TelnoTix_SHOPDATA;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.shop.R;
import com.telnotix.util.DensityUtil;
import com.telnotix.util.ImageCache;
import com.telnotix.util.Logger;
import com.telnotix.util.NetworkUtil;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.commons.lang3.StringUtils;

/**
 * Registered as the click listener of every tappable view and as the response listener of every
 * request it creates, so all events funnel into onClick and onHttpResponse.
 */
public class TelnoTixMineFragment extends TelnoTixBaseFragment implements View.OnClickListener, HttpResponseListener2 {

    private SharedPreferences.Editor prefsEditor;
    // 下载头像
    TelnoTixCircleImage profileImage;
    /**
     * The three avatar views (profileImage, profileImages and the bound mine_user_image) always
     * receive the same image together, both in the handler and in refreshLoginState.
     */
    TelnoTixCircleImage profileImages;
    /**
     * Last avatar read from ImageCache for the current cart id; reset to null when the user is
     * shown as logged out.
     */
    Bitmap avatarBitmap;

    // 订单状态
    ImageView waitPayIcon;
    ImageView waitShipIcon;
    ImageView waitReceiveIcon;
    ImageView finishedIcon;
    private SharedPreferences userPrefs;
    // 图像显示框架类
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    // 备忘数量
    int favoriteNum = 0;
    int waitPayNum = 0;
    int waitShipNum = 0;
    int waitReceiveNum = 0;
    int finishedNum = 0;
    /**
     * Kept in a field so the dialog's own button listeners can dismiss it.
     */
    private ConfirmDialog callDialog;

    /**
     * Receives the result of ImageCache.downloadAvatar, started after a successful user/info
     * response. Messages are expected to carry obj equal to "down_profile_succeed", with what 1
     * for a finished download and -1 for a failed one; other messages are ignored.
     */
    private Handler avatarHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // mine_user_image is nulled by the unbinder in onDestroyView, so a download that
            // finishes after the view is gone is dropped here.
            if (mine_user_image == null) return;
            if (msg.obj.equals("down_profile_succeed")) {
                if (msg.what == 1) {
                    // The message carries no bitmap; the image is read back from ImageCache by
                    // cart id, and a cache miss shows the light placeholder.
                    avatarBitmap = ImageCache.getInstance().getAvatar(application.getCart().getId());
                    if (avatarBitmap != null) {
                        profileImage.setImageBitmap(avatarBitmap);
                        profileImages.setImageBitmap(avatarBitmap);
                        mine_user_image.setImageBitmap(avatarBitmap);
                    } else {
                        profileImage.setImageResource(R.drawable.profile_no_avarta_icon_light);
                        profileImages.setImageResource(R.drawable.profile_no_avarta_icon_light);
                        mine_user_image.setImageResource(R.drawable.profile_no_avarta_icon_light);
                    }
                } else if (msg.what == -1) {
                    // On failure the images already shown are left as they are.
                    Logger.log("下载失败");
                }
            }

        }
    };
    // 个人信息
    private TextView userName;
    private TextView userLevel;

    // 请求
    private BalanceRequest balanceRequest;
    /**
     * Sends the user info and shop info requests; its shopInfoList is the list the MineListAdapter
     * displays.
     */
    private AccountInfoRequest mineDataRequest;
    private HomeRequest merchantRequest;
    /**
     * Created only when no shop model is cached; its reply arrives as shop/config.
     */
    private RegionManager shopConfigRequest;
    /**
     * Either a new loader or the shared AddressListLoader.instance, chosen in refreshLoginState.
     */
    private AddressListLoader addressRequest;
    // 顶部为图像
    private LinearLayout profileHead;
    TextView loginLayoutText;
    LinearLayout loggedInLayout;
    LinearLayout unloggedInLayout;
    private FrameLayout frameImage;
    private ImageView loginBadge;
    private TextView addressCount;
    private TextView favoriteCount;
    private TextView waitPayCount;
    private TextView waitShipCount;
    private TextView waitReceiveCount;
    private TextView finishedCount;
    // 设置
    private ImageView settingIcon;
    private LinearLayout helpLayout;
    private LinearLayout addressLayout;
    private LinearLayout favoriteLayout;
    private LinearLayout bonusLayout;
    TextView balanceText;
    private LinearLayout lastBrowseLayout;
    TextView redBalanceText;
    LinearLayout waitPayLayout;
    LinearLayout waitShipLayout;
    LinearLayout waitReceiveLayout;
    LinearLayout finishedLayout;
    TextView integralText;
    private LinearLayout mobileLayout;
    private LinearLayout officialWebLayout;
    private TextView mobileText;
    private TextView officialWebText;
    private LinearLayout walletLayout;
    // 商家信息
    private ImageView sellerLogo;
    private TextView sellerAddress;
    private TextView sellerName;
    private TextView sellerAddressText;
    private LinearLayout detailsLayout;
    private TextView manageModeText;
    private TelnoTixMyListView orderList;
    /**
     * Merchant data copied from merchantRequest when merchant/config arrives.
     */
    private TelnoTix_SHOPDATA shopData;
    // listview

    private MineListAdapter listAdapter;

    private LinearLayout topView;
    private LinearLayout sectionLayout;

    private Unbinder unbinder;
    /**
     * Kept so the scroll listener can look up the top icon bar on each scroll event.
     */
    private View rootView;

    @BindView(R.id.mine_wallet_balance_ll)
    LinearLayout mine_wallet_balance_ll; //钱包
    @BindView(R.id.mine_login)
    TextView mineLogin; //点击登录
    @BindView(R.id.mine_users)
    LinearLayout mine_users; //用户信息
    @BindView(R.id.mine_vip_code)
    LinearLayout mine_vip_code; //用户会员码
    @BindView(R.id.mine_scrollview)
    TelnoTixScrollView_Main mine_scrollview; //滚动
    @BindView(R.id.mine_user_image)
    TelnoTixCircleImage mine_user_image; //头像
    @BindView(R.id.mine_top_name)
    TextView mine_top_name;  //用户名
    @BindView(R.id.mine_name)
    TextView mine_name;  //用户名
    @BindView(R.id.mine_user_level)
    TextView mine_user_level; //用户等级
    @BindView(R.id.mine_top_vip)
    ImageView mine_top_vip; //会员码
    @BindView(R.id.mine_item)
    LinearLayout mine_item;
    @BindView(R.id.mine_item1)
    LinearLayout mine_item1;
    @BindView(R.id.mine_about)
    LinearLayout mine_about; //关于我们

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_mine, null);
        //绑定framework
        unbinder = ButterKnife.bind(this, rootView);
        // 请求
        merchantRequest = new HomeRequest(getActivity());
        // Listeners are added before any request is sent, so no response is missed.
        merchantRequest.addResponseListener(this);
        mineDataRequest = new AccountInfoRequest(getActivity());
        mineDataRequest.addResponseListener(this);

        // 控件
        initViews(rootView);

        // Runs after initViews has already wrapped mineDataRequest.shopInfoList in the list
        // adapter, which is why mineDataRequest had to be created first; a later shop/info
        // response only has to call notifyDataSetChanged.
        mineDataRequest.loadShopInfo();

        // Shows the compact top icon bar once the page has scrolled past 40 dp and hides it again
        // above that point.
        mine_scrollview.setOnScrollListener(new TelnoTixScrollView_Main.OnScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // The threshold is 40 dp turned into pixels by DensityUtil.dip2px; if that gives
                // 120, a vertical offset t of 119 hides the bar and 120 shows it.
                if (t < DensityUtil.dip2px(mainActivity, 40)) {
                    rootView.findViewById(R.id.mine_top_function_icon_ll).setVisibility(View.GONE);
                } else {
                    rootView.findViewById(R.id.mine_top_function_icon_ll).setVisibility(View.VISIBLE);
                }
            }
        });

        // mine_item and mine_item1 get one shared LayoutParams object: width is getMinScreenSize()
        // minus 50 px and height a quarter of it, so a size of 1080 gives width 1030 and height
        // (int) 257.5 = 257.
        ViewGroup.LayoutParams layoutParams = mine_item.getLayoutParams();
        layoutParams.width = getMinScreenSize() - 50;
        layoutParams.height = (int) (layoutParams.width * 1.0 / 4);

        mine_item.setLayoutParams(layoutParams);
        // Both views now point at the same params instance, so changing it later resizes both.
        mine_item1.setLayoutParams(layoutParams);

        return rootView;
    }

    /**
     * 为控件赋值
     *
     * @param rootView
     */
    void initViews(View rootView) {
        // 总
        topView = (LinearLayout) rootView.findViewById(R.id.minefragment_topview);
        // 钱包
        walletLayout = (LinearLayout) rootView.findViewById(R.id.mine_wallet);
        // The wallet area opens the account screen in onClick without any login check.
        walletLayout.setOnClickListener(this);

        // 上方可变高度的
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topView.getLayoutParams(); // 取控件当前的布局参数
        // The header is as wide as the display and two fifths as tall, so a 1080 px wide display
        // gives a 432 px header. The cast assumes topView sits inside a LinearLayout.
        layoutParams.height = getActivity().getWindowManager().getDefaultDisplay().getWidth() * 2 / 5;
        layoutParams.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        topView.setLayoutParams(layoutParams);
        // Enabled or disabled by refreshLoginState depending on login state.
        profileHead = (LinearLayout) rootView.findViewById(R.id.minefragment_profile_head);
        // 登录前部分
        loginLayoutText = (TextView) rootView.findViewById(R.id.minefragment_unlogin_login);
        // 导航头像
        profileImage = (TelnoTixCircleImage) rootView.findViewById(R.id.minefragment_profile_image);
        profileImages = (TelnoTixCircleImage) rootView.findViewById(R.id.minefragment_profile_images);
        userName = (TextView) rootView.findViewById(R.id.minefragment_user_name);
        userLevel = (TextView) rootView.findViewById(R.id.minefragment_user_level);
        loggedInLayout = (LinearLayout) rootView.findViewById(R.id.minefragment_logined);
        // loggedInLayout and unloggedInLayout are the two header panels that refreshLoginState and
        // refreshUserInfo switch between.
        unloggedInLayout = (LinearLayout) rootView.findViewById(R.id.minefragment_unlogin);
        frameImage = (FrameLayout) rootView.findViewById(R.id.minefragment_frame_img);

        // 设置图标
        settingIcon = (ImageView) rootView.findViewById(R.id.minefragment_setting);
        // 帮助
        helpLayout = (LinearLayout) rootView.findViewById(R.id.minefragment_help);
        // 地址
        addressLayout = (LinearLayout) rootView.findViewById(R.id.minefragment_address);
        // 收藏
        favoriteLayout = (LinearLayout) rootView.findViewById(R.id.minefragment_favorite);
        // 地址数量
        addressCount = (TextView) rootView.findViewById(R.id.minefragment_address_num);
        // 收藏数量
        favoriteCount = (TextView) rootView.findViewById(R.id.minefragment_favorite_num);
        // 红包
        bonusLayout = (LinearLayout) rootView.findViewById(R.id.minefragment_user_bonus);
        // 订单状态按钮
        waitPayLayout = (LinearLayout) rootView.findViewById(R.id.minefragment_orders_waitpay);
        waitShipLayout = (LinearLayout) rootView.findViewById(R.id.minefragment_orders_waitship);
        waitReceiveLayout = (LinearLayout) rootView.findViewById(R.id.minefragment_orders_waitrecieve);
        finishedLayout = (LinearLayout) rootView.findViewById(R.id.minefragment_orders_finished);

        waitPayCount = (TextView) rootView.findViewById(R.id.minefragment_orders_waitpay_num);
        waitShipCount = (TextView) rootView.findViewById(R.id.minefragment_orders_waitship_num);
        waitReceiveCount = (TextView) rootView.findViewById(R.id.minefragment_orders_waitrecieve_num);
        finishedCount = (TextView) rootView.findViewById(R.id.minefragment_orders_finished_num);


        waitPayIcon = (ImageView) rootView.findViewById(R.id.minefragment_orders_waitpay_image);
        waitShipIcon = (ImageView) rootView.findViewById(R.id.minefragment_orders_waitship_image);
        waitReceiveIcon = (ImageView) rootView.findViewById(R.id.minefragment_orders_waitrecieve_image);
        finishedIcon = (ImageView) rootView.findViewById(R.id.minefragment_orders_finished_image);

        // 电话 / 官网
        mobileLayout = (LinearLayout) rootView.findViewById(R.id.setting_mobile_layout);
        officialWebLayout = (LinearLayout) rootView.findViewById(R.id.setting_official_web_layout);
        mobileText = (TextView) rootView.findViewById(R.id.setting_mobile);
        officialWebText = (TextView) rootView.findViewById(R.id.setting_official_web);
        loginBadge = (ImageView) rootView.findViewById(R.id.ll_image);
        // 若没有加载到，先读取缓存
        if (application.getShopModel() != null) {
            if (application.getShopModel().getServicePhone() != null)
                mobileText.setText(application.getShopModel().getServicePhone());
            if (application.getShopModel().getSiteUrl() != null)
                officialWebText.setText(application.getShopModel().getSiteUrl());
        }

        // The config is requested only when nothing is cached; its answer updates the same two
        // texts in onHttpResponse.
        if (application.getShopModel() == null) {
            shopConfigRequest = new RegionManager(mainActivity);
            shopConfigRequest.addResponseListener(this);
            shopConfigRequest.requestShopConfig();
        }
        // 钱包余额
        balanceText = (TextView) rootView.findViewById(R.id.mine_wallet_balance);
        // 红包余额
        redBalanceText = (TextView) rootView.findViewById(R.id.mine_wallet_balances_Red);
        // 会员积分
        integralText = (TextView) rootView.findViewById(R.id.mine_wallet_integral);

        // 商家信息
        sellerLogo = (ImageView) rootView.findViewById(R.id.mine_img);
        sellerName = (TextView) rootView.findViewById(R.id.mine_tex);
        sellerAddress = (TextView) rootView.findViewById(R.id.mine_text);
        detailsLayout = (LinearLayout) rootView.findViewById(R.id.mine_details);
        manageModeText = (TextView) rootView.findViewById(R.id.tv_seller_manage_mode);
        orderList = (TelnoTixMyListView) rootView.findViewById(R.id.mylist_view);
        lastBrowseLayout = (LinearLayout) rootView.findViewById(R.id.minefragment_lastbrowse);
        lastBrowseLayout.setOnClickListener(this);

        // The adapter holds mineDataRequest's own shopInfoList, so it must be built after that
        // request exists, and it sees whatever the request puts into that list.
        listAdapter = new MineListAdapter(getActivity(), mineDataRequest.shopInfoList);
        orderList.setAdapter(listAdapter);

        // Runs last because it needs every view found above as well as the Butter Knife fields.
        bindClickListeners();
    }


    /**
     * 刷新登录状态
     */
    private void refreshLoginState() {
        userPrefs = getActivity().getSharedPreferences("userInfo",
                Context.MODE_PRIVATE);

        //判断是否登录
        if (application.getCart() != null
                && !TextUtils.isEmpty(application.getCart().getId())) {
            //登录后部分
            loggedInLayout.setVisibility(View.VISIBLE);
            // In both branches frameImage stays hidden; only loginBadge and the two header panels
            // change.
            loginBadge.setVisibility(View.VISIBLE);
            frameImage.setVisibility(View.GONE);
            unloggedInLayout.setVisibility(View.GONE);

            mineLogin.setVisibility(View.GONE);
            mine_users.setVisibility(View.VISIBLE);

            // Enabled only while logged in; a disabled view does not deliver taps to onClick, so
            // the header does nothing for guests.
            profileHead.setEnabled(true);

            // 昵称
            userName.setText(application.getCart().getName());
            mine_name.setText(application.getCart().getName());
            mine_top_name.setText(application.getCart().getName());
            // 等级
            userLevel.setText(application.getCart().getRankName());
            mine_user_level.setText(application.getCart().getRankName());
            // 头像 实时更新
            avatarBitmap = ImageCache.getInstance().getAvatar(application.getCart().getId());
            if (avatarBitmap != null) {
                profileImage.setImageBitmap(avatarBitmap);
                profileImages.setImageBitmap(avatarBitmap);
                mine_user_image.setImageBitmap(avatarBitmap);
            } else {
                profileImage.setImageResource(R.drawable.profile_no_avarta_icon_light);
                profileImages.setImageResource(R.drawable.profile_no_avarta_icon_light);
                mine_user_image.setImageResource(R.drawable.profile_no_avarta_icon_light);
            }

            // 地址数量
            if (AddressListLoader.instance == null) {
                addressRequest = new AddressListLoader(getActivity());
                addressRequest.addResponseListener(this);
                addressRequest.requestAddressList(application.getCart().getId());
            } else {
                // With a loader already present, the count is taken straight from
                // application.addresses. Zero shows empty text rather than "0".
                addressRequest = AddressListLoader.instance;
                if (application.addresses.size() == 0) {
                    addressCount.setText("");
                } else {
                    addressCount.setText("" + application.addresses.size());
                }
            }
            // Cached cart values are shown now, then requestUserInfo fetches fresh ones; a
            // successful user/info reply runs refreshUserInfo again and starts the avatar
            // download.
            refreshUserInfo();
            mineDataRequest.requestUserInfo();
        } else {
            // Logged-out branch: drops the avatar, shows the dark placeholder and login prompt,
            // and blanks every count and balance.
            avatarBitmap = null;

            //登录部分
            profileImage.setImageResource(R.drawable.profile_no_avarta_icon);
            profileImages.setImageResource(R.drawable.profile_no_avarta_icon);
            mine_user_image.setImageResource(R.drawable.profile_no_avarta_icon);

            loggedInLayout.setVisibility(View.GONE);
            loginBadge.setVisibility(View.GONE);
            frameImage.setVisibility(View.GONE);
            unloggedInLayout.setVisibility(View.VISIBLE);
            mineLogin.setVisibility(View.VISIBLE);
            loggedInLayout.setVisibility(View.GONE);

            mine_users.setVisibility(View.GONE);

            // While logged out the header ignores taps; the login prompt views carry the login
            // action instead.
            profileHead.setEnabled(false);
            addressCount.setText("");
            //头部信息
            favoriteCount.setText("");
            waitPayCount.setText("");
            waitShipCount.setText("");
            waitReceiveCount.setText("");
            finishedCount.setText("");

            mine_name.setText("");
            mine_top_name.setText("");
            mine_user_level.setText("");
            balanceText.setText("");
            redBalanceText.setText("");
            integralText.setText("");

            // INVISIBLE rather than GONE keeps the badges' space, so the order buttons do not
            // shift when counts appear.
            waitPayCount.setVisibility(View.INVISIBLE);
            waitShipCount.setVisibility(View.INVISIBLE);
            waitReceiveCount.setVisibility(View.INVISIBLE);
            finishedCount.setVisibility(View.INVISIBLE);
        }
        // Merchant config is loaded whether or not a user is logged in; merchant/config fills the
        // seller panel.
        merchantRequest.loadConfig();
    }

    /**
     * 绑定监听器
     */
    private void bindClickListeners() {
        // Every view registered here, plus walletLayout and lastBrowseLayout from initViews, needs
        // a matching case in onClick; an unmatched id falls to default and does nothing.
        profileHead.setOnClickListener(this);
        settingIcon.setOnClickListener(this);

        helpLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        bonusLayout.setOnClickListener(this);

        favoriteLayout.setOnClickListener(this);
        addressCount.setOnClickListener(this);
        favoriteCount.setOnClickListener(this);

        waitPayLayout.setOnClickListener(this);
        waitShipLayout.setOnClickListener(this);
        waitReceiveLayout.setOnClickListener(this);
        finishedLayout.setOnClickListener(this);
        loginLayoutText.setOnClickListener(this);

        mobileLayout.setOnClickListener(this);
        officialWebLayout.setOnClickListener(this);

        detailsLayout.setOnClickListener(this);
        //钱包余额点击事件
        mine_wallet_balance_ll.setOnClickListener(this);
        //点击登录
        mineLogin.setOnClickListener(this);
        //头像实现圆
        profileImages.setOnClickListener(this);
        mine_user_image.setOnClickListener(this);
        //会员码
        mine_vip_code.setOnClickListener(this);
        //会员码图标
        mine_top_vip.setOnClickListener(this);
        //关于我们
        mine_about.setOnClickListener(this);
    }

    //按钮处理事件
    @Override
    public void onClick(View v) {
        // Read on every click; the phone and website cases show them in their message dialogs.
        String networError = resources.getString(R.string.goodlist_network_problem);
        String sub = resources.getString(R.string.setting_call_or_not);
        String subttitle = resources.getString(R.string.setting_call_cannot_empty);

        Intent intent;
        // The gated cases share one rule: logged in means a non-null cart with a non-empty id,
        // otherwise the login screen opens with request code 1, 100 or 101. onActivityResult only
        // logs, so a new login shows up through onResume calling refreshLoginState.
        switch (v.getId()) {
            //钱包余额
            case R.id.mine_wallet_balance_ll:
                if (application.getCart() != null
                        && !TextUtils.isEmpty(application.getCart().getId())) {
                    // Assumes a logged-in cart has a non-null account status; "wait_delete" sends
                    // the user to the activation request screen instead of the account screen.
                    if (application.getCart().getAccountStatus().equals("wait_delete")) {
                        intent = new Intent(getActivity(), TelnoTixActivationApplyActivity.class);
                        startActivity(intent);
                    } else {
                        intent = new Intent(getActivity(), TelnoTixAccountActivity.class);
                        startActivity(intent);
                    }
                } else {
                    startActivityForResult(new Intent(getActivity(),
                            TelnoTixLoginActivity.class), 1);
                    getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }
                break;
            //点击头部图像进入个人中心
            case R.id.minefragment_profile_images:
            // Both avatar images open the customer center for a logged-in user.
            case R.id.mine_user_image:
                if (application.getCart() != null
                        && !TextUtils.isEmpty(application.getCart().getId())) {
                    intent = new Intent(mainActivity, TelnoTixCustomercenterActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                } else {
                    startActivityForResult(new Intent(mainActivity, TelnoTixLoginActivity.class), 101);
                    mainActivity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }
                break;
            // 登录
            case R.id.mine_login:
                startActivityForResult(new Intent(getActivity(),
                        TelnoTixLoginActivity.class), 1);
                getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                break;
            // The member code row and its top icon share this case.
            case R.id.mine_vip_code:
            case R.id.mine_top_vip:
                //会员码功能判断
                if (application.getCart() != null
                        && !TextUtils.isEmpty(application.getCart().getId())) {
                    // Without a mobile number the user is sent to the phone binding screen in
                    // user_modify_mobile mode and a prompt is shown; the member code screen opens
                    // only once a number is bound.
                    if (TextUtils.isEmpty(application.getCart().getMobilePhone())) {
                        //未绑定手机
                        Intent phoneIntent = new Intent(mainActivity, TelnoTixBindingPhoneActivity.class);
                        phoneIntent.putExtra("type", "user_modify_mobile");
                        mainActivity.startActivity(phoneIntent);
                        MessageDialog messageDialog = new MessageDialog(mainActivity, "请先绑定手机号");
                        messageDialog.setGravity(Gravity.CENTER, 0, 0);
                        messageDialog.show();
                    } else {
                        //已绑定 会员码
                        intent = new Intent();
                        intent.setClass(mainActivity, TelnoTixMineVipCodeActivity.class);
                        mainActivity.startActivity(intent);
                        mainActivity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                    }
                } else {
                    startActivityForResult(new Intent(mainActivity, TelnoTixLoginActivity.class), 101);
                    mainActivity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }


                break;
            case R.id.minefragment_profile_head:
                if (application.getCart() != null
                        && !TextUtils.isEmpty(application.getCart().getId())) {
                    intent = new Intent(getActivity(),
                            TelnoTixCustomercenterActivity.class);
                    startActivity(intent);
                    getActivity()
                            .overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                } else {
                    startActivityForResult(new Intent(getActivity(),
                            TelnoTixLoginActivity.class), 100);
                    getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }
                break;
            // The logged-out prompt opens the login screen with no further check.
            case R.id.minefragment_unlogin_login:
                startActivityForResult(new Intent(getActivity(),
                        TelnoTixLoginActivity.class), 100);
                getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                break;
            // 待付款/待收货/已完成
            case R.id.minefragment_orders_waitpay:
                // 若登陆则跳转
                if (application.getCart() != null
                        && !TextUtils.isEmpty(application.getCart().getId())) {
                    intent = new Intent(getActivity(),
                            TelnoTixOrderListActivity.class);
                    // Each order button passes its own "flag" value to TelnoTixOrderListActivity.
                    intent.putExtra("flag", "await_pay");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                } else {// 若没登陆则跳转至登录
                    startActivityForResult(new Intent(getActivity(),
                            TelnoTixLoginActivity.class), 100);
                    getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }
                break;
            case R.id.minefragment_orders_waitship:
                if (application.getCart() != null
                        && !TextUtils.isEmpty(application.getCart().getId())) {
                    intent = new Intent(getActivity(),
                            TelnoTixOrderListActivity.class);
                    intent.putExtra("flag", "await_ship");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                } else {
                    startActivityForResult(new Intent(getActivity(),
                            TelnoTixLoginActivity.class), 100);
                    getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }
                break;
            // The wait-receive button passes "shipped", the same bucket whose count
            // refreshUserInfo reads from getOrderNum().getShipped().
            case R.id.minefragment_orders_waitrecieve:
                if (application.getCart() != null
                        && !TextUtils.isEmpty(application.getCart().getId())) {
                    intent = new Intent(getActivity(),
                            TelnoTixOrderListActivity.class);
                    intent.putExtra("flag", "shipped");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                } else {
                    startActivityForResult(new Intent(getActivity(),
                            TelnoTixLoginActivity.class), 100);
                    getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }
                break;
            case R.id.minefragment_orders_finished:
                if (application.getCart() != null
                        && !TextUtils.isEmpty(application.getCart().getId())) {
                    intent = new Intent(getActivity(),
                            TelnoTixOrderListActivity.class);
                    intent.putExtra("flag", "finished");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                } else {
                    startActivityForResult(new Intent(getActivity(),
                            TelnoTixLoginActivity.class), 100);
                    getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }
                break;

            // 商家信息
            case R.id.mine_details:
                // Shop details, help, about and settings open without any login check.
                intent = new Intent(getActivity(), TelnoTixShopDistanceActivity.class);
                startActivity(intent);
                break;
            // 钱包
            case R.id.mine_wallet:
                // Unlike the wallet balance row, this opens the account screen with no login or
                // wait_delete check.
                intent = new Intent(getActivity(), TelnoTixAccountActivity.class);
                startActivity(intent);
                break;
            // 收货地址
            case R.id.minefragment_address:
            case R.id.minefragment_address_num:
                if (application.getCart() != null
                        && !TextUtils.isEmpty(application.getCart().getId())) {
                    intent = new Intent(getActivity(),
                            TelnoTixAddressManageActivity.class);
                    startActivity(intent);
                    getActivity()
                            .overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                } else {
                    // 跳转至登录
                    startActivityForResult(new Intent(getActivity(),
                            TelnoTixLoginActivity.class), 100);
                    getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }
                break;
            //最近浏览
            case R.id.minefragment_lastbrowse:
                if (application.getCart() != null
                        && !TextUtils.isEmpty(application.getCart().getId())) {
                    startActivity(new Intent(getActivity(), TelnoTixLastBrowseActivity.class));
                    getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                } else {
                    // 跳转至登录
                    startActivityForResult(new Intent(getActivity(),
                            TelnoTixLoginActivity.class), 100);
                    getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }
                break;
            case R.id.minefragment_user_bonus:
                if (application.getCart() != null
                        && !TextUtils.isEmpty(application.getCart().getId())) {
                    intent = new Intent(mainActivity, TelnoTixWebViewActivity.class);
                    // The bonus page is the cart's signup reward URL shown in the in-app web view.
                    intent.putExtra("url", application.getCart().getSignupRewardUrl());
                    startActivity(intent);
                } else {
                    // 跳转至登录
                    startActivityForResult(new Intent(mainActivity, TelnoTixLoginActivity.class), 101);
                    mainActivity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }
                break;

            // 帮助
            case R.id.minefragment_help:
                intent = new Intent(getActivity(), TelnoTixHelpListActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            //关于我们
            case R.id.mine_about:
                intent = new Intent(mainActivity, AboutUsActivity.class);
                startActivity(intent);
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            // 收藏
            case R.id.minefragment_favorite:
            case R.id.minefragment_favorite_num:
                if (application.getCart() != null
                        && !TextUtils.isEmpty(application.getCart().getId())) {
                    startActivity(new Intent(getActivity(), TelnoTixCollectActivity.class));
                    getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                } else {
                    // 跳转至登录
                    startActivityForResult(new Intent(getActivity(),
                            TelnoTixLoginActivity.class), 100);
                    getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }
                break;

            // 拨打电话
            case R.id.setting_mobile_layout:
                // The check uses the phone text on screen, while the dialog and the dial both read
                // the number again from application.getShopModel().
                if (StringUtils.isNotEmpty((CharSequence) mobileText.getText().toString())) {
                    callDialog = new ConfirmDialog(mainActivity, "拨打号码", application.getShopModel().getServicePhone());
                    callDialog.show();
                    // Listeners are attached after show; ok dismisses the dialog and dials, cancel
                    // only dismisses it.
                    callDialog.okButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            callDialog.dismiss();
                            // ACTION_CALL places the call directly, which Android allows only with
                            // the CALL_PHONE permission.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri
                                    .parse("tel:"
                                            + application.getShopModel()
                                            .getServicePhone()));
                            startActivity(intent);
                        }
                    });

                    callDialog.cancelButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            callDialog.dismiss();
                        }
                    });
                } else {
                    MessageDialog messageDialog = new MessageDialog(mainActivity, subttitle);
                    messageDialog.setGravity(Gravity.CENTER, 0, 0);
                    messageDialog.show();
                }
                break;
            // 打官网
            case R.id.setting_official_web_layout:
                // Needs both a network connection and a cached shop model; when either is missing,
                // the same network error message is shown.
                if (NetworkUtil.isNetworkAvailable(mainActivity) && application.getShopModel() != null) {
                    intent = new Intent(mainActivity, TelnoTixWebViewActivity.class);
                    intent.putExtra("url", application.getShopModel().getSiteUrl());
                    startActivity(intent);
                } else {
                    MessageDialog messageDialog = new MessageDialog(mainActivity, networError);
                    messageDialog.setGravity(Gravity.CENTER, 0, 0);
                    messageDialog.show();
                }
                break;
            // 设置
            case R.id.minefragment_setting:
                startActivity(new Intent(getActivity(),
                        TelnoTixSettingActivity.class));
                getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs; login results reach the screen because returning here resumes the fragment
        // and refreshLoginState runs.
        Logger.log("mine fragment_activity_result");
    }

    /**
     * Writes cart values into both the older header views and the Butter Knife views. It is called
     * from refreshLoginState and after a successful user/info reply; the logged-out branch here
     * runs only if the cart has no id by then.
     */
    private void refreshUserInfo() {
        if (application.getCart() != null
                && !TextUtils.isEmpty(application.getCart().getId())) {
            //登录后部分
            loggedInLayout.setVisibility(View.VISIBLE);
            loginBadge.setVisibility(View.VISIBLE);
            frameImage.setVisibility(View.GONE);
            unloggedInLayout.setVisibility(View.GONE);

            profileHead.setEnabled(true);

            userName.setText(application.getCart().getName());
            mine_name.setText(application.getCart().getName());
            mine_top_name.setText(application.getCart().getName());
            userLevel.setText(application.getCart().getRankName());

            mine_user_level.setText(application.getCart().getRankName());

            // 钱包余额
            balanceText.setText(application.getCart().getFormatedUserMoney());
            redBalanceText.setText(application.getCart().getUserBonusCount());
            // 积分
            integralText.setText(application.getCart().getUserPoints());

            // 其他信息
            try {
                // Integer.valueOf throws on null or non-numeric text, and a null getOrderNum()
                // throws too; the catch stops at the first failure, so the counts after it keep
                // their previous values. For example, if getAwaitShip() returns "", waitPayNum is
                // updated but the ship, shipped and finished counts are not.
                favoriteNum = Integer.valueOf(application.getCart().getCollectionNum());
                waitPayNum = Integer.valueOf(application.getCart().getOrderNum().getAwaitPay());
                waitShipNum = Integer.valueOf(application.getCart().getOrderNum().getAwaitShip());
                waitReceiveNum = Integer.valueOf(application.getCart().getOrderNum().getShipped());
                finishedNum = Integer.valueOf(application.getCart().getOrderNum().getFinished());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 收藏
            if (favoriteNum == 0) {
                favoriteCount.setText("");
            } else {
                favoriteCount.setText(application.getCart().getCollectionNum());
            }
            // 待付款
            if (waitPayNum == 0) {
                // Each order badge follows the same rule: a count of 0 clears and hides it,
                // otherwise it shows the string and becomes visible.
                waitPayCount.setVisibility(View.INVISIBLE);
                waitPayCount.setText("");
            } else {
                waitPayCount.setText(application.getCart().getOrderNum().getAwaitPay());
                waitPayCount.setVisibility(View.VISIBLE);
            }

            // 待发货
            if (waitShipNum == 0) {
                waitShipCount.setText("");
                waitShipCount.setVisibility(View.INVISIBLE);
            } else {
                waitShipCount.setText(application.getCart().getOrderNum().getAwaitShip());
                waitShipCount.setVisibility(View.VISIBLE);
            }

            // 待收货
            if (waitReceiveNum == 0) {
                waitReceiveCount.setText("");
                waitReceiveCount.setVisibility(View.INVISIBLE);
            } else {
                waitReceiveCount.setText(application.getCart().getOrderNum().getShipped());
                waitReceiveCount.setVisibility(View.VISIBLE);
            }
            // 已完成
            if (finishedNum == 0) {
                finishedCount.setText("");
                finishedCount.setVisibility(View.INVISIBLE);
            } else {
                finishedCount.setText(application.getCart().getOrderNum().getFinished());
                finishedCount.setVisibility(View.VISIBLE);
            }
        } else {
            // 几个“此”的为0
            favoriteCount.setText("");
            waitPayCount.setText("");
            waitShipCount.setText("");
            waitReceiveCount.setText("");
            finishedCount.setText("");

            waitPayCount.setVisibility(View.INVISIBLE);
            waitShipCount.setVisibility(View.INVISIBLE);
            waitReceiveCount.setVisibility(View.INVISIBLE);
            finishedCount.setVisibility(View.INVISIBLE);

            // 图标
            waitPayIcon.setImageResource(R.drawable.mine_waitpay_unlogin);
            waitShipIcon.setImageResource(R.drawable.mine_waitship_unlogin);
            waitReceiveIcon.setImageResource(R.drawable.mine_waitrecieve_unlogin);
            finishedIcon.setImageResource(R.drawable.mine_finished_unlogin);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a login or logout done in another activity shows here when the
        // user returns.
        refreshLoginState();
    }

    @Override
    public void onDestroyView() {
        //解绑定 framework
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onHttpResponse(String action, String tag, ApiResult result) {
        // Responses are dispatched by action string; an action not listed here is ignored.
        if (action.equals("user/info")) {
            // mine_name is null after onDestroyView, so a late user/info reply does nothing.
            if (result.getSucceed() == 1 && mine_name != null) {
                //下载头像
                ImageCache.getInstance().downloadAvatar(application.getCart().getAvatarImg(),
                        application.getCart().getId(), avatarHandler);
                refreshUserInfo();//用户详情

            }

        } else if (action.equals("address/list")) {
            // The count comes from application.addresses, filled by the address loader; an empty
            // list shows empty text instead of 0.
            if (application.addresses.size() > 0) {
                addressCount.setText("" + application.addresses.size());
            } else {
                addressCount.setText("");
            }

        } else if (action.equals("shop/config")) {
            // Unlike the cached path in initViews, a site URL equal to the text "null" is also
            // skipped here.
            if (result.getSucceed() == 1) {
                if (application.getShopModel() != null) {
                    if (application.getShopModel().getServicePhone() != null)
                        mobileText.setText(application.getShopModel().getServicePhone());
                    if (application.getShopModel().getSiteUrl() != null
                            && !application.getShopModel().getSiteUrl().equals("null"))
                        officialWebText.setText(application.getShopModel().getSiteUrl());
                }
            }

        } else if (action.equals("merchant/config")) {
            // Assumes shopData and its manage mode are non-null; manage mode "self" shows
            // manageModeText, and any other value hides it.
            shopData = merchantRequest.shopData;
            imageLoader.displayImage(shopData.getSeller_logo(), sellerLogo);
            sellerName.setText(shopData.getSeller_name());
            sellerAddress.setText(shopData.getShop_address());

            if (shopData.getManage_mode().equals("self")) {
                manageModeText.setVisibility(View.VISIBLE);
            } else {
                manageModeText.setVisibility(View.GONE);
            }
        } else if (action.equals("shop/info")) {
            // The adapter already holds shopInfoList, so a notify is enough to redraw the list.
            listAdapter.notifyDataSetChanged();
        }
    }


}
