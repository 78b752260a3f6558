/*
 * Drives the account deletion and reactivation screens under Robolectric against the stub shop
 * server, which is started once per class and reset with the demo user signed in before each test.
 * The Screens helpers tap views, follow started activities and read the shown message or SMS code
 * dialog, each waiting for replies, so every assertion sees the server and the app after the
 * request has finished.
 */
package com.telnotix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.telnotix.hamster.activity.TelnoTixActivationApplyActivity;
import com.telnotix.hamster.activity.TelnoTixHelpWebActivity;
import com.telnotix.hamster.activity.TelnoTixLogoutActivity;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.shop.R;
import com.telnotix.stub.server.ShopServer;
import com.telnotix.testing.AppTestSupport;
import com.telnotix.util.httputil.HttpClient;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;

/** Deleting the account with an SMS code, then activating it again (a wrong code is refused). */
@RunWith(RobolectricTestRunner.class)
public class AccountDeletionTest {

	private ShopServer server;

	@BeforeClass
	public static void startServer() {
		AppTestSupport.server();
	}

	@Before
	public void signIn() {
		server = Screens.signedIn();
	}

	@Test
	public void deleteThenActivateAgain() {
		TelnoTixLogoutActivity deletion = Screens.open(TelnoTixLogoutActivity.class);
		Screens.tap(deletion, R.id.logout_ui);
		TelnoTixHelpWebActivity notice = Screens.follow(deletion, TelnoTixHelpWebActivity.class);
		// The notice screen gets the page to show from its int extra "id".
		assertEquals(21, notice.getIntent().getIntExtra("id", 0));
		assertEquals("Before you delete your account", Screens.text(notice, R.id.top_view_title_text));

		// Delete, confirm, then enter the code the stub server recorded for the demo mobile.
		Screens.tap(deletion, R.id.logout_exitLogin);
		Screens.confirm();
		Screens.enterCode(server.lastSmsCode(Screens.MOBILE));
		assertTrue(deletion.isFinishing());
		assertEquals("wait_delete", appStatus(deletion)); // the app was told after user/info
		assertEquals("wait_delete", server.user("demo").optString("account_status"));

		TelnoTixActivationApplyActivity activation = Screens.follow(deletion, TelnoTixActivationApplyActivity.class);
		Screens.tap(activation, R.id.actiation_exitLogin);
		String code = server.lastSmsCode(Screens.MOBILE);
		// Whichever of two fixed codes differs from the one sent, so this entry is wrong for
		// certain.
		Screens.enterCode(code.equals("000000") ? "111111" : "000000");
		assertEquals("wrong verification code", Screens.message());
		// A refused code leaves the server's status unchanged.
		assertEquals("wait_delete", server.user("demo").optString("account_status"));

		Screens.enterCode(code);
		assertEquals("normal", server.user("demo").optString("account_status"));
		// The correct code restores "normal" and starts the main screen while the activation
		// screen stays open.
		assertEquals(TelnoTixMainActivity.class.getName(), shadowOf(activation).getNextStartedActivity().getComponent().getClassName());
		assertFalse(activation.isFinishing());
	}

	@Test
	public void tappingTheNoticeBeforeItIsLoadedOpensNothing() throws Exception {
		CountDownLatch hold = new CountDownLatch(1);
		HttpClient.EXECUTOR.submit(() -> { hold.await(); return null; });   // holds the readme request back
		TelnoTixLogoutActivity deletion;
		try {
			deletion = Robolectric.buildActivity(TelnoTixLogoutActivity.class).setup().get();
			deletion.findViewById(R.id.logout_ui).performClick();
		} finally {
			// Released in finally so the executor is not left blocked for later tests if building
			// the screen throws.
			hold.countDown();
		}
		AppTestSupport.awaitReplies();
		// Even once the held reply has come in, the early tap has started no screen.
		assertNull(shadowOf(deletion).getNextStartedActivity());
	}

	@Test
	public void withoutAMobileItAsksToBindOne() throws Exception {
		// The server record loses its mobile before the second sign-in, so the app signs in as a
		// user with no mobile.
		server.user("demo").put("mobile_phone", "");
		AppTestSupport.signIn();
		TelnoTixLogoutActivity deletion = Screens.open(TelnoTixLogoutActivity.class);
		Screens.tap(deletion, R.id.logout_exitLogin);
		Screens.confirm();
		assertEquals("\u8bf7\u5148\u7ed1\u5b9a\u624b\u673a\u53f7\uff01", Screens.message());
		// The deletion never reached the server.
		assertEquals("normal", server.user("demo").optString("account_status"));
	}

	private static String appStatus(TelnoTixLogoutActivity screen) {
		return screen.app.getCart().getAccountStatus();
	}
}
