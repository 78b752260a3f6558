package com.telnotix.home;

import android.app.Activity;
import android.content.Intent;

import com.telnotix.testing.AppTestSupport;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** What this area's tests share: the screen an activity opened, and setting up server state. */
final class HomeTestSupport {

    private HomeTestSupport() {
    }

    /** The class name of the next activity the given activity started (null if none). */
    static String nextStarted(Activity activity) {
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** Starts, as the app would, the activity another one asked for. */
    static <T extends Activity> T follow(Intent intent, Class<T> type) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppTestSupport.awaitReplies();
        return activity;
    }

    /** Posts a call to the stand-in server as the named user would (to set the scene, not through the app). */
    static JSONObject post(String path, String user, JSONObject body) throws Exception {
        body.put("token", AppTestSupport.server().tokenOf(user));
        HttpURLConnection c = (HttpURLConnection) new URL(AppTestSupport.server().getApiUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }
}
