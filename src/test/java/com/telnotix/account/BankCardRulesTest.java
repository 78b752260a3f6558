/*
 * Checks the card binding screen's refusals in order: first the screen's own check of an empty
 * cardholder, then its demand for a code, then the server's rejection of a wrong code, and finally
 * a correct code that binds the card.
 */
package com.telnotix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telnotix.hamster.activity.TelnoTixBindingBankActivity;
import com.telnotix.hamster.activity.TelnoTixUserInfoBankcardActivity;
import com.telnotix.shop.R;
import com.telnotix.stub.server.ShopServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Binding a card: an empty field is refused on the screen, a wrong SMS code by the server. */
@RunWith(RobolectricTestRunner.class)
public class BankCardRulesTest {

	private ShopServer server;

	@BeforeClass
	public static void startServer() {
		com.telnotix.testing.AppTestSupport.server();
	}

	@Before
	public void signIn() {
		server = Screens.signedIn();
	}

	@Test
	public void emptyFieldIsRefusedAndAWrongCodeBindsNothing() throws Exception {
		// With no card bound, the account list's first row opens the card screen in add mode, as
		// newCardScreen needs.
		server.user("demo").put("bankcards", new org.json.JSONArray());
		TelnoTixUserInfoBankcardActivity accounts = Screens.open(TelnoTixUserInfoBankcardActivity.class);
		TelnoTixBindingBankActivity card = BankCardTest.newCardScreen(accounts, 1);

		Screens.tap(card, R.id.setting_exitLogin);
		assertEquals(card.getString(R.string.bang_cardholder_hint), Screens.message());

		Screens.type(card, R.id.bank_peopl_name_et, "Demo User");
		Screens.type(card, R.id.bank_ba_name_et, "Xuhui Branch");
		Screens.type(card, R.id.bank_number_et, "6227000000005678");
		// All text fields are filled but there is no code yet, so the next refusal is about the
		// code.
		Screens.tap(card, R.id.setting_exitLogin);
		assertEquals(card.getString(R.string.register_enter_code), Screens.message());

		Screens.tap(card, R.id.bank_paytime_phone);
		String code = server.lastSmsCode(Screens.MOBILE);
		// Certainly not the code the server sent.
		Screens.type(card, R.id.bank_code_et, code.equals("000000") ? "111111" : "000000");
		Screens.tap(card, R.id.setting_exitLogin);
		assertEquals("wrong verification code", Screens.message());
		assertFalse(card.isFinishing());
		// The screen stays open and the server keeps no card.
		assertEquals(0, server.user("demo").optJSONArray("bankcards").length());

		Screens.type(card, R.id.bank_code_et, code);
		Screens.tap(card, R.id.setting_exitLogin);
		assertTrue(card.isFinishing());
		// Bank position 1 in the stub server's list is the one stored as CCB.
		assertEquals("CCB", server.user("demo").optJSONArray("bankcards").optJSONObject(0).optString("bank_en_short"));
	}
}
