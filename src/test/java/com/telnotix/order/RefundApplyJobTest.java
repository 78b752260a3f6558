/*
 * Robolectric test of the refund form opened from order 2's detail. It checks that sending without
 * a reason is stopped on the screen, picks a reason through the reasons screen, attaches camera
 * photos and removes one, sends, and follows into the new refund's detail. Each next screen is
 * taken from the intent the click started and opened with OrderTestSupport.open, and answers from
 * other screens are fed back with receiveResult. What was really sent is checked through the
 * refund stored on the server, via OrderTestSupport.latestRefund.
 */
package com.telnotix.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.telnotix.component.view.MessageDialog;
import com.telnotix.component.view.PhotoChoiceDialog;
import com.telnotix.hamster.order.activity.OrderDetailActivity;
import com.telnotix.hamster.refund.OrderRefundActivity;
import com.telnotix.hamster.refund.OrderRefundDetailActivity;
import com.telnotix.hamster.refund.OrderRefundReasonsActivity;
import com.telnotix.hamster.refund.model.REFUND_REASONS;
import com.telnotix.shop.R;
import com.telnotix.testing.AppTestSupport;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.List;

/** Asking for a refund from an order awaiting shipment, with photos; no reason is refused; the new refund opens. */
@RunWith(RobolectricTestRunner.class)
public class RefundApplyJobTest {

	@BeforeClass
	public static void server() {
		AppTestSupport.server();
	}

	/**
	 * The reset matters here: latestRefund must be null until the form sends.
	 */
	@Before
	public void signedIn() {
		OrderTestSupport.freshShopSignedIn();
	}

	/** The camera, opened from this upload slot, saves a picture of this width where the form asks and answers. */
	private static void takePhoto(OrderRefundActivity apply, int slot, int width) throws Exception {
		// Tapping the slot opens the photo choice dialog; its camera button starts a camera intent
		// whose EXTRA_OUTPUT is the file URI to write.
		apply.findViewById(slot).performClick();
		((PhotoChoiceDialog) ShadowDialog.getLatestDialog()).cameraButton.performClick();
		Intent camera = shadowOf(apply).getNextStartedActivity();
		Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The test plays the camera and writes a real PNG at that path so the form can read and
		// upload it; a different width per call keeps the files distinct.
		try (FileOutputStream file = new FileOutputStream(photo.getPath())) {
			Bitmap.createBitmap(width, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, file);
		}
		// RESULT_OK with no data tells the form the file is ready; awaitReplies then lets the
		// upload reply arrive.
		shadowOf(apply).receiveResult(camera, Activity.RESULT_OK, null);
		AppTestSupport.awaitReplies();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void refundWithAReasonIsSentAndItsDetailOpens() throws Exception {
		OrderDetailActivity detail = OrderDetailJobTest.openDetail("2");
		detail.findViewById(R.id.order_refund).performClick();
		Intent applyIntent = OrderTestSupport.nextScreen(detail, OrderRefundActivity.class);
		OrderRefundActivity apply = OrderTestSupport.open(OrderRefundActivity.class, applyIntent);
		// 44.50 is order 2's refundable amount as the form shows it.
		assertEquals("44.50", ((TextView) apply.findViewById(R.id.order_retreat_goods_amount)).getText().toString());

		// no reason yet: refused on the screen, nothing sent
		((EditText) apply.findViewById(R.id.binding_mobile_edt)).setText("The chips were crushed");
		// buttom_item is the send button; with no reason the form shows a MessageDialog and
		// nothing reaches the server.
		apply.findViewById(R.id.buttom_item).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof MessageDialog);
		assertNull(OrderTestSupport.latestRefund());
		AppTestSupport.awaitReplies();

		// the reason sheet gives back the picked reason
		apply.findViewById(R.id.order_reason_txt).performClick();
		Intent reasons = OrderTestSupport.nextScreen(apply, OrderRefundReasonsActivity.class);
		// The reasons screen gets the reason list in the list_street extra; its first entry for a
		// refund is "Ordered by mistake".
		assertEquals("Ordered by mistake", ((List<REFUND_REASONS>) reasons.getSerializableExtra("list_street")).get(0).getReason_name());
		// The reasons screen's answer is built by hand with the extras it returns: street_name for
		// the label and street_id for the id.
		Intent picked = new Intent().putExtra("street_name", "Delivery is too slow").putExtra("street_id", "2");
		shadowOf(apply).receiveResult(reasons, Activity.RESULT_OK, picked);
		AppTestSupport.awaitReplies();

		// photos A and B, A removed, C added: B and C go with the request
		takePhoto(apply, R.id.tv_upload1, 30);
		takePhoto(apply, R.id.tv_upload2, 40);
		// Photo A's delete is tapped, and the third photo is taken from slot 2 again, so after a
		// removal the form must still hold two distinct photos.
		apply.findViewById(R.id.iv_del_pic1).performClick();
		AppTestSupport.awaitReplies();
		takePhoto(apply, R.id.tv_upload2, 50);
		apply.findViewById(R.id.buttom_item).performClick();
		AppTestSupport.awaitReplies();
		JSONArray pictures = OrderTestSupport.latestRefund().optJSONArray("refund_images");
		// Two different names: the removed photo is not sent and no photo is sent twice.
		assertEquals(2, pictures.length());
		assertNotEquals(pictures.optString(0), pictures.optString(1));

		String refundSn = OrderTestSupport.latestRefund().optString("refund_sn");
		// After a send the form opens the refund detail with a refund_sn extra, which must equal
		// the number the server stored.
		Intent opened = OrderTestSupport.nextScreen(apply, OrderRefundDetailActivity.class);
		assertEquals(refundSn, opened.getStringExtra("refund_sn"));
		OrderRefundDetailActivity refund = OrderTestSupport.open(OrderRefundDetailActivity.class, opened);
		assertEquals("Waiting for the shop", ((TextView) refund.findViewById(R.id.refund_detail_status)).getText().toString());
		assertEquals("Delivery is too slow", ((TextView) refund.findViewById(R.id.refund_detail_reason)).getText().toString());
	}
}
