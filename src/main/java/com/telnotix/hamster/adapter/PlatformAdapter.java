/*
 * Feeds a list of linked platforms, held as bank card records, showing each connect name and an
 * icon loaded through the ImageLoader3 singleton. A bind state string given at construction picks
 * the row style. When it is "0", every row shows the bind label with no side image. Otherwise each
 * row's status picks a bound label, with a check mark when selected, or the unbound label with an
 * arrow. Rows are recycled through a tag-held holder, and the last row uses the long bottom
 * divider.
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
import com.telnotix.util.ImageLoader3;

import java.util.ArrayList;

/**
 * 关联平台列表
 */
public class PlatformAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<TelnoTix_USER_INFO_BANKCARD> bankCards;
	public Resources resources;
	/**
	 * Fixed for the adapter's lifetime and compared with equals, so it must not be null.
	 */
	private String bindState;

	public PlatformAdapter(Context context,
                           ArrayList<TelnoTix_USER_INFO_BANKCARD> bankCard, String bindState) {
		this.context = context;
		this.bankCards = bankCard;
		this.resources = context.getResources();
		this.bindState = bindState;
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		PlatformViewHolder holder;
		// New rows are inflated and their views cached only when nothing is recycled, which is why
		// divider, text and side image state is set in full on every bind.
		if (convertView == null) {
			holder = new PlatformViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.platform_list_item, null);
			holder.bindText = (TextView) view.findViewById(R.id.bank_withdraw_yes);
			holder.nameText = (TextView) view.findViewById(R.id.bank_card_name);
			holder.iconView = (ImageView) view
					.findViewById(R.id.bank_card_imga);
			holder.shortLine = view.findViewById(R.id.bottom_short_line);
			holder.longLine = view.findViewById(R.id.bottom_long_line);
            holder.checkImage = (ImageView) view.findViewById(R.id.bank_withdraw_img);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (PlatformViewHolder) view.getTag();
		}
		// Only the last row, e.g. position 2 of 3, gets the long divider, and each branch resets
		// both lines for recycled rows.
		if (position == bankCards.size()-1) {
			holder.shortLine.setVisibility(View.GONE);
			holder.longLine.setVisibility(View.VISIBLE);
		} else {
			holder.shortLine.setVisibility(View.VISIBLE);
			holder.longLine.setVisibility(View.GONE);
		}
		// Rows show the connect name rather than the bank name used by the bank card adapters.
		holder.nameText.setText(bankCards.get(position).getConnect_name());
		ImageLoader3.getInstance(context).displayImage(holder.iconView, bankCards.get(position).getBank_icon());
        // With state "0", rows skip their own status, so the side image stays hidden whatever each
        // record holds.
        if (bindState.equals("0")) {
            // 绑定
            holder.checkImage.setVisibility(View.GONE);
            holder.bindText.setText(resources.getString(R.string.platform_bind));

        } else {
            // Status and selected status are compared as strings, so null values in a record throw
            // here.
            if (bankCards.get(position).getStatus().equals("1")) {
                // 已绑定
                holder.bindText.setText(resources.getString(R.string.platform_bind));
                if (bankCards.get(position).getSelected_status().equals("1")) {
                    holder.checkImage.setImageResource(R.drawable.img_order_create);
                    holder.checkImage.setVisibility(View.VISIBLE);

                } else {
                    // INVISIBLE keeps the image's space, so bound rows line up whether or not they
                    // are selected.
                    holder.checkImage.setVisibility(View.INVISIBLE);

                }
            } else {
                // 未绑定
                holder.bindText.setText(resources.getString(R.string.bind_no));
                // Unbound rows reuse the same ImageView for an arrow, so its drawable must be set
                // here rather than left from a recycled bound row.
                holder.checkImage.setImageResource(R.drawable.header_right_arrow);
                holder.checkImage.setVisibility(View.VISIBLE);

            }
        }

		return view;
	}

	class PlatformViewHolder {
		LinearLayout container;
		ImageView iconView, checkImage;
		TextView nameText;
		TextView bindText;
		View  shortLine;
		View longLine;
	}
}
