/*
 * Shows a delivery's status to the customer, optionally with the courier's route on a map that
 * refreshes every 20 seconds. onCreate registers this activity as the response listener of three
 * request objects and starts a chain: the order-detail response refreshes both status lists and
 * asks for the shop config. The shop-config response stores the seller location and asks for the
 * courier location. Each successful courier-location response redraws the route and restarts a
 * 20-second timer whose finish asks for the location again. The destroyed flag and the timer
 * cancel in onDestroy stop this loop, and both the courier-status text and the call icon open a
 * confirm-then-dial dialog.
 */
package com.telnotix.hamster.order.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.component.cart.NearbyShopRequest;
import com.telnotix.component.cart.ExpressLocationRequest;
import com.telnotix.component.cart.BalanceRequest;
import com.telnotix.component.imagecircle.TelnoTixCircleImage;
import com.telnotix.component.view.TelnoTixMyListView;
import com.telnotix.component.view.TelnoTixScrollView_Main;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.model.TelnoTix_LOCATION;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.order.adapter.OrderDetailStatusAdapter;
import com.telnotix.shop.R;
import com.telnotix.util.PriceUtil;
import com.telnotix.util.ImageLoader2;
import com.telnotix.util.Logger;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.DrivingParam;
import com.tencent.lbssearch.object.result.DrivingResultObject;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.mapsdk.raster.model.PolylineOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

import java.util.ArrayList;
import java.util.List;

public class OrderLogisticsActivity extends BaseActivity implements HttpResponseListener2 {
    @BindView(R.id.mapView)
    MapView mMapView;
    private TencentMap map;
    /**
     * Restarted after every successful courier-location response; cancelled in onDestroy.
     */
    private CountDownTimer locationTimer;
    @BindView(R.id.civ_express_avatar)
    TelnoTixCircleImage civExpressAvatar;
    @BindView(R.id.tv_express_name)
    TextView tvExpressName;
    @BindView(R.id.tv_express_status)
    TextView tvExpressStatus;
    @BindView(R.id.top_view_left_back)
    ImageView top_view_left_back;
    @BindView(R.id.top_view_store_name)
    TextView top_view_store_name;
    @BindView(R.id.order_scrollview_main)
    TelnoTixScrollView_Main order_scrollview_main;
    @BindView(R.id.order_scrollview_mainTwo)
    TelnoTixScrollView_Main order_scrollview_mainTwo;
    @BindView(R.id.logistiob_back)
    View logistiob_back;
    @BindView(R.id.ll_bar)
    LinearLayout linear_bar;
    @BindView(R.id.lv_order_statusTwo)
    TelnoTixMyListView lv_order_statusTwo;

