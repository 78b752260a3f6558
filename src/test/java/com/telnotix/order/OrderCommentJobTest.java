/*
 * Robolectric test of commenting every goods item of a finished order. It opens the comment list
 * for order 4 and, for each row, taps the comment button, checks the goods name passed on, and
 * submits text on the create screen. It then feeds RESULT_OK back to the list. Once both goods are
 * commented, the server must mark the order commented and the list must finish with RESULT_OK.
 */
package com.telnotix.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.hamster.activity.TelnoTixCommentCreateActivity;
import com.telnotix.hamster.activity.TelnoTixOrderDetailCommentListActivity;
import com.telnotix.shop.R;
import com.telnotix.testing.AppTestSupport;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The comment button of a finished order with several goods: the goods list, one comment each. */
@RunWith(RobolectricTestRunner.class)
public class OrderCommentJobTest {

	@BeforeClass
	public static void server() {
		AppTestSupport.server();
	}

	@Before
	public void signedIn() {
		// Each test starts from a fresh shop state with the demo user signed in.
		OrderTestSupport.freshShopSignedIn();
	}

	@Test
	public void everyGoodsOfAFinishedOrderGetsItsCommentAndTheOrderIsCommented() {
		// as the orders tab opens it for an order with several goods
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TelnoTixOrderDetailCommentListActivity.class);
		intent.putExtra("order_id", "4");
		TelnoTixOrderDetailCommentListActivity goods = OrderTestSupport.open(TelnoTixOrderDetailCommentListActivity.class, intent);
		ListView list = (ListView) goods.findViewById(R.id.order_comment_list);
		// Order 4 holds two goods in the test data, so the list has exactly two rows and the loop
		// below covers both.
		assertEquals(2, list.getAdapter().getCount());

		for (int i = 0; i < 2; i++) {
			View row = list.getAdapter().getView(i, null, list);
			String name = ((TextView) row.findViewById(R.id.order_comment_goods_name)).getText().toString();
			row.findViewById(R.id.order_comment_goods_button).performClick();
			// nextScreen returns the intent the list started for the create screen; its goods_name
			// extra must match the tapped row.
			Intent create = OrderTestSupport.nextScreen(goods, TelnoTixCommentCreateActivity.class);
			assertEquals(name, create.getStringExtra("goods_name"));
			TelnoTixCommentCreateActivity comment = OrderTestSupport.open(TelnoTixCommentCreateActivity.class, create);
			((EditText) comment.findViewById(R.id.comment_create_content)).setText("Fresh and well packed");
			comment.findViewById(R.id.comment_create_submit).performClick();
			AppTestSupport.awaitReplies();
			// A successful submit finishes the create screen.
			assertTrue(comment.isFinishing());
			// Hands RESULT_OK to the list as if the create screen had returned; awaitReplies then
			// lets the reload that follows finish before the next row is used.
			shadowOf(goods).receiveResult(create, Activity.RESULT_OK, null);
			AppTestSupport.awaitReplies();
		}
		// Only after both submissions does the server report is_commented as 1.
		assertEquals(1, AppTestSupport.server().order("4").optInt("is_commented"));
		assertEquals(Activity.RESULT_OK, shadowOf(goods).getResultCode());
	}
}
