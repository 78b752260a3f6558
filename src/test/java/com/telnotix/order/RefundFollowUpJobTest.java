/*
 * Robolectric test that follows a refund after it is asked: the refund list shows it, tapping the
 * row opens its detail, cancelling there updates both screen and server, and the detail's
 * after-sale chooser leads to a return form that sends a second request. The first refund is
 * created directly through OrderTestSupport.applyRefund, so the test starts at the list rather
 * than the form. Each next screen is read from the started intent and opened with
 * OrderTestSupport.open, so the extras passed between screens are checked as well.
 */
package com.telnotix.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.hamster.refund.OrderRefundActivity;
import com.telnotix.hamster.refund.OrderRefundDetailActivity;
import com.telnotix.hamster.refund.OrderRefundListActivity;
import com.telnotix.hamster.refund.OrderRefundQueryActivity;
import com.telnotix.hamster.refund.OrderRefundReasonsActivity;
import com.telnotix.hamster.refund.model.REFUND_REASONS;
import com.telnotix.shop.R;
import com.telnotix.testing.AppTestSupport;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The refund list, a refund's detail, cancelling it there, and asking again from its after-sale chooser. */
@RunWith(RobolectricTestRunner.class)
public class RefundFollowUpJobTest {

	@BeforeClass
	public static void server() {
		AppTestSupport.server();
	}

	@Before
	public void signedIn() {
		OrderTestSupport.freshShopSignedIn();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void refundIsListedOpenedAndCancelled() {
		// Order 2 with type refund and reason 1, as in the other refund tests.
		String refundSn = OrderTestSupport.applyRefund("2", "refund", "1");
		OrderRefundListActivity list = OrderTestSupport.open(OrderRefundListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OrderRefundListActivity.class));
		ListView rows = (ListView) list.findViewById(R.id.refund_list);
		// the pull-to-refresh list has a header row before the refunds
		View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
		assertEquals(refundSn, ((TextView) row.findViewById(R.id.refund_item_sn)).getText().toString());
		row.performClick();

		Intent opened = OrderTestSupport.nextScreen(list, OrderRefundDetailActivity.class);
		OrderRefundDetailActivity detail = OrderTestSupport.open(OrderRefundDetailActivity.class, opened);
		assertEquals("Waiting for the shop", ((TextView) detail.findViewById(R.id.refund_detail_status)).getText().toString());
		detail.findViewById(R.id.refund_detail_cancel).performClick();
		AppTestSupport.awaitReplies();

		// The same screen instance updates in place once the cancel reply arrives.
		assertEquals("Cancelled", ((TextView) detail.findViewById(R.id.refund_detail_status)).getText().toString());
		assertNotEquals(View.VISIBLE, detail.findViewById(R.id.refund_detail_cancel).getVisibility());
		// The server stores the cancelled state as refund_status 10; the new request below starts
		// at 0.
		assertEquals(10, OrderTestSupport.latestRefund().optInt("refund_status"));

		// all after-sale -> Return the goods and refund: the form shows the order and the return reasons, and sends a new request
		detail.findViewById(R.id.refund_detail_all).performClick();
		OrderRefundQueryActivity chooser = OrderTestSupport.open(OrderRefundQueryActivity.class,
				OrderTestSupport.nextScreen(detail, OrderRefundQueryActivity.class));
		// returned_only picks return of the goods; the form it opens lists return reasons, whose
		// first is "Damaged goods".
		chooser.findViewById(R.id.returned_only).performClick();
		OrderRefundActivity form = OrderTestSupport.open(OrderRefundActivity.class,
				OrderTestSupport.nextScreen(chooser, OrderRefundActivity.class));
		assertEquals("44.50", ((TextView) form.findViewById(R.id.order_retreat_goods_amount)).getText().toString());
		((EditText) form.findViewById(R.id.binding_mobile_edt)).setText("Too small");
		form.findViewById(R.id.order_reason_txt).performClick();
		Intent reasons = OrderTestSupport.nextScreen(form, OrderRefundReasonsActivity.class);
		REFUND_REASONS damaged = ((ArrayList<REFUND_REASONS>) reasons.getSerializableExtra("list_street")).get(0);
		assertEquals("Damaged goods", damaged.getReason_name());
		// The listed reason's own name and id are sent back, so the stored reason must equal the
		// listed one.
		shadowOf(form).receiveResult(reasons, Activity.RESULT_OK,
				new Intent().putExtra("street_name", damaged.getReason_name()).putExtra("street_id", damaged.getReason_id()));
		AppTestSupport.awaitReplies();
		form.findViewById(R.id.buttom_item).performClick();
		AppTestSupport.awaitReplies();
		assertEquals(0, OrderTestSupport.latestRefund().optInt("refund_status"));
		// The chooser's choice reaches the server as refund_type "return".
		assertEquals("return", OrderTestSupport.latestRefund().optString("refund_type"));
		assertEquals("Damaged goods", OrderTestSupport.latestRefund().optString("reason"));
	}
}
