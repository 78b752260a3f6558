/*
 * Lets the user choose a delivery location and saves the choice to the "location" preferences
 * before finishing with RESULT_OK. A signed-in user, meaning the cart has an id, sees the saved
 * address list from AddressListLoader. A visitor instead sees points of interest near a Tencent
 * location fix. A place picked from the fix list, or returned by the search or current-location
 * screens, is reverse geocoded to an adcode. RegionManager then resolves that adcode into region
 * levels, and those levels fill in the city and region before the address is saved. Both managers
 * report back through onHttpResponse, which tells requests apart by their tag ("address/list" or
 * "shop/region/detail"). Child screens for login, city choice, search and address management come
 * back through onActivityResult under request codes 101 to 104.
 */
package com.telnotix.hamster.location;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.component.cart.AddressListLoader;
import com.telnotix.component.cart.RegionManager;
import com.telnotix.component.view.TelnoTixMyListView;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.activity.TelnoTixLoginActivity;
import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.activity.TelnoTixAddressManageActivity;
import com.telnotix.hamster.location.adapter.TelnoTixLocationAdapter;
import com.telnotix.hamster.location.adapter.TelnoTixLocationPOIAdapter;
import com.telnotix.hamster.model.TelnoTix_ADDRESS;
import com.telnotix.hamster.model.TelnoTix_LOCATION;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.shop.R;
import com.telnotix.util.PrefsUtil;
import com.telnotix.util.PriceUtil;
import com.telnotix.util.DistanceFormatter;
import com.telnotix.util.event.EventMessage;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.map.geolocation.TencentPoi;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 我的定位
 */
