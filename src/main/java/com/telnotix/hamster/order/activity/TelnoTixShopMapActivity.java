/*
 * Shows a shop on a Tencent map and offers navigation to it. onCreate lays the screen out under a
 * transparent status bar, then reads the shop's coordinates, name, address and distance from the
 * launching Intent and centres the map there. onStart subscribes the activity to location fixes,
 * and each fix redraws the user and shop markers and stores the position in myLocation. onClick
 * uses that position to recentre the map or to start navigation, and location updates are removed
 * in onStop and onDestroy.
 */
package com.telnotix.hamster.order.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.component.view.TelnoTixChooseGuideDialog;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.model.TelnoTix_LOCATION;
import com.telnotix.hamster.order.adapter.TelnoTixBaseActivity;
import com.telnotix.shop.R;
import com.telnotix.util.DistanceFormatter;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.CircleOptions;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

public class TelnoTixShopMapActivity extends TelnoTixBaseActivity implements TencentLocationListener{
	
	public Handler handler;
	@BindView(R.id.mapView)
	MapView mapView;
	TencentMap tencentMap;
	@BindView(R.id.tv_shop_name)
	TextView tvShopName;
	@BindView(R.id.tv_shop_address)
	TextView tvShopAddress;
	@BindView(R.id.ll_bar)
	LinearLayout linear_bar;
	private String latitude;
	private String longitude;
	private boolean hasTencentMap;
	private boolean hasBaiduMap;
	private boolean hasAutonaviMap;
	private TencentLocationManager locationManager;
	/** 定位请求 */
	private TencentLocationRequest locationRequest;
	private LatLng myLocation;
	private String unusedString;
	private String distance;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_shop_map);
		ButterKnife.bind(this);
		// On API 19 and up content is drawn beneath the status bar, so linear_bar is shown and
		// given exactly the status bar's height to push the rest of the layout below it.
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			linear_bar.setVisibility(View.VISIBLE);
			int statusBarHeight = getStatusBarHeight();
			LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) linear_bar.getLayoutParams(); //取控件当前的布局参数
			linearParams.height = statusBarHeight;// 高度设为状态栏高度
			linear_bar.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
		}

		// From API 21 the translucent flag is replaced by a fully transparent bar with dark icons;
		// linear_bar keeps the height set above because the fullscreen layout flag still places
		// content under the bar.
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		}
		// initMap must run first because initShopInfo centres tencentMap, which initMap obtains.
		initMap();
		initShopInfo();
	}

	@Override
	public int getStatusBarHeight() {
		int result = 0;
		// Looks the platform dimension up by name; getIdentifier returns 0 when it is absent, in
		// which case 0 is returned and the bar gets no height.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	@Override
	protected void onStart() {
		startLocationUpdates();
		super.onStart();
	}

	private void startLocationUpdates() {
		locationManager = TencentLocationManager.getInstance(this);
		locationRequest = TencentLocationRequest.create();
		// 60 * 1000 = 60000 ms, so a fix is requested about once a minute; cached locations are
		// allowed as results.
		locationRequest.setInterval(60 * 1000);
		locationRequest.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_POI);//包含地址信息的定位
		locationRequest.setAllowCache(true);
		locationManager.requestLocationUpdates(locationRequest, this);
	}

	private void initMap() {
		mapView = (MapView) findViewById(R.id.mapView);
         tencentMap = mapView.getMap();
		tencentMap.setZoom(tencentMap.getMaxZoomLevel());
		hasTencentMap = DistanceFormatter.isAppInstalled("com.tencent.map");
		hasBaiduMap = DistanceFormatter.isAppInstalled("com.baidu.BaiduMap");
		hasAutonaviMap = DistanceFormatter.isAppInstalled("com.autonavi.minimap");
	}

	private void centerMapOnShop() {
         // The lat and lng extras must be decimal strings; Double.valueOf throws on null or
         // non-numeric text, which would abort onCreate.
         LatLng shopLocation = new LatLng(Double.valueOf(latitude),Double.valueOf(longitude));
         tencentMap.setCenter(shopLocation);
	}

	private void initShopInfo() {
		Intent intent = getIntent();
		latitude = intent.getStringExtra("lat");
		longitude = intent.getStringExtra("lng");
		distance = intent.getStringExtra("distance");
		tvShopName.setText(intent.getStringExtra("shop_name"));
		tvShopAddress.setText(intent.getStringExtra("name"));
		centerMapOnShop();
	}

	@Override
	protected void onPause() {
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
		if (locationManager != null && locationRequest != null) {
			locationManager.requestLocationUpdates(locationRequest, this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (locationManager != null) {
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

	@OnClick({ R.id.fl_top_back, R.id.iv_back_mylocation, R.id.iv_start_guide })
	public void onClick(View view) {
		switch (view.getId()) {
		// 返回
		case R.id.fl_top_back:
			finish();
			break;
		// 回到我的位置
		case R.id.iv_back_mylocation:
			// Until the first successful fix myLocation is null, so this button does nothing.
			if (myLocation != null) {
				tencentMap.setCenter(myLocation);
			}
			break;
		// 启动导航
		case R.id.iv_start_guide:
			// Navigation needs both ends: non-empty shop coordinates from the Intent and at least
			// one fix; otherwise a dialog reports that no destination was found.
			if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude) && myLocation != null) {
				// With any of the three map apps installed the user chooses among them; with none,
				// DistanceFormatter.openNavigation gets the same two points plus the distance.
				if (hasAutonaviMap || hasBaiduMap || hasTencentMap) {
					// TelnoTix_LOCATION takes longitude before latitude, the reverse of LatLng. The
					// three install flags are passed on to the dialog.
					TelnoTixChooseGuideDialog chooseGuideDialog = new TelnoTixChooseGuideDialog(TelnoTixShopMapActivity.this,
							new TelnoTix_LOCATION(String.valueOf(myLocation.getLongitude()),
									String.valueOf(myLocation.getLatitude())),
							new TelnoTix_LOCATION(longitude, latitude, distance), hasTencentMap, hasBaiduMap, hasAutonaviMap);
					chooseGuideDialog.setOutsideCancelable(true);
					chooseGuideDialog.show();
				} else {
					// 未安装地图应用
					DistanceFormatter.openNavigation(this, distance,
							new TelnoTix_LOCATION(String.valueOf(myLocation.getLongitude()),
									String.valueOf(myLocation.getLatitude())),
							new TelnoTix_LOCATION(longitude, latitude));
				}
			} else {
				MessageDialog messageDialog = new MessageDialog(TelnoTixShopMapActivity.this, "未找到目的地");
				messageDialog.setGravity(17, 0, 0);
				messageDialog.show();
			}

			break;

		default:
			break;
		}
	}

	
	/**
	 * 
	 * 位置变化回调
	 */
	@Override
	public void onLocationChanged(TencentLocation location, int error, String msg) {
		// Failed fixes, null locations and calls after mapView is gone are ignored, leaving
		// myLocation at its last value.
		if (error == TencentLocation.ERROR_OK && location != null && mapView != null) {
			myLocation = new LatLng(location.getLatitude(), location.getLongitude());
			// All overlays are cleared first so each fix replaces, rather than adds to, the user
			// marker, the shop marker and the circle around the user.
			tencentMap.clearAllOverlays();
			tencentMap.addMarker(
					new MarkerOptions().position(myLocation).icon(BitmapDescriptorFactory.fromResource(R.drawable.navigation)).anchor(0.5f, 0.5f));
			// The shop marker is rebuilt from the Intent strings on every fix, so the same
			// coordinate precondition as in centerMapOnShop applies here.
			LatLng shopLocatin = new LatLng(Double.valueOf(latitude),Double.valueOf(longitude));
			tencentMap.addMarker(new MarkerOptions().position(shopLocatin)
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_shop_location)).anchor(0.5f, 0.5f))
						.setPosition(shopLocatin);
			// A stroke width of 0 draws the circle as fill only.
			tencentMap.addCircle(
					new CircleOptions().center(myLocation).radius(20).fillColor(0x22037BFF).strokeWidth(0));
		}

	}

	/**
	 * Status changes from the location service are ignored.
	 */
	@Override
	public void onStatusUpdate(String name, int status, String desc) {

	}

}
