package com.telnotix.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.telnotix.shop.R;

/**
 * Shown over a page when the chosen shop is closed, with a button suggesting another shop; the
 * screen handles the tap.
 */
public class TelnoTixCloseShopView extends LinearLayout {

    /** Told when the suggestion button is tapped. */
    public interface OnSuggestClickListener {
        void onSuggestClick();
    }

    private OnSuggestClickListener suggestClickListener;

    public TelnoTixCloseShopView(Context context) {
        this(context, null);
    }

    public TelnoTixCloseShopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_close_shop, this, true);
        findViewById(R.id.close_shop_suggest).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (suggestClickListener != null) {
                    suggestClickListener.onSuggestClick();
                }
            }
        });
    }

    public void setOnSuggestClickListener(OnSuggestClickListener listener) {
        suggestClickListener = listener;
    }
}
