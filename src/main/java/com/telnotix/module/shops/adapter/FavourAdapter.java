/*
 * Builds each cell in code rather than from a layout: a horizontal LinearLayout holding two
 * TextViews, with the type label first and the name second. Recycled cells are reused as they are,
 * so the code depends on the child order set when each cell is created.
 */
package com.telnotix.module.shops.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.hamster.model.TelnoTix_FAVOUR;

import java.util.ArrayList;

/**
 * A shop's favours (offers), one per cell: the offer's type label and its name.
 */
public class FavourAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<TelnoTix_FAVOUR> favours;

    public FavourAdapter(Context context, ArrayList<TelnoTix_FAVOUR> favours) {
        this.context = context;
        this.favours = favours;
    }

    @Override
    public int getCount() {
        return favours.size();
    }

    @Override
    public Object getItem(int position) {
        return favours.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell;
        // A new cell gets its two TextViews only once; the getChildAt(0) and getChildAt(1) lookups
        // below depend on this order.
        if (convertView == null) {
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.HORIZONTAL);
            cell.addView(new TextView(context));
            cell.addView(new TextView(context));
        } else {
            cell = (LinearLayout) convertView;
        }
        // Both texts are rewritten on every call, so a recycled cell keeps nothing from the offer
        // it showed before.
        TelnoTix_FAVOUR favour = favours.get(position);
        ((TextView) cell.getChildAt(0)).setText(favour.getType_label());
        ((TextView) cell.getChildAt(1)).setText(favour.getName());
        return cell;
    }
}
