package com.telnotix.hamster.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.telnotix.shop.R;

import java.util.List;

/**
 * Shows a list of short offers one at a time, each sliding up out of view as the next comes in,
 * every setTime() milliseconds. Each line is a label (e.g. "Discount") followed by its text.
 */
public class TelnoTixUpMarqueeView extends ViewFlipper {

    /** One line of the marquee: a label and its text. */
    public static class MarqueeItem {
        public final String label;
        public final String text;

        public MarqueeItem(String label, String text) {
            this.label = label;
            this.text = text;
        }
    }

    /** Milliseconds each line stays when the screen sets no time. */
    public static final int DEFAULT_TIME = 3000;

    public TelnoTixUpMarqueeView(Context context) {
        this(context, null);
    }

    public TelnoTixUpMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(DEFAULT_TIME);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation a = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        a.setDuration(500);
        return a;
    }

    /** How long (ms) each line stays before the next slides in. */
    public void setTime(int millis) {
        setFlipInterval(millis);
    }

    /** Replaces the lines; with more than one line they start to roll. */
    public void setData(List<MarqueeItem> items) {
        stopFlipping();
        removeAllViews();
        if (items == null) {
            return;
        }
        for (MarqueeItem item : items) {
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            TextView label = new TextView(getContext());
            label.setText(item.label);
            label.setTextColor(getResources().getColor(R.color.public_theme_color_normal));
            label.setPadding(0, 0, 12, 0);
            TextView text = new TextView(getContext());
            text.setText(item.text);
            text.setSingleLine(true);
            text.setTextColor(getResources().getColor(R.color.filter_text_color));
            row.addView(label);
            row.addView(text);
            addView(row);
        }
        if (items.size() > 1) {
            startFlipping();
        }
    }
}
