/*
 * Robolectric tests of what happens once a return or refund exists on the server: choosing home
 * pickup for returned goods with a time slot, and the pay record after the money is paid back.
 * forRefund builds the intent these screens take, which carries only the refund number, so each
 * test first creates its refund through OrderTestSupport.applyRefund. Results between screens are
 * passed by hand: the time sheet's result intent is given to the form with receiveResult.
 */
package com.telnotix.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.hamster.refund.OrderCommodityReturnActivity;
import com.telnotix.hamster.refund.OrderRefundPayrecord;
import com.telnotix.hamster.refund.OrderReturnMethodActivity;
import com.telnotix.hamster.refund.OrderShippingDateActivity;
import com.telnotix.shop.R;
import com.telnotix.testing.AppTestSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The goods of a return: the way they go back (home pickup with a date and time), and the pay record. */
@RunWith(RobolectricTestRunner.class)
public class RefundReturnWayJobTest {

	@BeforeClass
	public static void server() {
		AppTestSupport.server();
	}

	@Before
	public void signedIn() {
		OrderTestSupport.freshShopSignedIn();
	}

	/**
	 * Each screen here gets only refund_sn; the pay record also needs a type extra, which its
	 * caller adds.
	 */
	private static Intent forRefund(Class<?> screen, String refundSn) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		intent.putExtra("refund_sn", refundSn);
		return intent;
	}

	@Test
	public void goodsOfAReturnArePickedUpAtHomeAtTheChosenTime() {
		// Shipped order 3 with type return and reason 11 creates the return whose goods go back.
		String refundSn = OrderTestSupport.applyRefund("3", "return", "11");
		OrderReturnMethodActivity methods = OrderTestSupport.open(OrderReturnMethodActivity.class, forRefund(OrderReturnMethodActivity.class, refundSn));
		ListView ways = (ListView) methods.findViewById(R.id.method_list);
		// Three return ways; position 1 is home pickup, which the form receives as return_way_code
		// "home".
		assertEquals(3, ways.getAdapter().getCount());
		// performItemClick with a null view calls the list's item listener for position 1 and id
		// 1.
		ways.performItemClick(null, 1, 1);

		Intent formIntent = OrderTestSupport.nextScreen(methods, OrderCommodityReturnActivity.class);
		assertEquals("home", formIntent.getStringExtra("return_way_code"));
		OrderCommodityReturnActivity form = OrderTestSupport.open(OrderCommodityReturnActivity.class, formIntent);
		((EditText) form.findViewById(R.id.return_home_address)).setText("1 Tianyaoqiao Road");
		((EditText) form.findViewById(R.id.return_home_name)).setText("Demo");
		((EditText) form.findViewById(R.id.return_home_phone)).setText("13800000001");
		form.findViewById(R.id.return_home_time).performClick();

		Intent sheetIntent = OrderTestSupport.nextScreen(form, OrderShippingDateActivity.class);
		OrderShippingDateActivity sheet = OrderTestSupport.open(OrderShippingDateActivity.class, sheetIntent);
		ListView times = (ListView) sheet.findViewById(R.id.lv_shipping_time);
		assertEquals(2, times.getAdapter().getCount());
		// Picking the second slot finishes the sheet with a result; Robolectric does not deliver
		// it by itself, so it is handed to the form next.
		times.performItemClick(null, 1, 1);
		assertTrue(sheet.isFinishing());
		shadowOf(form).receiveResult(sheetIntent, Activity.RESULT_OK, shadowOf(sheet).getResultIntent());
		// Only the end of the text is compared, so whatever comes before the time slot is not
		// checked.
		assertTrue(((TextView) form.findViewById(R.id.return_home_time)).getText().toString().endsWith("14:00-18:00"));

		form.findViewById(R.id.return_submit).performClick();
		AppTestSupport.awaitReplies();
		assertTrue(form.isFinishing());
		JSONObject refund = AppTestSupport.server().state().refund(refundSn);
		// The form's code "home" is stored by the server as "return_by_home".
		assertEquals("return_by_home", refund.optString("return_way_code"));
		assertTrue(refund.optJSONObject("return_way_info").optString("expect_pickup_time").endsWith("14:00-18:00"));
	}

	@Test
	public void payRecordShowsTheMoneyGoingBackToTheBalance() {
		String refundSn = OrderTestSupport.applyRefund("2", "refund", "1");
		// completeRefund moves the refund to paid back on the server, with no shop screen
		// involved.
		AppTestSupport.server().completeRefund(refundSn);
		Intent intent = forRefund(OrderRefundPayrecord.class, refundSn);
		intent.putExtra("type", "customer");
		OrderRefundPayrecord record = OrderTestSupport.open(OrderRefundPayrecord.class, intent);

		assertEquals("Balance", ((TextView) record.findViewById(R.id.payrecord_type)).getText().toString());
		assertEquals("Paid back", ((TextView) record.findViewById(R.id.payrecord_name)).getText().toString());
		// Two status rows in the pay record's log.
		assertEquals(2, ((ListView) record.findViewById(R.id.lv_payrecord_status)).getAdapter().getCount());
	}
}
