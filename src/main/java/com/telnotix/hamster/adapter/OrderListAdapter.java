/*
 * Binds orders to order_list_item rows. getView keeps a Holder in the row's tag, fills in shop,
 * status and total, and rebuilds the goods block by asking a fresh OrderGoodsAdapter for each
 * goods view. It then maps the order's status code to the four buttons through buttonsOf. The
 * child click listener is read only when a button is tapped, so it may be set after rows are
 * bound; while it is null, taps do nothing.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.hamster.order.adapter.OrderGoodsAdapter;
import com.telnotix.hamster.refund.model.GOODORDER;
import com.telnotix.shop.R;

import java.util.ArrayList;

/**
 * Rows of the orders tab: shop, status, goods, total and the buttons the order's status allows.
 * A tap on a button goes to the OnItemChildClickListener with the button and the row.
 */
public class OrderListAdapter extends BaseAdapter {

	/**
	 * view is the tapped button itself, so the receiver can tell by its id which of the four was
	 * pressed; position is the order's row.
	 */
	public interface OnItemChildClickListener {
		void onItemChildClick(View view, int position);
	}

	private final Context context;
	private final ArrayList<GOODORDER> orders;
	private OnItemChildClickListener childClickListener;

	public OrderListAdapter(Context context, ArrayList<GOODORDER> orders) {
		this.context = context;
		this.orders = orders;
	}

	public void setOnItemChildClickListener(OnItemChildClickListener listener) {
		this.childClickListener = listener;
	}

	public GOODORDER getOrder(int position) {
		return orders.get(position);
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return getOrder(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The buttons of a status, as string resources, in the order: receive (left), comment,
	 * action2, action (right); 0 hides the button.
	 * await_pay: cancel, pay; await_ship: remind, buy again; shipped: buy again, confirm receipt;
	 * finished: comment (while the order waits for one), buy again; canceled: buy again.
	 */
	public static int[] buttonsOf(String status, boolean toComment) {
		// Slots map in order to the buttons array below. Example: "shipped" gives {0, 0, buy
		// again, confirm}, so receive and comment are hidden, action2 reads buy again and action
		// reads confirm.
		if ("await_pay".equals(status)) {
			return new int[]{R.string.order_btn_cancel, 0, 0, R.string.order_btn_pay};
		} else if ("await_ship".equals(status)) {
			return new int[]{R.string.order_btn_remind, 0, R.string.order_btn_buy_again, 0};
		} else if ("shipped".equals(status)) {
			return new int[]{0, 0, R.string.order_btn_buy_again, R.string.order_btn_confirm};
		} else if ("finished".equals(status)) {
			return new int[]{0, toComment ? R.string.order_btn_comment : 0, 0, R.string.order_btn_buy_again};
		} else if ("canceled".equals(status)) {
			return new int[]{0, 0, 0, R.string.order_btn_buy_again};
		}
		// Any other status code, null included, hides all four buttons.
		return new int[]{0, 0, 0, 0};
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.order_list_item, parent, false);
			holder = new Holder();
			holder.shop = (TextView) convertView.findViewById(R.id.order_list_shop);
			holder.status = (TextView) convertView.findViewById(R.id.order_list_status);
			holder.goods = (LinearLayout) convertView.findViewById(R.id.order_list_goods);
			holder.total = (TextView) convertView.findViewById(R.id.order_list_total);
			// Array order must match the slot order of buttonsOf, because texts[i] is applied to
			// buttons[i].
			holder.buttons = new TextView[]{
					(TextView) convertView.findViewById(R.id.tv_trade_receive),
					(TextView) convertView.findViewById(R.id.tv_trade_comment),
					(TextView) convertView.findViewById(R.id.tv_trade_action2),
					(TextView) convertView.findViewById(R.id.tv_trade_action)};
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		GOODORDER order = orders.get(position);
		holder.shop.setText(order.getSeller_name());
		holder.status.setText(order.getLabel_order_status());
		holder.total.setText(order.getFormated_total_fee());
		// A recycled row still holds the previous order's goods views; without this clear they
		// would pile up under the new order.
		holder.goods.removeAllViews();
		OrderGoodsAdapter goodsAdapter = new OrderGoodsAdapter(context, order.getGoods_list());
		// Each goods view is built with a null convertView, so goods rows are made anew on every
		// bind rather than recycled.
		for (int i = 0; i < goodsAdapter.getCount(); i++) {
			holder.goods.addView(goodsAdapter.getView(i, null, holder.goods));
		}
		int[] texts = buttonsOf(order.getOrder_status_code(), order.isToComment());
		for (int i = 0; i < holder.buttons.length; i++) {
			final TextView button = holder.buttons[i];
			if (texts[i] == 0) {
				button.setVisibility(View.GONE);
				// Dropping the listener on a hidden button removes a handler left over from the
				// order this recycled row showed before.
				button.setOnClickListener(null);
			} else {
				button.setVisibility(View.VISIBLE);
				button.setText(texts[i]);
				// position is captured per bind, so a recycled row reports the row it shows now.
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (childClickListener != null) {
							childClickListener.onItemChildClick(button, position);
						}
					}
				});
			}
		}
		return convertView;
	}

	private static class Holder {
		TextView shop;
		TextView status;
		LinearLayout goods;
		TextView total;
		TextView[] buttons;
	}
}
