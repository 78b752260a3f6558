/*
 * Change callback; the region pickers use newValue as a list index.
 */
package com.telnotix.component.wheel;

/**
 * 滚轮改变回调
 */
public interface OnWheelChangedListener {
    public void onChanged(TelnoTixWheelTimeView wheel, int oldValue, int newValue);
}
