/*
 * Checks ConfirmDialog and MessageDialog on a Robolectric application. The tests read the dialog's
 * button and alert fields directly, so those fields must stay public. Each button calls its own
 * listener. Style 1 hides cancel. With no listeners set, a tap closes the dialog. A MessageDialog
 * closes itself once its duration has passed on the main looper.
 */
package com.telnotix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.MessageDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfirmDialogTest {

    @Test
    public void styleOneShowsOnlyOkAndEachButtonCallsItsListener() {
        List<String> taps = new ArrayList<>();
        ConfirmDialog dialog = new ConfirmDialog(RuntimeEnvironment.getApplication(), "Title", "Call now?");
        dialog.setOkListener(v -> taps.add("ok"));
        dialog.setCancelListener(v -> taps.add("cancel"));
        dialog.show();
        // By default both buttons show.
        assertEquals(View.VISIBLE, dialog.cancelButton.getVisibility());

        dialog.cancelButton.performClick();
        dialog.okButton.performClick();
        // Taps reach their listeners in the order made, cancel first and then OK.
        assertEquals(List.of("cancel", "ok"), taps);

        // Style 1 leaves only OK, for a dialog that needs no choice.
        dialog.setStyle(1);
        assertEquals(View.GONE, dialog.cancelButton.getVisibility());
        assertEquals(View.VISIBLE, dialog.okButton.getVisibility());
    }

    @Test
    public void withoutListenersAButtonClosesTheDialog() {
        // No listeners are set, so the OK tap takes the closing path.
        ConfirmDialog dialog = new ConfirmDialog(RuntimeEnvironment.getApplication(), "Title", "Text");
        dialog.show();
        assertTrue(dialog.alertDialog.isShowing());
        dialog.okButton.performClick();
        assertFalse(dialog.alertDialog.isShowing());
    }

    @Test
    public void messageDialogClosesItselfAfterItsDuration() {
        MessageDialog message = new MessageDialog(RuntimeEnvironment.getApplication(), "Saved");
        message.setDuration(3000);
        message.show();
        // At 2.9 s of a 3 s duration the message still shows.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertTrue(message.isShowing());
        // Another 0.2 s makes 3.1 s in all, past the duration, so the message has closed itself.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertFalse(message.isShowing());
    }
}
