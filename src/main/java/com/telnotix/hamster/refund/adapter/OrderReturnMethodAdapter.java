/*
 * Lists a refund's return ways as plain text rows showing each way's display name. getItem hands
 * back the RETURN_WAY_LIST object itself, so a click handler can read that way's code, its pickup
 * dates or its store data.
 */
package com.telnotix.hamster.refund.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.hamster.refund.model.RETURN_WAY_LIST;
import com.telnotix.shop.R;

import java.util.ArrayList;

/** The ways a refund's goods can go back (express, home pickup, shop), one row each. */
public class OrderReturnMethodAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<RETURN_WAY_LIST> ways;

	public OrderReturnMethodAdapter(Context context, ArrayList<RETURN_WAY_LIST> ways) {
		this.context = context;
		this.ways = ways;
	}

	@Override
	public int getCount() {
		return ways.size();
	}

	@Override
	public Object getItem(int position) {
		return ways.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so it changes whenever the list is reordered or filtered
		// and cannot identify a way on its own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.order_text_row, parent, false);
		}
		((TextView) convertView.findViewById(R.id.order_text_row)).setText(ways.get(position).getReturn_way_name());
		return convertView;
	}
}
