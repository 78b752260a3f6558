/*
 * Shows the user's orders of one status and handles the row buttons: cancel, shipping request,
 * pay, confirm receipt, comment and buy again. Orders live in orderRequest.orderList, which the
 * adapter shares. onResume, pull-to-refresh and load-more all call getOrderList, and
 * onHttpResponse redraws once "order/list" succeeds. Cancelling or confirming receipt reloads the
 * list on success, and buying again goes through cartRequest. Both requests report to the one
 * onHttpResponse, which tells responses apart by api name.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telnotix.component.cart.BalanceRequest;
import com.telnotix.component.cart.CartManager;
import com.telnotix.component.view.ConfirmDialog2;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.hamster.adapter.OrderListAdapter;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.refund.model.GOODORDER;
import com.telnotix.hamster.refund.model.ORDER_GOODS_LIST;
import com.telnotix.shop.R;
import com.telnotix.util.PriceUtil;
import com.telnotix.util.httputil.HttpResponseListener2;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The user's orders of one status ("flag": await_pay, await_ship, shipped, finished; "" all),
 * opened from the mine tab's order counters. Rows and their buttons are the orders tab's.
 */
public class TelnoTixOrderListActivity extends BaseActivity implements HttpResponseListener2,
		TelnoTixXListView.XListViewListener, OrderListAdapter.OnItemChildClickListener {

	private String status;
	private BalanceRequest orderRequest;
	private CartManager cartRequest;
	private OrderListAdapter adapter;
	private TelnoTixXListView listView;
	private TextView emptyText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_list_activity);
		status = getIntent().getStringExtra("flag");
		// A missing flag is kept as "" so titleOf and every getOrderList call get a non-null
		// status, which shows all orders.
		if (status == null) {
			status = "";
		}
		orderRequest = new BalanceRequest(this);
		orderRequest.addResponseListener(this);
		cartRequest = new CartManager(this);
		cartRequest.addResponseListener(this);

		TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.order_list_topview);
		topView.setTitleText(titleOf(status));
		topView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
		topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		emptyText = (TextView) findViewById(R.id.order_list_empty);
		listView = (TelnoTixXListView) findViewById(R.id.order_list_view);
		// Load-more stays off until an "order/list" response reports more pages.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this, 1);
		adapter = new OrderListAdapter(this, orderRequest.orderList);
		adapter.setOnItemChildClickListener(this);
		listView.setAdapter(adapter);
	}

	/**
	 * Maps the status flag to the page title; "finished" is titled order history, and any unknown
	 * flag falls back to the all-orders title.
	 */
	private int titleOf(String flag) {
		if ("await_pay".equals(flag)) {
			return R.string.order_await_pay;
		} else if ("await_ship".equals(flag)) {
			return R.string.order_await_ship;
		} else if ("shipped".equals(flag)) {
			return R.string.order_shipped;
		} else if ("finished".equals(flag)) {
			return R.string.order_history;
		}
		return R.string.order_list_all;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first load happens here and not in onCreate, and it runs again on each return, so
		// the list is reloaded after coming back from the pay or comment screens.
		orderRequest.getOrderList(status, true, false);
	}

	@Override
	public void onRefresh(int id) {
		orderRequest.getOrderList(status, true, false);
	}

	@Override
	public void onLoadMore(int id) {
		orderRequest.getOrderList(status, false, false);
	}

	@Override
	public void onItemChildClick(View view, final int position) {
		final GOODORDER order = adapter.getOrder(position);
		String code = order.getOrder_status_code();
		int id = view.getId();
		if (id == R.id.tv_trade_receive && "await_pay".equals(code)) {
			final ConfirmDialog2 dialog = new ConfirmDialog2(this);
			dialog.okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismissDialog();
					// The dialog is dismissed first; the list reloads only when the "order/cancel"
					// response succeeds.
					orderRequest.cancelOrder(order.getOrder_id());
				}
			});
			dialog.showDialog();
		} else if (id == R.id.tv_trade_receive && "await_ship".equals(code)) {
			orderRequest.requestShipping(order.getOrder_id(), "");
		} else if (id == R.id.tv_trade_action && "await_pay".equals(code)) {
			Intent intent = new Intent(this, TelnoTixChoosePayActivity.class);
			intent.putExtra("pay_type", "order_id");
			intent.putExtra("pay_code", order.order_info.getPay_code());
			intent.putExtra("order_id", order.getOrder_id());
			intent.putExtra("pay_is_create", false);
			intent.putExtra("pay_amount", order.getFormated_total_fee());
			startActivity(intent);
		} else if (id == R.id.tv_trade_action && "shipped".equals(code)) {
			orderRequest.confirmReceive(order.getOrder_id());
		} else if (id == R.id.tv_trade_comment) {
			Intent intent = new Intent(this, TelnoTixOrderDetailCommentListActivity.class);
			intent.putExtra("order_id", order.getOrder_id());
			startActivity(intent);
		} else if (id == R.id.tv_trade_action || id == R.id.tv_trade_action2) {
			// Only the first goods with a non-empty goods id is added to the cart; the break ends
			// the loop there, and goods without an id before it are skipped.
			for (ORDER_GOODS_LIST goods : order.getGoods_list()) {
				if (!TextUtils.isEmpty(goods.getGoods_id())) {
					ArrayList<String> spec = new ArrayList<String>();
					if (!TextUtils.isEmpty(goods.getGoods_attr_id())) {
						// The attribute ids are comma-separated, so "12,15" becomes the spec list
						// ["12", "15"]; an empty value leaves the spec empty.
						Collections.addAll(spec, goods.getGoods_attr_id().split(","));
					}
					cartRequest.addCartItem(goods.getGoods_id(), spec, PriceUtil.toInt(goods.getGoods_number()), "", "");
					break;
				}
			}
		}
	}

	@Override
	public void onHttpResponse(String api, String content, ApiResult result) {
		// Both spinners are stopped on every response, whichever request it answers.
		listView.stopRefresh();
		listView.stopLoadMore();
		if ("order/list".equals(api) && result.getSucceed() == 1) {
			// Load-more is enabled whenever the page info's more value is non-zero, and disabled
			// once it is 0.
			listView.setPullLoadEnable(orderRequest.paginated.getMore() != 0);
			emptyText.setVisibility(orderRequest.orderList.isEmpty() ? View.VISIBLE : View.GONE);
			adapter.notifyDataSetChanged();
		} else if (("order/cancel".equals(api) || "order/affirmReceived".equals(api)) && result.getSucceed() == 1) {
			// Reloads from the first page so the changed order is shown with its new status.
			orderRequest.getOrderList(status, true, false);
		} else if ("order/reminder".equals(api) || "cart/create".equals(api)) {
			String text = result.getSucceed() != 1 ? result.getErrorDesc()
					: resources.getString("order/reminder".equals(api) ? R.string.orderdetail_remind_success : R.string.order_buy_again_done);
			new MessageDialog(this, text).show();
		} else if (result.getSucceed() != 1) {
			new MessageDialog(this, result.getErrorDesc()).show();
		}
	}
}
