/*
 * Drives three linked wheels, views r1, r2 and r3 under rootView, for province, city and district.
 * setupRegions copies the three flat lists and selects the province by name. It then keeps the
 * cities whose parent_id equals that province's id, and the districts whose parent_id equals the
 * selected city's id, placing each wheel by name. Change listeners rebuild cities and districts
 * from the full copies whenever the province or city wheel turns, moving the lower wheels to their
 * first item. baseSize must be set before setupRegions, and the getters read whatever lists and
 * wheel positions the latest setup or change left.
 */
package com.telnotix.component.wheel;

import android.view.View;

import com.telnotix.hamster.model.TelnoTix_REGIONS;
import com.telnotix.shop.R;

import java.util.ArrayList;

public class ThreeLevelRegionPicker {


    /**
     * Read once inside setupRegions to derive the text size; it must be assigned before that call.
     */
    public int baseSize;
    /**
     * 根View
     */
    private View rootView;
    /**
     * 省份滚轮实体
     */
    private TelnoTixWheelTimeView provinceWheel;
    /**
     * 城市滚轮实体
     */
    private TelnoTixWheelTimeView cityWheel;
    /**
     * 区滚轮实体
     */
    private TelnoTixWheelTimeView districtWheel;
    /**
     * 默认选项index值
     */
    public int provinceIndex;
    /**
     * Like provinceIndex, these change only when a passed name matches. A missing name leaves the
     * earlier value, which is 0 on a new instance.
     */
    public int cityIndex;
    public int districtIndex;
    private ArrayList<TelnoTix_REGIONS> regionsCache;
    // 省
    private ArrayList<TelnoTix_REGIONS> provinces;
    // 市
    private ArrayList<TelnoTix_REGIONS> cities;
    // 区
    private ArrayList<TelnoTix_REGIONS> districts;
    // 地区数据
    private ArrayList<TelnoTix_REGIONS> allCities;
    private ArrayList<TelnoTix_REGIONS> allDistricts;

    private boolean initialized = false;


    /**
     * Only stores the root view; no wheel is looked up until setupRegions runs.
     */
    public ThreeLevelRegionPicker(View rootView) {
        super();

        this.rootView = rootView;

        setRootView(rootView);
    }


