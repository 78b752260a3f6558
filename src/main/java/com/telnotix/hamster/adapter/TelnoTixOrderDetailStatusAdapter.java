/*
 * Shows an order's status log as a vertical timeline, one row per OrderStatus in logs. getView
 * reuses each row's ViewHolder through the view tag. It picks the status icon and top-line
 * visibility from the status string and the row position, highlights row 0, hides the bottom line
 * on the last row, and fills three text fields. Clicks on the courier icon reach the listener
 * given to setListener, together with the row position.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.hamster.model.OrderStatus;
import com.telnotix.shop.R;

import java.util.List;

public class TelnoTixOrderDetailStatusAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Public and read on every getCount and getView call. The constructor stores this reference
	 * rather than a copy, so changes to the list show on the next redraw.
	 */
	public List<OrderStatus> logs;
	private LayoutInflater inflater;
	private Resources resources;
	private OnContactCourierClickListener listener = null;

	public TelnoTixOrderDetailStatusAdapter(Context context, List<OrderStatus> logs) {
		this.context = context;
		this.logs = logs;
		this.inflater = LayoutInflater.from(context);
		this.resources = context.getResources();
	}

	@Override
	public int getCount() {
		return logs.size();
	}

	public OrderStatus getLog(int position) {
		return logs.get(position);
	}

	/**
	 * 获取item的id
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return getLog(position);
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		OrderStatus log = logs.get(position);
		ViewHolder holder = null;
		// A new row is inflated and bound once, and a recycled row gets its holder back from the
		// tag. Because rows are recycled, each view state below is set on every call, or the
		// previous row's values would remain.
		if (view == null) {
			view = inflater.inflate(R.layout.order_detail_status_item, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// ICON 各种状态
		if ("finished".equals(log.getStatus())) {
			holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status5);
			holder.lineTop.setVisibility(View.INVISIBLE);
		}
		if ("shipped".equals(log.getStatus())) {
			// Example: a shipped entry at position 0 gets the coloured status4 icon with no line
			// above. At position 2 it gets status4_gray with lineTop shown.
			if (position == 0) {
				holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status4);
				holder.lineTop.setVisibility(View.INVISIBLE);
			} else {
				holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status4_gray);
				holder.lineTop.setVisibility(View.VISIBLE);
			}
		}
		if ("shipping".equals(log.getStatus())) {
			if (position == 0) {
				holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status3);
				holder.lineTop.setVisibility(View.INVISIBLE);
			} else {
				holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status3_gray);
				holder.lineTop.setVisibility(View.VISIBLE);
			}
		}
		if ("payed".equals(log.getStatus())) {
			if (position == 0) {
				holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status2);
				holder.lineTop.setVisibility(View.INVISIBLE);
			} else {
				holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status2_gray);
				holder.lineTop.setVisibility(View.VISIBLE);
			}
		}
		if ("unpay".equals(log.getStatus())) {
			if (position == 0) {
				holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status2);
				holder.lineTop.setVisibility(View.INVISIBLE);
			} else {
				holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status2_gray);
				holder.lineTop.setVisibility(View.VISIBLE);
			}
		}
		if ("place_order".equals(log.getStatus())) {
			if (position == 0) {
				holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status1);
				holder.lineTop.setVisibility(View.INVISIBLE);
			} else {
				holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status1_gray);
				holder.lineTop.setVisibility(View.VISIBLE);
			}
		}
		if ("confirm_receipt".equals(log.getStatus())) {
			if (position == 0) {
				holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status5);
				holder.lineTop.setVisibility(View.INVISIBLE);
			} else {
				holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status5_gray);
				holder.lineTop.setVisibility(View.VISIBLE);
			}
		}
		// The else hides the courier icon for all other statuses, which also resets rows recycled
		// from a pickup entry.
		if ("express_user_pickup".equals(log.getStatus())) {
			holder.ivContactCourier.setVisibility(View.VISIBLE);
			if (position == 0) {
				holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status4);
				holder.lineTop.setVisibility(View.INVISIBLE);
			} else {
				holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status4_gray);
				holder.lineTop.setVisibility(View.VISIBLE);
			}
		} else {
			holder.ivContactCourier.setVisibility(View.GONE);
		}
		if ("merchant_process".equals(log.getStatus())) {
			if (position == 0) {
				holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status3);
				holder.lineTop.setVisibility(View.INVISIBLE);
			} else {
				holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status3_gray);
				holder.lineTop.setVisibility(View.VISIBLE);
			}
		}
		// 取消订单
		if ("cancel".equals(log.getStatus())) {
			holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status6);
			holder.lineTop.setVisibility(View.INVISIBLE);
		}
		// 背景
		if (position == 0) {
			holder.llStatusBg.setBackgroundResource(R.drawable.shape_trade_light_pink_background);
			holder.ivStatusBg.setColorFilter(resources.getColor(R.color.light_pink));
		} else {
			holder.llStatusBg.setBackgroundResource(R.drawable.shape_trade_white_background);
			holder.ivStatusBg.setColorFilter(resources.getColor(R.color.white));
		}
		// 尾线
		if (position == logs.size() - 1) {
			holder.lineBottom.setVisibility(View.INVISIBLE);
		} else {
			holder.lineBottom.setVisibility(View.VISIBLE);
		}
		holder.tvLogStatus.setText(log.getOrderStatus());
		holder.tvLogTime.setText(log.getTime());
		holder.tvLogText.setText(log.getMessage());

		// The listener is reattached on each call so the captured position matches the row now
		// shown. The listener field is read at click time, so one set later still applies, and
		// null makes the click do nothing.
		holder.ivContactCourier.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onContactCourierClick(v, position);
				}
			}
		});

		return view;
	}

	static class ViewHolder {
		@BindView(R.id.line_top) View lineTop;
		@BindView(R.id.line_bottom) View lineBottom;
		@BindView(R.id.iv_status) ImageView ivStatus;
		@BindView(R.id.iv_status_bg) ImageView ivStatusBg;
		@BindView(R.id.iv_contact_courier) ImageView ivContactCourier;
		@BindView(R.id.ll_status_bg) LinearLayout llStatusBg;
		@BindView(R.id.tv_log_status) TextView tvLogStatus;
		@BindView(R.id.tv_log_time) TextView tvLogTime;
		@BindView(R.id.tv_log_text) TextView tvLogText;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

	}

	public void setListener(OnContactCourierClickListener listener) {
		this.listener = listener;
	}

	public interface OnContactCourierClickListener {
		void onContactCourierClick(View view, int position);
	}
}
