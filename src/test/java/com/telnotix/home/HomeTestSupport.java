package com.telnotix.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telnotix.component.cart.AddressListLoader;
import com.telnotix.testing.AppTestSupport;

import butterknife.internal.DebouncingOnClickListener;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** What this area's tests share: the screen an activity opened, and setting up server state. */
public final class HomeTestSupport {

    private HomeTestSupport() {
    }

    /** Before each test: the server's data as shipped, and what earlier tests left in static state (ButterKnife's click guard, the last address loader). */
    static void cleanStatics() throws Exception {
        AppTestSupport.server().reset();
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        AddressListLoader.instance = null;
    }

    /** The last activity started since the last look (null if none); forgets the others. */
    static Intent last() {
        Intent last = null;
        Intent intent;
        while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            last = intent;
        }
        return last;
    }

    /** Forgets the activities started so far. */
    public static void drain() {
        started(Void.class);
    }

    /** The intent of the first activity of the given class started since the last look (null if none); forgets the others. */
    static Intent started(Class<?> type) {
        Intent found = null;
        Intent intent;
        while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (found == null && intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                found = intent;
            }
        }
        return found;
    }

    /** Starts, as the app would, the activity another one asked for. */
    static <T extends Activity> T follow(Intent intent, Class<T> type) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppTestSupport.awaitReplies();
        return activity;
    }

    /** Taps the home page's cell (banner page, menu or section cell) whose text reads exactly so. */
    public static void tapTile(Activity main, String text) {
        ArrayList<View> found = new ArrayList<View>();
        main.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (((TextView) view).getText().toString().equals(text)) {
                ((View) view.getParent()).performClick();
                return;
            }
        }
        throw new AssertionError(text + " is not on the home page");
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
