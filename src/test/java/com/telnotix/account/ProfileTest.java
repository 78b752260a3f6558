/*
 * Robolectric tests drive the signed-in app from the mine tab into the profile screen and on to
 * its rows, checking each started screen with Screens.follow against the shared ShopServer. Each
 * test starts from a reset server with the demo user signed in. The second test first clears the
 * user's mobile, so the member code tap leads to mobile binding. The bound number is then checked
 * both on the server and on a freshly opened profile.
 */
package com.telnotix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telnotix.hamster.activity.TelnoTixBindingPhoneActivity;
import com.telnotix.hamster.activity.TelnoTixCustomercenterActivity;
import com.telnotix.hamster.activity.TelnoTixLogoutActivity;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.activity.TelnoTixMineVipCodeActivity;
import com.telnotix.hamster.activity.TelnoTixUserInfoBankcardActivity;
import com.telnotix.hamster.activity.WeXinBindingPlatformActivity;
import com.telnotix.shop.R;
import com.telnotix.stub.server.ShopServer;
import com.telnotix.testing.AppTestSupport;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The profile from Mine's head: the user and rows to the accounts, the bindings, the mobile and the deletion. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	/**
	 * Reset for each test by signIn; used to edit the demo user and to read the SMS codes the
	 * server issued.
	 */
	private ShopServer server;

	@BeforeClass
	public static void startServer() {
		// Only touches the shared server before any test runs; its state is reset per test in
		// signIn.
		AppTestSupport.server();
	}

	@Before
	public void signIn() {
		server = Screens.signedIn();
	}

	@Test
	public void theProfileRowsOpenTheAccountsTheBindingsAndTheDeletion() {
		TelnoTixMainActivity main = Screens.mineTab();
		// Tapping the head starts the profile; follow fails unless exactly that screen was
		// started.
		Screens.tap(main, R.id.minefragment_profile_head);
		TelnoTixCustomercenterActivity profile = Screens.follow(main, TelnoTixCustomercenterActivity.class);
		assertEquals("demo", Screens.text(profile, R.id.account_profile_name));
		assertEquals("Gold member", Screens.text(profile, R.id.account_profile_rank));
		assertEquals("Mobile: " + Screens.MOBILE, Screens.text(profile, R.id.account_profile_mobile));

		Screens.tap(profile, R.id.account_profile_bankcards);
		TelnoTixUserInfoBankcardActivity accounts = Screens.follow(profile, TelnoTixUserInfoBankcardActivity.class);
		assertEquals("China Merchants Bank", BankCardTest.row(accounts, R.id.bank_list, 0));
		// Follow leaves the profile open, so its rows are tapped on it in turn and each started
		// screen is checked.
		Screens.tap(profile, R.id.account_profile_bindings);
		WeXinBindingPlatformActivity bindings = Screens.follow(profile, WeXinBindingPlatformActivity.class);
		assertEquals("WeChat", Screens.text(bindings, R.id.platform_card_name));
		// Deletion only has to start the logout screen; follow asserts that without reading it.
		Screens.tap(profile, R.id.account_profile_deletion);
		Screens.follow(profile, TelnoTixLogoutActivity.class);
	}

	@Test
	public void bindingAMobileLetsTheMemberCodeOpen() throws Exception {
		// With the mobile cleared on the server, signing in again gives the app the user with no
		// number.
		server.user("demo").put("mobile_phone", "");
		AppTestSupport.signIn();
		TelnoTixMainActivity main = Screens.mineTab();
		Screens.tap(main, R.id.mine_vip_code);
		TelnoTixBindingPhoneActivity binding = Screens.follow(main, TelnoTixBindingPhoneActivity.class);
		assertEquals("user_modify_mobile", binding.getIntent().getStringExtra("type"));
		// Submitting with no number typed is refused with a message before any code is asked for.
		Screens.tap(binding, R.id.account_binding_phone_submit);
		assertEquals("Please enter a correct mobile number", Screens.message());

		Screens.type(binding, R.id.account_binding_phone_mobile, "13900000009");
		// Send makes the server issue a code for this number, which lastSmsCode reads back below.
		Screens.tap(binding, R.id.account_binding_phone_send);
		Screens.tap(binding, R.id.account_binding_phone_submit);
		assertEquals("Please enter the verification code", Screens.message());
		Screens.type(binding, R.id.account_binding_phone_code, server.lastSmsCode("13900000009"));
		Screens.tap(binding, R.id.account_binding_phone_submit);
		// A right code closes the binding screen and stores the number on the server user.
		assertTrue(binding.isFinishing());
		assertEquals("13900000009", server.user("demo").optString("mobile_phone"));

		// With a mobile now bound, the same tap opens the member code screen.
		Screens.tap(main, R.id.mine_vip_code);
		Screens.follow(main, TelnoTixMineVipCodeActivity.class);
		Screens.tap(main, R.id.minefragment_profile_head);
		TelnoTixCustomercenterActivity profile = Screens.follow(main, TelnoTixCustomercenterActivity.class);
		assertEquals("Mobile: 13900000009", Screens.text(profile, R.id.account_profile_mobile));
	}
}
