package com.telnotix.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.shop.R;

/**
 * What a list screen shows when it has nothing: a picture, a line of text and a suggestion button
 * (for example "go shopping") whose tap the screen handles.
 */
public class TelnoTixMyEmptyView extends LinearLayout {

    /** Told when the suggestion button is tapped. */
    public interface OnSuggestClickListener {
        void onSuggestClick();
    }

    private final ImageView attentionImage;
    private final TextView attentionText;
    private final TextView suggestText;
    private OnSuggestClickListener suggestClickListener;

    public TelnoTixMyEmptyView(Context context) {
        this(context, null);
    }

    public TelnoTixMyEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_empty, this, true);
        attentionImage = (ImageView) findViewById(R.id.empty_view_image);
        attentionText = (TextView) findViewById(R.id.empty_view_text);
        suggestText = (TextView) findViewById(R.id.empty_view_suggest);
        suggestText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (suggestClickListener != null) {
                    suggestClickListener.onSuggestClick();
                }
            }
        });
    }

    public void setAttentionImage(int resId) {
        attentionImage.setImageResource(resId);
    }

    public void setAttentionText(String text) {
        attentionText.setText(text);
    }

    public void setSuggestText(String text) {
        suggestText.setText(text);
    }

    /** Shows (View.VISIBLE) or hides (View.GONE) the suggestion button. */
    public void setSeggestTextVisibility(int visibility) {
        suggestText.setVisibility(visibility);
    }

    public void setOnSuggestClickListener(OnSuggestClickListener listener) {
        suggestClickListener = listener;
    }
}
