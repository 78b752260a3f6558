/*
 * Stand-in for the Umeng common SDK's UMConfigure (com.umeng.commonsdk): SDK set-up; the stand-in
 * keeps nothing and reports nowhere.
 */
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {

    /** The device type the app passes to init. */
    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
