/*
 * Exposes a list of refund reasons to a wheel, showing each reason's name and reporting the list
 * size as the item count.
 */
package com.telnotix.component.wheel;

import com.telnotix.hamster.refund.model.REFUND_REASONS;

import java.util.ArrayList;

public class RefundReasonWheelAdapter<T> implements WheelAdapter {

    /**
     * The default items length
     */
    public static final int NO_SELECTION = -1;

    private ArrayList<REFUND_REASONS> reasons;
    // length
    private int maximumLength;

    /**
     * width is stored as is and returned unchanged by getMaximumLength.
     */
    public RefundReasonWheelAdapter(ArrayList<REFUND_REASONS> reasons, int width) {
        this.reasons = reasons;
        this.maximumLength = width;
    }

    /**
     * Without a width, getMaximumLength returns NO_SELECTION, which is -1.
     */
    public RefundReasonWheelAdapter(ArrayList<REFUND_REASONS> list) {
        this(list, NO_SELECTION);
    }

    @Override
    public String getItem(int index) {
        // An index outside 0..size-1 yields null rather than an exception.
        if (index >= 0 && index < reasons.size()) {
            return reasons.get(index).getReason_name();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return reasons.size();
    }

    @Override
    public int getMaximumLength() {
        return maximumLength;
    }
}
