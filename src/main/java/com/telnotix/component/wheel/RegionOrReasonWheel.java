/*
 * Puts one wheel, found as view r1 under rootView, in charge of either a region list or a refund
 * reason list. Each setup method copies its list, finds the index of the passed name, installs a
 * matching adapter with that item current, and sizes the text from baseSize. The getters map the
 * wheel's current item back into the list their setup filled. So getSelectedRegion* needs
 * setupRegions and getSelectedReason* needs setupReasons to have run first. wheelView and
 * selectedIndex are shared by both setups, so a later setup replaces the earlier one's wheel
 * state.
 */
package com.telnotix.component.wheel;

import android.view.View;

import com.telnotix.hamster.model.TelnoTix_REGIONS;
import com.telnotix.hamster.refund.model.REFUND_REASONS;
import com.telnotix.shop.R;

import java.util.ArrayList;

public class RegionOrReasonWheel {

    public int baseSize;
    /**
     * Written only when a name matches and never reset. An unmatched name therefore reuses the
     * index from an earlier setup, or 0 on a new instance.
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
    /**
     * 退货原因数据
     */
    private ArrayList<REFUND_REASONS> reasons;

    public View getRootView() {
        return rootView;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public RegionOrReasonWheel(View rootView) {
        super();

        this.rootView = rootView;

        setRootView(rootView);
    }


    public void setupRegions(ArrayList<TelnoTix_REGIONS> provinces, String province) {
        // A fresh copy on each call, so the caller's list object is not kept.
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


        // Width given to the adapter has a floor of 5: 2 regions give 5, 8 give 8.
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
        wheelView.TEXT_SIZE = textSize;
    }

    /**
     * Mirrors setupRegions but matches on reason name and uses RefundReasonWheelAdapter, whose
     * getMaximumLength then returns this width.
     */
    public void setupReasons(ArrayList<REFUND_REASONS> reasonsCache, String reason){
        reasons = new ArrayList<REFUND_REASONS>();

        reasons.clear();
        reasons.addAll(reasonsCache);

        for (int i = 0; i < reasons.size(); i++) {
            if (reasons.get(i).getReason_name().equals(reason)) {
                selectedIndex = i;
                break;
            }
        }

        wheelView = (TelnoTixWheelTimeView) rootView.findViewById(R.id.r1);

        int size = reasons.size();


        if (size < 5) {
            size = 5;
        } else {
            size = reasons.size();
        }


        RefundReasonWheelAdapter<REFUND_REASONS> provinceAdapter = new RefundReasonWheelAdapter<REFUND_REASONS>(reasons, size);
        wheelView.setAdapter(provinceAdapter);
        wheelView.setCyclic(false);
        wheelView.setCurrentItem(selectedIndex);
        //滚轮改变字体大小
        int textSize = baseSize / 100 * 3;
        // baseSize must be assigned beforehand. With 1280, integer division gives 12, times 3 is
        // 36; below 100 the result is 0.
        wheelView.TEXT_SIZE = textSize;
    }

    /**
     * Reads regions, which only setupRegions fills, at the wheel's current item.
     */
    public String getSelectedRegionName() {
        TelnoTix_REGIONS province = regions.get(wheelView.getCurrentItem());
        return province.getName();
    }

    public String getSelectedRegionId() {
        TelnoTix_REGIONS province = regions.get(wheelView.getCurrentItem());
        return province.getId();
    }

    public String getSelectedReasonName() {
        REFUND_REASONS reason = reasons.get(wheelView.getCurrentItem());
        return reason.getReason_name();
    }

    public String getSelectedReasonId() {
        REFUND_REASONS reason = reasons.get(wheelView.getCurrentItem());
        return reason.getReason_id();
    }
}