public class TelnoTixLocationActivity extends BaseActivity implements
        HttpResponseListener2, TencentLocationListener {

    @BindView(R.id.tv_location_title)
    TextView tvLocationTitle;
    @BindView(R.id.top_view_left_back)
    ImageView topViewLeftBack;
    @BindView(R.id.tv_location_name)
    TextView tvLocationName;
    @BindView(R.id.iv_location_arrow)
    ImageView ivLocationArrow;
    @BindView(R.id.tv_location_login)
    TextView tvLocationLogin;
    @BindView(R.id.ll_location_search)
    LinearLayout llLocationSearch;
    @BindView(R.id.ll_location_now)
    LinearLayout llLocationNow;
    @BindView(R.id.ll_location_city)
    LinearLayout llLocationCity;
    @BindView(R.id.mlv_location_address)
    TelnoTixMyListView mlvLocationAddress;

    /**
     * Rebuilt on every successful address-list response; its click listener persists the chosen
     * saved address.
     */
    private TelnoTixLocationAdapter addressAdapter;

    /**
     * Read from the "flag" extra, with 0 when the extra is missing.
     */
    public int launchFlag; // 界面跳转标识

    private RegionManager regionManager;
    /**
     * Latitude and longitude are kept as strings because that is how they go into
     * TelnoTix_LOCATION and the preferences.
     */
    private String latitude;
    private String longitude;

    private AddressListLoader addressManager;
    private boolean needRefresh;

    private ConfirmDialog confirmDialog;

    private LinearLayout topLayout;

    private LinearLayout bottomLayout;
    private TextView noAddressTips;

    private String regionName;
    private String regionId;
    /**
     * Passed to every address-list request; reloaded from preferences only in onCreate and after
     * address management returns.
     */
    private String firstCityId;// 最高一级城市id

    /**
     * Created only in startLocating, so it stays null for a user who was signed in at start.
     */
    private TencentSearch tencentSearch;
    private TencentLocationManager locationManager;

    /**
     * Built from a POI click or from a search result, then completed with city and region fields
     * in the region-detail response before it is saved.
     */
    private TelnoTix_ADDRESS selectedAddress; // 选择地址返回用

    private TelnoTixLocationPOIAdapter poiAdapter; // poi地址adapter

    /**
     * One list instance shared with poiAdapter; each new fix clears and refills it.
     */
    private ArrayList<TencentPoi> poiList = new ArrayList<>();
    private LinearLayout manageAddressLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_location);
        // Views must be bound before initViews and the sign-in check below use them.
        ButterKnife.bind(this);

        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        setStatusBarColor(R.color.public_theme_color_normal);
        launchFlag = getIntent().getIntExtra("flag", 0);

        // 初始化地址信息
        loadLocationPrefs();
        // This activity listens to both managers, so all of their responses arrive in
        // onHttpResponse.
        addressManager = new AddressListLoader(this);
        addressManager.addResponseListener(this); // 地址列表

        regionManager = new RegionManager(this);
        regionManager.addResponseListener(this);

        // Runs before any request so the footer and its views exist when the first response or fix
        // arrives.
        initViews();

        // A missing cart or an empty cart id counts as not signed in.
        if (app.getCart() == null || TextUtils.isEmpty(app.getCart().getId())) {
            tvLocationLogin.setVisibility(View.VISIBLE);
            tvLocationTitle.setText(R.string.address_near_your);
            // Visitors get the list from location fixes; the saved-address request is not made.
            startLocating();
        } else {
            tvLocationLogin.setVisibility(View.INVISIBLE);
            tvLocationTitle.setText(R.string.my_address);
            // The list appears once onHttpResponse receives "address/list".
            addressManager.requestAddressList(firstCityId);
        }
    }

    /**
     * Reads region name, region id and top-level city id from the "location" preferences.
     */
    private void loadLocationPrefs() {
        regionName = PrefsUtil.getString(this, "location", "region_name");
        regionId = PrefsUtil.getString(this, "location", "region_id");
        firstCityId = PrefsUtil.getString(this, "location", "first_city_id");
    }

    /**
     * 开始定位
     */
    private void startLocating() {
        // The search client is created here because the POI click path and searchPoi need it.
        tencentSearch = new TencentSearch(this);
        locationManager = TencentLocationManager.getInstance(this);
        TencentLocationRequest request = TencentLocationRequest.create();
        // Asks for a fix every 60000 ms, and each fix rebuilds the POI list in onLocationChanged.
        request.setInterval(60000);
        request.setRequestLevel(4);
        // Updates continue until removeUpdates runs after login returns or in onDestroy.
        locationManager.requestLocationUpdates(request, this);
    }

    /**
     * 开始poi搜索
     *
     * @param keyword 搜索关键字
     */
    public void searchPoi(String keyword) {
        SearchParam.Region region = new SearchParam.Region().poi(keyword)
                .autoExtend(false); // 是否自动拓宽搜索范围
        // Search by keyword inside the keyword region, 20 results per page.
        SearchParam searchParam = new SearchParam().keyword(keyword).boundary(region).page_size(20);

        tencentSearch.search(searchParam, new HttpResponseListener() {
            @Override
            public void onSuccess(int arg0, BaseObject json) {

            }

            @Override
            public void onFailure(int arg0, String arg1, Throwable arg2) {

            }
        });
    }

    private void initViews() {
        tvLocationName.setText(regionName);

        // Inflated without a parent, because it is attached only as a list footer.
        topLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.location_top, null);
        bottomLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.location_bottom, null);
        noAddressTips = ButterKnife.findById(bottomLayout, R.id.tv_no_address_tips);
        manageAddressLayout = ButterKnife.findById(bottomLayout, R.id.ll_location_bottom);

        // Opens address management under request code 104; its result reloads the preferences and
        // the list.
        manageAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TelnoTixLocationActivity.this, TelnoTixAddressManageActivity.class);
                startActivityForResult(intent, 104);
            }
        });

        // Added before any adapter is set, and it stays in place when later responses swap
        // adapters or clear one.
        mlvLocationAddress.addFooterView(bottomLayout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful login, location updates stop and the list switches from nearby POIs
        // to saved addresses.
        if (requestCode == 101 && RESULT_OK == resultCode) { // 返回登录
            if (locationManager != null) locationManager.removeUpdates(this);
            tvLocationLogin.setVisibility(View.INVISIBLE);
            mlvLocationAddress.setVisibility(View.VISIBLE);

            addressManager.requestAddressList(firstCityId);

        } else if (requestCode == 102 && RESULT_OK == resultCode) { // 返回选择城市
            // Only the region name and id are reloaded here; firstCityId keeps its earlier value.
            regionName = PrefsUtil.getString(this, "location", "region_name");
            regionId = PrefsUtil.getString(this, "location", "region_id");
            tvLocationName.setText(regionName);

            // The branch again depends on whether the cart has an id, since the login state may
            // have changed since onCreate.
            if (app.getCart() != null && !TextUtils.isEmpty(app.getCart().getId())) { // 已登录
                addressManager.requestAddressList(firstCityId);
            } else { // 未登录
                searchPoi(firstCityId);
            }

        } else if (requestCode == 103 && RESULT_OK == resultCode) { // 定位获取到地址，poi搜索返回
            // Code 103 serves both the search screen and the current-location screen, and both
            // return lat, lng, address_name and address_address.
            if (data != null) {
                // 地址定位选择返回
                latitude = data.getStringExtra("lat");
                longitude = data.getStringExtra("lng");

                // Starts a fresh address from the returned extras; the region-detail response
                // fills in its city and region.
                selectedAddress = new TelnoTix_ADDRESS();
                selectedAddress.setAddress_name(data.getStringExtra("address_name"));
                selectedAddress.setAddress(data.getStringExtra("address_address"));

                TelnoTix_LOCATION telnoTix_location = new TelnoTix_LOCATION();
                telnoTix_location.setLatitude(latitude);
                telnoTix_location.setLongitude(longitude);


                // The raw coordinates are saved at once, before reverse geocoding finishes.
                PrefsUtil.putObject(this, "location",
                        "location", telnoTix_location);

                TencentSearch tencentSearch = new TencentSearch(this);
                // The string coordinates are converted with PriceUtil.toFloat because the Tencent
                // Location takes floats.
                Geo2AddressParam geo2AddressParam = new Geo2AddressParam().location(new Location().lat(PriceUtil.toFloat(latitude)).lng(PriceUtil.toFloat(longitude)));

                tencentSearch.geo2address(geo2AddressParam, new HttpResponseListener() {
                    @Override
                    public void onSuccess(int i, BaseObject baseObject) {
                        Geo2AddressResultObject geo2AddressResultObject = (Geo2AddressResultObject) baseObject;
                        // The adcode of the geocoded district goes to RegionManager, whose answer
                        // is handled in the "shop/region/detail" branch.
                        regionManager.getRegionDetail(geo2AddressResultObject.result.ad_info.adcode);
                    }

                    @Override
                    public void onFailure(int i, String s, Throwable throwable) {

                    }
                });


            }
        } else if (requestCode == 104 && RESULT_OK == resultCode) { // 返回地址管理

            // Unlike the city-choice branch, this one reloads firstCityId too, so the refreshed
            // list uses the current top-level city.
            loadLocationPrefs();

            needRefresh = true;
            tvLocationName.setText(regionName);

            // 更新地址列表
            addressManager.requestAddressList(firstCityId);
        }
    }

    @Override
    public void onHttpResponse(String result, String urlString, ApiResult data) {
        // Requests are told apart by their tag, and any other tag is ignored.
        if (result == "address/list") {// 地址列表请求返回
            // A value of 1 means success; any other value shows the server's error text in a
            // dialog.
            if (data.getSucceed() == 1) {
                manageAddressLayout.setVisibility(View.VISIBLE);

                // The loader has filled addressList before calling back, so its size decides
                // between the list and the no-address tip.
                if (addressManager.addressList.size() > 0) {
                    noAddressTips.setVisibility(View.GONE);
                    tvLocationTitle.setText(R.string.my_address);

                    // A new adapter is made for each response, so the click listener always sees
                    // the current list.
                    addressAdapter = new TelnoTixLocationAdapter(this, addressManager.addressList);
                    mlvLocationAddress.setAdapter(addressAdapter);

                    addressAdapter.setOnAddressClickListener(new TelnoTixLocationAdapter.OnAddressClickListener() {

                        @Override
                        public void onAddressClick(View v, int position) {


                            // A click on an address that is already selected does nothing, and the
                            // screen stays open.
                            if (!addressAdapter.getAddress(position).isSelected()) {

                                // 非默认地址时设置为默认
                                if (addressAdapter.getAddress(position).getDefault_address() != 1) {
                                    // The server is asked to make this address the default only
                                    // when it is not already the default.
                                    addressManager.setDefaultAddress(addressAdapter.getAddress(position).getId() + "");
                                }


                                TelnoTix_LOCATION location = addressAdapter.getAddress(position).getLocation();
                                PrefsUtil.putObject(TelnoTixLocationActivity.this, "location",
                                        "location", location);

                                TelnoTix_ADDRESS tmpADD = addressAdapter.getAddress(position);
                                // The city name is saved even when it is empty; the city id is
                                // looked up only for a non-empty name.
                                PrefsUtil.putString(TelnoTixLocationActivity.this, "location", "city_name", tmpADD.getCity_name());

                                if (!TextUtils.isEmpty(tmpADD.getCity_name())){
                                    // The cached city list decides the city id, and with no cached
                                    // list city_id keeps its old value.
                                    ArrayList tmpArrs = (ArrayList) PrefsUtil.getObject(TelnoTixLocationActivity.this,"userInfo","list_city");
                                    if (tmpArrs != null && tmpArrs.size() >0){
                                        String tmpCityID = DistanceFormatter.findIdByName(tmpADD.getCity_name(), tmpArrs);
                                        PrefsUtil.putString(TelnoTixLocationActivity.this, "location", "city_id", tmpCityID);
                                    }
                                }


                                // The last region type chooses which name of the address becomes
                                // region_name: 1 province, 2 city, 3 district. For example, type 2
                                // stores the city name and looks its id up in list_city.
                                int region_type = PrefsUtil.getInt(TelnoTixLocationActivity.this, "location",
                                        "last_region_type",0);

                                String tmp_region_name = "";
                                ArrayList tmpRegionArrs = new ArrayList<>();
                                switch (region_type) {
                                    case 1:
                                        tmp_region_name = tmpADD.getProvince_name();
                                        tmpRegionArrs = (ArrayList) PrefsUtil.getObject(TelnoTixLocationActivity.this,"userInfo","list_province");
                                        break;
                                    case 2:
                                        tmp_region_name = tmpADD.getCity_name();
                                        tmpRegionArrs = (ArrayList) PrefsUtil.getObject(TelnoTixLocationActivity.this,"userInfo","list_city");
                                        break;
                                    case 3:
                                        tmp_region_name = tmpADD.getDistrict_name();
                                        tmpRegionArrs = (ArrayList) PrefsUtil.getObject(TelnoTixLocationActivity.this,"userInfo","list_district");
                                        break;
                                    // For any other type the name stays empty and the list empty,
                                    // so region_name is saved as an empty string and region_id is
                                    // left alone.
                                    default:

                                        break;
                                }
                                // Written unconditionally, so a blank name from the address or
                                // from the default case overwrites the earlier region name.
                                PrefsUtil.putString(TelnoTixLocationActivity.this, "location", "region_name", tmp_region_name);

                                // The cached list may be missing from preferences, so the id
                                // lookup runs only with both a name and a list.
                                if (!TextUtils.isEmpty(tmp_region_name) && tmpRegionArrs!=null){
                                    String tmp_region_id = DistanceFormatter.findIdByName(tmp_region_name, tmpRegionArrs);
                                    tmpADD.setRegion_id(tmp_region_id);
                                    PrefsUtil.putString(TelnoTixLocationActivity.this, "location","region_id", tmp_region_id);
                                }



                                // The whole address, now carrying its region id, is saved before
                                // the empty event tells subscribers to reread the preferences.
                                PrefsUtil.putObject(TelnoTixLocationActivity.this, "location","address", tmpADD);
                                EventBus.getDefault().post(new EventMessage(""));

                                TelnoTixLocationActivity.this.setResult(RESULT_OK);
                                TelnoTixLocationActivity.this.finish();
                            }

                        }
                    });
                } else {
                    // Clearing the adapter leaves only the footer, where the no-address tip is now
                    // shown.
                    mlvLocationAddress.setAdapter(null);
                    noAddressTips.setVisibility(View.VISIBLE);
                }

            } else {

                // Shows the server's error description centred; the list is left as it was.
                MessageDialog messageDialog = new MessageDialog(TelnoTixLocationActivity.this, data.getErrorDesc());
                messageDialog.setGravity(Gravity.CENTER, 0, 0);
                messageDialog.show();

            }

        } else if (result == "shop/region/detail") { // 根据区域id获取区域详情回调
            // Failed region-detail responses are ignored, so the screen stays open.
            if (data.getSucceed() == 1) {
                if (regionManager.regionList.size() > 0) {
                    // Entries at level 2 give the city, and the last entry gives the region. For
                    // example, with province, city and district entries, the city comes from the
                    // second and the region from the third; with an empty list the address is
                    // saved without either.
                    for (int i = 0; i < regionManager.regionList.size(); i++) {
                        if (regionManager.regionList.get(i).getLevel() == 2) {
                            selectedAddress.setCity_id(regionManager.regionList
                                    .get(i).getId());
                            selectedAddress.setCity_name(regionManager.regionList
                                    .get(i).getName());
                            // 城市单独SP保存
                            PrefsUtil.putString(this, "location", "city_name",
                                    regionManager.regionList.get(i).getName());
                            PrefsUtil.putString(this, "location", "city_id",
                                    regionManager.regionList.get(i).getId());
                        }
                        if (i == regionManager.regionList.size() - 1) {
                            // 区域单独SP保存
                            selectedAddress.setRegion_id(regionManager.regionList.get(i).getId());
                            selectedAddress.setRegion_name(regionManager.regionList.get(i).getName());
                            PrefsUtil.putString(this, "location", "region_name", regionManager.regionList.get(i).getName());
                            PrefsUtil.putString(this, "location","region_id", regionManager.regionList.get(i).getId());
                        }
                    }
                }
                // Saved under both "address" and "poi_address", then the event and RESULT_OK let
                // the caller refresh.
                PrefsUtil.putObject(this, "location","address", selectedAddress);
                PrefsUtil.putObject(this, "location","poi_address", selectedAddress);
                EventBus.getDefault().post(new EventMessage(""));
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @OnClick({R.id.top_view_left_back, R.id.ll_location_city, R.id.tv_location_login,
            R.id.ll_location_search, R.id.ll_location_now})
    public void onClick(View v) {

        // Request codes used here: 101 login, 102 city choice, 103 search and current location,
        // and 104 address management in the footer.
        switch (v.getId()) {
            case R.id.top_view_left_back:
                finish();
                break;
            case R.id.ll_location_city:
                Intent locatinChooseCityIntent = new Intent(TelnoTixLocationActivity.this, TelnoTixLocationChooseCityActivity.class);
                startActivityForResult(locatinChooseCityIntent, 102);
                overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                break;
            case R.id.tv_location_login:
                Intent loginIntent = new Intent(TelnoTixLocationActivity.this, TelnoTixLoginActivity.class);
                startActivityForResult(loginIntent, 101);
                overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                break;
            case R.id.ll_location_search:
                Intent poiIntent = new Intent(TelnoTixLocationActivity.this, TelnoTixPOIActivity.class);
                // Passes the saved city name to the search screen.
                poiIntent.putExtra("city_name", PrefsUtil.getString(this, "location", "city_name"));
                startActivityForResult(poiIntent, 103);
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                break;
            case R.id.ll_location_now:
                Intent locatinPoiIntent = new Intent(TelnoTixLocationActivity.this, TelnoTixLocationPOIActivity.class);
                // Shares request code 103 with search because both return the same extras.
                startActivityForResult(locatinPoiIntent, 103);
                break;
            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // locationManager exists only if locating was started, so the check avoids a null call for
        // users who were signed in at start.
        if (locationManager != null) locationManager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(TencentLocation location, int s, String s1) {

        // Fixes with any status other than ERROR_OK are ignored, and the previous list stays.
        if (s == TencentLocation.ERROR_OK) {
            latitude = location.getLatitude() + "";
            longitude = location.getLongitude() + "";
            tvLocationTitle.setText(R.string.address_near_your);

            // The list is cleared before refilling so repeated fixes do not pile up duplicate
            // POIs.
            poiList.clear();
            poiList.addAll(location.getPoiList());

            // The manage-address footer is hidden because it applies only to saved addresses.
            manageAddressLayout.setVisibility(View.GONE);
            poiAdapter = new TelnoTixLocationPOIAdapter(TelnoTixLocationActivity.this, poiList);
            mlvLocationAddress.setAdapter(poiAdapter);

            // Each fix sets a new item listener that reads from the current poiAdapter.
            mlvLocationAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Copies the POI's name, address and coordinates into a new address, then
                    // reverse geocodes it to resolve the city and region.
                    selectedAddress = new TelnoTix_ADDRESS();

                    selectedAddress.setAddress_name(poiAdapter.getPoi(i).getName());
                    selectedAddress.setAddress(poiAdapter.getPoi(i).getAddress());

                    TelnoTix_LOCATION telnoTix_location = new TelnoTix_LOCATION();
                    telnoTix_location.setLatitude(poiAdapter.getPoi(i).getLatitude() + "");
                    telnoTix_location.setLongitude(poiAdapter.getPoi(i).getLongitude() + "");
                    selectedAddress.setLocation(telnoTix_location);

                    TencentSearch tencentSearch = new TencentSearch(TelnoTixLocationActivity.this);
                    Geo2AddressParam geo2AddressParam = new Geo2AddressParam().location(new Location()
                            .lat((float) poiAdapter.getPoi(i).getLatitude()).lng((float) poiAdapter.getPoi(i).getLongitude()));

                    tencentSearch.geo2address(geo2AddressParam, new HttpResponseListener() {
                        @Override
                        public void onSuccess(int i, BaseObject baseObject) {
                            Geo2AddressResultObject geo2AddressResultObject = (Geo2AddressResultObject) baseObject;
                            // Same path as a search result: the adcode's region detail completes
                            // selectedAddress in onHttpResponse, which saves it and finishes.
                            regionManager.getRegionDetail(geo2AddressResultObject.result.ad_info.adcode);
                        }

                        @Override
                        public void onFailure(int i, String s, Throwable throwable) {

                        }
                    });

                }
            });
        }
    }

    /**
     * Subscriber method for the EventBus registration made in onCreate; every message is ignored.
     */
    public void onEvent(EventMessage msg) {

    }

    /**
     * Required by TencentLocationListener; status updates are ignored.
     */
    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }
}
