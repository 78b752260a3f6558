/*
 * A ScrollView that, when its vertical overscroll is clamped away from the top, tells its
 * ScrollViewWrapper to show the second page. setParentScrollView must be called first, or the pull
 * does nothing.
 */
package com.telnotix.module.goods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The first page of a ScrollViewWrapper: pulled up past its end, it shows the second page.
 */
public class BottomElasticScrollView extends ScrollView {

    private ScrollViewWrapper parent;

    public BottomElasticScrollView(Context context) {
        super(context);
    }

    public BottomElasticScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentScrollView(ScrollViewWrapper parent) {
        this.parent = parent;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // A clamp with scrollY above 0 is at the bottom end; a clamp at scroll position 0, the
        // top, leaves the page as it is.
        if (clampedY && scrollY > 0 && parent != null) {
            parent.scrollToPageTwo();
        }
    }
}
