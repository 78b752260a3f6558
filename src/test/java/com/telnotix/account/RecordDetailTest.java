/*
 * Robolectric tests open the wallet records list, click a seeded top-up row and check the detail
 * screen it starts. An unpaid top-up shows the pay block and hands its record id, amount and
 * payment code to the payment screen. On a confirmed cancel, the detail screen finishes and the
 * record's pay_status on the server becomes 2. A paid top-up hides the pay block.
 */
package com.telnotix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.telnotix.hamster.activity.RechargePaymentActivity;
import com.telnotix.hamster.activity.TelnoTixRechargeDetailActivity;
import com.telnotix.hamster.activity.TelnoTixRechargeHistoryActivity;
import com.telnotix.shop.R;
import com.telnotix.stub.server.ShopServer;
import com.telnotix.testing.AppTestSupport;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An unpaid top-up's detail, opened from the records: pay it again, or cancel it. */
@RunWith(RobolectricTestRunner.class)
public class RecordDetailTest {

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
	public void unpaidTopUpCanBePaidOrCancelled() {
		TelnoTixRechargeHistoryActivity records = Screens.open(TelnoTixRechargeHistoryActivity.class);
		ListView list = (ListView) records.findViewById(R.id.wallet_records_list);
		// ListView item positions count header views, so the first record sits at the header
		// count; with one header, that is position 1.
		int first = list.getHeaderViewsCount(); // newest first: the unpaid top-up of yesterday
		// Passes the position and id to the list's item listener with no row view.
		list.performItemClick(null, first, first);
		TelnoTixRechargeDetailActivity detail = Screens.follow(records, TelnoTixRechargeDetailActivity.class);

		assertEquals("￥50.00", Screens.text(detail, R.id.tv_amount));
		assertEquals(detail.getString(R.string.deposit_transactions), Screens.text(detail, R.id.tv_type));
		assertEquals("Alipay", Screens.text(detail, R.id.payment_name));
		assertEquals("D2025000002", Screens.text(detail, R.id.tv_order_sn));
		// The pay block shows while the top-up is unpaid; the second test checks it is gone once
		// paid.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.needpay_item).getVisibility());

		Screens.tap(detail, R.id.btn_ok);
		// Pay starts the payment screen directly, so its intent is read without opening that
		// screen.
		Intent pay = shadowOf(detail).getNextStartedActivity();
		assertEquals(RechargePaymentActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("53", pay.getStringExtra("Account_id"));
		assertEquals("50.00", pay.getStringExtra("money"));
		assertEquals("pay_alipay", pay.getStringExtra("Pay_code"));

		Screens.tap(detail, R.id.btn_cancle);
		// Cancel asks first; only the confirmed tap finishes the detail and cancels the record.
		Screens.confirm();
		assertTrue(detail.isFinishing());
		assertEquals("2", server.state().accountRecords.stream()
				.filter(r -> r.optString("account_id").equals("53")).findFirst().get().optString("pay_status"));
	}

	@Test
	public void paidTopUpShowsItIsComplete() {
		TelnoTixRechargeHistoryActivity records = Screens.open(TelnoTixRechargeHistoryActivity.class);
		ListView list = (ListView) records.findViewById(R.id.wallet_records_list);
		// One record past the first: the header count plus one, so 2 with one header.
		int second = list.getHeaderViewsCount() + 1; // the top-up paid two days ago
		list.performItemClick(null, second, second);
		TelnoTixRechargeDetailActivity detail = Screens.follow(records, TelnoTixRechargeDetailActivity.class);

		assertEquals(detail.getString(R.string.deposit_complete), Screens.text(detail, R.id.tv_type));
		assertEquals("Done", Screens.text(detail, R.id.success_text));
		assertEquals(View.GONE, detail.findViewById(R.id.needpay_item).getVisibility());
	}
}
