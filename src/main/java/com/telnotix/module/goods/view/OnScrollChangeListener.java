package com.telnotix.module.goods.view;

/**
 * Told which page of a ScrollViewWrapper shows: 0 the first, 1 the second.
 */
public interface OnScrollChangeListener {

    void onScrollChange(int state);
}
