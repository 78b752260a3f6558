package com.telnotix.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotix.shop.R;

/**
 * The title bar of a screen: a back image on the left, a title (text or image) in the middle and
 * an optional text on the right. Left and right start hidden; the screen turns them on.
 */
public class TelnoTixTopView extends RelativeLayout {

    /** What the middle of the bar shows. */
    public enum TitleType {
        TEXT, IMAGE
    }

    /** setLeftType: no left image. */
    public static final int LEFT_NONE = 0;
    /** setLeftType: the back image. */
    public static final int LEFT_IMAGE = 1;
    /** setRightType: nothing on the right. */
    public static final int RIGHT_NONE = 0;
    /** setRightType: a text on the right. */
    public static final int RIGHT_TEXT = 11;

    private ImageView leftImage;
    private TextView titleText;
    private ImageView titleImage;
    private TextView rightText;

    public TelnoTixTopView(Context context) {
        this(context, null);
    }

    public TelnoTixTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_top, this, true);
        leftImage = (ImageView) findViewById(R.id.top_view_left_image);
        titleText = (TextView) findViewById(R.id.top_view_title_text);
        titleImage = (ImageView) findViewById(R.id.top_view_title_image);
        rightText = (TextView) findViewById(R.id.top_view_right_text);
    }

    public void setTitleText(String text) {
        setTitleType(TitleType.TEXT);
        titleText.setText(text);
    }

    public void setTitleText(int resId) {
        setTitleType(TitleType.TEXT);
        titleText.setText(resId);
    }

    public void setTitleImage(int resId) {
        setTitleType(TitleType.IMAGE);
        titleImage.setImageResource(resId);
    }

    public void setTitleType(TitleType type) {
        titleText.setVisibility(type == TitleType.TEXT ? View.VISIBLE : View.GONE);
        titleImage.setVisibility(type == TitleType.IMAGE ? View.VISIBLE : View.GONE);
    }

    /** LEFT_IMAGE (1) shows the back image, anything else hides it. */
    public void setLeftType(int type) {
        leftImage.setVisibility(type == LEFT_IMAGE ? View.VISIBLE : View.GONE);
    }

    /** Shows the left image resId; a tap on it calls listener. */
    public void setLeftBackImage(int resId, OnClickListener listener) {
        leftImage.setImageResource(resId);
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setOnClickListener(listener);
    }

    /** A tap on the left image calls listener; the image stays as it is. */
    public void setLeftOnClickListener(OnClickListener listener) {
        leftImage.setOnClickListener(listener);
    }

    /** RIGHT_TEXT (11) shows the right text, anything else hides it. */
    public void setRightType(int type) {
        rightText.setVisibility(type == RIGHT_TEXT ? View.VISIBLE : View.GONE);
    }

    /** Sets the right text; a tap on it calls listener. */
    public void setRightText(int resId, OnClickListener listener) {
        rightText.setText(resId);
        rightText.setOnClickListener(listener);
    }

    public TextView getRightTextView() {
        return rightText;
    }
}
