/*
 * Wraps one wheel, view r1 under rootView, as a region chooser. setupRegions copies the regions,
 * selects the one whose name matches, installs a RegionWheelAdapter and derives the text size from
 * baseSize. getSelectedName and getSelectedId then read the region at the wheel's current item, so
 * setupRegions must run first.
 */
package com.telnotix.component.wheel;

import android.view.View;

import com.telnotix.hamster.model.TelnoTix_REGIONS;
import com.telnotix.shop.R;

import java.util.ArrayList;

/**
 * 地区选择滚轮实体封装
 */
public class RegionWheel {
    public int baseSize;
    /**
     * Kept across calls and written only on a name match; starts at 0.
     */
    public int selectedIndex;
    /**
     * 根view
     */
    private View rootView;
    /**
     * 地区滚轮视图
     */
    private TelnoTixWheelTimeView wheelView;
    /**
     * 地区数据
     */
    private ArrayList<TelnoTix_REGIONS> regions;

    public View getRootView() {
        return rootView;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public RegionWheel(View rootView) {
        super();

        this.rootView = rootView;

        setRootView(rootView);
    }


    public void setupRegions(ArrayList<TelnoTix_REGIONS> provinces, String province) {
        regions = new ArrayList<TelnoTix_REGIONS>();

        regions.clear();
        regions.addAll(provinces);

        for (int i = 0; i < regions.size(); i++) {
            if (regions.get(i).getName().equals(province)) {
                selectedIndex = i;
                break;
            }
        }

        wheelView = (TelnoTixWheelTimeView) rootView.findViewById(R.id.r1);

        int size = regions.size();


        // A list of 3 regions is given width 5; 20 regions keep 20.
        if (size < 5) {
            size = 5;
        } else {
            size = regions.size();
        }

        RegionWheelAdapter<TelnoTix_REGIONS> provinceAdapter = new RegionWheelAdapter<TelnoTix_REGIONS>(regions, size);
        wheelView.setAdapter(provinceAdapter);
        wheelView.setCyclic(false);
        wheelView.setCurrentItem(selectedIndex);
        //滚轮改变字体大小
        int textSize = baseSize / 100 * 3;
        // Text size is baseSize / 100 * 3 in integer math, so 720 gives 7 * 3 = 21.
        wheelView.TEXT_SIZE = textSize;
    }


    public String getSelectedName() {
        TelnoTix_REGIONS province = regions.get(wheelView.getCurrentItem());
        return province.getName();
    }

    public String getSelectedId() {
        TelnoTix_REGIONS province = regions.get(wheelView.getCurrentItem());
        return province.getId();
    }
}
