/*
 * Adapts a list of regions to the wheel interface, showing each region by its name.
 */
package com.telnotix.component.wheel;

import com.telnotix.hamster.model.TelnoTix_REGIONS;

import java.util.ArrayList;

/**
 * Shows regions on a wheel by name. T is not used; the items are always TelnoTix_REGIONS.
 */
public class RegionWheelAdapter<T> implements WheelAdapter {

    private final ArrayList<TelnoTix_REGIONS> regions;
    private final int maximumLength;

    public RegionWheelAdapter(ArrayList<TelnoTix_REGIONS> regions, int width) {
        this.regions = regions;
        this.maximumLength = width;
    }

    @Override
    public String getItem(int index) {
        // Indexes outside the list give null instead of an exception.
        if (index >= 0 && index < regions.size()) {
            return regions.get(index).getName();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return regions.size();
    }

    @Override
    public int getMaximumLength() {
        // Returns the width given to the constructor unchanged.
        return maximumLength;
    }
}