    private TelnoTixMyListView statusListView;
    private OrderDetailStatusAdapter statusAdapter;
    private OrderDetailStatusAdapter statusAdapterTwo;
    private ExpressLocationRequest expressModel;
    private BalanceRequest orderModel;
    private ConfirmDialog callDialog;
    private String orderId;
    private String expressId;
    private String storeName;
    /**
     * These start as empty objects, so the null checks in drawRoute pass even before any location
     * has arrived.
     */
    private TelnoTix_LOCATION fromLocation = new TelnoTix_LOCATION();
    private TelnoTix_LOCATION toLocation = new TelnoTix_LOCATION();
    private TelnoTix_LOCATION sellerLocation = new TelnoTix_LOCATION();
    private NearbyShopRequest merchantModel;
    private String reservedText;
    private String isOrderMap;
    private String merchantId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_logistics_location);
        ButterKnife.bind(this);
        // From API 19 the status bar is made translucent and the ll_bar spacer is sized to its
        // height, keeping the content below the bar.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            linear_bar.setVisibility(View.VISIBLE);
            int statusBarHeight = getStatusBarHeight();
            // 初始化状态栏
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linear_bar.getLayoutParams();
            layoutParams.height = statusBarHeight;
            linear_bar.setLayoutParams(layoutParams);
        }
        // From API 21 the translucent flag is swapped for a transparent bar the window draws
        // itself, and the layout is allowed to extend beneath it.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Every request object reports to onHttpResponse here, which tells responses apart by tag.
        merchantModel = new NearbyShopRequest(this);
        merchantModel.addResponseListener(this);
        expressModel = new ExpressLocationRequest(this);
        expressModel.addResponseListener(this);
        orderModel = new BalanceRequest(this);
        orderModel.addResponseListener(this);
        initMap();
        // Must run before the order request below, since it reads orderId from the intent.
        readIntentExtras();
        setupStatusList();
        setupStatusListTwo();
        orderModel.requestOrderDetail(orderId);


    }

    private void setupStatusListTwo() {
        // Both adapters wrap the same statusList owned by orderModel, so one notifyDataSetChanged
        // per adapter after the order response refreshes both lists.
        statusAdapterTwo = new OrderDetailStatusAdapter(this, orderModel.statusList);
        lv_order_statusTwo.setAdapter(statusAdapterTwo);
    }

    private void setupStatusList() {
        statusListView = (TelnoTixMyListView) findViewById(R.id.lv_order_status);
        statusAdapter = new OrderDetailStatusAdapter(this, orderModel.statusList);
        statusListView.setAdapter(statusAdapter);
        statusAdapter.setClickListener(new OrderDetailStatusAdapter.OnContactClickListener() {
            @Override
            public void onContactClick(View v, int position) {
                // This handler reads the number from the order detail, while onClick reads it from
                // the courier info; nothing is shown if the number is empty.
                final String phoneNumber = orderModel.orderInfo.getExpressMobile();
                String message = resources.getString(R.string.setting_call_or_not);

                if (!TextUtils.isEmpty(phoneNumber)) {
                    callDialog = new ConfirmDialog(OrderLogisticsActivity.this, message, phoneNumber);
                    callDialog.show();
                    callDialog.okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callDialog.dismiss();
                            Intent phoneIntent = new Intent("android.intent.action.CALL",
                                    Uri.parse("tel:" + phoneNumber));
                            //判断是否已授予拨打电话权限
                            if (ActivityCompat.checkSelfPermission(OrderLogisticsActivity.this, "android.permission.CALL_PHONE") == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                                startActivity(phoneIntent);
                            }
                        }
                    });
                    callDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callDialog.dismiss();
                        }
                    });

                }
            }
        });
        // Shows the back-bar overlay only after the main scroll view passes 900 px, fading its
        // background in as the scroll grows.
        order_scrollview_main.setOnScrollListener(new TelnoTixScrollView_Main.OnScrollListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldx, int oldy) {
                Logger.debug("===logistiob_back==" + y);
                if (y < 900) {
                    logistiob_back.setVisibility(View.GONE);
                    logistiob_back.getBackground().setAlpha(0);
                } else {
                    logistiob_back.setVisibility(View.VISIBLE);
                    // 随滚动距离逐渐加深背景透明度
                    if (y - 500<500){
                        // For y = 950 this gives 450 / 500 * 250 = 225; at y = 900 it is 200, and
                        // from y = 1000 on the else branch sets full opacity 255.
                        int alpha = (int) (new Float(y - 500) / new Float(500) * 250);
                        logistiob_back.getBackground().setAlpha(alpha);
                    }else {
                        logistiob_back.getBackground().setAlpha(255);
                    }

                }
            }
        });
    }

    private void initMap() {

        map = mMapView.getMap();
        // The map opens at the closest zoom the map supports; setCenter in drawRoute later moves
        // it onto the courier.
        map.setZoom(map.getMaxZoomLevel());


    }

    /**
     * Reads the order, courier, merchant and store values from the launching intent, then chooses
     * between the map layout and the plain list layout.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("order_id");
        storeName = getIntent().getStringExtra("store_name");
        expressId = intent.getStringExtra("express_id");
        merchantId = intent.getStringExtra("merchant_id");
        isOrderMap = intent.getStringExtra("Isorder_map");
        top_view_store_name.setText(storeName);
        top_view_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only the exact string "ture" selects the map with the first scroll view; any other value
        // hides the map and shows the second scroll view.
        if (isOrderMap.equals("ture")) {
            mMapView.setVisibility(View.VISIBLE);
            order_scrollview_main.setVisibility(View.VISIBLE);
            order_scrollview_mainTwo.setVisibility(View.GONE);
        } else {
            mMapView.setVisibility(View.GONE);
            order_scrollview_main.setVisibility(View.GONE);
            order_scrollview_mainTwo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Clears the map, adds the seller marker if the delivery is finished, centers on the courier
     * and asks the map search service for a driving route from the courier to the destination.
     */
    private void drawRoute() {
        if (mMapView != null) {
            // Clearing first keeps each 20-second refresh from piling new markers and lines on top
            // of the old ones.
            map.clearAllOverlays();
            TencentSearch tencentSearch = new TencentSearch(this);
            //实例化驾车请求参数对象
            DrivingParam param = new DrivingParam();

            if (sellerLocation != null) {
                // The seller marker is added only when the courier info reports the shipping
                // status "finished".
                if (expressModel.expressInfo.getShipping_status().equals("finished")){
                map.addMarker(new MarkerOptions().position(new LatLng(Double.valueOf(sellerLocation.getLatitude()), Double.valueOf(sellerLocation.getLongitude()))).
                        icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_seller_location)));}
            }

            if (fromLocation != null) {
                map.setCenter(new LatLng(Double.valueOf(fromLocation.getLatitude()), Double.valueOf(fromLocation.getLongitude())));
                //设置起点坐标
                param.from(new Location(PriceUtil.toDouble(fromLocation.getLatitude()), PriceUtil.toDouble(fromLocation.getLongitude())));
            }

            if (toLocation != null) {
                param.to(new Location(PriceUtil.toDouble(toLocation.getLatitude()), PriceUtil.toDouble(toLocation.getLongitude())));
            }

            //执行驾车路线规划请求
            tencentSearch.getDirection(param, new HttpResponseListener() {
                @Override
                public void onSuccess(int i, BaseObject baseObject) {
                    if (baseObject != null) {
                        DrivingResultObject obj = (DrivingResultObject) baseObject;
                        // Only the first returned route is drawn.
                        if (obj.result.routes.size() > 0) {
                            //画出路线
                            drawRoutePolyline(obj.result.routes.get(0).polyline);
                        }
                    }
                }

                @Override
                public void onFailure(int i, String s, Throwable throwable) {

                }
            });
        }
    }

    /**
     * Draws the route line and marks its first point with the courier icon and its last point with
     * the destination icon, so the list must hold at least one point.
     */
    protected void drawRoutePolyline(List<Location> polyline) {
        //设置路线样式
        PolylineOptions lineOptions = new PolylineOptions().
                addAll(toLatLngList(polyline)).color(0xffe73a37);
        //绘制路线
        map.addPolyline(lineOptions);

        //添加起点标记
        map.addMarker(new MarkerOptions().
                position(new LatLng(polyline.get(0).lat, polyline.get(0).lng))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_express_location)));
        //添加终点标记
        map.addMarker(new MarkerOptions().
                position(new LatLng(polyline.get(polyline.size() - 1).lat, polyline.get(polyline.size() - 1).lng))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_destination_location)));

    }

    /**
     * Converts search-result points into map coordinates in the same order, so the line follows
     * the route as returned.
     */
    protected List<LatLng> toLatLngList(List<Location> polyline) {
        List<LatLng> latLngList = new ArrayList<LatLng>();
        for (Location location : polyline) {
            LatLng latLng = new LatLng(location.lat, location.lng);
            latLngList.add(latLng);
        }

        return latLngList;
    }

    @Override
    protected void onPause() {
        //在activity执行onPause时执行mMapView. onPause()， 实现地图生命周期管理
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        // Cancelling here stops the timer from sending another location request after the screen
        // is gone.
        if (locationTimer != null) {
            locationTimer.cancel();
            locationTimer = null;
        }
        // Requests already sent can still answer after this point; onHttpResponse checks the flag
        // and drops them.
        destroyed = true;
        super.onDestroy();

    }

    @Override
    public void onHttpResponse(String tag, String url, ApiResult result) {
        if (destroyed) {
            return;
        }
        switch (tag) {
            case "merchant/config":
                // A failed config leaves sellerLocation unchanged, but the courier-location
                // request below is still sent so the chain carries on.
                if (result.getSucceed() == 1) {
                    sellerLocation = merchantModel.shopConfig.getLocation();
                }
                expressModel.requestExpressLocation(orderId, expressId);
                break;
            case "express/user/location":
                if (result.getSucceed() == 1) {
                    // The courier's avatar, name and phone text are filled only on the first
                    // successful response; later responses only move the route.
                    if (firstLoad) {
                        firstLoad = false;

                        ImageLoader2.with(this).displayImage(civExpressAvatar, expressModel.expressInfo.getAvatar(), 9003);
                        tvExpressName.setText(expressModel.expressInfo.getExpress_user());
                        tvExpressStatus.setText("电话"+expressModel.expressInfo.getExpress_mobile()+">");
                    }

                    fromLocation = expressModel.expressInfo.getFrom().getLocation();
                    toLocation = expressModel.expressInfo.getTo().getLocation();

                    drawRoute();
                    // The timer runs again only after a successful response, so one failed
                    // location request ends the periodic refresh.
                    startLocationTimer();
                }
                break;
            case "order/detail":
                if (result.getSucceed() == 1) {
                    statusAdapter.notifyDataSetChanged();
                    statusAdapterTwo.notifyDataSetChanged();
                    // The shop config is asked for only after the order detail has succeeded.
                    merchantModel.requestShopConfig(merchantId);
                }
                break;
        }
    }

    /**
     * Set to false after the courier header is first filled.
     */
    private boolean firstLoad = true;
    /**
     * Set in onDestroy so that late responses are ignored.
     */
    private boolean destroyed = false;

    // 20 秒后重新请求配送员位置
    private void startLocationTimer() {
        // Cancels any running countdown and then starts it again from the full 20 seconds; the
        // timer object is built only once and reused.
        if (locationTimer != null) {
            locationTimer.cancel();
        }

        if (locationTimer == null) {
            // A 20-second countdown with 1-second ticks; the ticks do nothing and only onFinish
            // matters.
            locationTimer = new CountDownTimer(20 * 1000, 1 * 1000) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    // The response to this request calls startLocationTimer again, which keeps the
                    // refresh loop going.
                    expressModel.requestExpressLocation(orderId, expressId);
                }
            };
        }

        locationTimer.start();
    }

    /**
     * Shared by the courier-status text and the call icon; it takes the number from the courier
     * info and shows the confirm dialog only when that number is not empty.
     */
    @OnClick({R.id.tv_express_status, R.id.iv_call_express})
    public void onClick() {
        final String phoneNumber = expressModel.expressInfo.getExpress_mobile();
        String message = resources.getString(R.string.setting_call_or_not);

        if (!TextUtils.isEmpty(phoneNumber)) {
            callDialog = new ConfirmDialog(OrderLogisticsActivity.this, message, phoneNumber);
            callDialog.show();
            callDialog.okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callDialog.dismiss();
                    Intent phoneIntent = new Intent("android.intent.action.CALL",
                            Uri.parse("tel:" + phoneNumber));
                    //判断是否已授予拨打电话权限
                    if (ActivityCompat.checkSelfPermission(OrderLogisticsActivity.this, "android.permission.CALL_PHONE") == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                        startActivity(phoneIntent);
                    }
                }
            });
            callDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callDialog.dismiss();
                }
            });

        }
    }
}
