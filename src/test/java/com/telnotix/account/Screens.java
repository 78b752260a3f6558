package com.telnotix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.telnotix.component.view.CaptchaDialog;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.adapter.SweepRecordDbHelper;
import com.telnotix.shop.R;
import com.telnotix.stub.server.ShopServer;
import com.telnotix.testing.AppTestSupport;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** What the wallet tests do as the user: open a screen as the app does, tap, read the screen. */
final class Screens {

	static final String MOBILE = "13800000001";

	private Screens() {
	}

	/** A fresh server state and the demo user signed in. */
	static ShopServer signedIn() {
		AppTestSupport.server().reset();
		AppTestSupport.signIn();
		return AppTestSupport.server();
	}

	/** The app's start signed in: the launcher screen on the mine tab. */
	static TelnoTixMainActivity mineTab() {
		TelnoTixMainActivity main = open(TelnoTixMainActivity.class);
		tap(main, R.id.main_tabs_mine);
		return main;
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		AppTestSupport.awaitReplies();
		return activity;
	}

	static <T extends Activity> T open(Class<T> screen) {
		return open(screen, new Intent());
	}

	/** The screen the last tap started, opened with the intent the app made. */
	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen was started", next);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return open(screen, next);
	}

	/** Hands a finished screen's result back to the screen that started it. */
	static void returnResult(Activity from, Activity finished) {
		Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
		shadowOf(from).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		AppTestSupport.awaitReplies();
	}

	static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		AppTestSupport.awaitReplies();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The text of the message box shown last. */
	static String message() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull("no message shown", dialog);
		assertTrue(dialog instanceof MessageDialog);
		return ((TextView) dialog.findViewById(R.id.dialog_message_text)).getText().toString();
	}

	/** Taps OK in the confirmation shown last. */
	static void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_ok).performClick();
		AppTestSupport.awaitReplies();
	}

	/** A code the scanner kept, as the scan history table holds it. */
	static void scanned(Context context, String content, String title, String time) {
		SweepRecordDbHelper.getInstance(context).addRecord(content, title, time);
	}

	/** Types code into the SMS code dialog shown last and taps OK. */
	static void enterCode(String code) {
		Dialog dialog = null;
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			if (shown instanceof CaptchaDialog) {
				dialog = shown;
			}
		}
		assertNotNull("no SMS code dialog", dialog);
		((EditText) dialog.findViewById(R.id.dialog_captcha_code)).setText(code);
		dialog.findViewById(R.id.dialog_captcha_ok).performClick();
		AppTestSupport.awaitReplies();
	}
}
