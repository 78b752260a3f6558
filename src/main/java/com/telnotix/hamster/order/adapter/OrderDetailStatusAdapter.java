/*
 * Draws an order's status history as a vertical timeline, one row per OrderStatus in the list
 * passed to the constructor. getView reuses a recycled row and its ViewHolder through the view
 * tag. It first applies default styling that depends only on position: the first row is
 * highlighted and later rows are gray. Then it overrides the icon according to the status string,
 * and hides the upper connector on the first row and the lower one on the last. Only
 * "express_user_pickup" rows show the contact-courier icon, whose clicks are passed with the row
 * position to the listener given to setClickListener.
 */
package com.telnotix.hamster.order.adapter;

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
import com.telnotix.util.Logger;

import java.util.List;

public class OrderDetailStatusAdapter extends BaseAdapter {
	/**
	 * Public and read directly on every call, so getCount and getView see whatever the list holds
	 * at that moment; a null list makes getCount throw.
	 */
	public List<OrderStatus> statusList;
	private LayoutInflater inflater;
	private Context context;

	private Resources resources;

	/**
	 * Stays null until setClickListener is called; the click handler checks for null, so clicks
	 * are ignored until then.
	 */
	private OnContactClickListener clickListener=null;
	public void setClickListener(OnContactClickListener listener){
		this.clickListener=listener;
	}

	public interface OnContactClickListener{
		void onContactClick(View v, int position);
	}

	/**
	 * context must be non-null, since its inflater and Resources are taken at once.
	 */
	public OrderDetailStatusAdapter(Context context,
			List<OrderStatus> statusList) {
		super();
		this.context = context;
		this.statusList = statusList;
		inflater = LayoutInflater.from(context);
		resources = context.getResources();
	}

	@Override
	public int getCount() {
		return statusList.size();
	}

	@Override
	public Object getItem(int position) {
		return getStatusAt(position);
	}

	/**
	 * List.get throws IndexOutOfBoundsException for a position outside 0..size-1.
	 */
	public OrderStatus getStatusAt(int position){
		return statusList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids do not follow an item when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final OrderStatus status = statusList.get(position);
		ViewHolder viewHolder = null;
		View view = null;
		if (convertView == null) {
			// Inflating with a null parent means the layout params of the layout root are not
			// resolved against the list.
			view = inflater.inflate(R.layout.order_detail_status_item, null);
			viewHolder = new ViewHolder(view);
			// The holder is kept in the tag so a recycled convertView skips the view lookups.
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Default styling for every row, kept when no status check below matches; those checks
		// change only the icon and lineTop. Example: "cancel" at position 2 gets the white
		// background, a white filter, a visible lineTop and the status6_gray icon.
		if (position == 0) {
			viewHolder.ivStatus
					.setImageResource(R.drawable.icon_orderdetail_status2);
			viewHolder.llStatusBg
					.setBackgroundResource(R.drawable.shape_trade_light_green_background);
			viewHolder.ivStatusBg.setColorFilter(resources.getColor(R.color.light_green));
			viewHolder.lineTop.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.llStatusBg
					.setBackgroundResource(R.drawable.shape_trade_white_background);
			viewHolder.ivStatusBg.setColorFilter(resources.getColor(R.color.white));
			viewHolder.lineTop.setVisibility(View.VISIBLE);
			viewHolder.ivStatus
					.setImageResource(R.drawable.icon_orderdetail_status2_gray);
		}
		

		// The status checks are separate ifs, but a string equals at most one literal, so at most
		// one branch overrides the default icon.
		if("shipped".equals(status.getStatus())){
			if (position == 0) {
				viewHolder.ivStatus
						.setImageResource(R.drawable.icon_orderdetail_status4);
				viewHolder.lineTop.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.ivStatus
						.setImageResource(R.drawable.icon_orderdetail_status4_gray);
				viewHolder.lineTop.setVisibility(View.VISIBLE);
			}
		}
		
		if ("shipping".equals(status.getStatus())) {
			if (position == 0) {
				viewHolder.ivStatus
						.setImageResource(R.drawable.icon_orderdetail_status3);
				viewHolder.lineTop.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.ivStatus
						.setImageResource(R.drawable.icon_orderdetail_status3_gray);
				viewHolder.lineTop.setVisibility(View.VISIBLE);
			}
		}
		
		// 已支付
		if ("payed".equals(status.getStatus())) {
			if (position == 0) {
				viewHolder.ivStatus
						.setImageResource(R.drawable.icon_orderdetail_status2);
				viewHolder.lineTop.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.ivStatus
						.setImageResource(R.drawable.icon_orderdetail_status2_gray);
				viewHolder.lineTop.setVisibility(View.VISIBLE);
			}
		}
		// "unpay" sets the same icons and lineTop as the default, so the result matches an
		// unmatched status.
		if ("unpay".equals(status.getStatus())) {
			if (position == 0) {
				viewHolder.ivStatus
						.setImageResource(R.drawable.icon_orderdetail_status2);
				viewHolder.lineTop.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.ivStatus
						.setImageResource(R.drawable.icon_orderdetail_status2_gray);
				viewHolder.lineTop.setVisibility(View.VISIBLE);
			}
		}
		if ("place_order".equals(status.getStatus())) {
			if (position == 0) {
				viewHolder.ivStatus
						.setImageResource(R.drawable.icon_orderdetail_status1);
				viewHolder.lineTop.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.ivStatus
						.setImageResource(R.drawable.icon_orderdetail_status1_gray);
				viewHolder.lineTop.setVisibility(View.VISIBLE);
			}
		}
		if ("confirm_receipt".equals(status.getStatus())) {
			if (position == 0) {
				viewHolder.ivStatus
						.setImageResource(R.drawable.icon_orderdetail_status5);
				viewHolder.lineTop.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.ivStatus
						.setImageResource(R.drawable.icon_orderdetail_status5_gray);
				viewHolder.lineTop.setVisibility(View.VISIBLE);
			}
		}
		
		// "finished" shares the status5 icons with "confirm_receipt".
		if ("finished".equals(status.getStatus())) {
			if (position == 0) {
				viewHolder.ivStatus
						.setImageResource(R.drawable.icon_orderdetail_status5);
				viewHolder.lineTop.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.ivStatus
						.setImageResource(R.drawable.icon_orderdetail_status5_gray);
				viewHolder.lineTop.setVisibility(View.VISIBLE);
			}
		}
		
		// The courier icon is set on every call in both branches, because a recycled row may still
		// show it from an earlier pickup row.
		if("express_user_pickup".equals(status.getStatus())){
				viewHolder.ivContactCourier.setVisibility(View.VISIBLE);
				if(position == 0){
					viewHolder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status4);
					viewHolder.lineTop.setVisibility(View.INVISIBLE);
				}else{
					viewHolder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status4_gray);
					viewHolder.lineTop.setVisibility(View.VISIBLE);
				}
		}else{
			viewHolder.ivContactCourier.setVisibility(View.GONE);
		}
		
