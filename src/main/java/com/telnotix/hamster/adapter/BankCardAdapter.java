/*
 * Feeds a list view with one row per bank card, showing the bank name and an icon loaded through
 * ImageLoader2. Rows are recycled through a view holder stored as the row's tag, and only the last
 * row shows the long bottom divider instead of the short one.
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

import com.telnotix.hamster.model.TelnoTix_USER_INFO_BANKCARD;
import com.telnotix.shop.R;
import com.telnotix.util.ImageLoader2;

import java.util.ArrayList;

/**
 * 可以提现的银行卡
 */
public class BankCardAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The caller's list, held by reference and read directly by getCount, getItem and getView, so
	 * it must not be null.
	 */
	private ArrayList<TelnoTix_USER_INFO_BANKCARD> bankCards;
	public Resources resources;

	public BankCardAdapter(Context context,
						   ArrayList<TelnoTix_USER_INFO_BANKCARD> bankCard) {
		this.context = context;
		this.bankCards = bankCard;
		this.resources = context.getResources();
	}

	@Override
	public int getCount() {
		return bankCards.size();
	}

	@Override
	public Object getItem(int position) {
		return bankCards.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they shift when cards are added or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		BankCardViewHolder holder;
		// Inflates and caches child views only when no recycled row is passed in; a reused row
		// keeps its old holder, so the divider state must be reset on every call.
		if (convertView == null) {
			holder = new BankCardViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.bank_list_item, null);
			holder.withdrawText = (TextView) view.findViewById(R.id.bank_withdraw_yes);
			holder.nameText = (TextView) view.findViewById(R.id.bank_card_name);
			holder.iconView = (ImageView) view
					.findViewById(R.id.bank_card_imga);
			holder.shortLine = view.findViewById(R.id.bottom_short_line);
			holder.longLine = view.findViewById(R.id.bottom_long_line);

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (BankCardViewHolder) view.getTag();
		}
		// The last index is size minus one, e.g. 4 cards make position 3 the only row with the
		// long line; setting both views in each branch undoes a recycled row's earlier state.
		if (position == bankCards.size()-1) {
			holder.shortLine.setVisibility(View.GONE);
			holder.longLine.setVisibility(View.VISIBLE);
		} else {
			holder.shortLine.setVisibility(View.VISIBLE);
			holder.longLine.setVisibility(View.GONE);
		}
		holder.nameText.setText(bankCards.get(position).getBank_name());
		// The icon is requested again on each bind, because a recycled ImageView may still show
		// the previous card's image.
		ImageLoader2.with(context).displayImage(holder.iconView, bankCards.get(position).getBank_icon());
		return view;
	}

	class BankCardViewHolder {
		LinearLayout container;
		ImageView iconView;
		TextView nameText;
		TextView withdrawText;
		View shortLine;
		View longLine;
	}
}
