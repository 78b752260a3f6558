/*
 * Lists shipping time slots, one row per TIME, reusing the shipping_date_item row layout and its
 * ids from the date list. Each row shows the slot's start and end times joined by a dash, plus a
 * check icon when the slot is marked selected. getView follows the same recycle-and-reset steps
 * and the same last-row line rule as the date adapter.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.hamster.balance.model.TIME;
import com.telnotix.shop.R;

import java.util.List;

public class TelnoTixShippingTimeAdapter extends BaseAdapter {

    private Context context;
    /**
     * Public and read on each getCount and getView call, so callers can change the slots or their
     * selection flags in place before the list is redrawn.
     */
    public List<TIME> times;
    private LayoutInflater inflater;


    public TelnoTixShippingTimeAdapter(Context context, List<TIME> times) {
        this.context = context;
        this.times = times;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return times.size();
    }

    public TIME getTime(int position) {
        return times.get(position);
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
        return getTime(position);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A recycled row's holder comes back from the tag, so the lines, text and icon are all
        // reset below on every call.
        ViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.shipping_date_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Example: with four slots, only position 3 shows bottomLine and the others show
        // middelLine.
        if(times.size()==1 || times.size()-1==position){
            holder.middelLine.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.VISIBLE);
        }else {
            holder.middelLine.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.GONE);
        }

        // Example: a start of 09:00 and an end of 12:00 display as 09:00-12:00. Through string
        // concatenation, a null start or end prints as the text null.
        holder.tvShippingDateName.setText(times.get(position).getStart_time() + "-" + times.get(position).getEnd_time());

        // INVISIBLE rather than GONE keeps the icon's space in the layout for unselected slots.
        if(times.get(position).isSelect()){
            holder.ivShippingDateStatus.setVisibility(View.VISIBLE);
        }else {
            holder.ivShippingDateStatus.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    static class ViewHolder {

        @BindView(R.id.tv_shipping_date_name) TextView tvShippingDateName;
        @BindView(R.id.iv_shipping_date_status) ImageView ivShippingDateStatus;
        @BindView(R.id.ll_shipping_date_item) LinearLayout llShippingDateItem;
        @BindView(R.id.shipping_date_item_middel_line) View middelLine;
        @BindView(R.id.shipping_date_item_bottom_line) View bottomLine;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }


}
