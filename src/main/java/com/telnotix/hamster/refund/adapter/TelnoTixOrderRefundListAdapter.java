/*
 * Renders each refund of a list as a row of its number, type, state, formatted amount and the
 * names of its goods joined into one line. Each row also gets a click listener that opens
 * OrderRefundDetailActivity for that refund, identified only by its refund number.
 */
package com.telnotix.hamster.refund.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.hamster.refund.OrderRefundDetailActivity;
import com.telnotix.hamster.refund.model.REFUND_DETAIL;
import com.telnotix.shop.R;

import java.util.ArrayList;

/** Rows of a refund list: number, type, state, amount and goods; a tap opens the refund's detail. */
public class TelnoTixOrderRefundListAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<REFUND_DETAIL> refunds;

	public TelnoTixOrderRefundListAdapter(Context context, ArrayList<REFUND_DETAIL> refunds) {
		this.context = context;
		this.refunds = refunds;
	}

	@Override
	public int getCount() {
		return refunds.size();
	}

	@Override
	public Object getItem(int position) {
		return refunds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.order_refund_list_item, parent, false);
		}
		// Final so the click listener below captures this row's refund; the listener and the
		// recycled view are bound again on every call.
		final REFUND_DETAIL refund = refunds.get(position);
		((TextView) convertView.findViewById(R.id.refund_item_sn)).setText(refund.getRefund_sn());
		((TextView) convertView.findViewById(R.id.refund_item_type)).setText(refund.getLabel_refund_type());
		((TextView) convertView.findViewById(R.id.refund_item_status)).setText(refund.getLabel_status());
		((TextView) convertView.findViewById(R.id.refund_item_amount)).setText(refund.getFormated_refund_amount());
		// Puts a comma and a space before every name except the first. Goods A, B and C become "A,
		// B, C", one goods gives just its name, and an empty goods list leaves the field blank.
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < refund.getGoods_list().size(); i++) {
			names.append(i == 0 ? "" : ", ").append(refund.getGoods_list().get(i).getName());
		}
		((TextView) convertView.findViewById(R.id.refund_item_goods)).setText(names.toString());
		// Replaced on every call, so a recycled row never opens the refund it showed at an earlier
		// position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, OrderRefundDetailActivity.class);
				// The detail screen receives only the refund number under the key refund_sn, not
				// the parsed refund.
				intent.putExtra("refund_sn", refund.getRefund_sn());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
