/*
 * Lists the goods of one order, each row with a button that opens the comment form for that goods.
 * onCreate builds the adapter over orderRequest.goodsList, which the adapter reads live, then asks
 * for the order detail. onHttpResponse only redraws the list when an "order/detail" response
 * succeeds. When the comment form returns RESULT_OK, this screen sets its own result to OK and
 * loads the detail again, so the rows are rebuilt from the new response.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.component.cart.BalanceRequest;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.refund.model.ORDER_GOODS_LIST;
import com.telnotix.shop.R;
import com.telnotix.util.httputil.HttpResponseListener2;

/**
 * The goods of an order (extra order_id), each with a button to comment on it in
 * TelnoTixCommentCreateActivity. RESULT_OK goes back once a comment was made.
 */
public class TelnoTixOrderDetailCommentListActivity extends BaseActivity implements HttpResponseListener2 {

	private BalanceRequest orderRequest;
	private String orderId;
	private BaseAdapter goodsAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_comment_list_activity);
		// May be null when the extra is absent; it is passed on unchanged to the detail request
		// and to each comment form.
		orderId = getIntent().getStringExtra("order_id");
		TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.order_comment_topview);
		topView.setTitleText(R.string.order_comment_title);
		topView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
		topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		orderRequest = new BalanceRequest(this);
		orderRequest.addResponseListener(this);
		// Every method reads orderRequest.goodsList at call time, so the rows follow whatever the
		// latest detail response put there.
		goodsAdapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return orderRequest.goodsList.size();
			}

			@Override
			public Object getItem(int position) {
				return orderRequest.goodsList.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(TelnoTixOrderDetailCommentListActivity.this)
							.inflate(R.layout.order_comment_goods_item, parent, false);
				}
				final ORDER_GOODS_LIST goods = orderRequest.goodsList.get(position);
				((TextView) convertView.findViewById(R.id.order_comment_goods_name)).setText(goods.getName());
				// The listener is set again on each bind because a recycled row would otherwise
				// still open the form for the goods it showed before.
				convertView.findViewById(R.id.order_comment_goods_button).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(TelnoTixOrderDetailCommentListActivity.this, TelnoTixCommentCreateActivity.class);
						intent.putExtra("goods_id", goods.getGoods_id());
						intent.putExtra("goods_price", goods.getFormated_shop_price());
						intent.putExtra("goods_name", goods.getName());
						// A goods without an image sends an empty thumb instead of failing on the
						// null image.
						intent.putExtra("goods_img", goods.getImg() != null ? goods.getImg().getThumb() : "");
						intent.putExtra("order_id", orderId);
						startActivityForResult(intent, 1);
					}
				});
				return convertView;
			}
		};
		((ListView) findViewById(R.id.order_comment_list)).setAdapter(goodsAdapter);
		orderRequest.requestOrderDetail(orderId);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code counts here; RESULT_OK is passed up so the caller learns a comment was
		// made even if the user then leaves with back.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			orderRequest.requestOrderDetail(orderId);
		}
	}

	@Override
	public void onHttpResponse(String api, String content, ApiResult result) {
		// Failed responses and other apis are ignored, leaving the rows as they were.
		if ("order/detail".equals(api) && result.getSucceed() == 1) {
			goodsAdapter.notifyDataSetChanged();
		}
	}
}
