/*
 * Lists payment methods in item_payment rows. Each row shows the pay name and an icon that
 * PayIconUtil looks up from the pay code. A tap passes the row view and its position to the
 * ItemClickListener, which is read at tap time; taps are ignored while none is set.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.hamster.model.TelnoTix_PAYMENT;
import com.telnotix.shop.R;
import com.telnotix.util.PayIconUtil;

import java.util.ArrayList;

/**
 * The other payment methods of the pay center, each with its icon; a tap is handed to the
 * ItemClickListener.
 */
public class PaymentListAdapter extends BaseAdapter {
    /**
     * Public and read on every getCount and getView call, so the rows reflect whatever the list
     * holds when the list view asks.
     */
    public ArrayList<TelnoTix_PAYMENT> items;
    private final Context context;
    private ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public PaymentListAdapter(Context context, ArrayList<TelnoTix_PAYMENT> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Only the layout is inflated once; the name, icon and listener are set again on every
        // bind.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_payment, parent, false);
        }
        TelnoTix_PAYMENT payment = items.get(position);
        ((TextView) view.findViewById(R.id.payment_item_name)).setText(payment.getPayName());
        int icon = PayIconUtil.getPayIcon(payment.getPayCode());
        ImageView iconView = (ImageView) view.findViewById(R.id.payment_item_icon);
        // An icon of 0 means the code has none. The drawable is cleared in that case so a recycled
        // row does not keep the previous method's icon.
        if (icon != 0) {
            iconView.setImageResource(icon);
        } else {
            iconView.setImageDrawable(null);
        }
        // A new listener per bind keeps position matched to the row the view now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
        return view;
    }
}
