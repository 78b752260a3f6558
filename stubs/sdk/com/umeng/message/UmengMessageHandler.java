/*
 * Stand-in for the Umeng push SDK's UmengMessageHandler (com.umeng.message): the app's subclass
 * receives the messages PushAgent.deliver hands on. The base methods do nothing (the stand-in shows
 * no notification of its own).
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public void dealWithNotificationMessage(Context context, UMessage msg) {
    }

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}
