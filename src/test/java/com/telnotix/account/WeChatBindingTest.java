/*
 * Robolectric test of the WeChat card on the platform list against the shared ShopServer. Binding
 * goes through UMShareAPI with a test account set, whose open id lands on the server user.
 * Unbinding sends an SMS code to the user's mobile, needs a confirmation, and leaves the user's
 * connects empty. After each step, the finished screen's result is handed back to the list, which
 * then shows the new state.
 */
package com.telnotix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.telnotix.hamster.activity.WeXinBindingActivity;
import com.telnotix.hamster.activity.WeXinBindingPlatformActivity;
import com.telnotix.shop.R;
import com.telnotix.stub.server.ShopServer;
import com.telnotix.testing.AppTestSupport;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bound platforms; binding WeChat through the sign-in service, then unbinding it with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class WeChatBindingTest {

	private ShopServer server;

	@BeforeClass
	public static void startServer() {
		AppTestSupport.server();
	}

	@Before
	public void signIn() {
		server = Screens.signedIn();
	}

	@After
	public void noAccount() {
		// Clears the test account so no later test inherits it.
		UMShareAPI.setTestAccount(null, null);
	}

	@Test
	public void bindWeChatThenUnbindIt() {
		Intent manage = new Intent().putExtra("label", "0");
		WeXinBindingPlatformActivity platforms = Screens.open(WeXinBindingPlatformActivity.class, manage);
		assertEquals("WeChat", Screens.text(platforms, R.id.platform_card_name));
		// WeChat is unbound at the start.
		assertEquals(platforms.getString(R.string.bind_no), Screens.text(platforms, R.id.platform_withdraw_yes));

		UMShareAPI.setTestAccount("wx-openid-1", "wx-union-1");
		Screens.tap(platforms, R.id.ll_platform_withdraw);
		WeXinBindingActivity bind = Screens.follow(platforms, WeXinBindingActivity.class);
		// The default of true makes this fail if the IsEnd extra is missing, not only if it is
		// true.
		assertFalse(bind.getIntent().getBooleanExtra("IsEnd", true));
		Screens.tap(bind, R.id.binding_exitLogin);
		assertTrue(bind.isFinishing());
		assertEquals("wx-openid-1", server.user("demo").optString("open_id"));
		// The list shows the bound state once the bind screen's result is handed back.
		Screens.returnResult(platforms, bind);
		assertEquals(platforms.getString(R.string.platform_bind), Screens.text(platforms, R.id.platform_withdraw_yes));

		Screens.tap(platforms, R.id.ll_platform_withdraw);
		WeXinBindingActivity unbind = Screens.follow(platforms, WeXinBindingActivity.class);
		// With WeChat bound, the same card opens the unbind form, which shows the user's mobile.
		assertEquals(Screens.MOBILE, Screens.text(unbind, R.id.wx_phone_bank));
		Screens.tap(unbind, R.id.wx_paytime_phone);
		Screens.type(unbind, R.id.wx_code_et, server.lastSmsCode(Screens.MOBILE));
		Screens.tap(unbind, R.id.binding_exitLogin);
		// Unbinding asks first; the screen finishes only after the confirm.
		Screens.confirm();
		assertTrue(unbind.isFinishing());
		Screens.returnResult(platforms, unbind);
		assertEquals(platforms.getString(R.string.bind_no), Screens.text(platforms, R.id.platform_withdraw_yes));
		assertEquals(0, server.user("demo").optJSONArray("connects").length());
	}
}
