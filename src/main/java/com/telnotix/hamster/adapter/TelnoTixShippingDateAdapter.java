/*
 * Lists selectable shipping dates, one row per SHIPPINGDATE, showing each date's text and a check
 * icon when the date is marked selected. getView reuses rows through a ViewHolder kept in the view
 * tag. It chooses between a middle divider and a closing bottom line by position.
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

import com.telnotix.hamster.balance.model.SHIPPINGDATE;
import com.telnotix.shop.R;

import java.util.List;

public class TelnoTixShippingDateAdapter extends BaseAdapter {

    private Context context;
    private List<SHIPPINGDATE> dates;
    private LayoutInflater inflater;


    public TelnoTixShippingDateAdapter(Context context, List<SHIPPINGDATE> dates) {
        this.context = context;
        this.dates = dates;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dates.size();
    }

    public SHIPPINGDATE getShippingDate(int position) {
        return dates.get(position);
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
        return getShippingDate(position);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // Recycled rows keep their earlier visibility settings, so both line views and the icon
        // are set explicitly on every call.
        if (view == null) {
            view = inflater.inflate(R.layout.shipping_date_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Only the last row shows bottomLine instead of middelLine. Example: with three dates,
        // positions 0 and 1 show middelLine and position 2 shows bottomLine; with one date,
        // position 0 meets both tests.
        if(dates.size()==1 || dates.size()-1==position){
            holder.middelLine.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.VISIBLE);
        }else {
            holder.middelLine.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.GONE);
        }

        holder.tvShippingDateName.setText(dates.get(position).getDate());

        // INVISIBLE rather than GONE keeps the icon's space in the layout whether or not the date
        // is selected. The flag is read from the SHIPPINGDATE itself, so changing the selection
        // means updating those objects and redrawing.
        if(dates.get(position).isSelect()){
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
