/*
 * Stand-in for the Umeng push SDK's UmengNotificationClickHandler (com.umeng.message): what a tap on
 * a push notification does. The base methods do nothing (the stand-in posts no notifications).
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void openUrl(Context context, UMessage msg) {
    }

    public void dealWithCustomAction(Context context, UMessage msg) {
    }

    public void launchApp(Context context, UMessage msg) {
    }
}
