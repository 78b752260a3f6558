/*
 * Drives CaptchaDialog through a shown dialog. Typing a code and tapping OK hands the code to the
 * code listener. After startCountdown, the resend label counts down from 60 s and ignores taps
 * until the count ends. The events list records what each listener received, in order, so one
 * final check covers the whole run.
 */
package com.telnotix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import com.telnotix.component.view.CaptchaDialog;
import com.telnotix.shop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CaptchaDialogTest {

    @Test
    public void okHandsOnTheCodeAndResendWaitsSixtySecondsAfterACodeWasSent() {
        CaptchaDialog dialog = new CaptchaDialog(RuntimeEnvironment.getApplication(), "", "Verify", "Code sent");
        List<String> events = new ArrayList<>();
        dialog.setCodeListener(code -> events.add("code " + code));
        dialog.setResendListener(v -> events.add("resend"));
        dialog.show();

        ((EditText) dialog.findViewById(R.id.dialog_captcha_code)).setText("123456");
        // OK hands the typed "123456" to the code listener.
        dialog.findViewById(R.id.dialog_captcha_ok).performClick();

        TextView resend = (TextView) dialog.findViewById(R.id.dialog_captcha_resend);
        // The countdown shows "60s" at once, before any time passes.
        dialog.startCountdown();
        assertEquals("60s", resend.getText().toString());
        // This tap comes while the countdown runs, so it adds nothing to events.
        resend.performClick();
        // At 59.5 s the label reads "1s" and the control is still disabled, so the tap below is
        // dropped too.
        ShadowLooper.idleMainLooper(59500, TimeUnit.MILLISECONDS);
        assertEquals("1s", resend.getText().toString());
        assertFalse(resend.isEnabled());
        resend.performClick();

        // Another 0.6 s makes 60.1 s in all, past the full minute, so resend is enabled again.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(resend.isEnabled());
        resend.performClick();
        // Only the tap after the countdown reached the resend listener.
        assertEquals(List.of("code 123456", "resend"), events);
    }
}
