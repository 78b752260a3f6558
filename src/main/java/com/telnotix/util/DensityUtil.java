package com.telnotix.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;

/**
 * Screen sizes and dp to pixel conversion.
 */
public class DensityUtil {

	private DensityUtil() {
	}

	/** Pixels for a size in dp, rounded to the nearest pixel. */
	public static int dip2px(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels;
	}

	/** The status bar height from the system dimen "status_bar_height", 0 when it has none. */
	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	/**
	 * How far the activity's content starts below the top of the screen (status bar plus any
	 * title bar); the status bar height when the window has not been laid out yet.
	 */
	public static int getTitleHeight(Activity activity) {
		View content = activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
		int[] location = new int[2];
		if (content != null) {
			content.getLocationOnScreen(location);
		}
		return location[1] > 0 ? location[1] : getStatusBarHeight(activity);
	}
}
