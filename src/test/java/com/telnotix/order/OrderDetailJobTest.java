/*
 * Robolectric tests of the order detail screens. They open a shipped order directly, and an order
 * reached by tapping its message in the push list from the main screen. They also open the
 * pay-succeed detail. Small helpers read a view's text or visibility by id. The tests check the
 * labels, rows and buttons shown, and that confirming receipt, applying and completing a refund,
 * and reminding the shop change the server's order data and the next screen.
 */
package com.telnotix.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.hamster.activity.PushNotificationsActivity;
import com.telnotix.hamster.activity.TelnoTixOrderDetailsActivity;
import com.telnotix.hamster.model.PushMessage;
import com.telnotix.hamster.order.activity.OrderDetailActivity;
import com.telnotix.hamster.refund.OrderRefundDetailActivity;
import com.telnotix.home.HomeTestSupport;
import com.telnotix.shop.R;
import com.telnotix.start.AppLauncher;
import com.telnotix.testing.AppTestSupport;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** An order's detail opened from the push list, confirming receipt from it, and its refund state. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailJobTest {

	@BeforeClass
	public static void server() {
		AppTestSupport.server();
	}

	@Before
	public void signedIn() {
		OrderTestSupport.freshShopSignedIn();
	}

	/**
	 * Starts the detail screen directly, with only an order_id extra.
	 */
	static OrderDetailActivity openDetail(String orderId) {
		// as the push list and the pay pages open it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
		intent.putExtra("order_id", orderId);
		return OrderTestSupport.open(OrderDetailActivity.class, intent);
	}

	/** The message list as the main screen's message icon opens it. */
	static PushNotificationsActivity messagesFromMainScreen() {
		android.app.Activity main = AppLauncher.launch().get();
		// Drains the screens started at launch, so nextScreen returns the push list started by the
		// icon tap.
		HomeTestSupport.drain();
		main.findViewById(R.id.iv_home_message).performClick();
		return OrderTestSupport.open(PushNotificationsActivity.class, OrderTestSupport.nextScreen(main, PushNotificationsActivity.class));
	}

	/** Taps the first message about the order and opens the order detail it starts. */
	static OrderDetailActivity detailFromMessage(PushNotificationsActivity messages, String orderId) {
		ListView list = (ListView) messages.findViewById(R.id.notifications_list);
		// Stops at the first message whose data names the order; the tap's started intent is then
		// opened as a live detail screen.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof PushMessage && orderId.equals(((PushMessage) item).getData().getOrderId())) {
				list.getAdapter().getView(i, null, list).findViewById(R.id.notifications_lin).performClick();
				return OrderTestSupport.open(OrderDetailActivity.class, OrderTestSupport.nextScreen(messages, OrderDetailActivity.class));
			}
		}
		// Reached only when no message in the list refers to the order.
		throw new AssertionError("no message about order " + orderId);
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Only VISIBLE counts as shown; both INVISIBLE and GONE give false.
	 */
	static boolean shown(android.app.Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void shippedOrderShowsItsLogConsigneeGoodsAndAmountsThenIsReceived() {
		OrderDetailActivity detail = openDetail("3");

		assertEquals("Shipped", text(detail, R.id.tv_log_status));
		assertEquals("Tea House", text(detail, R.id.order_shop));
		assertTrue(text(detail, R.id.order_user_address).startsWith("Demo"));
		assertEquals(1, ((android.widget.ListView) detail.findViewById(R.id.order_goods_all)).getAdapter().getCount());
		// The courier's name and phone are separated by four spaces in the shown text.
		assertEquals("Courier Zhang    13900000009", text(detail, R.id.tv_detail_courier));
		assertTrue(shown(detail, R.id.order_sure_get));
		assertTrue(shown(detail, R.id.order_refund));
		// Every child of order_payitem is cast to TextView; any child that is visible must have
		// non-empty text, while hidden children may be empty.
		android.view.ViewGroup actions = (android.view.ViewGroup) detail.findViewById(R.id.order_payitem);
		for (int i = 0; i < actions.getChildCount(); i++) {
			TextView action = (TextView) actions.getChildAt(i);
			assertTrue("an action without words", action.getVisibility() != View.VISIBLE || action.getText().length() > 0);
		}

		// Confirming receipt finishes the detail screen and sets the server status of order 3 to
		// "finished".
		detail.findViewById(R.id.order_sure_get).performClick();
		AppTestSupport.awaitReplies();
		assertTrue(detail.isFinishing());
		assertEquals("finished", OrderTestSupport.orderStatus("3"));
	}

	@Test
	public void detailOffersNoSecondRefundAndLinksToTheRefundOncePaidBack() {
		// Applies a refund for order 2 on the server and keeps the returned refund_sn for the last
		// check.
		String refundSn = OrderTestSupport.applyRefund("2", "refund", "1");
		PushNotificationsActivity messages = messagesFromMainScreen();
		OrderDetailActivity detail = detailFromMessage(messages, "2");
		// While the refund is pending, the detail hides order_refund and order_apply and shows
		// order_refund_again.
		assertFalse(shown(detail, R.id.order_refund));
		assertTrue(shown(detail, R.id.order_refund_again));
		assertFalse(shown(detail, R.id.order_apply));

		// After the server completes the refund, the detail is opened again from the same message,
		// so a new screen loads the changed state.
		AppTestSupport.server().completeRefund(refundSn);
		detail = detailFromMessage(messages, "2");
		assertFalse(shown(detail, R.id.order_refund));
		// Once the refund is paid back, order_apply is shown, and tapping it starts the refund
		// detail with the same refund_sn.
		assertTrue(shown(detail, R.id.order_apply));
		detail.findViewById(R.id.order_apply).performClick();
		assertEquals(refundSn, OrderTestSupport.nextScreen(detail, OrderRefundDetailActivity.class).getStringExtra("refund_sn"));
	}

	@Test
	public void paySucceedPagesDetailShowsTheOrderAndRemindsTheShop() {
		// as the bank and cash-on-delivery pay-succeed pages open it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TelnoTixOrderDetailsActivity.class);
		intent.putExtra("order_id", "2");
		// Here flag is an int extra, unlike the string flag the order list takes.
		intent.putExtra("flag", 2);
		TelnoTixOrderDetailsActivity detail = OrderTestSupport.open(TelnoTixOrderDetailsActivity.class, intent);

		assertEquals("Green Grocer", text(detail, R.id.top_view_text));
		assertEquals(2, ((android.widget.ListView) detail.findViewById(R.id.order_goods)).getAdapter().getCount());
		detail.findViewById(R.id.order_remind).performClick();
		AppTestSupport.awaitReplies();
		// The remind tap must leave a reminded_at field on order 2 on the server and show the
		// success string in the dialog.
		assertTrue(AppTestSupport.server().order("2").has("reminded_at"));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.orderdetail_remind_success),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_text)).getText().toString());
	}
}
