package com.telnotix.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.order.activity.OrderDetailActivity;
import com.telnotix.hamster.refund.OrderRefundActivity;
import com.telnotix.hamster.refund.OrderRefundDetailActivity;
import com.telnotix.hamster.refund.OrderRefundReasonsActivity;
import com.telnotix.shop.R;
import com.telnotix.testing.AppTestSupport;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Asking for a refund from an order awaiting shipment; no reason is refused; the new refund opens. */
@RunWith(RobolectricTestRunner.class)
public class RefundApplyJobTest {

	@BeforeClass
	public static void server() {
		AppTestSupport.server();
	}

	@Before
	public void signedIn() {
		OrderTestSupport.freshShopSignedIn();
	}

	@Test
	public void refundWithAReasonIsSentAndItsDetailOpens() {
		OrderDetailActivity detail = OrderDetailJobTest.openDetail("2");
		detail.findViewById(R.id.order_refund).performClick();
		Intent applyIntent = OrderTestSupport.nextScreen(detail, OrderRefundActivity.class);
		OrderRefundActivity apply = OrderTestSupport.open(OrderRefundActivity.class, applyIntent);
		assertEquals("44.50", ((TextView) apply.findViewById(R.id.order_retreat_goods_amount)).getText().toString());

		// no reason yet: refused on the screen, nothing sent
		((EditText) apply.findViewById(R.id.binding_mobile_edt)).setText("The chips were crushed");
		apply.findViewById(R.id.buttom_item).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof MessageDialog);
		assertNull(OrderTestSupport.latestRefund());
		AppTestSupport.awaitReplies();

		// the reason sheet gives back the picked reason
		apply.findViewById(R.id.order_reason_txt).performClick();
		Intent reasons = OrderTestSupport.nextScreen(apply, OrderRefundReasonsActivity.class);
		Intent picked = new Intent().putExtra("street_name", "Delivery is too slow").putExtra("street_id", "2");
		shadowOf(apply).receiveResult(reasons, Activity.RESULT_OK, picked);
		AppTestSupport.awaitReplies();
		apply.findViewById(R.id.buttom_item).performClick();
		AppTestSupport.awaitReplies();

		String refundSn = OrderTestSupport.latestRefund().optString("refund_sn");
		Intent opened = OrderTestSupport.nextScreen(apply, OrderRefundDetailActivity.class);
		assertEquals(refundSn, opened.getStringExtra("refund_sn"));
		OrderRefundDetailActivity refund = OrderTestSupport.open(OrderRefundDetailActivity.class, opened);
		assertEquals("Waiting for the shop", ((TextView) refund.findViewById(R.id.refund_detail_status)).getText().toString());
		assertEquals("Delivery is too slow", ((TextView) refund.findViewById(R.id.refund_detail_reason)).getText().toString());
	}
}
