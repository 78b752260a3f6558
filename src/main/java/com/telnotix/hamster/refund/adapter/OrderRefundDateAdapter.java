/*
 * Feeds a list with one text row per date string and marks at most one row as chosen, by comparing
 * each row's position with the index fixed when the adapter is built.
 */
package com.telnotix.hamster.refund.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.shop.R;

import java.util.ArrayList;

/** The pickup dates of a home return; the chosen one is marked. */
public class OrderRefundDateAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<String> dates;
	/**
	 * Index of the marked date, fixed for the adapter's lifetime. A value outside the list, such
	 * as -1, marks no row. Marking another date means building a new adapter.
	 */
	private final int selected;

	public OrderRefundDateAdapter(Context context, ArrayList<String> dates, int selected) {
		this.context = context;
		this.dates = dates;
		this.selected = selected;
	}

	@Override
	public int getCount() {
		return dates.size();
	}

	@Override
	public Object getItem(int position) {
		return dates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates a new row only when the list has no recycled row to hand over; otherwise
			// the old row is reused and rewritten below.
			convertView = LayoutInflater.from(context).inflate(R.layout.order_text_row, parent, false);
		}
		TextView text = (TextView) convertView.findViewById(R.id.order_text_row);
		text.setText(dates.get(position));
		// Set on every call, to false as well as true, because a recycled row keeps the selected
		// state it had at its previous position.
		text.setSelected(position == selected);
		return convertView;
	}
}
