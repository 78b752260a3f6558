/*
 * Centers a single ImageView that starts with the default empty picture and can be switched to
 * another drawable later.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telnotix.shop.R;

/** A picture shown in place of content that failed to load or is empty. */
public class TelnoTixErrorView extends LinearLayout {

    private final ImageView errorImage;

    public TelnoTixErrorView(Context context) {
        this(context, null);
    }

    public TelnoTixErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // The image is built in code rather than inflated, keeps its natural size, and is this
        // layout's only child.
        errorImage = new ImageView(context);
        errorImage.setImageResource(R.drawable.icon_null_normal);
        addView(errorImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setErrorImageResource(int resId) {
        errorImage.setImageResource(resId);
    }
}
