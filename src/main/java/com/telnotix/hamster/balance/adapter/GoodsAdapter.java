/*
 * Supplies one cell per checkout goods line, showing its thumbnail, name and quantity. It keeps
 * the caller's list itself, so changes to that list appear after notifyDataSetChanged.
 */
package com.telnotix.hamster.balance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.hamster.model.TelnoTix_GOODS_LIST;
import com.telnotix.shop.R;
import com.telnotix.util.ImageLoader2;

import java.util.ArrayList;

/**
 * The goods of a checkout as a grid of pictures, each with its quantity.
 */
public class GoodsAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<TelnoTix_GOODS_LIST> goods;

    public GoodsAdapter(Context context, ArrayList<TelnoTix_GOODS_LIST> goods) {
        this.context = context;
        this.goods = goods;
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled cell is reused, and its picture and texts are set again below for the new
        // position.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_balance_goods, parent, false);
        }
        // The quantity is shown with an x in front, so 3 reads "x3".
        TelnoTix_GOODS_LIST item = goods.get(position);
        ImageLoader2.with(context).displayImage((ImageView) view.findViewById(R.id.balance_goods_image), item.getImg().getThumb());
        ((TextView) view.findViewById(R.id.balance_goods_name)).setText(item.getGoods_name());
        ((TextView) view.findViewById(R.id.balance_goods_number)).setText("x" + item.getGoods_number());
        return view;
    }
}
