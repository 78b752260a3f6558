/*
 * Shows the status log of one order. The adapter wraps orderRequest.statusList, and the detail is
 * requested once in onCreate. A successful "order/detail" response only tells the adapter to
 * redraw from that list.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.telnotix.component.cart.BalanceRequest;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.order.adapter.OrderDetailStatusAdapter;
import com.telnotix.shop.R;
import com.telnotix.util.httputil.HttpResponseListener2;

/** An order's status log (order/detail's order_status_log), newest first; extras order_id, store_name. */
public class TelnoTixOrderStatusActivity extends BaseActivity implements HttpResponseListener2 {

	private BalanceRequest orderRequest;
	private OrderDetailStatusAdapter statusAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_status_activity);
		TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.order_status_topview);
		String storeName = getIntent().getStringExtra("store_name");
		// Without a store_name extra, the title falls back to the generic order-detail text.
		topView.setTitleText(storeName != null ? storeName : resources.getString(R.string.order_detail));
		topView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
		topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		orderRequest = new BalanceRequest(this);
		orderRequest.addResponseListener(this);
		statusAdapter = new OrderDetailStatusAdapter(this, orderRequest.statusList);
		((ListView) findViewById(R.id.order_status_list)).setAdapter(statusAdapter);
		// The order_id extra may be null; it is passed on as is.
		orderRequest.requestOrderDetail(getIntent().getStringExtra("order_id"));
	}

	@Override
	public void onHttpResponse(String api, String content, ApiResult result) {
		// A failed response leaves the list as it was, and no message is shown.
		if ("order/detail".equals(api) && result.getSucceed() == 1) {
			statusAdapter.notifyDataSetChanged();
		}
	}
}
