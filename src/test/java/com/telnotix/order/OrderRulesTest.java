/*
 * Robolectric tests of the rules order screens follow: the action buttons the order detail shows
 * for each seeded order, the buttons on each status tab's list row, what changes after cancelling
 * or confirming, and how a refund moves between going and cancelled. Two helpers turn the visible
 * buttons into a short string, so one assertEquals compares a whole set in a fixed order. Detail
 * and list screens are opened through OrderDetailJobTest and OrderListJobTest, and refunds are
 * sent through OrderTestSupport. Every test starts from a reset server with the demo user signed
 * in, because cancel, confirm and refund change the seeded orders.
 */
package com.telnotix.order;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.hamster.order.activity.OrderDetailActivity;
import com.telnotix.hamster.refund.request.OrderDetailPresenter;
import com.telnotix.shop.R;
import com.telnotix.testing.AppTestSupport;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** The rules the order jobs rest on: buttons per status, status-tab mapping, states after cancel, confirm and refunds. */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {

	@BeforeClass
	public static void server() {
		AppTestSupport.server();
	}

	@Before
	public void signedIn() {
		OrderTestSupport.freshShopSignedIn();
	}

	/**
	 * Builds a space-separated list of visible buttons in the fixed order of ids, naming each by
	 * the entry at the same index; order 1 yields "cancel pay buy-again". When the bar
	 * order_payitem_lin itself is not visible it returns "" at once, whatever its children show,
	 * so "" means no bar at all.
	 */
	private static String shownButtons(android.app.Activity detail) {
		StringBuilder out = new StringBuilder();
		// ids and names are parallel arrays indexed by the same i, so they must keep the same
		// length and order.
		int[] ids = {R.id.order_remove, R.id.order_pay, R.id.order_sure_get, R.id.order_refund, R.id.order_apply_goods, R.id.order_buy_again};
		String[] names = {"cancel", "pay", "confirm", "refund", "after-sale", "buy-again"};
		if (detail.findViewById(R.id.order_payitem_lin).getVisibility() != View.VISIBLE) {
			return "";
		}
		for (int i = 0; i < ids.length; i++) {
			if (detail.findViewById(ids[i]).getVisibility() == View.VISIBLE) {
				// The separator goes only before the second and later names, so the result never
				// starts with a space.
				out.append(out.length() == 0 ? "" : " ").append(names[i]);
			}
		}
		return out.toString();
	}

	@Test
	public void detailButtonsFollowTheOrderStatus() {
		// Orders 1 to 4 run from awaiting payment to finished, matching the tabs below; order 5
		// shows no button bar.
		assertEquals("cancel pay buy-again", shownButtons(OrderDetailJobTest.openDetail("1")));
		assertEquals("refund buy-again", shownButtons(OrderDetailJobTest.openDetail("2")));
		assertEquals("confirm refund buy-again", shownButtons(OrderDetailJobTest.openDetail("3")));
		assertEquals("after-sale buy-again", shownButtons(OrderDetailJobTest.openDetail("4")));
		assertEquals("", shownButtons(OrderDetailJobTest.openDetail("5")));
	}

	/**
	 * Joins the text of the visible row buttons with ", " in the order receive, comment, action2,
	 * action; that id order, not the layout, decides the order of the expected strings.
	 */
	private static String rowButtons(View row) {
		StringBuilder out = new StringBuilder();
		for (int id : new int[]{R.id.tv_trade_receive, R.id.tv_trade_comment, R.id.tv_trade_action2, R.id.tv_trade_action}) {
			TextView button = (TextView) row.findViewById(id);
			if (button.getVisibility() == View.VISIBLE) {
				out.append(out.length() == 0 ? "" : ", ").append(button.getText());
			}
		}
		return out.toString();
	}

	/** The order list of each status lists only that status's orders, and each row shows that status's buttons. */
	@Test
	public void eachStatusListShowsItsOrdersWithTheirButtons() {
		// Each pair is a tab's status code and the expected row text: status label, a colon, then
		// rowButtons' output. The seed holds one order per status, so each list must have exactly
		// one row.
		String[][] expected = {
				{"await_pay", "Awaiting payment: Cancel order, Pay"},
				{"await_ship", "Awaiting shipment: Remind to ship, Buy again"},
				{"shipped", "Shipped: Buy again, Confirm receipt"},
				{"finished", "Finished: Comment, Buy again"}};
		for (String[] status : expected) {
			ListView list = OrderListJobTest.openList(status[0]);
			assertEquals(1, OrderListJobTest.rows(list));
			View row = OrderListJobTest.row(list, 0);
			assertEquals(status[1], ((TextView) row.findViewById(R.id.order_list_status)).getText() + ": " + rowButtons(row));
		}
	}

	@Test
	public void cancelledOrderLosesItsButtonsAndAConfirmedOneOffersAfterSale() {
		OrderDetailActivity unpaid = OrderDetailJobTest.openDetail("1");
		// The cancel button only opens a confirmation sheet; nothing is sent until a sheet row is
		// tapped.
		unpaid.findViewById(R.id.order_remove).performClick();
		// the action sheet's "ensure" row
		((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.action_sheet_items)).getChildAt(0).performClick();
		// The cancel request must finish before the server status is read, or the order could
		// still be awaiting payment.
		AppTestSupport.awaitReplies();
		assertEquals("canceled", OrderTestSupport.orderStatus("1"));
		// A fresh detail screen is opened so the buttons reflect the server's new state.
		assertEquals("", shownButtons(OrderDetailJobTest.openDetail("1")));

		// Confirming receipt of shipped order 3 must leave it with the same buttons as finished
		// order 4.
		OrderDetailJobTest.openDetail("3").findViewById(R.id.order_sure_get).performClick();
		AppTestSupport.awaitReplies();
		assertEquals("after-sale buy-again", shownButtons(OrderDetailJobTest.openDetail("3")));
	}

	/**
	 * Loads a refund through the presenter the app uses and renders status and label, e.g. "going
	 * (Waiting for the shop)"; refundDetail is filled by the reply, so it is read only after
	 * awaitReplies.
	 */
	private static String refundState(String refundSn) {
		OrderDetailPresenter presenter = new OrderDetailPresenter(RuntimeEnvironment.getApplication());
		presenter.getRefundDetail(refundSn);
		AppTestSupport.awaitReplies();
		return presenter.refundDetail.getStatus() + " (" + presenter.refundDetail.getLabel_status() + ")";
	}

	@Test
	public void refundGoesOnAfterApplyIsClosedByCancelAndCanThenBeAskedAgain() {
		// applyRefund returns the refund number the presenter got back, or null when the request
		// was refused, which the next assertion relies on.
		String first = OrderTestSupport.applyRefund("2", "refund", "1");
		assertEquals("going (Waiting for the shop)", refundState(first));
		// a second refund of the order while the first goes on is refused
		assertEquals(null, OrderTestSupport.applyRefund("2", "refund", "1"));

		OrderDetailPresenter presenter = new OrderDetailPresenter(RuntimeEnvironment.getApplication());
		presenter.cancelRefund(first);
		AppTestSupport.awaitReplies();
		assertEquals("canceled (Cancelled)", refundState(first));
		// Once the first refund is cancelled, a new refund of order 2 (reason 2) is accepted and
		// starts in the same going state.
		assertEquals("going (Waiting for the shop)", refundState(OrderTestSupport.applyRefund("2", "refund", "2")));
	}
}
