/*
 * Shows each NameValuePair of a goods as one goods_property_item row, the name beside its value,
 * reusing recycled rows when the list view passes one in.
 */
package com.telnotix.module.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.hamster.model.NameValuePair;
import com.telnotix.shop.R;

import java.util.ArrayList;

/**
 * The properties of a goods (goods/detail properties[]), one name and value per row.
 */
public class PropertyAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<NameValuePair> properties;

    public PropertyAdapter(Context context, ArrayList<NameValuePair> properties) {
        this.context = context;
        this.properties = properties;
    }

    @Override
    public int getCount() {
        // The list is held by reference and must not be null; the count is its size at the moment
        // the list view asks.
        return properties.size();
    }

    @Override
    public Object getItem(int position) {
        return properties.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // attachToRoot is false so the row gets the parent's layout params while the list view
            // stays in charge of adding it.
            view = LayoutInflater.from(context).inflate(R.layout.goods_property_item, parent, false);
        }
        ((TextView) view.findViewById(R.id.property_name)).setText(properties.get(position).getName());
        ((TextView) view.findViewById(R.id.property_value)).setText(properties.get(position).getValue());
        return view;
    }
}
