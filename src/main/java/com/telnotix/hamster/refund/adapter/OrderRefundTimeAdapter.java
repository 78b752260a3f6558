/*
 * Shows each pickup time slot as one text row reading start-end. The marking comes from each
 * slot's own selected flag, not from an index. The adapter holds the caller's list rather than a
 * copy, so setting flags on those slot objects and redrawing the list moves the mark.
 */
package com.telnotix.hamster.refund.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.hamster.refund.model.PickupTimeSlot;
import com.telnotix.shop.R;

import java.util.ArrayList;

/** The pickup times of a home return ("09:00-12:00"); the selected one is marked. */
public class OrderRefundTimeAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<PickupTimeSlot> times;

	public OrderRefundTimeAdapter(Context context, ArrayList<PickupTimeSlot> times) {
		this.context = context;
		this.times = times;
	}

	@Override
	public int getCount() {
		return times.size();
	}

	@Override
	public Object getItem(int position) {
		return times.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.order_text_row, parent, false);
		}
		TextView text = (TextView) convertView.findViewById(R.id.order_text_row);
		PickupTimeSlot slot = times.get(position);
		// Joins the two strings with a hyphen: start 09:00 and end 12:00 give 09:00-12:00. A field
		// missing from the JSON was parsed as an empty string, so that side of the hyphen shows
		// nothing.
		text.setText(slot.getStartTime() + "-" + slot.getEndTime());
		// Written on every call so that a recycled row drops the mark it showed for another slot.
		text.setSelected(slot.isSelected());
		return convertView;
	}
}
