/*
 * Robolectric tests of order lists. One opens TelnoTixOrderListActivity with a status flag, as the
 * mine tab's counters do; the others use the orders tab of the main screen. Helpers count and
 * fetch data rows past any header views. The tests cancel the unpaid order 1 from its row through
 * a confirm dialog, check that the list empties, and use buy-again on finished order 4 to fill the
 * cart.
 */
package com.telnotix.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.hamster.activity.TelnoTixOrderListActivity;
import com.telnotix.hamster.refund.model.GOODORDER;
import com.telnotix.shop.R;
import com.telnotix.testing.AppTestSupport;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The orders tab of the main screen, and the order list of one status as the mine tab's order counters open it; cancelling from a row. */
@RunWith(RobolectricTestRunner.class)
public class OrderListJobTest {

	@BeforeClass
	public static void server() {
		AppTestSupport.server();
	}

	@Before
	public void signedIn() {
		OrderTestSupport.freshShopSignedIn();
	}

	static ListView openList(String flag) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TelnoTixOrderListActivity.class);
		intent.putExtra("flag", flag);
		return (ListView) OrderTestSupport.open(TelnoTixOrderListActivity.class, intent).findViewById(R.id.order_list_view);
	}

	/**
	 * A ListView with headers or footers wraps its adapter, and the wrapped count includes them;
	 * for example, 1 header and 1 footer with a count of 3 gives 1 data row.
	 */
	static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/**
	 * Shifts by the header count, so index 0 is the first data row.
	 */
	static View row(ListView list, int index) {
		return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
	}

	@Test
	public void unpaidOrderIsListedAndCancelledFromItsRow() {
		// "await_pay" lists only unpaid orders, and the test data holds exactly one.
		ListView list = openList("await_pay");
		assertEquals(1, rows(list));
		View row = row(list, 0);
		assertEquals("Awaiting payment", ((TextView) row.findViewById(R.id.order_list_status)).getText().toString());
		// On the unpaid row, tv_trade_receive asks for a confirmation dialog; confirming it
		// cancels order 1.
		row.findViewById(R.id.tv_trade_receive).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm2_ok).performClick();
		AppTestSupport.awaitReplies();

		assertEquals("canceled", OrderTestSupport.orderStatus("1"));
		// After the cancel, the list reloads and no longer shows the order.
		assertEquals(0, rows(list));
	}

	@Test
	public void buyAgainOnAFinishedOrderPutsEachOfItsGoodsInTheCart() {
		android.app.Activity main = com.telnotix.start.AppLauncher.launch().get();
		main.findViewById(R.id.main_tabs_order).performClick();
		AppTestSupport.awaitReplies();
		ListView list = (ListView) main.findViewById(R.id.trade_list);   // all orders
		int index = 0;
		// Walks the data rows from the first until the row for order 4; the test relies on order 4
		// being in the all-orders list.
		while (!((GOODORDER) list.getAdapter().getItem(list.getHeaderViewsCount() + index)).getOrder_id().equals("4")) {
			index++;
		}
		// On finished order 4, tv_trade_action is the buy-again action, which puts the order's
		// goods in the cart.
		row(list, index).findViewById(R.id.tv_trade_action).performClick();
		AppTestSupport.awaitReplies();

		assertEquals(2, AppTestSupport.server().cartOf("demo").size());   // goods 102 and 107 of order 4
	}

	@Test
	public void ordersTabOfTheMainScreenListsTheOrdersAndCancelsFromARow() {
		android.app.Activity main = com.telnotix.start.AppLauncher.launch().get();
		main.findViewById(R.id.main_tabs_order).performClick();
		AppTestSupport.awaitReplies();
		ListView list = (ListView) main.findViewById(R.id.trade_list);
		main.findViewById(R.id.order_wancheng).performClick();   // finished
		AppTestSupport.awaitReplies();
		// The finished filter leaves the list visible, with order 4 as its only data row.
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(1, rows(list));
		assertEquals("4", ((GOODORDER) list.getAdapter().getItem(list.getHeaderViewsCount())).getOrder_id());

		// After order_fukuan is tapped, the list holds one row, and cancelling from that row marks
		// order 1 canceled.
		main.findViewById(R.id.order_fukuan).performClick();
		AppTestSupport.awaitReplies();
		assertEquals(1, rows(list));
		row(list, 0).findViewById(R.id.tv_trade_receive).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm2_ok).performClick();
		AppTestSupport.awaitReplies();

		assertEquals("canceled", OrderTestSupport.orderStatus("1"));
		// The list drops the cancelled order in place, without the tab being opened again.
		assertEquals(0, rows(list));
	}
}
