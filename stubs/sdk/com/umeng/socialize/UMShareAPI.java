/*
 * Stand-in for the Umeng share SDK's UMShareAPI (com.umeng.socialize): third-party sign-in, plainly.
 * No platform app is opened: doOauthVerify and getPlatformInfo answer later, on the main looper, with
 * the account a test or run sets through the hook setTestAccount(openid, unionid):
 * onStart, then onComplete(platform, action, {"openid", "unionid"}) where action is 0 for
 * doOauthVerify and 2 for getPlatformInfo (the profile the caller checks for). With no account set
 * (or after setTestAccount(null, null)) they answer onStart, then onError.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;
    private static volatile String testOpenid;
    private static volatile String testUnionid;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Test hook: the account every platform signs in as; null openid: sign-in fails. */
    public static void setTestAccount(String openid, String unionid) {
        testOpenid = openid;
        testUnionid = unionid;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_GET_PROFILE, listener);
    }

    /** Nothing to forward: the stand-in opens no platform screen. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void answer(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        final String openid = testOpenid;
        final String unionid = testUnionid;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (openid == null) {
                    listener.onError(platform, action, new IllegalStateException("no stand-in account set"));
                    return;
                }
                Map<String, String> data = new HashMap<>();
                data.put("openid", openid);
                data.put("unionid", unionid != null ? unionid : "");
                listener.onComplete(platform, action, data);
            }
        });
    }
}
