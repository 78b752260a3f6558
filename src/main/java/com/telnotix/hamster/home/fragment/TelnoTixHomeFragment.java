/*
 * Builds and drives the shop home screen: a pull-to-refresh list whose headers hold a banner, a
 * notice line, recommendations, sections, a flash-sale pager, new goods, categories and suggested
 * goods. onCreateView inflates the layout once and keeps it. It also wires HomeRequest,
 * CartManager and RegionManager to report back through onHttpResponse and, on first creation,
 * loads home data and starts location updates. onHttpResponse chains the work: a successful load
 * for an open shop fills the headers and then asks for config, categories and the first suggest
 * page. Two background loops run beside the UI, pager auto-advance and a one-second countdown
 * tick, and each stops through a shared boolean flag that onDestroyView sets.
 */
package com.telnotix.hamster.home.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telnotix.component.cart.CartManager;
import com.telnotix.component.cart.HomeRequest;
import com.telnotix.component.cart.RegionManager;
import com.telnotix.component.imagecircle.TelnoTixCircleImage;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.TelnoTixCloseShopView;
import com.telnotix.component.view.TelnoTixMyListView;
import com.telnotix.component.view.TelnoTixTwoDotLoadingView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.activity.TelnoTixLoginActivity;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.activity.TelnoTixMyCaptureActivity;
import com.telnotix.hamster.activity.TelnoTixSearchActivity;
import com.telnotix.hamster.activity.TelnoTixShopDistanceActivity;
import com.telnotix.hamster.activity.PushNotificationsActivity;
import com.telnotix.hamster.fragment.TelnoTixBaseFragment;
import com.telnotix.hamster.home.adapter.CirculatoryPagerAdapter;
import com.telnotix.hamster.home.adapter.TelnoTixCategoryAdapter;
import com.telnotix.hamster.home.adapter.TelnoTixNewGoodsAdapter;
import com.telnotix.hamster.home.adapter.TelnoTixSuggestAdapter;
import com.telnotix.hamster.home.view.HomeBannerView;
import com.telnotix.hamster.home.view.HomeGroupBuyView;
import com.telnotix.hamster.home.view.HomeRecommendView;
import com.telnotix.hamster.home.view.HomeSectionView;
import com.telnotix.hamster.location.TelnoTixSellerListActivity;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.TelnoTix_ADDRESS;
import com.telnotix.hamster.model.TelnoTix_LOCATION;
import com.telnotix.hamster.model.GoodsInfo;
import com.telnotix.module.goods.FlashSaleGoodsListFragmentActivity;
import com.telnotix.module.goods.GoodsDetailActivity;
import com.telnotix.shop.R;
import com.telnotix.util.DensityUtil;
import com.telnotix.util.ImageLoader3;
import com.telnotix.util.Logger;
import com.telnotix.util.PrefsUtil;
import com.telnotix.util.PriceUtil;
import com.telnotix.util.TimeUtil;
import com.telnotix.util.event.EventMessage;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TelnoTixHomeFragment extends TelnoTixBaseFragment implements TelnoTixXListView.XListViewListener, HttpResponseListener2, TencentLocationListener{

    @BindView(R.id.xlv_home)
    TelnoTixXListView xlvHome;
    private String shopTitle;
    private HomeSectionView homeSectionView;
    private LinearLayout category_header;
    private LinearLayout ll_category;
    private TelnoTixMyListView mlv_category;
    private TelnoTixCategoryAdapter categoryAdapter;
    private HomeGroupBuyView groupBuyView;
    private LinearLayout ll_topline;
    private TextView tv_topline;
    private LinearLayout new_goods_header;
    private LinearLayout ll_new_goods;
    private RecyclerView rlv_new_goods;
    private TelnoTixNewGoodsAdapter newGoodsAdapter;
    private TencentLocationManager locationManager;
    private String latitude;
    private String longitude;
    private TelnoTix_ADDRESS address;
    /**
     * Set at startup when neither a saved address nor a saved POI address exists; the first
     * successful location fix consumes it to build and reverse-geocode a new address.
     */
    private boolean is_update;
    private String regionName;
    /**
     * Address under construction: onLocationChanged creates it with coordinates and a POI name,
     * and the shop/region/detail response adds city and region before saving it.
     */
    private TelnoTix_ADDRESS telnoTix_address;
    private String seller_name;
    private LinearLayout groupbuy_header;
    private RelativeLayout banner_groupbuy_layout;
    private ViewPager banner_groupbuy_viewpager;
    /**
     * Page views for the flash-sale pager. The same list object is given to the adapter here and
     * is cleared and refilled by buildGroupBuyItems on each rebuild.
     */
    private ArrayList<View> views;
    private CirculatoryPagerAdapter groupbuy_adapter;
    private LinearLayout groupbuy_viewGroup;
    private View view_groupbuy;
    private LinearLayout groupbuy_layout;
    private ImageView iv_home_groupbuy;
    private TextView tv_home_groupbuy_name;
    private TextView groupbuy_time;
    private TextView tv_home_groupbuy_time_hh;
    private TextView tv_home_groupbuy_time_mm;
    private TextView tv_home_groupbuy_time_ss;
    private TextView tv_home_groupbuy_price;
    private TextView groupbuy_old_price;
    private TextView tv_home_groupbuy_more;
    private Button btn_home_groupbuy;
    /**
     * Countdown thread that posts one tick per second to handler until polling becomes true;
     * startPolling creates or wakes it.
     */
    private PollThread poll_thread;
    /**
     * Filled from string resources in onCreateView and passed to every TimeUtil countdown call in
     * the handler.
     */
    private String promote_left = "";
    private String promote_day = "";
    /**
     * Formats the device time into now_date whenever the flash-sale pages are rebuilt.
     */
    private SimpleDateFormat sdf;
    /**
     * Countdown clock as a formatted string. It is reset to device time on each rebuild and then
     * advanced one second per handler tick rather than re-read from the clock.
     */
    private String now_date;
    @BindView(R.id.closeShopView)
    TelnoTixCloseShopView closeShopView;

    private static final int REQUEST_SEARCH = 101;
    /**
     * Pause between automatic pager advances, in milliseconds (5000 = five seconds).
     */
    private static int time_number = 5000;
    /**
     * Root view kept across onCreateView calls, so the headers and their data survive view
     * re-creation instead of being rebuilt.
     */
    private View view;
    private Unbinder binder;
    private HomeRequest sellerData;
    private RegionManager regionManager;
    private CartManager cartManager2;
    @BindView(R.id.iv_back_top)
    ImageView ivBackTop;
    @BindView(R.id.iv_home_location)
    ImageView ivHomeLocation;
    @BindView(R.id.iv_home_message)
    ImageView ivHomeMessage;
    @BindView(R.id.iv_home_scan)
    ImageView ivHomeScan;
    @BindView(R.id.iv_home_search)
    ImageView ivHomeSearch;
    /**
     * Set when sellerData is first created and cleared only when a home load succeeds for an open
     * shop; it gates the first-time load and location setup in onCreateView.
     */
    private boolean isFrist = false;
    private boolean atBottom;
    private boolean isFling;
    @BindView(R.id.ll_home_location)
    FrameLayout llHomeLocation;
    /**
     * Furthest first-visible list position seen during a drag; compared in onScroll and reset to 0
     * by resetToTop.
     */
    private int backTopDisplacement;
    private TelnoTix_ADDRESS city;
    private HomeBannerView banner;
    private FrameLayout banner_flipper;
    private TelnoTixCircleImage civ_shop;
    @BindView(R.id.status_bar_fix)
    View statusBarFix;
    private FrameLayout search_frame_edit;
    @BindView(R.id.tv_home_location)
    TextView tvHomeLocation;
    @BindView(R.id.twoDotLoadingView)
    TelnoTixTwoDotLoadingView twoDotLoadingView;
    private ImageView iv_home_shop_banner;
    private HomeRecommendView recommendView;
    private TelnoTixSuggestAdapter suggestAdapter;
    private LinearLayout suggest_header;
    private LinearLayout ll_suggest;
    private TextView tv_title;
    /**
     * Set by the main activity's login listener; onResume reloads the home data once and clears
     * it.
     */
    boolean resume_refresh = false;
    /**
     * Index of the page dot that is currently enabled, so onPageSelected can disable it before
     * enabling the new one.
     */
    private int oldPosition = 0;
    /**
     * Checked in buildGroupBuyItems; while true, every rebuild recreates the page dots.
     */
    private boolean refreshDots = true;
    /**
     * Stop flag for PollThread: false keeps it posting ticks, true ends its loop. It is set by the
     * handler once every promotion has ended, and by onDestroyView.
     */
    private boolean polling = false;
    /**
     * Stop flag for the pager auto-advance thread. onDestroyView sets it, and onCreateView clears
     * it again when the cached view is reused.
     */
    private boolean is_CustomScrollViewTouch = false;
    /**
     * Last auto-advance thread started; onCreateView checks whether it is still alive before
     * starting another.
     */
    private Thread scroll_thread;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Registered on each onCreateView and unregistered in onDestroyView, so onEvent receives
        // home_location posts only while the view exists.
        EventBus.getDefault().register(this);
        // Read here because they need the attached activity; the handler passes them to TimeUtil
        // for every countdown text.
        promote_left = getActivity().getString(R.string.promotion_notify_left);
        promote_day = getActivity().getString(R.string.promotion_notify_day);
        // The inflated view is cached across view re-creation. Headers and managers are built only
        // on the first inflate; later calls rebind ButterKnife to the same view and restart the
        // pager and countdown threads.
        if (view == null) {
            view = inflater.inflate(R.layout.frag_home, null);
            binder = ButterKnife.bind(this, view);
            // sellerData is created only once per fragment instance, and that moment is marked
            // with isFrist so the initial load and location setup below run just once.
            if (sellerData == null) {
                sellerData = new HomeRequest(mainActivity);
                isFrist = true;
            }
            if (cartManager2 == null) {
                cartManager2 = new CartManager(mainActivity);
            }
            if (regionManager == null) {
                regionManager = new RegionManager(mainActivity);
            }

            // initViews hands sellerData's lists to the new-goods and suggest adapters, so
            // sellerData must exist before it runs.
            initViews();

            // All three managers report to onHttpResponse, which tells their replies apart by the
            // method string.
            sellerData.addResponseListener(this);
            cartManager2.addResponseListener(this);
            regionManager.addResponseListener(this);


            if (isFrist) {
                // Starts the first home request; the reply is handled under merchant/home/data.
                sellerData.loadHome(true);
                seller_name = PrefsUtil.getString(mainActivity, "location", "seller_name");
                if (!TextUtils.isEmpty(seller_name)) {
                    tvHomeLocation.setText(seller_name);
                }
                // In single-store mode the location icon is hidden; onClick likewise ignores
                // location taps in that mode.
                String store_mode = PrefsUtil.getString(mainActivity, "config", "store_mode");
                if ("single".equals(store_mode)) {
                    ivHomeLocation.setVisibility(View.GONE);
                }
                TelnoTix_ADDRESS address = (TelnoTix_ADDRESS) PrefsUtil.getObject(mainActivity, "location", "address");
                TelnoTix_ADDRESS poi_address = (TelnoTix_ADDRESS) PrefsUtil.getObject(mainActivity, "location", "poi_address");
                // City name and id are copied into preferences from the saved address, or else
                // from the saved POI address. With neither, is_update makes the next successful
                // fix build an address through reverse geocoding.
                if (address != null) {
                    String city_name = address.getCity_name();
                    String city_id = address.getCity();

                    PrefsUtil.putString(mainActivity, "location", "city_name", city_name);
                    PrefsUtil.putString(mainActivity, "location", "city_id", city_id);
                } else {
                    if (poi_address != null) {
                        String city_name = poi_address.getCity_name();
                        String city_id = poi_address.getCity();
                        PrefsUtil.putString(mainActivity, "location", "city_name", city_name);
                        PrefsUtil.putString(mainActivity, "location", "city_id", city_id);
                    } else {
                        is_update = true;
                    }
                }
                // Location updates start on every first creation, whether or not an address was
                // saved, because each fix also stores fresh coordinates.
                startLocationUpdates();

            }


        } else {
            binder = ButterKnife.bind(this, view);
            is_CustomScrollViewTouch = false;
            // A new auto-advance thread starts only if the old one has ended. If the old one is
            // still sleeping, it sees the flag cleared above and keeps looping, so no second
            // thread is created.
            if (scroll_thread == null || !scroll_thread.isAlive()) {
                startScrollAotoChange();
            }
            // Rebuilding the pages also calls startPolling, which restarts the countdown loop that
            // onDestroyView stopped.
            if (sellerData.promoteGoods.size() > 0) {
                buildGroupBuyItems();
            }
        }
        // The cached view may still be attached to the previous container. It is detached because
        // a view can have only one parent, and the fragment host adds it again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // A login request only sets a flag; the reload itself waits for onResume so it runs when
        // the fragment is visible again.
        mainActivity.setHomeLoginListener(new TelnoTixMainActivity.HomeLoginListener() {
            @Override
            public void onHomeLoginRequest(int target) {
                resume_refresh = true;
            }
        });
        return view;
    }

    /**
     * Headers appear in the order they are added: banner, topline, recommend, section, group buy,
     * flash sale, new goods, category, suggest.
     */
    private void initViews() {
        initBannerView();
        addBannerHeader();
        addTopline();
        initRecommendView();
        initSectionView();
        initGroupBuyView();
        addGroupBuyHeader();
        addNewGoodsHeader();
        addCategoryHeader();
        addSuggestHeader();
        // Runs last so every header above is added before the list receives its adapter, which
        // ListView requires on older platform versions.
        setupListView();
    }

    private void initBannerView() {
        banner = new HomeBannerView(mainActivity);
        banner.attachTo(xlvHome);
    }

    private void addBannerHeader() {
        LinearLayout header = (LinearLayout) LayoutInflater.from(mainActivity).inflate(R.layout.layout_home_banner, null);

        banner_flipper = (FrameLayout) ButterKnife.findById(header, R.id.fl_home_banner);
        civ_shop = (TelnoTixCircleImage) ButterKnife.findById(header, R.id.civ_shop);
        iv_home_shop_banner = (ImageView) ButterKnife.findById(header, R.id.iv_home_shop_banner);
        search_frame_edit = ButterKnife.findById(header, R.id.search_frame_edit);

        ViewGroup.LayoutParams layoutParams = banner_flipper.getLayoutParams();
        // The banner frame spans the width from getMinScreenSize with a 5:3 ratio; for example,
        // 1080 px wide gives 1080 / 5 * 3 = 648 px tall.
        layoutParams.width = getMinScreenSize();
        layoutParams.height = (int) (layoutParams.width * 1.0 / 5 * 3);
        banner_flipper.setLayoutParams(layoutParams);



        xlvHome.addHeaderView(header);

        // Tapping the search box slides it upward first; the search screen opens only when that
        // animation ends.
        search_frame_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearchAnimation(v);
            }
        });
    }

    private void initRecommendView() {
        recommendView = new HomeRecommendView(mainActivity);
        recommendView.attachTo(xlvHome);
    }

    private void initSectionView(){
        homeSectionView = new HomeSectionView(mainActivity);
        homeSectionView.attachTo(xlvHome);
    }

    private void addCategoryHeader() {
        category_header = (LinearLayout) LayoutInflater.from(mainActivity).inflate(R.layout.home_category, null);

        ll_category = (LinearLayout) ButterKnife.findById(category_header, R.id.ll_category);
        mlv_category = (TelnoTixMyListView) ButterKnife.findById(category_header, R.id.mlv_category);

        xlvHome.addHeaderView(category_header);
    }

    private void addTopline() {
        //topline
        LinearLayout topline_header = (LinearLayout) LayoutInflater.from(mainActivity).inflate(R.layout.layout_home_topline_new, null);

        ll_topline = (LinearLayout) ButterKnife.findById(topline_header, R.id.ll_topline_item);

        ll_topline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mainActivity, TelnoTixShopDistanceActivity.class);
                startActivity(intent);
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });

        // Stays empty until the merchant/config reply writes the seller notice into it and makes
        // its row visible.
        tv_topline = (TextView) ButterKnife.findById(topline_header, R.id.tv_topline_content);



        xlvHome.addHeaderView(topline_header);
    }

    private void initGroupBuyView(){
        groupBuyView = new HomeGroupBuyView(mainActivity);
        groupBuyView.attachTo(xlvHome);
    }

    private void addNewGoodsHeader(){
        new_goods_header = (LinearLayout)LayoutInflater.from(mainActivity).inflate(R.layout.home_new_goods, null);
        ll_new_goods = (LinearLayout)ButterKnife.findById(new_goods_header,R.id.ll_new_goods);
        rlv_new_goods = (RecyclerView)ButterKnife.findById(new_goods_header,R.id.rlv_new_goods);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mainActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlv_new_goods.setLayoutManager(layoutManager);

        // The adapter is given sellerData.newGoods, and the home reply calls notifyDataSetChanged
        // on it instead of building a new adapter.
        newGoodsAdapter = new TelnoTixNewGoodsAdapter(mainActivity, sellerData.newGoods);
        rlv_new_goods.setAdapter(newGoodsAdapter);

        xlvHome.addHeaderView(new_goods_header);
    }

    private void addSuggestHeader() {
        // Created once and kept for the fragment's life; setupListView makes it the list's main
        // adapter, so suggested goods are the list rows and this header is only their title row.
        if (suggestAdapter == null){
            suggestAdapter = new TelnoTixSuggestAdapter(mainActivity, sellerData.suggestGoods);
        }


        // ll_suggest is hidden or shown by the suggest reply depending on whether any suggested
        // goods came back.
        suggest_header = (LinearLayout) LayoutInflater.from(mainActivity).inflate(R.layout.home_suggest_new_top, null);
        ll_suggest = (LinearLayout) ButterKnife.findById(suggest_header, R.id.ll_home_suggest_item);

        xlvHome.addHeaderView(suggest_header);
    }

    private void setupListView() {
        xlvHome.setAdapter(suggestAdapter);
        // Both pull-to-refresh and pull-to-load are on from the start; the suggest reply later
        // turns load-more off when no further page exists.
        xlvHome.setPullLoadEnable(true, true);
        xlvHome.setPullRefreshEnable(true);
        // The fragment is the list's listener with id 0, so pulls arrive in onRefresh and
        // onLoadMore.
        xlvHome.setXListViewListener(this, 0);
        xlvHome.setRefreshTime();
        xlvHome.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                switch (i) {
                    // 当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE://停止
                        // When scrolling stops, reaching the last row shows the back-to-top button
                        // and reaching row 0 hides it. The top check runs second, so it wins when
                        // the whole list fits on screen.
                        isFling = false;
                        // 判断滚动到底部
                        if (xlvHome.getLastVisiblePosition() == (xlvHome.getCount() - 1)) {
                            ivBackTop.setVisibility(View.VISIBLE);
                            atBottom = true;
                        }

                        // 判断滚动到顶部
                        if (xlvHome.getFirstVisiblePosition() == 0) {
                            ivBackTop.setVisibility(View.GONE);
                            atBottom = false;
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL://拖拽滑动
                        isFling = true;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING://滑翔
                        isFling = false;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                if (isFling) {
                    // During a drag, moving past the furthest position seen shows the button, an
                    // equal position changes nothing, and a smaller one lowers the mark. For
                    // example, with a mark of 3, first visible 5 shows the button and sets the
                    // mark to 5; a later 4 sets it to 4.
                    if (i > backTopDisplacement) {
                        ivBackTop.setVisibility(View.VISIBLE);
                        atBottom = true;
                    } else if (i >= backTopDisplacement) {
                        return;
                    }
                    backTopDisplacement = i;
                }
            }
        });
    }

    /**
     * Used by the back-to-top button and after every successful home load; zeroing
     * backTopDisplacement restarts drag tracking from row 0.
     */
    private void resetToTop() {
        //滑动置顶
        xlvHome.setSelection(0);
        ivBackTop.setVisibility(View.GONE);
        atBottom = false;
        isFling = false;
        backTopDisplacement = 0;

    }

    private void startSearchAnimation(View view) {
        DensityUtil.getStatusBarHeight(mainActivity);
        int y = 0;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // y is the box's top edge on screen. The animation ends at y + (-y + 12dp + title height),
        // which is 12dp plus the title height from the screen top; for example, y = 600, 12dp = 36
        // px and title = 150 px give a move of -414 to 186 px.
        y = location[1];

        TranslateAnimation translateY = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, -y + DensityUtil.dip2px(mainActivity, 12) + DensityUtil.getTitleHeight(mainActivity));

        translateY.setDuration(300);
        // Fill-after keeps the box at its moved position until onAnimationEnd clears the
        // animation.
        translateY.setFillAfter(true);

        search_frame_edit.startAnimation(translateY);
        translateY.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // The search screen opens only after the slide. The box is then hidden and cleared, so
            // it snaps back to its layout position, and onActivityResult shows it again.
            @Override
            public void onAnimationEnd(Animation animation) {

                Intent intent = new Intent();
                intent.setClass(mainActivity, TelnoTixSearchActivity.class);
                startActivityForResult(intent, REQUEST_SEARCH);
                mainActivity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);

                search_frame_edit.setVisibility(View.GONE);
                search_frame_edit.clearAnimation();


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the box-launched search uses REQUEST_SEARCH (101); the toolbar search uses 100 and
        // is not matched, so it leaves the box as it is.
        if (requestCode == REQUEST_SEARCH && search_frame_edit.getVisibility() == View.GONE) {
            search_frame_edit.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.ll_home_location, R.id.iv_home_scan, R.id.iv_home_search, R.id.iv_home_message, R.id.iv_back_top})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_home_location: // 定位
                String store_mode = PrefsUtil.getString(mainActivity, "config", "store_mode");
                // In single-store mode a location tap does nothing; otherwise the seller list
                // opens.
                if (!"single".equals(store_mode)) {
                    intent = new Intent(mainActivity, TelnoTixSellerListActivity.class);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.iv_home_scan: // 扫一扫
                intent = new Intent();
                intent.setClass(mainActivity, TelnoTixMyCaptureActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_home_search: // 搜索
                intent = new Intent();
                intent.setClass(mainActivity, TelnoTixSearchActivity.class);
                startActivityForResult(intent, 100);
                break;
            case R.id.iv_home_message: // 消息通知
                intent = new Intent();
                intent.setClass(mainActivity, PushNotificationsActivity.class);
                startActivity(intent);
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case R.id.iv_back_top:
                resetToTop();
                break;
        }
    }


    /**
     * EventBus delivers every EventMessage here. Only home_location starts the loading dots and
     * reloads for the seller just saved; the suggest reply later stops the dots.
     */
    public void onEvent(EventMessage eventMessage) {
        if ("home_location".equals(eventMessage.getMessage())){
            twoDotLoadingView.setVisibility(View.VISIBLE);
            twoDotLoadingView.startAnimator();
            refreshLocationName();
        }
    }

    /**
     * Does nothing while no seller name is saved. Otherwise it shows the name and repeats the
     * pull-to-refresh steps, so home data, flash sale and the suggest list reload for that seller.
     */
    private void refreshLocationName(){
        seller_name = PrefsUtil.getString(mainActivity, "location", "seller_name");
        if (!TextUtils.isEmpty(seller_name)) {
            tvHomeLocation.setText(seller_name);
            sellerData.loadHome(false);
            groupBuyView.onRefresh();
            sellerData.suggestGoods.clear();
            suggestAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Unbinding nulls only the ButterKnife fields; the cached root view and the header
        // references stay for the next onCreateView.
        binder.unbind();
        if (locationManager != null) {
            locationManager.removeUpdates(TelnoTixHomeFragment.this);
        }
        groupBuyView.onDestroy();
        // Both loops end at their next check: the pager thread after its current sleep of up to
        // time_number ms, and PollThread within about a second.
        is_CustomScrollViewTouch = true;
        polling = true;
        // Drops countdown ticks that PollThread has already queued but the handler has not yet
        // processed.
        handler.removeMessages(101);
    }



    @Override
    public void onHttpResponse(String method, String url, ApiResult result) {

        // Replies are told apart by request method. The region, home, and suggest cases act only
        // when succeed is 1, while the config and category cases act on any reply.
        switch (method) {

            // Fills in the address built in onLocationChanged (named after its first POI, if any). A
            // region_type of 2 is taken as the city, and the last region in the list is taken as the
            // region.
            case "shop/region/detail"://获取地址信息接口


                if (result.getSucceed() == 1) {//省市区地址信息获取成功
                    // For example, a list of province (level 1), city (level 2) and district
                    // (level 3) takes the city from the second entry and the region from the
                    // third.
                    for (int i = 0; i < regionManager.regionList.size(); i++) {
                        if (regionManager.regionList.get(i).getLevel() == 2) {
                            telnoTix_address.setCity_id(regionManager.regionList.get(i).getId());
                            telnoTix_address.setCity_name(regionManager.regionList.get(i).getName());
                            PrefsUtil.putString(mainActivity, "location", "city_name", regionManager.regionList.get(i).getName());
                            PrefsUtil.putString(mainActivity, "location", "city_id", regionManager.regionList.get(i).getId());
                        }
                        if (i == (regionManager.regionList.size() - 1)) {
                            telnoTix_address.setRegion_id(regionManager.regionList.get(i).getId());
                            telnoTix_address.setRegion_name(regionManager.regionList.get(i).getName());
                            PrefsUtil.putString(mainActivity, "location", "region_name", regionManager.regionList.get(i).getName());
                            PrefsUtil.putString(mainActivity, "location", "region_id", regionManager.regionList.get(i).getId());
                        }
                    }
                    // The address is saved under both keys, so at the next startup onCreateView
                    // finds a saved address and does not set is_update.
                    PrefsUtil.putObject(mainActivity, "location", "address", telnoTix_address);   //获取到的定位地址
                    PrefsUtil.putObject(mainActivity, "location", "poi_address", telnoTix_address);
                    refreshLocationName();
                }
                break;

            case "merchant/home/data"://首页（商家）信息数据获取接口
                if (result.getSucceed() == 1) {
                    // A stored shop_close of 1 covers the screen with the closed-shop view;
                    // nothing is filled and no follow-up requests are made in that case.
                    int shop_close = PrefsUtil.getInt(mainActivity, "shop", "shop_close", 0);
                    if (shop_close == 1) {
                        closeShopView.setVisibility(View.VISIBLE);
                        closeShopView.setOnSuggestClickListener(new TelnoTixCloseShopView.OnSuggestClickListener() {
                            @Override
                            public void onSuggestClick() {
                                Intent intent = new Intent(mainActivity, TelnoTixSellerListActivity.class);
                                startActivity(intent);
                                mainActivity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                            }
                        });
                    } else {
                        closeShopView.setVisibility(View.GONE);
                        // isFrist is cleared only here, once an open shop's data has arrived.
                        isFrist = false;
                        xlvHome.setPullLoadEnable(true, true);
                        // 设置BANNER数据
                        banner.setData(sellerData.players);
                        // 设置推荐列表
                        recommendView.setData(sellerData.mobileMenus);
                        // 设置板块
                        homeSectionView.setData(sellerData.adsenseGroups);
                        // 设置限时折扣
                        groupBuyView.setData(sellerData.promoteGoods);
                        // 设置最新商品
                        if (sellerData.newGoods.size() > 0) {
                            ll_new_goods.setVisibility(View.VISIBLE);
                            newGoodsAdapter.notifyDataSetChanged();
                        } else {
                            ll_new_goods.setVisibility(View.GONE);
                        }
                        banner.startPlay();

                        // The pager is rebuilt from promoteGoods. With no goods, its header is
                        // hidden and the countdown thread reference is dropped so startPolling
                        // creates a new one later.
                        if (sellerData.promoteGoods.size() > 0) {
                            groupbuy_layout.setVisibility(View.VISIBLE);
                            buildGroupBuyItems();
                        } else {
                            groupbuy_layout.setVisibility(View.GONE);
                            // 如果没有限时购，关闭
                            if (poll_thread != null) {
                                poll_thread.interrupt();
                                poll_thread = null;
                            }
                        }
                        // 判断是否在配送范围，并提示
                        if (sellerData.deliveryRange.equals("out") && !TextUtils.isEmpty(seller_name)) {
                            // Shown only when the shop reports out of range and a seller has
                            // already been chosen; OK opens the seller list, Cancel keeps the
                            // current shop.
                            final ConfirmDialog dialog = new ConfirmDialog(mainActivity, R.string.tips, R.string.shops_out_of_range);
                            dialog.show();
                            dialog.okButton.setText(R.string.look_other_shop);
                            dialog.cancelButton.setText(R.string.stay_this_shop);
                            dialog.okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    Intent intent = new Intent(mainActivity, TelnoTixSellerListActivity.class);
                                    startActivity(intent);
                                    mainActivity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                                    dialog.dismiss();
                                }
                            });
                            dialog.cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    dialog.dismiss();
                                }
                            });
                        }

                        //每次刷新完毕后滑动置顶
                        resetToTop();

                        // The follow-up requests are made only after a successful load for an open
                        // shop, so config, categories and suggestions always follow fresh home
                        // data.
                        sellerData.loadConfig();
                        sellerData.loadCategories();
                        sellerData.loadSuggestGoods("hot");
                    }

                }
                break;
            case "merchant/config":
                ll_topline.setVisibility(View.VISIBLE);
                tv_topline.setText(sellerData.shopData.getSeller_notice());
                String store_mode = PrefsUtil.getString(mainActivity, "config", "store_mode");
                if ("single".equals(store_mode)){
                    tvHomeLocation.setText(sellerData.shopData.getSeller_name());
                }

                // The shop's own logo and banner image are shown only when the home data had no
                // banner players.
                if (sellerData.players.size()>0){
                    banner_flipper.setVisibility(View.GONE);
                }else{
                    banner_flipper.setVisibility(View.VISIBLE);
                    ImageLoader3.getInstance(mainActivity).displayImage(civ_shop, sellerData.shopData.getSeller_logo());
                    ImageLoader3.getInstance(mainActivity).displayImage(iv_home_shop_banner, sellerData.shopData.getSeller_banner());
                }
                break;

            case "merchant/home/category":
                if (sellerData.categories.size() > 0) {
                    ll_category.setVisibility(View.VISIBLE);
                    // A new category adapter is built on each reply instead of notifying an
                    // existing one.
                    categoryAdapter = new TelnoTixCategoryAdapter(mainActivity, sellerData.categories);
                    mlv_category.setAdapter(categoryAdapter);
                } else {
                    ll_category.setVisibility(View.GONE);
                }
                break;

            case "merchant/goods/suggestlist":
                if (result.getSucceed() == 1) {
                    // Both stop calls are made because the same reply ends either a
                    // pull-to-refresh or a load-more.
                    xlvHome.stopLoadMore();
                    xlvHome.stopRefresh();
                    xlvHome.setRefreshTime();
                    if (sellerData.suggestGoods.size() > 0) {
                        ll_suggest.setVisibility(View.VISIBLE);
                    } else {
                        ll_suggest.setVisibility(View.GONE);
                    }
                    // more == 0 means no further page exists, so load-more is turned off until a
                    // later reply reports more.
                    if (sellerData.pagination.getMore() == 0) {
                        xlvHome.setPullLoadEnable(false);
                    } else {
                        xlvHome.setPullLoadEnable(true);
                    }

                    suggestAdapter.notifyDataSetChanged();

                    // The interval equals the total length, so only onFinish matters: the loading
                    // dots started in onEvent disappear three seconds after the list updates.
                    new CountDownTimer(3000, 3000) {
                        @Override
                        public void onTick(long l) {

                        }

                        @Override
                        public void onFinish() {

                            twoDotLoadingView.stopAnimator();
                            twoDotLoadingView.setVisibility(View.GONE);
                        }
                    }.start();

                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info("===onResume==" + resume_refresh);
        if (resume_refresh) { //刷新界面  接收到登录成功广播
            sellerData.loadHome(false);
            resume_refresh = false;
        }
    }

    @Override
    public void onRefresh(int id) {
        // Clearing suggestGoods and notifying empties the rows at once; for an open shop the home
        // reply then requests the first suggest page to refill them.
        sellerData.loadHome(false);
        sellerData.suggestGoods.clear();
        groupBuyView.onRefresh();
        suggestAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore(int id) {
        // Requests the next page of hot suggested goods into sellerData.suggestGoods.
        sellerData.loadMoreSuggestGoods("hot");
    }

    /**
     * Returns how far the list is scrolled in pixels within the first two rows, or 2000 once the
     * first visible position passes 1, and 0 before any row is laid out. It assumes every row
     * above has the first child's height; for example, position 1 with top -50 and height 300
     * gives 50 + 300 = 350.
     */
    public int getScrollOffset() {
        View c = xlvHome.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = xlvHome.getFirstVisiblePosition();
        int top = c.getTop();
        if (firstVisiblePosition > 1) {
            return 2000;
        }
        return -top + firstVisiblePosition * c.getHeight();
    }

    private void startLocationUpdates() {
        Logger.info("===ECJiaSellerListActivity=1=");

        //获取定位管理者
        locationManager = TencentLocationManager.getInstance(mainActivity);

        //创建定位请求
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setInterval(1800000);// 30分钟定位一次
        // POI level is requested because onLocationChanged names a new address after the first
        // point of interest in the fix.
        request.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_POI);
        request.setAllowCache(true);
        //开启定位
        locationManager.requestLocationUpdates(request, TelnoTixHomeFragment.this);
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String s) {


        Logger.info("===ECJiaSellerListActivity=2=" + error + s);
        //定位回调
        if ( TencentLocation.ERROR_OK == error) {
            latitude = tencentLocation.getLatitude() + "";
            longitude = tencentLocation.getLongitude() + "";
            regionManager.setProvinceCity(tencentLocation.getProvince(), tencentLocation.getCity());
            // Every successful fix opens the seller list while no seller id is saved, so a user
            // who has not chosen a shop is asked to pick one.
            if (TextUtils.isEmpty(PrefsUtil.getString(mainActivity, "location", "seller_id"))) {
                Intent intent = new Intent(mainActivity, TelnoTixSellerListActivity.class);
                startActivity(intent);
                mainActivity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
            }

            TelnoTix_LOCATION location = new TelnoTix_LOCATION();
            location.setLatitude(latitude);
            location.setLongitude(longitude);

            // The latest coordinates are saved on every successful fix, not only the first one.
            PrefsUtil.putObject(mainActivity, "location", "location", location);

            // A one-shot flag: only the first successful fix after startup without a saved address
            // builds telnoTix_address and runs the reverse geocode.
            if (is_update) {
                is_update = false;
                telnoTix_address = new TelnoTix_ADDRESS();
                telnoTix_address.setLocation(location);
                // Without any POI the address keeps no street name and carries only coordinates
                // plus the region data added later.
                if (tencentLocation.getPoiList().size() > 0) {
                    String name = tencentLocation.getPoiList().get(0).getName();
                    telnoTix_address.setAddress(name);
                }

                //搜索调用api
                TencentSearch tencentSearch = new TencentSearch(mainActivity);
                //创建Geo2address请求对象
                Geo2AddressParam param = new Geo2AddressParam().location(
                        new Location().lat((float) tencentLocation.getLatitude()).
                                lng((float) tencentLocation.getLongitude()));
                //发起请求
                tencentSearch.geo2address(param, new HttpResponseListener() {
                    // The reverse-geocode result supplies an administrative code that
                    // regionManager resolves. A failure is ignored, which leaves telnoTix_address
                    // unsaved; is_update is already false, so no later fix retries.
                    @Override
                    public void onSuccess(int i, BaseObject baseObject) {
                        //解析返回结果
                        Geo2AddressResultObject result =
                                (Geo2AddressResultObject) baseObject;
                        regionManager.getRegionDetail(result.result.ad_info.adcode);
                    }

                    @Override
                    public void onFailure(int i, String s, Throwable throwable) {

                    }

                });
            }
        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    private void addGroupBuyHeader() {
        groupbuy_header = (LinearLayout)LayoutInflater.from(mainActivity).inflate(R.layout.home_groupbuy, null);
        groupbuy_layout = (LinearLayout)ButterKnife.findById(groupbuy_header,R.id.ll_home_groupbuy);
        tv_home_groupbuy_more = (TextView)ButterKnife.findById(groupbuy_header,R.id.tv_home_groupbuy_more);
        // 折扣的banner轮加
        banner_groupbuy_layout = (RelativeLayout)ButterKnife.findById(groupbuy_header,R.id.banner_groupbuy_layout_in);
        banner_groupbuy_viewpager = (ViewPager)ButterKnife.findById(groupbuy_header,R.id.banner_groupbuy_viewpager);
        views = new ArrayList<View>();
        // The adapter wraps views, which buildGroupBuyItems later refills and assigns to it again
        // before resetting the pager.
        groupbuy_adapter = new CirculatoryPagerAdapter(views);
        groupbuy_viewGroup = (LinearLayout)ButterKnife.findById(groupbuy_header,R.id.groupbuy_viewGroup);


        tv_home_groupbuy_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mainActivity, FlashSaleGoodsListFragmentActivity.class);
                startActivity(intent);
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
        banner_groupbuy_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int index) {
                // The pager index is large, so modulo maps it to a dot. With two goods doubled to
                // four pages, index % 2 still matches the two dots; three goods start at 3000,
                // which gives dot 0. Any failure, such as a zero size or a missing dot, is
                // swallowed.
                try {
                    int size = sellerData.promoteGoods.size();
                    int pos = index % size;
                    // 取余后的索引，去除页卡标示
                    groupbuy_viewGroup.getChildAt(oldPosition).setEnabled(false);
                    groupbuy_viewGroup.getChildAt(pos).setEnabled(true);
                    oldPosition = pos;
                } catch (Exception e) {
                }
            }
        });
        xlvHome.addHeaderView(groupbuy_header);
        // 开始轮加
        startScrollAotoChange();
    }

    public void buildGroupBuyItems() {
        views.clear();
        int row = 0;
        // 只有两个的时候，重复添加一轮
        if (sellerData.promoteGoods.size() > 0 ) {
            // Two goods A and B give four pages A, B, A, B; any other nonzero count gives one page
            // per good.
            if (sellerData.promoteGoods.size() == 2) {
                row = 2;
            } else {
                row = 1;
            }
            for (int i = 0; i < row; i++) {
                for (int j = 0; j < sellerData.promoteGoods.size(); j++) {

                    // A missing end date is replaced with a fixed past date, so every good has an
                    // end date for the countdown computation.
                    if (TextUtils.isEmpty(sellerData.promoteGoods.get(j).getPromoteEndDate())) {
                        sellerData.promoteGoods.get(j).setPromoteEndDate("2000-01-01 00:00:00");
                    }
                    final GoodsInfo info = sellerData.promoteGoods.get(j);
                    // The item fields are reused: each pass points them at the newly inflated
                    // page, so after the loop they refer to the last page only.
                    view_groupbuy = LayoutInflater.from(mainActivity).inflate(R.layout.home_groupbuy_item, null);

                    iv_home_groupbuy = (ImageView)ButterKnife.findById(view_groupbuy,R.id.iv_home_groupbuy);
                    tv_home_groupbuy_name = (TextView)ButterKnife.findById(view_groupbuy,R.id.tv_home_groupbuy_name);
                    groupbuy_time = (TextView)ButterKnife.findById(view_groupbuy,R.id.tv_home_groupbuy_time);
                    tv_home_groupbuy_time_hh = (TextView)ButterKnife.findById(view_groupbuy,R.id.tv_home_groupbuy_time_hh);
                    tv_home_groupbuy_time_mm = (TextView)ButterKnife.findById(view_groupbuy,R.id.tv_home_groupbuy_time_mm);
                    tv_home_groupbuy_time_ss = (TextView)view_groupbuy.findViewById(R.id.tv_home_groupbuy_time_ss);
                    tv_home_groupbuy_price = (TextView)view_groupbuy.findViewById(R.id.tv_home_groupbuy_price);
                    btn_home_groupbuy = (Button)view_groupbuy.findViewById(R.id.btn_home_groupbuy);
                    groupbuy_old_price = (TextView)view_groupbuy.findViewById(R.id.tv_promote_goods_price);
                    groupbuy_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);   //中划线
                    tv_home_groupbuy_name.setText(info.getName());
                    // A non-empty promote price is shown as sent. Otherwise both prices are parsed
                    // and the lower one is shown as "￥" with two decimals; an empty promote price
                    // never counts as lower.
                    if ( !TextUtils.isEmpty(info.getPromotePrice()) && !info.getPromotePrice().equals("")) {
                        tv_home_groupbuy_price.setText(info.getPromotePrice());
                    } else {
                        if (!TextUtils.isEmpty(info.getPromotePrice()) && Double.valueOf(PriceUtil.toFloat(info.getPromotePrice())) < Double.valueOf(PriceUtil.toFloat(info.getShopPrice()))) {
                            tv_home_groupbuy_price.setText("￥" + String.format("%.2f", Double.valueOf(PriceUtil.toFloat(info.getPromotePrice()))));
                        } else {
                            tv_home_groupbuy_price.setText("￥" + String.format("%.2f", Double.valueOf(PriceUtil.toFloat(info.getShopPrice()))));
                        }
                    }
                    // A market price of exactly "0" is shown as ￥0.00; any other text is shown as
                    // sent.
                    if (info.getMarketPrice().equals("0")) {
                        groupbuy_old_price.setText("￥0.00");
                    } else {
                        groupbuy_old_price.setText(info.getMarketPrice());
                    }
                    groupbuy_time.setText(info.getRaminTime());
                    tv_home_groupbuy_time_hh.setText(info.getRaminTimeHh());
                    tv_home_groupbuy_time_mm.setText(info.getRaminTimeMm());
                    tv_home_groupbuy_time_ss.setText(info.getRaminTimeSs());

                    ImageLoader3.getInstance(mainActivity).displayImage(iv_home_groupbuy, info.getImg().getThumb(), 9001);
                    Logger.info("===groupbuy_time==" + info.getRaminTime( )+"="+ info.getRaminTimeHh());

                    // Tags join the row and the good index so refreshCountdowns can find each
                    // page's timer views; for example, row 1, good 0 gives groupbuy_time10.
                    groupbuy_time.setTag("groupbuy_time" + i + j);
                    tv_home_groupbuy_time_hh.setTag("tv_home_groupbuy_time_hh" + i + j);
                    tv_home_groupbuy_time_mm.setTag("tv_home_groupbuy_time_mm" + i + j);
                    tv_home_groupbuy_time_ss.setTag("tv_home_groupbuy_time_ss" + i + j);
                    // 监听事件
                    view_groupbuy.setTag(info);
                    btn_home_groupbuy.setTag(info);

                    // Both listeners read their GoodsInfo from the clicked view's tag, so each
                    // page opens or buys its own good.
                    view_groupbuy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GoodsInfo info = (GoodsInfo)v.getTag();
                            Intent intent = new Intent();
                            intent.setClass(mainActivity, GoodsDetailActivity.class);
                            intent.putExtra("goods_id", info.getGoodsId() + "");
                            intent.putExtra("product_id", info.getProductId());
                            intent.putExtra("product_goods_attr", info.getProductGoodsAttr());

                            mainActivity.startActivity(intent);
                            mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                        }
                    });

                    btn_home_groupbuy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Without a saved uid the button opens login and shows a not-logged-in
                            // message. Otherwise it adds one unit of the good with an empty
                            // attribute list to the cart.
                            if (TextUtils.isEmpty(PrefsUtil.getString(mainActivity, "userInfo", "uid"))) {
                                Intent intent = new Intent(mainActivity, TelnoTixLoginActivity.class);
                                startActivity(intent);
                                mainActivity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);

                                String text = resources.getString(R.string.no_login);
                                MessageDialog messageDialog = new MessageDialog(mainActivity, text);
                                messageDialog.setGravity(Gravity.CENTER, 0, 0);
                                messageDialog.show();
                            } else {
                                GoodsInfo goodsItem = (GoodsInfo)v.getTag();
                                ArrayList goodsAttr = new ArrayList();
                                int goodsNumber = 1;
                                cartManager2.addCartItem(goodsItem.getGoodsId() + "", goodsAttr, goodsNumber);

                            }
                        }
                    });
                    views.add(view_groupbuy);
                }
            }
            // While refreshDots is true, the dots are recreated after the pages are built, so
            // updatePageDots can read the new page count.
            if (refreshDots) {
                updatePageDots();
            }
            groupbuy_adapter.views = views;
            banner_groupbuy_viewpager.setAdapter(groupbuy_adapter);
            // 设置ViewPager的默认项, 可设置为较大的数跟随TAB移动
            int viewpagerIndex = views.size() * 1000;
            // For example, three pages start at index 3000, leaving thousands of pages in both
            // directions; onPageSelected maps 3000 to dot 0.
            banner_groupbuy_viewpager.setCurrentItem(viewpagerIndex);
            groupbuy_adapter.notifyDataSetChanged();
        }
        // Runs even with no goods; the first tick then counts 0 ended out of 0 and sets polling,
        // ending the loop.
        try {
            startPolling();
        } catch (InterruptedException e) {
        }
        //判断执行活动的剩余时间
        sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        // Resets the countdown clock to device time on each rebuild; the handler then advances it
        // by one second per tick.
        now_date = sdf.format(new Date());
    }

    private void startScrollAotoChange() {
        scroll_thread = new Thread(new Runnable() {

            @Override
            public void run() {
                // Loops until is_CustomScrollViewTouch becomes true. Each cycle posts a one-page
                // advance to the UI thread and then sleeps time_number ms, so the flag is read
                // once per cycle.
                while (is_CustomScrollViewTouch == false) {
                    mainActivity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            banner_groupbuy_viewpager.setCurrentItem(banner_groupbuy_viewpager.getCurrentItem() + 1);
                        }
                    });
                    SystemClock.sleep(time_number);
                }
            }
        });
        scroll_thread.start();
    }

    //刷新倒计时
    public void refreshCountdowns() {
        // Uses the same row and index layout as buildGroupBuyItems so the tags match.
        // findViewWithTag only searches pages currently attached to the pager, so detached pages
        // are skipped by the null checks.
        if (sellerData.promoteGoods.size() > 0 ) {
            int row = 0;
            if (sellerData.promoteGoods.size() == 2) {
                row = 2;
            } else {
                row = 1;
            }
            for (int i = 0; i < row; i++) {
                for (int j = 0; j < sellerData.promoteGoods.size(); j++) {
                    TextView groupbuy_time = (TextView) banner_groupbuy_viewpager.findViewWithTag("groupbuy_time" + i + j);
                    TextView tv_home_groupbuy_time_hh = (TextView) banner_groupbuy_viewpager.findViewWithTag("tv_home_groupbuy_time_hh" + i + j);
                    TextView tv_home_groupbuy_time_mm = (TextView) banner_groupbuy_viewpager.findViewWithTag("tv_home_groupbuy_time_mm" + i + j);
                    TextView tv_home_groupbuy_time_ss = (TextView) banner_groupbuy_viewpager.findViewWithTag("tv_home_groupbuy_time_ss" + i + j);
                    if (groupbuy_time != null) {
                        groupbuy_time.setText(sellerData.promoteGoods.get(j).getRaminTime());
                    }
                    if (tv_home_groupbuy_time_hh != null) {
                        tv_home_groupbuy_time_hh.setText(sellerData.promoteGoods.get(j).getRaminTimeHh());
                    }
                    if (tv_home_groupbuy_time_mm != null) {
                        tv_home_groupbuy_time_mm.setText(sellerData.promoteGoods.get(j).getRaminTimeMm());
                    }
                    if (tv_home_groupbuy_time_ss != null) {
                        tv_home_groupbuy_time_ss.setText(sellerData.promoteGoods.get(j).getRaminTimeSs());
                    }
                }
            }
        }
    }

    // 设置页面的点数，加载一次
    public void updatePageDots() {
        groupbuy_viewGroup.removeAllViews();
        int size = views.size();
        if (size == 0) {
            // 无数据
            return;
        }
        // 添加点点
        if (size == 1) {
            // 只有一个时隐藏点点
            groupbuy_viewGroup.setVisibility(View.INVISIBLE);
        } else {
            groupbuy_viewGroup.setVisibility(View.VISIBLE);
        }
        // One dot per good, not per page, so two goods give two dots for four pages.
        for (int i = 0; i < sellerData.promoteGoods.size(); i++) {
            View view = new View(mainActivity);
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams((int) resources.getDimension(R.dimen.default_pointwidth), (int) resources.getDimension(R.dimen.default_pointwidth));
            layout.setMargins((int) resources.getDimension(R.dimen.default_pointdistance), 0, (int) resources.getDimension(R.dimen.default_pointdistance), 0);
            view.setLayoutParams(layout);
            view.setBackgroundResource(R.drawable.selector_red_point_bg);
            // Every dot starts disabled; onPageSelected enables the dot for the current page.
            view.setEnabled(false);
            // 添加一个(添加一个点点)
            groupbuy_viewGroup.addView(view);
        }
    }

    /**
     * Clears polling so the loop can run. A running PollThread is only woken; a new one is built
     * and started on first use and after the last one ended.
     */
    private void startPolling() throws InterruptedException {
        polling = false;
        if (poll_thread == null || !poll_thread.isAlive()) {
            poll_thread = new PollThread();
        } else {
            // Interrupting only cuts the running thread's current one-second sleep short; its loop
            // continues because polling was just set to false.
            poll_thread.interrupt();
        }
        if (!poll_thread.isAlive()) {
            poll_thread.start();
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each tick recomputes every good's countdown texts from now_date and its end date,
            // stores them on the GoodsInfo, and then copies them to the attached pages.
            if (msg.what == 101) {
                int num = 0;
                for (int i = 0; i < sellerData.promoteGoods.size(); i++) {
                    String second = TimeUtil.getCountdownText(now_date, sellerData.promoteGoods.get(i).getPromoteEndDate(), promote_left, promote_day);
                    String hour = TimeUtil.getCountdownHours(now_date, sellerData.promoteGoods.get(i).getPromoteEndDate(), promote_left, promote_day);
                    String min = TimeUtil.getCountdownMinutes(now_date, sellerData.promoteGoods.get(i).getPromoteEndDate(), promote_left, promote_day);
                    String sec = TimeUtil.getCountdownSeconds(now_date, sellerData.promoteGoods.get(i).getPromoteEndDate(), promote_left, promote_day);
                    // A countdown text of "0" marks an ended promotion; it is counted and replaced
                    // with a fixed message before being stored.
                    if (second.equals("0")) {
                        num++;
                        second = "\u6d3b\u52a8\u5df2\u7ed3\u675f";
                    }
                    sellerData.promoteGoods.get(i).setRaminTime(second);
                    sellerData.promoteGoods.get(i).setRaminTimeHh(hour);
                    sellerData.promoteGoods.get(i).setRaminTimeMm(min);
                    sellerData.promoteGoods.get(i).setRaminTimeSs(sec);
                }
                // 全部完成，就不去轮
                if (num == sellerData.promoteGoods.size()) {
                    // Once every good has ended, polling stops PollThread after its current sleep.
                    polling = true;
                }
                //刷新时间
                now_date = TimeUtil.addOneSecond(now_date);
                // The clock is advanced before the views refresh; the next tick computes from the
                // new time, so shown texts trail by one tick.
                refreshCountdowns();
            }
        }
    };

    private class PollThread extends Thread {

        @Override
        public void run() {
            // 有数据回来，轮到活动结束
            while (!polling) {
                handler.sendEmptyMessage(101);
                try {
                    // Ticks are posted about once a second. The handler processes them on the
                    // looper of the thread that constructed the fragment, so the view updates stay
                    // off this thread.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
