/*
 * Draws two dots whose horizontal positions come from a repeating animator. Fraction runs from 0
 * to 1 and back, each way taking 600 ms, and every update stores the value and redraws. The caller
 * starts the motion with startAnimator; it stops on stopAnimator or when the view leaves the
 * window.
 */
package com.telnotix.component.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.telnotix.shop.R;

/** Two dots that swap places over and over while something loads. */
public class TelnoTixTwoDotLoadingView extends View {

    private final Paint firstPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint secondPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float fraction;

    public TelnoTixTwoDotLoadingView(Context context) {
        this(context, null);
    }

    public TelnoTixTwoDotLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        firstPaint.setColor(context.getResources().getColor(R.color.public_theme_color_normal));
        secondPaint.setColor(context.getResources().getColor(R.color.gray));
    }

    public void startAnimator() {
        // Any earlier animator is cancelled first, so repeated starts never leave two animators
        // writing fraction.
        stopAnimator();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(600);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                fraction = (Float) a.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius lets three diameters fit across the width and one fit across the height. For
        // width 120 and height 40, r is 20 and the dots travel between x 20 and x 100. At fraction
        // 0.5 both dots are at x 60, with the second drawn on top.
        float r = Math.min(getWidth() / 6f, getHeight() / 2f);
        float cy = getHeight() / 2f;
        float left = r;
        float right = getWidth() - r;
        float x1 = left + (right - left) * fraction;
        float x2 = right - (right - left) * fraction;
        canvas.drawCircle(x1, cy, r, firstPaint);
        canvas.drawCircle(x2, cy, r, secondPaint);
    }
}
