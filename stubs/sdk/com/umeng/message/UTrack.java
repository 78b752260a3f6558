/*
 * Stand-in for the Umeng push SDK's UTrack (com.umeng.message): message statistics; the stand-in
 * sends nothing.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UTrack {

    private static UTrack instance;

    private UTrack() {
    }

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    public void trackMsgClick(UMessage msg) {
    }
}
