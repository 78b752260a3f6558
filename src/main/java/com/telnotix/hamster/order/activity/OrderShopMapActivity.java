/*
 * Shows a shop's position on a map beside the user's live location, lists the order's status
 * entries, and lets the user start navigation to the shop or call the order's express mobile
 * number. onCreate binds views, sets up the map, reads shop and order data from the launching
 * intent, then asks BalanceRequest for order details; the answer comes back through onHttpResponse
 * and refreshes the status list. Location fixes arrive in onLocationChanged, which stores
 * myLocation and redraws the markers; the guide and my-location buttons depend on that stored fix.
 * Location updates are requested in onStart and removed in onStop and onDestroy.
 */
package com.telnotix.hamster.order.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.component.cart.BalanceRequest;
import com.telnotix.component.view.TelnoTixChooseGuideDialog;
import com.telnotix.component.view.TelnoTixMyListView;
import com.telnotix.component.view.TelnoTixScrollView_Main;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.model.TelnoTix_LOCATION;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.order.adapter.OrderDetailStatusAdapter;
import com.telnotix.shop.R;
import com.telnotix.util.DistanceFormatter;
import com.telnotix.util.Logger;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.CircleOptions;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

public class OrderShopMapActivity extends BaseActivity implements HttpResponseListener2, TencentLocationListener {

    /**
     * Shop coordinates and distance are kept as intent strings; they are parsed to doubles each
     * time the map is centered or a marker is placed.
     */
    private String lat;
    private String lng;
    private String distance;
    /**
     * Set once in initMapView from package checks; they decide whether the guide button opens a
     * chooser dialog or falls back to DistanceFormatter.
     */
    private boolean tencentMapInstalled;
    private boolean baiduMapInstalled;
    private boolean amapInstalled;

    @BindView(R.id.logistiob_back)
    View logistiob_back;

