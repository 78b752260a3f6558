/*
 * The screen first loads refund/detail and picks the return-way entry whose code matches
 * return_way_code. That entry supplies the recipient and store texts and the values that submit
 * sends. submit chooses one of three presenter calls from wayCode. Every reply comes back through
 * onHttpResponse, which tells them apart by API name. The pickup time goes to and from
 * OrderShippingDateActivity together with date_id and time_id, so the picker opens on the choice
 * made last time.
 */
package com.telnotix.hamster.refund;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnotix.component.view.MessageDialog;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.refund.model.RETURN_WAY_LIST;
import com.telnotix.hamster.refund.request.OrderDetailPresenter;
import com.telnotix.shop.R;
import com.telnotix.util.httputil.HttpResponseListener2;

/**
 * How the goods of a refund go back (extras refund_sn, return_way_code): "express" (the user
 * sends them: courier company and waybill number), "home" (a courier picks them up: address,
 * contact, and a date and time from OrderShippingDateActivity) or "shop" (the user brings them to
 * the store shown). Saved with refund/returnway/*; RESULT_OK when saved.
 */
public class OrderCommodityReturnActivity extends BaseActivity implements HttpResponseListener2 {

	/**
	 * Request code that onActivityResult checks before it reads a pickup time.
	 */
	private static final int REQUEST_PICKUP_TIME = 120;

	private OrderDetailPresenter refundManager;
	private String refundSn;
	private String wayCode;
	/**
	 * Starts as an empty entry, so the texts and submit have an object to read even when the
	 * detail has not loaded or no entry matches wayCode.
	 */
	private RETURN_WAY_LIST way = new RETURN_WAY_LIST();
	/**
	 * Stays empty until a time is picked, and the "home" check refuses to submit while it is
	 * empty.
	 */
	private String pickupTime = "";
	/**
	 * Both are 0 until the picker returns. They are sent back to it on the next launch.
	 */
	private int dateId;
	private int timeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_commodity_return_activity);
		refundSn = getIntent().getStringExtra("refund_sn");
		wayCode = getIntent().getStringExtra("return_way_code");
		TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.return_topview);
		topView.setTitleText("商品返还方式");
		topView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
		topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Only the block for wayCode is shown. A missing or unknown code hides all three.
		findViewById(R.id.return_express_block).setVisibility("express".equals(wayCode) ? View.VISIBLE : View.GONE);
		findViewById(R.id.return_home_block).setVisibility("home".equals(wayCode) ? View.VISIBLE : View.GONE);
		findViewById(R.id.return_shop_block).setVisibility("shop".equals(wayCode) ? View.VISIBLE : View.GONE);
		findViewById(R.id.return_home_time).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OrderCommodityReturnActivity.this, OrderShippingDateActivity.class);
				intent.putExtra("refund_sn", refundSn);
				intent.putExtra("date_id", dateId);
				intent.putExtra("time_id", timeId);
				startActivityForResult(intent, REQUEST_PICKUP_TIME);
			}
		});
		findViewById(R.id.return_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		refundManager = new OrderDetailPresenter(this);
		refundManager.addResponseListener(this);
		// Requested after the listener is added, so the detail reply reaches onHttpResponse.
		refundManager.getRefundDetail(refundSn);
	}

	private String text(int id) {
		// Trimmed, so a field holding only spaces counts as empty in the checks.
		return ((TextView) findViewById(id)).getText().toString().trim();
	}

	private void submit() {
		if ("express".equals(wayCode)) {
			if (TextUtils.isEmpty(text(R.id.return_express_company)) || TextUtils.isEmpty(text(R.id.return_express_sn))) {
				refuse();
				return;
			}
			// The user enters only the courier company and waybill number. The recipient's
			// address, name and phone come from the chosen entry.
			refundManager.returnWayExpress(refundSn, way.getRecipient_address(), way.getRecipients(), way.getContact_phone(),
					text(R.id.return_express_company), text(R.id.return_express_sn));
		} else if ("home".equals(wayCode)) {
			if (TextUtils.isEmpty(text(R.id.return_home_address)) || TextUtils.isEmpty(text(R.id.return_home_name))
					|| TextUtils.isEmpty(text(R.id.return_home_phone)) || TextUtils.isEmpty(pickupTime)) {
				refuse();
				return;
			}
			refundManager.returnWayHome(refundSn, text(R.id.return_home_address), pickupTime,
					text(R.id.return_home_name), text(R.id.return_home_phone));
		} else {
			// Any code other than "express" or "home", null included, ends up here with no check
			// and sends the store's details from the chosen entry.
			refundManager.returnWayShop(refundSn, way.getStore_name(), way.getContact_phone(), way.getStore_address());
		}
	}

	private void refuse() {
		new MessageDialog(this, resources.getString(R.string.order_return_fill_all)).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_PICKUP_TIME && resultCode == RESULT_OK && data != null) {
			// Joins the picker's texts with a space, so date D and time T become "D T".
			pickupTime = data.getStringExtra("date") + " " + data.getStringExtra("time");
			dateId = data.getIntExtra("date_id", 0);
			timeId = data.getIntExtra("time_id", 0);
			((TextView) findViewById(R.id.return_home_time)).setText(pickupTime);
		}
	}

	@Override
	public void onHttpResponse(String api, String content, ApiResult result) {
		if ("refund/detail".equals(api)) {
			if (result.getSucceed() == 1) {
				for (RETURN_WAY_LIST item : refundManager.refundDetail.getReturn_way_list()) {
					// If several entries share the code, the last one wins. A null wayCode matches
					// none, and way stays empty.
					if (item.getReturn_way_code().equals(wayCode)) {
						way = item;
					}
				}
				((TextView) findViewById(R.id.return_express_recipient)).setText(
						way.getRecipients() + " " + way.getContact_phone() + "\n" + way.getRecipient_address());
				((TextView) findViewById(R.id.return_shop_store)).setText(
						way.getStore_name() + " " + way.getContact_phone() + "\n" + way.getStore_address());
			}
		} else if (api.startsWith("refund/returnway/")) {
			// This covers the reply of each of the three returnway calls. On success the screen
			// closes with RESULT_OK, and on failure it shows the server's message and stays open.
			if (result.getSucceed() == 1) {
				setResult(RESULT_OK);
				finish();
			} else {
				new MessageDialog(this, result.getErrorDesc()).show();
			}
		}
	}
}
