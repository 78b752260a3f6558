/*
 * Reads screen width and height from the context's display metrics, converts dip to pixels with
 * the display density, and looks up the platform's status bar height.
 */
package com.telnotix.module.goods.view;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes in pixels and dip conversion for the goods screens.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dip at
        // density 2.75 is 27.5, plus 0.5 is 28.0, giving 28.
        return (int) (dip * metrics(context).density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        // The framework's status_bar_height dimension is looked up by name; an id of 0 means it
        // was not found, and the height is then 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