    @BindView(R.id.order_scrollview_main)
    TelnoTixScrollView_Main order_scrollview_main;

    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.lv_order_status)
    TelnoTixMyListView lv_order_status;
    @BindView(R.id.ll_bar)
    LinearLayout linear_bar;

    /**
     * Latest location fix; it stays null until the first successful update, and while null the
     * my-location and guide buttons cannot use it.
     */
    private LatLng myLocation;
    private TencentLocationManager locationManager;
    private TencentLocationRequest locationRequest;
    private OrderDetailStatusAdapter statusAdapter;
    private OrderDetailStatusAdapter secondStatusAdapter;

    public Handler handler;

    private BalanceRequest presenter;
    TencentMap tencentMap;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_shop_address)
    TextView tvShopAddress;
    @BindView(R.id.top_view_store_name)
    TextView top_view_store_name;

    private String orderId;
    private String storeName;

    private ConfirmDialog callDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_shop_map);
        ButterKnife.bind(this);

        //透明状态栏
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            linear_bar.setVisibility(View.VISIBLE);
            int statusbarHeight = getStatusBarHeight();
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) linear_bar.getLayoutParams();
            linearParams.height = statusbarHeight;

            linear_bar.setLayoutParams(linearParams);
        }

        // 5.0以上修改状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        presenter = new BalanceRequest(this);
        presenter.addResponseListener(this);

        // initMapView must run before readIntentExtras, because readIntentExtras centers
        // tencentMap, which initMapView assigns.
        initMapView();
        readIntentExtras();

        // The adapter is attached before the detail request goes out, so onHttpResponse has a
        // statusAdapter to refresh.
        initStatusList();
        presenter.requestOrderDetail(orderId);//订单状态
    }

    private void initStatusList() {
        statusAdapter = new OrderDetailStatusAdapter(this,presenter.statusList);
        lv_order_status.setAdapter(statusAdapter);
        statusAdapter.setClickListener(new OrderDetailStatusAdapter.OnContactClickListener() {
            @Override
            public void onContactClick(View view, int position) {
                // Every row's contact click uses the same order-level mobile number, whatever the
                // position.
                final String phone = presenter.orderInfo.getExpressMobile();
                String title = resources.getString(R.string.setting_call_or_not);

                // With an empty number no dialog appears and the click does nothing.
                if (!TextUtils.isEmpty(phone)) {
                    callDialog = new ConfirmDialog(OrderShopMapActivity.this, title, phone);
                    callDialog.show();
                    callDialog.okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            callDialog.dismiss();
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                            // The call starts only if CALL_PHONE is already granted; otherwise the
                            // dialog closes without calling and no permission is requested.
                            if (ActivityCompat.checkSelfPermission(OrderShopMapActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                startActivity(intent);
                            }
                        }
                    });
                    callDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            callDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onStart() {
        startLocationUpdates();
        super.onStart();
    }

    private void startLocationUpdates() {
        locationManager = TencentLocationManager.getInstance(this);
        locationRequest = TencentLocationRequest.create();
        // 6000 * 10 gives an interval value of 60000, and cached locations are allowed.
        locationRequest.setInterval(6000 * 10);
        locationRequest.setRequestLevel(4);
        locationRequest.setAllowCache(true);
        locationManager.requestLocationUpdates(locationRequest, this);
    }

    private void initMapView(){
        // tencentMap is taken from mapView and zoomed to its maximum level; every later marker and
        // centering call goes through it.
        mapView = (MapView) findViewById(R.id.mapView);
        tencentMap = mapView.getMap();
        tencentMap.setZoom(tencentMap.getMaxZoomLevel());
        // Each flag records whether that navigation app's package is installed, checked once per
        // activity creation.
        tencentMapInstalled = DistanceFormatter.isAppInstalled("com.tencent.map");
        baiduMapInstalled = DistanceFormatter.isAppInstalled("com.baidu.BaiduMap");
        amapInstalled = DistanceFormatter.isAppInstalled("com.autonavi.minimap");
        // orderId has to be read here, before onCreate issues the detail request with it.
        orderId = getIntent().getStringExtra("order_id");
        storeName = getIntent().getStringExtra("store_name");
        top_view_store_name.setText(storeName);

        order_scrollview_main.setOnScrollListener(new TelnoTixScrollView_Main.OnScrollListener() {

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                Logger.debug("===logistiob_back==" + t);
                // The back bar stays hidden below a scroll offset of 900. Above it, alpha is 250
                // times (t - 500) / 500: t = 900 gives 0.8 and alpha 200, t = 999 gives 249, and
                // from t = 1000 alpha is the full 255.
                if (t < 900) {
                    logistiob_back.setVisibility(View.GONE);
                    logistiob_back.getBackground().setAlpha(0);
                }
                else {
                    logistiob_back.setVisibility(View.VISIBLE);
                    if (t - 500 < 500) {
                        float percent = new Float(t - 500) / new Float(500);
                        int c = (int) (250 * percent);
                        logistiob_back.getBackground().setAlpha(c);
                    }
                    else {
                        logistiob_back.getBackground().setAlpha(255);
                    }
                }
            }
        });
    }

    private void centerMapOnShop(){
        // lat and lng must hold parseable decimal strings; Double.valueOf throws on null or
        // non-numeric extras.
        LatLng shopLatLng = new LatLng(Double.valueOf(lat), Double.valueOf(lng));
        tencentMap.setCenter(shopLatLng);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // These keys must match the ones the launching code puts: lat, lng, distance, shop_name
        // and address_name.
        lat = intent.getStringExtra("lat");
        lng = intent.getStringExtra("lng");
        distance = intent.getStringExtra("distance");
        tvShopName.setText(intent.getStringExtra("shop_name"));
        tvShopAddress.setText(intent.getStringExtra("address_name"));

        centerMapOnShop();
    }

    @Override
    protected void onPause() {
        // The map view is forwarded pause, resume and destroy from the matching activity
        // callbacks.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Requests updates again after a stop only if startLocationUpdates has already built the
        // manager and the request.
        if (locationManager != null && locationRequest != null) {
            locationManager.requestLocationUpdates(locationRequest, this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (locationManager != null) {
            // Updates are removed on stop so no fixes arrive while the activity is not visible.
            locationManager.removeUpdates(this);
        }
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @OnClick({R.id.fl_top_back, R.id.iv_back_mylocation, R.id.iv_start_guide})
    public void onClick(View view){
        // One handler serves the three bound views, told apart by id.
        switch (view.getId()){
            case R.id.fl_top_back:									//返回
                finish();
                break;
            case R.id.iv_back_mylocation:
                if (myLocation != null) {
                    tencentMap.setCenter(myLocation);
                }
                break;
            case R.id.iv_start_guide:
                // Navigation needs both shop coordinates and a location fix; lacking any of them,
                // a centered message dialog is shown instead.
                if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng) || myLocation == null) {
                    //显示提示消息框
                    MessageDialog messageDialog = new MessageDialog(this, "未找到目的地");
                    messageDialog.setGravity(Gravity.CENTER, 0, 0);
                    messageDialog.show();
                } else if (amapInstalled || baiduMapInstalled || tencentMapInstalled) {
                    // TelnoTix_LOCATION takes longitude first and latitude second, for both the user
                    // and the shop.
                    TelnoTixChooseGuideDialog dialog = new TelnoTixChooseGuideDialog(this,
                            new TelnoTix_LOCATION(String.valueOf(myLocation.getLongitude()), String.valueOf(myLocation.getLatitude())),
                            new TelnoTix_LOCATION(lng, lat, distance), tencentMapInstalled, baiduMapInstalled, amapInstalled);
                    dialog.setOutsideCancelable(true);
                    dialog.show();
                } else {
                    // With none of the three apps installed, DistanceFormatter handles navigation
                    // directly with the same origin and destination, taking distance as a separate
                    // argument.
                    DistanceFormatter.openNavigation(this, distance, new TelnoTix_LOCATION(String.valueOf(myLocation.getLongitude()),
                            String.valueOf(myLocation.getLatitude())), new TelnoTix_LOCATION(lng, lat));
                }
                break;
        }
    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        // Only a zero error code with a non-null location updates the map; other callbacks leave
        // myLocation as it was.
        if (error == 0 && location != null && mapView != null) {
            myLocation = new LatLng(location.getLatitude(), location.getLongitude());

            // All overlays are cleared first so each fix replaces, rather than adds to, the two
            // markers and the circle.
            tencentMap.clearAllOverlays();

            // add my location
            MarkerOptions myLocationMarker = new MarkerOptions()
                    .position(myLocation)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.navigation))
                    .anchor(0.5f, 0.5f);
            tencentMap.addMarker(myLocationMarker);

            //add shop location
            LatLng shopLatLng = new LatLng(Double.valueOf(lat), Double.valueOf(lng));
            Marker shopLocationMarker = tencentMap.addMarker(new MarkerOptions()
                    .position(shopLatLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_shop_location))
                    .anchor(0.5f, 0.5f));
            shopLocationMarker.setPosition(shopLatLng);

            // The circle around the user uses radius 20, the given fill color and no stroke.
            tencentMap.addCircle(new CircleOptions().center(myLocation)
                    .radius(20).fillColor(0x22037BFF).strokeWidth(0f));
        }
    }

    @Override
    public void onStatusUpdate(String provider, int status, String reason) {

    }

    @Override
    public void onHttpResponse(String urlpath, String json, ApiResult optResult) {
        // Only the order/detail path is handled; other paths sent to this listener are ignored.
        switch (urlpath){
            case "order/detail": //订单详情
                // On success the adapter, which was built over the presenter's statusList, is
                // refreshed so the list shows the entries the presenter now holds; on failure
                // nothing changes.
                if (optResult.getSucceed() == 1) {
                    statusAdapter.notifyDataSetChanged();
                    if (secondStatusAdapter != null) {
                        secondStatusAdapter.notifyDataSetChanged();
                    }
                }

                break;
        }

    }

}
