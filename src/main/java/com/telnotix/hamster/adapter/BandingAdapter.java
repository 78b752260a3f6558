/*
 * Feeds a list view with one row per bank card, showing the card's bank name, its icon fetched
 * through ImageLoader2, and a checkbox image that is checked when the card's isEndbank flag is
 * set. Rows are recycled through a view holder kept as the row's tag, and the last row swaps its
 * short bottom divider for a long one.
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
 * 银行卡绑定列表
 */
public class BandingAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference, not copied; count, items and row contents all read this list, so it must
	 * be non-null and the caller's later edits show on the next redraw.
	 */
	private ArrayList<TelnoTix_USER_INFO_BANKCARD> bankCards;
	public Resources resources;

	public BandingAdapter(Context context,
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
		// The position serves as the id, so an id follows the slot rather than the card when the
		// list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		BandingViewHolder holder;
		// A null convertView means there is no recycled row, so a new row is inflated and its
		// child views are cached in a holder. Otherwise the holder comes back from the tag, which
		// is why every visibility and image below is set on each call.
		if (convertView == null) {
			holder = new BandingViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.banding_list_item, null);
			holder.withdrawText = (TextView) view.findViewById(R.id.bank_withdraw_yes);
			holder.nameText = (TextView) view.findViewById(R.id.bank_card_name);
			holder.iconView = (ImageView) view
					.findViewById(R.id.bank_card_imga);
			holder.shortLine = view.findViewById(R.id.bottom_short_line);
			holder.longLine = view.findViewById(R.id.bottom_long_line);
			holder.checkImage = (ImageView) view.findViewById(R.id.binding_is);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (BandingViewHolder) view.getTag();
		}
		// Only the last row gets the long divider, e.g. with 3 cards only position 2. Both lines
		// are set in each branch because a recycled row may still carry the other state.
		if (position == bankCards.size()-1) {
			holder.shortLine.setVisibility(View.GONE);
			holder.longLine.setVisibility(View.VISIBLE);
		} else {
			holder.shortLine.setVisibility(View.VISIBLE);
			holder.longLine.setVisibility(View.GONE);
		}
		holder.nameText.setText(bankCards.get(position).getBank_name());
		ImageLoader2.with(context).displayImage(holder.iconView, bankCards.get(position).getBank_icon());

        // Picks the checked or unchecked drawable from the card's own flag, so the checkbox only
        // reflects data already in the list.
        if (bankCards.get(position).isEndbank()) {
            holder.checkImage.setImageResource(R.drawable.collect_checkbox_checked);
        } else {
            holder.checkImage.setImageResource(R.drawable.collect_checkbox_unchecked);
        }

		return view;
	}

	class BandingViewHolder {
		LinearLayout container;
		ImageView iconView,  checkImage;
		TextView nameText;
		TextView withdrawText;
		View shortLine;
		View longLine;
	}
}
