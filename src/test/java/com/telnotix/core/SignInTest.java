/*
 * Drives TelnoTixLoginActivity through AppTestSupport.signIn with the right, a wrong and an empty
 * password, and checks what each attempt leaves behind: whether the screen finishes with
 * RESULT_OK, the uid and token in the USER_INFO preferences, the session and cart ids, and the
 * toast shown. The success case then clears the app's cart and has AccountInfoRequest fetch the
 * user again, showing that the stored sign-in is enough for a later screen. Assertions follow
 * signIn directly, with no reply wait, so each test relies on signIn returning with its reply
 * already handled.
 */
package com.telnotix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.TextUtils;

import org.robolectric.RuntimeEnvironment;

import com.telnotix.component.cart.AccountInfoRequest;
import com.telnotix.config.Constants;
import com.telnotix.hamster.activity.TelnoTixLoginActivity;
import com.telnotix.hamster.model.UserSession;
import com.telnotix.shop.R;
import com.telnotix.shop.TelnoTixApplication;
import com.telnotix.testing.AppTestSupport;
import com.telnotix.util.PrefsUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Signing in from TelnoTixLoginActivity, as the screens that need a user open it. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	/**
	 * Runs once before any test of the class, so whatever AppTestSupport.server prepares is in
	 * place before the first sign-in.
	 */
	@BeforeClass
	public static void server() {
		AppTestSupport.server();
	}

	@Test
	public void rightPasswordLeavesTheAppSignedInForTheNextScreen() {
		TelnoTixApplication app = (TelnoTixApplication) RuntimeEnvironment.getApplication();
		ActivityController<TelnoTixLoginActivity> login = AppTestSupport.signIn(AppTestSupport.DEMO_USER, AppTestSupport.DEMO_PASSWORD);

		// The caller that opened the login screen learns of success only through both of these:
		// the screen finishing and the result code being RESULT_OK.
		assertTrue(login.get().isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login.get()).getResultCode());
		// The uid is read back from preferences and compared with the session singleton and the
		// cart id, so all three must name the same user.
		String uid = PrefsUtil.getString(app, Constants.USER_INFO, Constants.UID);
		assertFalse(TextUtils.isEmpty(uid));
		assertFalse(TextUtils.isEmpty(PrefsUtil.getString(app, Constants.USER_INFO, "token")));
		assertEquals(uid, UserSession.getInstance().getUid());
		assertEquals(uid, app.getCart().getId());
		assertTrue(app.isLoggedIn());

		// the next screen asks for the user with the stored token
		app.setCart(null);
		// The cart was set to null just above, so a matching id after the reply shows
		// requestUserInfo rebuilt it from what sign-in stored.
		new AccountInfoRequest(app).requestUserInfo();
		// The user-info reply is handled only here; checking the cart before this would see it
		// still null.
		AppTestSupport.awaitReplies();
		assertEquals(uid, app.getCart().getId());
	}

	@Test
	public void wrongPasswordShowsTheServersReasonAndStays() {
		TelnoTixApplication app = (TelnoTixApplication) RuntimeEnvironment.getApplication();
		ActivityController<TelnoTixLoginActivity> login = AppTestSupport.signIn(AppTestSupport.DEMO_USER, "wrong");

		// A failed sign-in must keep the login screen open for another try.
		assertFalse(login.get().isFinishing());
		// The text is compared with a literal rather than a string resource, because it is the
		// server's reason shown unchanged.
		assertEquals("wrong user name or password", ShadowToast.getTextOfLatestToast());
		// No stored token and isLoggedIn false: a failed attempt may leave no half-made session.
		assertTrue(TextUtils.isEmpty(PrefsUtil.getString(app, Constants.USER_INFO, "token")));
		assertFalse(app.isLoggedIn());
	}

	@Test
	public void emptyPasswordIsRefusedWithAMessage() {
		TelnoTixApplication app = (TelnoTixApplication) RuntimeEnvironment.getApplication();
		ActivityController<TelnoTixLoginActivity> login = AppTestSupport.signIn(AppTestSupport.DEMO_USER, "");

		assertFalse(login.get().isFinishing());
		// The expected text comes from app.getString, so the check follows whatever the resource
		// holds in the test locale.
		assertEquals(app.getString(R.string.core_login_password_empty), ShadowToast.getTextOfLatestToast());
	}
}