    public View getRootView() {
        return rootView;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    //三级地区
    public void setupRegions(ArrayList<TelnoTix_REGIONS> provinces,
                             ArrayList<TelnoTix_REGIONS> cities, ArrayList<TelnoTix_REGIONS> districts, String provin,
                             String cit, String distri) {

        // Every call builds new lists, so a repeated setup starts from empty filtered lists and
        // the caller's lists are not kept.
        this.provinces = new ArrayList<TelnoTix_REGIONS>();
        this.cities = new ArrayList<TelnoTix_REGIONS>();
        this.districts = new ArrayList<TelnoTix_REGIONS>();
        allCities = new ArrayList<TelnoTix_REGIONS>();
        allDistricts = new ArrayList<TelnoTix_REGIONS>();
        int size;
        int cityWheelSize;
        int districtWheelSize;
        this.provinces.addAll(provinces);
        allCities.addAll(cities);
        allDistricts.addAll(districts);


        // The first province whose name equals provin wins; a null provin never matches, since
        // equals(null) is false.
        for (int i = 0; i < this.provinces.size(); i++) {
            if (this.provinces.get(i).getName().equals(provin)) {
                provinceIndex = i;
                break;
            }
        }

        provinceWheel = (TelnoTixWheelTimeView) rootView.findViewById(R.id.r1);

        size = this.provinces.size();

        // The adapter width has a floor of 5: 3 provinces give 5, 34 give 34.
        if (size < 5) {
            size = 5;
        } else {
            size = this.provinces.size();
        }

        RegionWheelAdapter<TelnoTix_REGIONS> provinceAdapter = new RegionWheelAdapter<TelnoTix_REGIONS>(this.provinces, size);
        provinceWheel.setAdapter(provinceAdapter);
        provinceWheel.setCyclic(false);
        provinceWheel.setCurrentItem(provinceIndex);

        cityWheel = (TelnoTixWheelTimeView) rootView.findViewById(R.id.r2);

        cityWheel.setCyclic(false);


        // Filters by the province wheel's current item read back after setCurrentItem, which
        // requires provinces to be non-empty.
        for (int i = 0; i < allCities.size(); i++) {
            if (allCities.get(i).getParent_id().equals(
                    this.provinces.get(provinceWheel.getCurrentItem())
                            .getId())) {
                this.cities.add(allCities.get(i));
            }
        }
        for (int i = 0; i < this.cities.size(); i++) {
            if (this.cities.get(i).getName().equals(cit)) {
                cityIndex = i;
                break;
            }
        }
        cityWheelSize = this.cities.size();

        if (cityWheelSize < 5) {
            cityWheelSize = 5;
        } else {
            cityWheelSize = this.cities.size();
        }

        RegionWheelAdapter<TelnoTix_REGIONS> cityAdapter = new RegionWheelAdapter<TelnoTix_REGIONS>(this.cities, cityWheelSize);
        cityWheel.setAdapter(cityAdapter);
        cityWheel.setCurrentItem(cityIndex);


        districtWheel = (TelnoTixWheelTimeView) rootView.findViewById(R.id.r3);
        districtWheel.setCyclic(false);


        // When the chosen province has no city, districts stays empty.
        if (this.cities.size() > 0) {
            // Keys on the city at the city wheel's current item, so cityWheel must already hold
            // its adapter and selection from just above.
            for (int i = 0; i < allDistricts.size(); i++) {
                if (allDistricts.get(i).getParent_id().equals(
                        this.cities.get(cityWheel.getCurrentItem()).getId())) {
                    this.districts.add(allDistricts.get(i));
                }
            }
        }
        for (int i = 0; i < this.districts.size(); i++) {
            if (this.districts.get(i).getName().equals(distri)) {
                districtIndex = i;
                break;
            }
        }
        districtWheelSize = this.districts.size();

        if (districtWheelSize < 5) {
            districtWheelSize = 5;
        } else {
            districtWheelSize = this.districts.size();
        }

        RegionWheelAdapter<TelnoTix_REGIONS> districtAdapter = new RegionWheelAdapter<TelnoTix_REGIONS>(this.districts, districtWheelSize);
        districtWheel.setAdapter(districtAdapter);
        districtWheel.setCurrentItem(districtIndex);


        // 添加change事件
        OnWheelChangedListener provinceListener = new OnWheelChangedListener() {
            // newValue indexes provinces directly. cities is refilled in place, and its new
            // adapter gets the plain list size as width, without the floor of 5, so no cities
            // passes 0.
            @Override
            public void onChanged(TelnoTixWheelTimeView wheel, int oldValue, int newValue) {

                ThreeLevelRegionPicker.this.cities.clear();
                for (int i = 0; i < ThreeLevelRegionPicker.this.allCities.size(); i++) {

                    if (ThreeLevelRegionPicker.this.allCities.get(i).getParent_id()
                            .equals(ThreeLevelRegionPicker.this.provinces.get(newValue).getId())) {
                        ThreeLevelRegionPicker.this.cities.add(ThreeLevelRegionPicker.this.allCities.get(i));
                    }
                }

                cityWheel.setAdapter(new RegionWheelAdapter<TelnoTix_REGIONS>(
                        ThreeLevelRegionPicker.this.cities, ThreeLevelRegionPicker.this.cities.size()));
                // Resetting to the first city matches the district filter below, which uses
                // cities.get(0).
                cityWheel.setCurrentItem(0);

                // Cleared before the guard, so a province without cities leaves districts empty.
                ThreeLevelRegionPicker.this.districts.clear();
                // 市列表非空时，按第一个市筛选区
                if (ThreeLevelRegionPicker.this.cities.size() > 0) {
                    for (int i = 0; i < ThreeLevelRegionPicker.this.allDistricts.size(); i++) {
                        if (ThreeLevelRegionPicker.this.allDistricts.get(i).getParent_id()
                                .equals(ThreeLevelRegionPicker.this.cities.get(0).getId())) {
                            ThreeLevelRegionPicker.this.districts.add(ThreeLevelRegionPicker.this.allDistricts.get(i));
                        }
                    }
                }
                districtWheel.setAdapter(new RegionWheelAdapter<TelnoTix_REGIONS>(
                        ThreeLevelRegionPicker.this.districts, ThreeLevelRegionPicker.this.districts.size()));
                districtWheel.setCurrentItem(0);
            }
        };


        OnWheelChangedListener cityListener = new OnWheelChangedListener() {
            // Rebuilds only districts, keyed on cities.get(newValue); newValue must be a valid
            // index into the current cities list.
            @Override
            public void onChanged(TelnoTixWheelTimeView wheel, int oldValue, int newValue) {
                // 设置区
                ThreeLevelRegionPicker.this.districts.clear();

                for (int i = 0; i < ThreeLevelRegionPicker.this.allDistricts.size(); i++) {


                    if (ThreeLevelRegionPicker.this.allDistricts.get(i).getParent_id()
                            .equals(ThreeLevelRegionPicker.this.cities.get(newValue).getId())) {
                        ThreeLevelRegionPicker.this.districts.add(ThreeLevelRegionPicker.this.allDistricts.get(i));
                    }
                }
                districtWheel.setAdapter(new RegionWheelAdapter<TelnoTix_REGIONS>(
                        ThreeLevelRegionPicker.this.districts, ThreeLevelRegionPicker.this.districts.size()));
                districtWheel.setCurrentItem(0);
            }
        };

        // Empty body: district changes update nothing here, and the district is read only when a
        // getter runs.
        OnWheelChangedListener districtListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(TelnoTixWheelTimeView wheel, int oldValue, int newValue) {


            }

        };

        // Attached after every adapter and starting item is in place, so the setCurrentItem calls
        // above run before these handlers exist.
        provinceWheel.addChangingListener(provinceListener);
        cityWheel.addChangingListener(cityListener);
        districtWheel.addChangingListener(districtListener);

        //滚轮改变字体大小
        int textSize = baseSize / 100 * 3;

        // Division comes first: baseSize 1080 gives 10, then 30; any value under 100, including
        // the default 0, gives 0.
        provinceWheel.TEXT_SIZE = textSize;
        cityWheel.TEXT_SIZE = textSize;
        districtWheel.TEXT_SIZE = textSize;
    }


    /**
     * Returns province, city and district names in order. All three lists must be non-empty,
     * because ArrayList.get throws IndexOutOfBoundsException on an empty list.
     */
    public String[] getSelectedNames() {
        String[] address = new String[3];
        TelnoTix_REGIONS province = provinces.get(provinceWheel
                .getCurrentItem());
        address[0] = province.getName();

        TelnoTix_REGIONS city = cities.get(cityWheel
                .getCurrentItem());
        address[1] = city.getName();

        TelnoTix_REGIONS districte = districts.get(districtWheel
                .getCurrentItem());
        address[2] = districte.getName();
        return address;
    }

    /**
     * Same lookups and requirement as getSelectedNames, returning ids.
     */
    public String[] getSelectedIds() {
        String[] address = new String[3];
        TelnoTix_REGIONS province = provinces.get(provinceWheel
                .getCurrentItem());
        address[0] = province.getId();

        TelnoTix_REGIONS city = cities.get(cityWheel
                .getCurrentItem());
        address[1] = city.getId();

        TelnoTix_REGIONS districte = districts.get(districtWheel
                .getCurrentItem());
        address[2] = districte.getId();
        return address;
    }
}
