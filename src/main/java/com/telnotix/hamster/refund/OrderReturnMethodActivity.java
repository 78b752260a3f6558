/*
 * Lists the ways goods can be returned for the refund named by the "refund_sn" extra. onCreate
 * binds the views, registers as the presenter's listener, sets up the header and row click, then
 * asks for the refund detail. The list gets its adapter only when the "refund/detail" response
 * arrives. Tapping a row opens OrderCommodityReturnActivity with that row's code under request
 * 110. If it reports RESULT_OK, this screen also closes with RESULT_OK.
 */
package com.telnotix.hamster.refund;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.refund.adapter.OrderReturnMethodAdapter;
import com.telnotix.hamster.refund.model.RETURN_WAY_LIST;
import com.telnotix.hamster.refund.request.OrderDetailPresenter;
import com.telnotix.shop.R;
import com.telnotix.util.httputil.HttpResponseListener2;

public class OrderReturnMethodActivity extends BaseActivity implements HttpResponseListener2
{
	@BindView(R.id.refund_method_topview)
	TelnoTixTopView refund_method_topview;
	@BindView(R.id.method_list)
	ListView method_list;

	private OrderDetailPresenter refundDataManager;

	private String refundSn;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_order_method_view);
		ButterKnife.bind(this);

		refundSn = getIntent().getStringExtra("refund_sn");

		refundDataManager = new OrderDetailPresenter(this);
		// The listener is registered before getRefundDetail is called, so the response has
		// somewhere to go.
		refundDataManager.addResponseListener(this);

		initViews();

		refundDataManager.getRefundDetail(refundSn);
	}

	private void initViews()
	{
		refund_method_topview.setTitleText("商品返还方式");
		// Left-side type 1 together with the back arrow gives the header a back button that only
		// closes this screen.
		refund_method_topview.setLeftType(1);
		refund_method_topview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		method_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intent = new Intent(OrderReturnMethodActivity.this, OrderCommodityReturnActivity.class);
				// position indexes the same return_way_list the adapter was built from, so each
				// row maps to its own return_way_code.
				intent.putExtra("return_way_code", refundDataManager.refundDetail.getReturn_way_list().get(position).getReturn_way_code());
				intent.putExtra("refund_sn", refundSn);
				startActivityForResult(intent, 110);
			}
		});
	}



	@Override
	public void onHttpResponse(String urlpath, String json2, ApiResult json) {
		// Responses for other paths are ignored; rows appear only after the refund detail has
		// loaded.
		if (urlpath.equals("refund/detail")) {

			OrderReturnMethodAdapter adapter = new OrderReturnMethodAdapter(this, refundDataManager.refundDetail.getReturn_way_list());
			method_list.setAdapter(adapter);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results from the screen this activity opened with code 110 are handled; a cancel
		// there leaves this list open.
		if (requestCode == 110) {
			if (resultCode == Activity.RESULT_OK) {
				// -1 equals Activity.RESULT_OK; an empty Intent passes success up the chain
				// without extra data.
				setResult(-1, new Intent());
				finish();
			}
		}
	}
}