		if ("merchant_process".equals(status.getStatus())) {
			if (position == 0) {
				viewHolder.ivStatus
						.setImageResource(R.drawable.icon_orderdetail_status3);
				viewHolder.lineTop.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.ivStatus
						.setImageResource(R.drawable.icon_orderdetail_status3_gray);
				viewHolder.lineTop.setVisibility(View.VISIBLE);
			}
		}
		
		if("cancel".equals(status.getStatus())){
				if(position == 0){
					viewHolder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status6);
					viewHolder.lineTop.setVisibility(View.INVISIBLE);
				}else{
					viewHolder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status6_gray);
					viewHolder.lineTop.setVisibility(View.VISIBLE);
				}
		}
		// With a single-item list, position 0 is both first and last, so both connector lines are
		// hidden.
		if(position == statusList.size()-1){
			viewHolder.lineBottom.setVisibility(View.INVISIBLE);
		}else{
			viewHolder.lineBottom.setVisibility(View.VISIBLE);
		}

		viewHolder.tvLogStatus.setText(status.getOrderStatus());
		viewHolder.tvLogTime.setText(status.getTime());
		viewHolder.tvLogText.setText(status.getMessage());
		Logger.log("===STATUS_CANCEL==2=" + status.getStatus());
		// A new listener is attached on each bind, so it captures this call's position and
		// replaces the one from the row's earlier use.
		viewHolder.ivContactCourier.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (clickListener!=null) {
					clickListener.onContactClick(view,position);
				}
			}
		});
		return view;
	}

	static class ViewHolder {
		@BindView(R.id.line_top)
		View lineTop;
		@BindView(R.id.line_bottom)
		View lineBottom;
		@BindView(R.id.iv_status)
		ImageView ivStatus;
		@BindView(R.id.iv_status_bg)
		ImageView ivStatusBg;
		@BindView(R.id.iv_contact_courier)
		ImageView ivContactCourier;
		@BindView(R.id.ll_status_bg)
		LinearLayout llStatusBg;
		@BindView(R.id.tv_log_status)
		TextView tvLogStatus;
		@BindView(R.id.tv_log_time)
		TextView tvLogTime;
		@BindView(R.id.tv_log_text)
		TextView tvLogText;
		
		
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
