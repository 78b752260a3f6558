/*
 * Flies an ImageView along a parabolic arc while it rotates, using nineoldandroids animators. A
 * caller sets the coordinates with setPoints and then calls startAnimation. That method first
 * hands the view to the subclass's bindView, then runs a 1500 ms rotation and a 1500 ms path
 * animation side by side. The path animation calls onFlyStart when it starts, onFlyArrive once
 * when the computed x passes endX, and onFlyEnd when it finishes. Both animators are created on
 * first use and reused by later calls.
 */
package com.telnotix.component.animation;

import android.annotation.TargetApi;
import android.graphics.PointF;
import android.os.Build;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.TypeEvaluator;
import com.nineoldandroids.animation.ValueAnimator;

public abstract class ParabolaAnimator {
	public int startX;
	public int endX;

	public int startY;
	public int endY;
	public ImageView imageView;
	ObjectAnimator rotateAnimator;
	ValueAnimator pathAnimator;
	/**
	 * Shared by the update callbacks so that onFlyArrive runs only on the first update past endX,
	 * not on every later frame.
	 */
	boolean pathRunning = true;

	public void setPoints(int startX, int startY, int endX, int endY) {
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
	}

	public ParabolaAnimator(View view) {
		imageView = (ImageView) view;
	}

	public abstract void bindView(ImageView view);

	public abstract void onFlyStart();

	public abstract void onFlyArrive();

	public abstract void onFlyEnd();

	public void startAnimation() {
		bindView(imageView);
		// The rotation swings from -90 to 90 degrees over the same 1500 ms as the path; a call
		// made while it is still running leaves it alone rather than restarting it.
		if (rotateAnimator == null) {
			rotateAnimator = ObjectAnimator.ofFloat(imageView, "rotation", new float[] { -90F, 90F }).setDuration(1500L);
		}
		if (!rotateAnimator.isRunning())
			rotateAnimator.start();
		if (pathAnimator == null) {
			pathAnimator = new ValueAnimator();
		}
		pathAnimator.setDuration(1500L);

		// Only one value is given because the evaluator below ignores its start and end arguments
		// and computes each point from the four coordinate fields.
		pathAnimator.setObjectValues(new Object[] { new PointF(startX, startY) });
		pathAnimator.setInterpolator(new LinearInterpolator());
		pathAnimator.setEvaluator(new TypeEvaluator<PointF>() {
			// t: 0-1
			@Override
			public PointF evaluate(float t, PointF startValue, PointF endValue) {
				PointF point = new PointF();
				// x moves twice the horizontal distance over the run, so it equals endX at t = 0.5
				// and goes past it after that.
				point.x =  startX+(endX - startX) * 2 * t;
				// y = startY - 4h·t(1-t) with h = startY - endY, which puts the vertex at t = 0.5;
				// for example, start (0,400) and end (200,100) give (200,100) at t = 0.5, and y
				// falls back to 400 at t = 1.
				point.y = startY-(((startY-endY) * 4 * t - (startY-endY) * 4 * t * t));           
				return point;
			}
		});
		// The animator is reused, so listeners from earlier calls are cleared here; without this,
		// each callback would fire once per previous startAnimation call.
		pathAnimator.removeAllListeners();
		pathAnimator.removeAllUpdateListeners();
		pathAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				imageView.setVisibility(View.GONE);
				imageView.setX(startX);
				imageView.setY(startY);
				imageView.setVisibility(View.VISIBLE);
				onFlyStart();
			};

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				onFlyEnd();
			};
		});
		pathAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			public void onAnimationUpdate(ValueAnimator animation) {
				PointF point = (PointF) animation.getAnimatedValue();
				// The view is moved only while x is at most endX; the first frame past it hides
				// the view and reports arrival.
				if (point.x <= endX) {
					pathRunning = true;
					imageView.setX(point.x);
					imageView.setY(point.y);
				} else {
					if (pathRunning) {
						pathRunning = false;
						onFlyArrive();
						imageView.setVisibility(View.GONE);
					}
				}
			};
		});
		pathAnimator.start();
	}
}
