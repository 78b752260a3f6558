/*
 * Lets the user pick a pickup date and time slot for the "home" return way of the refund named by
 * "refund_sn", in a window docked at the bottom. onCreate requests the refund detail and restores
 * earlier picks from "date_id" and "time_id", which default to 0, the first entry. The
 * "refund/detail" response picks out the home return way, highlights the date at dateId and marks
 * the slot at timeId as selected. Tapping a date only moves the highlight and keeps the screen
 * open. Tapping a slot returns the chosen date, the slot text and both indices under RESULT_OK and
 * closes.
 */
package com.telnotix.hamster.refund;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.refund.adapter.OrderRefundDateAdapter;
import com.telnotix.hamster.refund.adapter.OrderRefundTimeAdapter;
import com.telnotix.hamster.refund.model.PickupTimeSlot;
import com.telnotix.hamster.refund.model.RETURN_WAY_LIST;
import com.telnotix.hamster.refund.request.OrderDetailPresenter;
import com.telnotix.shop.R;
import com.telnotix.util.httputil.HttpResponseListener2;

public class OrderShippingDateActivity extends BaseActivity implements HttpResponseListener2
{
	@BindView(R.id.lv_shipping_date)
	ListView lvShippingDate;
	@BindView(R.id.ll_shipping_date)
	LinearLayout llShippingDate;
	@BindView(R.id.lv_shipping_time)
	ListView lvShippingTime;
	@BindView(R.id.ll_shipping_time)
	LinearLayout llShippingTime;
	@BindView(R.id.iv_top_close)
	ImageView iv_top_close;

	private OrderDetailPresenter refundDataManager;
	/**
	 * Empty placeholder until the response arrives; it is then replaced by the return way whose
	 * code is "home".
	 */
	private RETURN_WAY_LIST returnWay = new RETURN_WAY_LIST();
	private OrderRefundDateAdapter dateAdapter;
	private OrderRefundTimeAdapter timeAdapter;
	public static int pickerIndex;
	private String refundSn;
	private int dateId;
	private int timeId;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_shipping_date);
		Window window = this.getWindow();
		// Docks the window at the bottom at full width and content height.
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		ButterKnife.bind(this);
		refundSn = getIntent().getStringExtra("refund_sn");
		refundDataManager = new OrderDetailPresenter(this);
		// The listener is registered before the request is sent, so the refund detail response
		// reaches onHttpResponse.
		refundDataManager.addResponseListener(this);
		refundDataManager.getRefundDetail(refundSn);
		dateId = getIntent().getIntExtra("date_id", 0);
		timeId = getIntent().getIntExtra("time_id", 0);
		iv_top_close.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				finish();
			}
		});
		/**
		 * 日期选择
		 */
		lvShippingDate.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Rebuilds the date adapter with the tapped position as the highlighted row;
				// nothing is returned yet, because a time slot must still be picked.
				dateId = position;
				dateAdapter = new OrderRefundDateAdapter(OrderShippingDateActivity.this, returnWay.getExpect_pickup_date().getDates(), dateId);
				lvShippingDate.setAdapter(dateAdapter);
			}
		});

		/**
		 * 时间选择
		 */
		lvShippingTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Clears every flag and then sets only the tapped one, so exactly one slot is
				// marked selected.
				for (int i = 0; i < returnWay.getExpect_pickup_date().getTimes().size(); i++) {
					returnWay.getExpect_pickup_date().getTimes().get(i).setSelected(false);
				}
				timeId = position;
				returnWay.getExpect_pickup_date().getTimes().get(position).setSelected(true);
				timeAdapter.notifyDataSetChanged();
				// 传值
				Intent intent = new Intent();
				// Uses the current dateId, which is either the index passed in or the date tapped
				// last.
				intent.putExtra("date", returnWay.getExpect_pickup_date().getDates().get(dateId));
				// Joins start and end with a hyphen; for example, start 09:00 and end 11:00 give
				// "09:00-11:00".
				intent.putExtra("time", returnWay.getExpect_pickup_date().getTimes().get(position).getStartTime() + "-" + returnWay.getExpect_pickup_date().getTimes().get(position).getEndTime());
				intent.putExtra("date_id", dateId);
				intent.putExtra("time_id", timeId);
				OrderShippingDateActivity.this.setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	@Override
	public void finish()
	{
		super.finish();
		// Applies the push-up animations to every close, whether by the close icon or after a time
		// slot is picked.
		overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onHttpResponse(String urlpath, String json2, ApiResult json) {
		if ("refund/detail".equals(urlpath)) {

			// The loop does not break, so the last entry coded "home" wins; if none matches,
			// returnWay keeps its empty placeholder.
			for (int i = 0; i < refundDataManager.refundDetail.getReturn_way_list().size(); i++) {

				if (refundDataManager.refundDetail.getReturn_way_list().get(i).getReturn_way_code().equals("home")) {

					returnWay = refundDataManager.refundDetail.getReturn_way_list().get(i);
				}
			}
			// dateId is passed as the highlighted row, so a date chosen earlier reappears
			// selected.
			dateAdapter = new OrderRefundDateAdapter(OrderShippingDateActivity.this, returnWay.getExpect_pickup_date().getDates(), dateId);
			lvShippingDate.setAdapter(dateAdapter);

			//设置选中时间段
			for (int i = 0; i < returnWay.getExpect_pickup_date().getTimes().size(); i++) {
				returnWay.getExpect_pickup_date().getTimes().get(i).setSelected(false);
			}
			// With a non-empty times list, an incoming "time_id" at or past its size throws
			// IndexOutOfBoundsException.
			if (returnWay.getExpect_pickup_date().getTimes().size() > 0) {
				returnWay.getExpect_pickup_date().getTimes().get(timeId).setSelected(true);
			}

			// The time adapter receives no index; it shows the selection through the flags set on
			// the items above.
			timeAdapter = new OrderRefundTimeAdapter(OrderShippingDateActivity.this, returnWay.getExpect_pickup_date().getTimes());
			lvShippingTime.setAdapter(timeAdapter);
		}
	}
}
