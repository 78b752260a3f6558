/*
 * Adds nothing to ScrollView beyond its two constructors, so it scrolls and measures exactly like
 * the platform ScrollView.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The main screen's ScrollView. */
public class TelnoTixNewScrollView extends ScrollView {

    public TelnoTixNewScrollView(Context context) {
        super(context);
    }

    public TelnoTixNewScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
