/*
 * Loads refund/detail when created, again after the way chooser returns RESULT_OK, and again after
 * a successful cancel. Each time, showDetail fills the views from the presenter's refundDetail and
 * refundGoods. The cancel and return-way buttons follow canCancel and canReturnGoods, both
 * computed from the loaded status and type. One click handler serves all five action buttons and
 * tells them apart by view id.
 */
package com.telnotix.hamster.refund;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.component.view.MessageDialog;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.order.adapter.OrderDetailStatusAdapter;
import com.telnotix.hamster.refund.adapter.GoodsListAdapter;
import com.telnotix.hamster.refund.model.REFUND_DETAIL;
import com.telnotix.hamster.refund.request.OrderDetailPresenter;
import com.telnotix.shop.R;
import com.telnotix.util.httputil.HttpResponseListener2;

/**
 * One refund (extra refund_sn): refund/detail's number, type, state, reason, amount, goods and
 * log. From here the refund is cancelled (refund/cancel), its progress and its pay record are
 * read (OrderRefundPayrecord), the way the goods go back is chosen (OrderReturnMethodActivity),
 * and the order's other refunds are listed (OrderRefundQueryActivity).
 */
public class OrderRefundDetailActivity extends BaseActivity implements HttpResponseListener2, View.OnClickListener {

	private OrderDetailPresenter refundManager;
	private String refundSn;

	/** A refund can be cancelled while it goes on (waiting for the shop, or agreed and not paid back). */
	public static boolean canCancel(String status) {
		// For example, "going" or "agree" gives true, and any other status, or null, gives false.
		return "going".equals(status) || "agree".equals(status);
	}

	/** The goods of a return (not of a plain refund) are sent back while the return goes on. */
	public static boolean canReturnGoods(String refundType, String status) {
		// For example, type "return" with status "agree" gives true, while any other type with
		// status "going" gives false.
		return "return".equals(refundType) && canCancel(status);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_refund_detail_activity);
		refundSn = getIntent().getStringExtra("refund_sn");
		TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.refund_detail_topview);
		topView.setTitleText(R.string.order_refund_details);
		topView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
		topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Each of these buttons goes to onClick, which tells them apart by view id.
		findViewById(R.id.refund_detail_cancel).setOnClickListener(this);
		findViewById(R.id.refund_detail_return_way).setOnClickListener(this);
		findViewById(R.id.refund_detail_progress).setOnClickListener(this);
		findViewById(R.id.refund_detail_payrecord).setOnClickListener(this);
		findViewById(R.id.refund_detail_all).setOnClickListener(this);
		refundManager = new OrderDetailPresenter(this);
		refundManager.addResponseListener(this);
		refundManager.getRefundDetail(refundSn);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.refund_detail_cancel) {
			// Sent with no confirmation step. The outcome arrives as "refund/cancel" in
			// onHttpResponse.
			refundManager.cancelRefund(refundSn);
		} else if (id == R.id.refund_detail_return_way) {
			Intent intent = new Intent(this, OrderReturnMethodActivity.class);
			intent.putExtra("refund_sn", refundSn);
			// 110 is the request code that onActivityResult checks before it reloads.
			startActivityForResult(intent, 110);
		} else if (id == R.id.refund_detail_progress || id == R.id.refund_detail_payrecord) {
			Intent intent = new Intent(this, OrderRefundPayrecord.class);
			intent.putExtra("refund_sn", refundSn);
			// The pay-record button sends type "customer", and the progress button sends "refund".
			intent.putExtra("type", id == R.id.refund_detail_payrecord ? "customer" : "refund");
			startActivity(intent);
		} else if (id == R.id.refund_detail_all) {
			Intent intent = new Intent(this, OrderRefundQueryActivity.class);
			// The order id comes from the refund detail the presenter has loaded.
			intent.putExtra("order_id", refundManager.refundDetail.getOrder_id());
			// the chooser's forms pass the refund type, which the form reads for a finished order
			intent.putExtra("flag", 4);
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads so the status and buttons reflect the new return way. A chooser closed without
		// RESULT_OK leaves the screen as it was.
		if (requestCode == 110 && resultCode == RESULT_OK) {
			refundManager.getRefundDetail(refundSn);
		}
	}

	private void showDetail() {
		// Read only after refund/detail has succeeded, which is the only place showDetail is
		// called.
		REFUND_DETAIL detail = refundManager.refundDetail;
		((TextView) findViewById(R.id.refund_detail_sn)).setText(detail.getRefund_sn());
		((TextView) findViewById(R.id.refund_detail_type)).setText(detail.getLabel_refund_type());
		((TextView) findViewById(R.id.refund_detail_status)).setText(detail.getLabel_status());
		((TextView) findViewById(R.id.refund_detail_reason)).setText(detail.getReason_name());
		((TextView) findViewById(R.id.refund_detail_desc)).setText(detail.getRefund_desc());
		((TextView) findViewById(R.id.refund_detail_amount)).setText(detail.getFormated_refund_amount());
		((ListView) findViewById(R.id.refund_detail_goods)).setAdapter(new GoodsListAdapter(this, refundManager.refundGoods, 0));
		((ListView) findViewById(R.id.refund_detail_logs)).setAdapter(new OrderDetailStatusAdapter(this, detail.getRefund_logs()));
		// The visibility is worked out again on every load, so a reload after a cancel or a way
		// change hides or shows the buttons to match the new status.
		findViewById(R.id.refund_detail_cancel).setVisibility(canCancel(detail.getStatus()) ? View.VISIBLE : View.GONE);
		findViewById(R.id.refund_detail_return_way).setVisibility(
				canReturnGoods(detail.getRefund_type(), detail.getStatus()) ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onHttpResponse(String api, String content, ApiResult result) {
		if ("refund/detail".equals(api)) {
			if (result.getSucceed() == 1) {
				showDetail();
			}
		} else if ("refund/cancel".equals(api)) {
			if (result.getSucceed() == 1) {
				new MessageDialog(this, resources.getString(R.string.order_refund_canceled)).show();
				// RESULT_OK tells the opening screen that the refund changed, even if the user
				// then backs out. The reload that follows refreshes status and buttons.
				setResult(RESULT_OK);
				refundManager.getRefundDetail(refundSn);
			} else {
				// On failure the server's error text is shown and nothing is reloaded.
				new MessageDialog(this, result.getErrorDesc()).show();
			}
		}
	}
}
