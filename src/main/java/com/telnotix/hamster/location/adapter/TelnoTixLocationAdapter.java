/*
 * Adapts a caller-owned list of TelnoTix_ADDRESS to two-line rows. The top line is the consignee,
 * with a mark added when default_address is 1; the bottom line is the city, district and address
 * joined by spaces, with empty parts skipped. Each row's own click listener forwards its position
 * to the registered OnAddressClickListener, and taps do nothing while none is set. Rows are reused
 * through convertView.
 */
package com.telnotix.hamster.location.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.hamster.model.TelnoTix_ADDRESS;
import com.telnotix.shop.R;

import java.util.ArrayList;

/**
 * The signed-in user's addresses on the location screen: consignee, address and a default mark;
 * a tap is reported to the OnAddressClickListener with the row's position.
 */
public class TelnoTixLocationAdapter extends BaseAdapter {

    public interface OnAddressClickListener {
        void onAddressClick(View v, int position);
    }

    private final Context context;
    private final ArrayList<TelnoTix_ADDRESS> addresses;
    /**
     * Optional, and read at tap time, so setting or replacing it later affects rows already shown.
     */
    private OnAddressClickListener addressClickListener;

    public TelnoTixLocationAdapter(Context context, ArrayList<TelnoTix_ADDRESS> addresses) {
        this.context = context;
        // The list is kept by reference: the owner changes it and then calls notifyDataSetChanged.
        this.addresses = addresses;
    }

    public void setOnAddressClickListener(OnAddressClickListener listener) {
        this.addressClickListener = listener;
    }

    public TelnoTix_ADDRESS getAddress(int position) {
        return addresses.get(position);
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        // A new row is built only when there is no view to reuse. A reused view is cast as one of
        // these two-TextView rows.
        if (convertView == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.addView(new TextView(context));
            row.addView(new TextView(context));
        } else {
            row = (LinearLayout) convertView;
        }
        TelnoTix_ADDRESS address = addresses.get(position);
        // A null consignee shows as empty. For example, consignee "X" with default 1 becomes "X "
        // followed by the mark.
        String title = address.getConsignee() == null ? "" : address.getConsignee();
        if (address.getDefault_address() == 1) {
            title = title + " " + context.getString(R.string.address_default_mark);
        }
        ((TextView) row.getChildAt(0)).setText(title);
        ((TextView) row.getChildAt(1)).setText(join(address.getCity_name(), address.getDistrict_name(), address.getAddress()));
        // A fresh listener is set at each bind, so a reused row reports its current position, not
        // the one it was first built for.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addressClickListener != null) {
                    addressClickListener.onAddressClick(v, position);
                }
            }
        });
        return row;
    }

    /**
     * Null and empty parts are skipped, with one space between the parts that remain. For example,
     * ("City", null, "12 Road") gives "City 12 Road", and all-empty input gives "".
     */
    private static String join(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (part != null && part.length() > 0) {
                if (text.length() > 0) {
                    text.append(' ');
                }
                text.append(part);
            }
        }
        return text.toString();
    }
}
