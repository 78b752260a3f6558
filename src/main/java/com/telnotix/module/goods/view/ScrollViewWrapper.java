package com.telnotix.module.goods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Two pages stacked: the first child (the goods) and the second (its description). Pulling up at
 * the end of the first shows the second; pulling down at the top of the second shows the first.
 */
public class ScrollViewWrapper extends LinearLayout {

    private com.telnotix.module.goods.view.OnScrollChangeListener listener;
    private int page = 0;

    public ScrollViewWrapper(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ScrollViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnScrollChangeListener(com.telnotix.module.goods.view.OnScrollChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        show(0);
    }

    public int getPage() {
        return page;
    }

    public void scrollToPageOne() {
        show(0);
        if (listener != null) listener.onScrollChange(0);
    }

    public void scrollToPageTwo() {
        show(1);
        if (listener != null) listener.onScrollChange(1);
    }

    private void show(int page) {
        this.page = page;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(i == page ? VISIBLE : GONE);
        }
    }
}
