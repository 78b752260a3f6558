package com.telnotix.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A ScrollView that tells a listener each time it scrolls (for title bars that fade in). */
public class TelnoTixScrollView_Main extends ScrollView {

    /** Gets the new and the old scroll position. */
    public interface OnScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private OnScrollListener onScrollListener;

    public TelnoTixScrollView_Main(Context context) {
        super(context);
    }

    public TelnoTixScrollView_Main(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
