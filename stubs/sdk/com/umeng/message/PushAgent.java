/*
 * Stand-in for the Umeng push SDK's PushAgent (com.umeng.message): a push service, plainly.
 * - register(callback) answers onSuccess with the stand-in device token, later on the main looper;
 *   getRegistrationId() gives that token once registered, else "".
 * - Test hook: deliver(JSONObject) makes a UMessage of the JSON (see UMessage for its keys) and hands
 *   it to the registered message handler's dealWithNotificationMessage, on the calling thread; this is
 *   how a message is delivered by the push stand-in. Without a handler it is dropped.
 * - The settings (play sound, notification on foreground) are kept and read back by nothing.
 */
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class PushAgent {

    /** The device token the stand-in hands out. */
    public static final String DEVICE_TOKEN = "stub-device-token-0000000000000000000000000";

    private static PushAgent instance;

    private Context context;
    private String registrationId = "";
    private int notificationPlaySound;
    private boolean notificationOnForeground = true;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null) {
            instance = new PushAgent(app);
        }
        instance.context = app;
        return instance;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void onAppStart() {
    }

    public void setNotificationPlaySound(int notificationPlaySound) {
        this.notificationPlaySound = notificationPlaySound;
    }

    public void setNotificaitonOnForeground(boolean notificationOnForeground) {
        this.notificationOnForeground = notificationOnForeground;
    }

    public void setMessageHandler(UmengMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler notificationClickHandler) {
        this.notificationClickHandler = notificationClickHandler;
    }

    public void register(final IUmengRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                registrationId = DEVICE_TOKEN;
                callback.onSuccess(DEVICE_TOKEN);
            }
        });
    }

    /** Test hook: delivers one push message to the registered message handler. */
    public void deliver(JSONObject message) throws JSONException {
        UMessage msg = new UMessage(message);
        if (messageHandler != null) {
            messageHandler.dealWithNotificationMessage(context, msg);
        }
    }
}
