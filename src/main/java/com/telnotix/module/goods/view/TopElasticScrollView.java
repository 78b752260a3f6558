package com.telnotix.module.goods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A part of the second page of a ScrollViewWrapper: pulled down past its top, it shows the first
 * page again.
 */
public class TopElasticScrollView extends ScrollView {

    private ScrollViewWrapper parent;

    public TopElasticScrollView(Context context) {
        super(context);
    }

    public TopElasticScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentScrollView(ScrollViewWrapper parent) {
        this.parent = parent;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (clampedY && scrollY == 0 && parent != null) {
            parent.scrollToPageOne();
        }
    }
}
