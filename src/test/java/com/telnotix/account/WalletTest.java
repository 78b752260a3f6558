/*
 * Robolectric tests walk the wallet from the mine tab against the shared ShopServer, each starting
 * from a reset server with the demo user signed in. The main test checks the seeded balance,
 * withdraws 20 and sees the balance drop, and reads the records list newest first. It then starts
 * a top-up of 30 whose new server record is still unpaid. Other tests cover the wallet strip,
 * adding a card when none is bound before the withdrawal opens, and the activation screen for an
 * account waiting for deletion.
 */
package com.telnotix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.hamster.activity.RechargePaymentActivity;
import com.telnotix.hamster.activity.TelnoTixAccountActivity;
import com.telnotix.hamster.activity.TelnoTixActivationApplyActivity;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.activity.TelnoTixBindingBankActivity;
import com.telnotix.hamster.activity.TelnoTixUserInfoBankcardActivity;
import com.telnotix.hamster.activity.TelnoTixDepositActivity;
import com.telnotix.hamster.activity.TelnoTixRechargeHistoryActivity;
import com.telnotix.hamster.activity.TelnoTixWithdrawalActivity;
import com.telnotix.shop.R;
import com.telnotix.stub.server.ShopServer;
import com.telnotix.testing.AppTestSupport;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The wallet's balance, a withdrawal, the records and a top-up. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

	/**
	 * Reset per test by signIn; read for records, SMS codes and user fields.
	 */
	private ShopServer server;

	@BeforeClass
	public static void startServer() {
		AppTestSupport.server();
	}

	@Before
	public void signIn() {
		server = Screens.signedIn();
	}

	/**
	 * Builds the row view at a record position past the list headers and reads one of its text
	 * fields.
	 */
	static String recordRow(TelnoTixRechargeHistoryActivity records, int position, int id) {
		ListView list = (ListView) records.findViewById(R.id.wallet_records_list);
		int row = position + list.getHeaderViewsCount();
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void balanceWithdrawalRecordsAndTopUp() {
		TelnoTixMainActivity main = Screens.mineTab();
		Screens.tap(main, R.id.mine_wallet_balance_ll);
		TelnoTixAccountActivity wallet = Screens.follow(main, TelnoTixAccountActivity.class);
		// The seeded balance is 500.00.
		assertEquals("￥500.00", Screens.text(wallet, R.id.account_money));

		Screens.tap(wallet, R.id.account_withdraw); // a card is bound: straight to the withdrawal
		TelnoTixWithdrawalActivity withdrawal = Screens.follow(wallet, TelnoTixWithdrawalActivity.class);
		Screens.type(withdrawal, R.id.wallet_amount, "20");
		Screens.tap(withdrawal, R.id.wallet_amount_submit);
		// A valid amount closes the withdrawal screen.
		assertTrue(withdrawal.isFinishing());
		// The still-open wallet shows the new balance without being reopened: 500.00 - 20.00 =
		// 480.00.
		assertEquals("￥480.00", Screens.text(wallet, R.id.account_money));

		// The top bar's right button opens the records.
		Screens.tap(wallet, R.id.top_right_save);
		TelnoTixRechargeHistoryActivity records = Screens.follow(wallet, TelnoTixRechargeHistoryActivity.class);
		// The new withdrawal is the newest, so it is row 0; the seeded unpaid top-up follows at
		// row 1.
		assertEquals("Withdrawal", recordRow(records, 0, R.id.wallet_record_type));
		assertEquals("￥20.00", recordRow(records, 0, R.id.wallet_record_amount));
		assertEquals("Top up", recordRow(records, 1, R.id.wallet_record_type));
		assertEquals("Unpaid", recordRow(records, 1, R.id.wallet_record_status));

		Screens.tap(wallet, R.id.account_rechange);
		TelnoTixDepositActivity deposit = Screens.follow(wallet, TelnoTixDepositActivity.class);
		Screens.type(deposit, R.id.wallet_amount, "30");
		Screens.tap(deposit, R.id.wallet_amount_submit);
		// A valid amount starts payment at once, so its intent is read without opening the payment
		// screen.
		Intent pay = shadowOf(deposit).getNextStartedActivity();
		assertEquals(RechargePaymentActivity.class.getName(), pay.getComponent().getClassName());
		// The typed 30 is passed on with two decimals, as 30.00.
		assertEquals("30.00", pay.getStringExtra("money"));
		String recordId = pay.getStringExtra("Account_id");
		// The record id in the intent belongs to a new server record with pay_status 0, still
		// unpaid.
		assertEquals("0", server.state().accountRecords.stream()
				.filter(r -> r.optString("account_id").equals(recordId)).findFirst().get().optString("pay_status"));
	}

	@Test
	public void theWalletStripOpensTheWallet() {
		TelnoTixMainActivity main = Screens.mineTab();
		Screens.tap(main, R.id.mine_wallet);
		assertEquals("￥500.00", Screens.text(Screens.follow(main, TelnoTixAccountActivity.class), R.id.account_money));
	}

	@Test
	public void withoutACardTheWalletHasOneAddedThenOpensTheWithdrawal() throws Exception {
		// With an empty card list, the withdraw tap asks to add a card first.
		server.user("demo").put("bankcards", new org.json.JSONArray());
		TelnoTixMainActivity main = Screens.mineTab();
		Screens.tap(main, R.id.mine_wallet_balance_ll);
		TelnoTixAccountActivity wallet = Screens.follow(main, TelnoTixAccountActivity.class);
		Screens.tap(wallet, R.id.account_withdraw);
		// Accepting the prompt opens the bank card list.
		Screens.confirm();
		TelnoTixUserInfoBankcardActivity accounts = Screens.follow(wallet, TelnoTixUserInfoBankcardActivity.class);
		TelnoTixBindingBankActivity card = BankCardTest.newCardScreen(accounts, 0);
		Screens.type(card, R.id.bank_peopl_name_et, "Demo User");
		Screens.type(card, R.id.bank_ba_name_et, "Pudong Branch");
		Screens.type(card, R.id.bank_number_et, "6222020000001234");
		// Asks the server for a code to the user's mobile, which is read back on the next line.
		Screens.tap(card, R.id.bank_paytime_phone);
		Screens.type(card, R.id.bank_code_et, server.lastSmsCode(Screens.MOBILE));
		// Submits the card; its result is then handed to the list, which finishes.
		Screens.tap(card, R.id.setting_exitLogin);
		Screens.returnResult(accounts, card);
		assertTrue(accounts.isFinishing());

		// The list's result, handed to the wallet, makes the wallet go on to the withdrawal.
		Screens.returnResult(wallet, accounts);
		assertEquals(TelnoTixWithdrawalActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anAccountWaitingForDeletionOpensTheActivationInstead() throws Exception {
		// Signing in again gives the app the changed status; the balance tap then starts
		// activation instead of the wallet.
		server.user("demo").put("account_status", "wait_delete");
		AppTestSupport.signIn();
		TelnoTixMainActivity main = Screens.mineTab();
		Screens.tap(main, R.id.mine_wallet_balance_ll);
		assertEquals(TelnoTixActivationApplyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
