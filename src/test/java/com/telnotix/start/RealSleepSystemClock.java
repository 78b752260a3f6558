package com.telnotix.start;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Robolectric's clock, except that SystemClock.sleep really sleeps: the app's background loops
 * (the home page's auto-scrolling pager) pause between steps as on a device instead of spinning.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class RealSleepSystemClock extends ShadowPausedSystemClock {

    @Implementation
    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
