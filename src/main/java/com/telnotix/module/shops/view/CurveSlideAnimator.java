/*
 * Moves a view from its start position to a target position along a parabola, using one 500 ms
 * keyframe animation of translationX and translationY. animateSlide builds 100 X keyframes that
 * step linearly toward the target. It also builds 100 Y keyframes read from a quadratic that
 * computeCurveCoefficients fits through the start, a control point and the target, and that
 * evaluateCurve reads at each absolute x. Positions are {x, y} arrays.
 */
package com.telnotix.module.shops.view;

import android.view.View;

import com.telnotix.util.Logger;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Keyframe;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

public class CurveSlideAnimator {
    private static final int FRAME_COUNT = 100;
    private static final int DURATION_MS = 500;
    private static final float CONTROL_X_RATIO = 0.3F;
    private static final float CONTROL_Y_RATIO = 0.1F;

    /**
     * Only animators started after setListener receive this listener.
     */
    private Animator.AnimatorListener listener;

    public void setListener(Animator.AnimatorListener listener) {
        this.listener = listener;
    }

    public void animateSlide(View view, int[] currentPosition, int[] targetPosition) {
        final Keyframe[] keyframesX = new Keyframe[FRAME_COUNT];

        float currentFrame = 0.01f;
        for (int i = 0; i < keyframesX.length; ++i) {
            // The X offset is the share of the move done so far. With start x 300 and target x
            // 100, at fraction 0.5 it is (int)(-100 + 0.5) = -99, because the cast truncates
            // toward zero.
            int deltaX = currentPosition[0] - targetPosition[0];
            int currentX = (int) (-deltaX * currentFrame + 0.5f);

            float stableX = -i * ((currentPosition[0] - targetPosition[0]) / 100.0f);
            Logger.debug("frame x == " + currentX);

            keyframesX[i] = Keyframe.ofFloat(currentFrame, (float)currentX);
            currentFrame += 0.01f;
        }
        PropertyValuesHolder translationX = PropertyValuesHolder.ofKeyframe("translationX", keyframesX);

        final Keyframe[] keyframesY = new Keyframe[FRAME_COUNT];
        currentFrame = 0.01f;
        final float[] coefficients = computeCurveCoefficients(currentPosition, targetPosition);

        for (int i = 0; i < keyframesY.length; ++i) {
            // Unlike the X keyframes, this is an absolute x, because the curve is fitted in
            // absolute coordinates: in the example above it is 300 - 200 * 0.5 = 200.
            int currentX = (int) (currentPosition[0] - (currentPosition[0] - targetPosition[0]) * currentFrame);
            float stableX = currentPosition[0] - (i + 1) * ((currentPosition[0] - targetPosition[0]) / 100.0f);

            // Subtracting the start y turns the curve's absolute y into a translationY offset.
            keyframesY[i] = Keyframe.ofFloat(currentFrame, (float)(evaluateCurve(coefficients, currentX) - currentPosition[1]));
            currentFrame += 0.01f;
        }
        PropertyValuesHolder translationY = PropertyValuesHolder.ofKeyframe("translationY", keyframesY);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, new PropertyValuesHolder[] { translationX, translationY });
        animator.setDuration(DURATION_MS);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    // The functions below do a simple quadratic curve interpolation
    // (y = a*x^2 + b*x + c) so the view moves along a curve.
    private int evaluateCurve(final float[] coefficients, int x) {
        int y = (int) (coefficients[0] * x * x) + (int) (coefficients[1] * x) + (int) coefficients[2];
        Logger.debug(y + "");
        return y;
    }

    /**
     * Fits y = a*x^2 + b*x + c by eliminating c, then b. Start and target x must differ, or the
     * denominators become zero and the float results infinite or NaN. The control x also equals
     * the start x whenever the x distance is below 4, since (int)(3 * 0.3) = 0.
     */
    private float[] computeCurveCoefficients(int[] currentPosition, int[] targetPosition) {
        final int[] controlPoint = new int[2];
        // Start (300, 500) and target (100, 200) give control x 300 - (int)(200 * 0.3) = 240 and
        // control y 500 - (int)(200 * 0.1) = 480. The y part scales the target y itself, not the y
        // distance.
        controlPoint[0] = currentPosition[0] - (int) ((currentPosition[0] - targetPosition[0]) * CONTROL_X_RATIO);
        controlPoint[1] = currentPosition[1] - (int) (targetPosition[1] * CONTROL_Y_RATIO);

        // Three points in the curve, that we'll use to derive a function to
        // interpolate
        // the view position as it moves.
        final float x1 = currentPosition[0];
        final float y1 = currentPosition[1];
        final float x2 = controlPoint[0];
        final float y2 = controlPoint[1];
        final float x3 = targetPosition[0];
        final float y3 = targetPosition[1];

        final float[] curveCoefficients = new float[3];
        float a = ((x1 - x2) * (y1 - y3) - (y1 - y2) * (x1 - x3))
                / ((x1 * x1 - x3 * x3) * (x1 - x2) - (x1 * x1 - x2 * x2) * (x1 - x3));
        float b = ((y1 - y3) - (x1 * x1 - x3 * x3) * a) / (x1 - x3);
        float c = y1 - x1 * x1 * a - x1 * b;
        curveCoefficients[0] = a;
        curveCoefficients[1] = b;
        curveCoefficients[2] = c;
        System.out.println("" + a + "" + b + "" + c);
        return curveCoefficients;
    }

}
