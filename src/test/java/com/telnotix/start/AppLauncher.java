package com.telnotix.start;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.testing.AppTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start, as Android would do it: the stand-in shop server is started and the app is
 * pointed at it (setting "telnotix.api.url", done by AppTestSupport), then Robolectric creates
 * TelnoTixApplication and the launcher TelnoTixMainActivity; once the server's replies have
 * arrived the first screen's visible texts are read. With -Dlaunch=true they are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    /** Starts the launcher activity and lets the replies of its first requests arrive. */
    public static ActivityController<TelnoTixMainActivity> launch() {
        ActivityController<TelnoTixMainActivity> main = Robolectric.buildActivity(TelnoTixMainActivity.class).setup();
        AppTestSupport.awaitReplies();
        return main;
    }

    /** The texts of the visible text views under view, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<String>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    @Test
    public void firstScreenShowsTheTabsAndTheHomePage() {
        TelnoTixMainActivity main = launch().get();
        List<String> texts = visibleTexts(main.getWindow().getDecorView());
        if (Boolean.getBoolean("launch")) {
            System.out.println("First screen of " + main.getClass().getSimpleName() + ":");
            for (String text : texts) {
                System.out.println("  " + text);
            }
        }
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Home", "Category", "Orders", "Cart", "Mine")));
        // merchant/home/data (the banner) and merchant/config (the shop's notice) have arrived.
        assertTrue(texts.toString(), texts.contains("Spring fruit week"));
        assertTrue(texts.toString(), texts.contains("Free delivery over \uffe599. Orders before 4 pm arrive today."));
    }
}
