/*
 * Exercises the withdrawal account screens against the stub server with the demo user, who starts
 * with one bound card. The row, tapRow and newCardScreen helpers are shared with
 * BankCardRulesTest: they read or click list rows through the adapter, and because started screens
 * are only recorded, each next screen is built by Screens.follow from the intent the app made,
 * with results handed back through Screens.returnResult.
 */
package com.telnotix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.hamster.activity.TelnoTixBankDeleteActivity;
import com.telnotix.hamster.activity.TelnoTixBindingBankActivity;
import com.telnotix.hamster.activity.TelnoTixBindingBankListActivity;
import com.telnotix.hamster.activity.TelnoTixUserInfoBankcardActivity;
import com.telnotix.shop.R;
import com.telnotix.stub.server.ShopServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The withdrawal accounts, removing the bound card and binding another one. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

	private ShopServer server;

	@BeforeClass
	public static void startServer() {
		com.telnotix.testing.AppTestSupport.server();
	}

	@Before
	public void signIn() {
		server = Screens.signedIn();
	}

	static String row(Activity screen, int listId, int position) {
		// Builds a fresh row view from the adapter, with no recycled view, and reads its bank
		// name.
		ListView list = (ListView) screen.findViewById(listId);
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.bank_card_name)).getText().toString();
	}

	static void tapRow(Activity screen, int listId, int position) {
		ListView list = (ListView) screen.findViewById(listId);
		// Passes the position also as the row id, so the list's click listener runs as for a real
		// tap.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Opens the bank card screen of accountList's first row (add mode), picks bank at position. */
	static TelnoTixBindingBankActivity newCardScreen(Activity accountList, int bankPosition) {
		tapRow(accountList, R.id.bank_list, 0);
		TelnoTixBindingBankActivity card = Screens.follow(accountList, TelnoTixBindingBankActivity.class);
		// Picking a bank goes through the bank list screen and comes back as an activity result.
		Screens.tap(card, R.id.bank_lin);
		TelnoTixBindingBankListActivity banks = Screens.follow(card, TelnoTixBindingBankListActivity.class);
		tapRow(banks, R.id.bang_bank_list, bankPosition);
		Screens.returnResult(card, banks);
		return card;
	}

	@Test
	public void removeTheBoundCardThenBindAnother() {
		// The account_enter extra marks the list as opened from the wallet, which the finish check
		// further down relies on.
		Intent fromWallet = new Intent().putExtra("account_enter", true);
		TelnoTixUserInfoBankcardActivity accounts = Screens.open(TelnoTixUserInfoBankcardActivity.class, fromWallet);
		assertEquals("China Merchants Bank", row(accounts, R.id.bank_list, 0));
		// Two rows while one card is bound, with the bound card first.
		assertEquals(2, ((ListView) accounts.findViewById(R.id.bank_list)).getCount());

		tapRow(accounts, R.id.bank_list, 0);
		TelnoTixBindingBankActivity card = Screens.follow(accounts, TelnoTixBindingBankActivity.class);
		assertEquals("Demo User", Screens.text(card, R.id.bank_peopl_name_et));
		assertEquals("6225880012345678", Screens.text(card, R.id.bank_number_et));
		// Removing needs the confirmation, then the submit on the separate delete screen.
		Screens.tap(card, R.id.delete_exitLogin);
		Screens.confirm();
		TelnoTixBankDeleteActivity delete = Screens.follow(card, TelnoTixBankDeleteActivity.class);
		Screens.tap(delete, R.id.wallet_bank_delete_submit);
		assertTrue(delete.isFinishing());
		assertEquals(0, server.user("demo").optJSONArray("bankcards").length());
		// Results are handed back one screen at a time: delete to card, then card to account list.
		Screens.returnResult(card, delete);
		assertTrue(card.isFinishing());
		Screens.returnResult(accounts, card);
		assertTrue(accounts.isFinishing()); // opened from the wallet: back there with RESULT_OK

		// Opened again without the wallet extra, the list now starts with the add row's label.
		accounts = Screens.open(TelnoTixUserInfoBankcardActivity.class);
		assertEquals("Bank card", row(accounts, R.id.bank_list, 0));
		card = newCardScreen(accounts, 0);
		assertEquals("Industrial and Commercial Bank of China", Screens.text(card, R.id.bank_name_et));
		// The phone field comes filled in with the demo mobile.
		assertEquals(Screens.MOBILE, Screens.text(card, R.id.pay_phone_bank));
		Screens.type(card, R.id.bank_peopl_name_et, "Demo User");
		Screens.type(card, R.id.bank_ba_name_et, "Pudong Branch");
		Screens.type(card, R.id.bank_number_et, "6222020000001234");
		Screens.tap(card, R.id.bank_paytime_phone);
		assertFalse(card.findViewById(R.id.bank_paytime_phone).isClickable()); // counting down
		// The code the stub server recorded when the send button was tapped.
		Screens.type(card, R.id.bank_code_et, server.lastSmsCode(Screens.MOBILE));
		Screens.tap(card, R.id.setting_exitLogin);

		assertTrue(card.isFinishing());
		// The card screen finishes with RESULT_OK; after that result is handed back, the account
		// list shows the new card first.
		assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(card).getResultCode());
		Screens.returnResult(accounts, card);
		assertEquals("Industrial and Commercial Bank of China", row(accounts, R.id.bank_list, 0));
		assertEquals("ICBC", server.user("demo").optJSONArray("bankcards").optJSONObject(0).optString("bank_en_short"));
	}
}
