package com.telnotix.module.goods.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager of the goods screens, declared in their layouts.
 */
public class CommentViewPager extends ViewPager {

    public CommentViewPager(Context context) {
        super(context);
    }

    public CommentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
