/*
 * Shows a TencentPoi list as two-line rows, the name over the address. It reads the list passed in
 * by reference, so the owner's in-place updates appear after notifyDataSetChanged. It sets no
 * click handling; getPoi gives typed access by position.
 */
package com.telnotix.hamster.location.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.map.geolocation.TencentPoi;

import java.util.ArrayList;

/**
 * Places near the device (from the location fix): name and address per row.
 */
public class TelnoTixLocationPOIAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<TencentPoi> pois;

    public TelnoTixLocationPOIAdapter(Context context, ArrayList<TencentPoi> pois) {
        this.context = context;
        this.pois = pois;
    }

    /**
     * Reads the shared list directly, so the position must be within the current size.
     */
    public TencentPoi getPoi(int position) {
        return pois.get(position);
    }

    @Override
    public int getCount() {
        return pois.size();
    }

    @Override
    public Object getItem(int position) {
        return pois.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        // A row is built only when there is no view to reuse; a reused view is cast as one of
        // these two-TextView rows.
        if (convertView == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.addView(new TextView(context));
            row.addView(new TextView(context));
        } else {
            row = (LinearLayout) convertView;
        }
        TencentPoi poi = pois.get(position);
        ((TextView) row.getChildAt(0)).setText(poi.getName());
        ((TextView) row.getChildAt(1)).setText(poi.getAddress());
        return row;
    }
}
