package com.telnotix.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A ListView that is as tall as all its rows, for use inside a scrolling page. */
public class TelnoTixMyListView extends ListView {

    public TelnoTixMyListView(Context context) {
        super(context);
    }

    public TelnoTixMyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int fullHeight = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, fullHeight);
    }
}
