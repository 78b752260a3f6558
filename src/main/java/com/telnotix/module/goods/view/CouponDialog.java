/*
 * Shows a list of coupons in a dialog with a close button, each row a name, an amount and a
 * receive button. A row's button is disabled and relabelled when its coupon's flag is "1"; a tap
 * on an enabled button passes the row position and coupon id to the GoodsSelectListener set on the
 * public adapter. The dialog neither receives coupons nor changes the flag; the listener's owner
 * must set it and refresh the list.
 */
package com.telnotix.module.goods.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.module.goods.GoodsSelectListener;
import com.telnotix.module.goods.model.Coupon;
import com.telnotix.shop.R;

import java.util.ArrayList;

/**
 * The coupons of a goods, each with a "receive" button (or "received").
 */
public class CouponDialog extends Dialog {

    /**
     * Public so the host can set the coupon listener and refresh the rows after a coupon is
     * received.
     */
    public final CouponAdapter adapter;

    public CouponDialog(Context context, ArrayList<Coupon> coupons) {
        super(context, R.style.dialog);
        // The content view is set before any findViewById, which finds nothing until then.
        setContentView(R.layout.dialog_goods_coupon);
        adapter = new CouponAdapter(context, coupons);
        ((ListView) findViewById(R.id.coupon_list)).setAdapter(adapter);
        findViewById(R.id.coupon_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static class CouponAdapter extends BaseAdapter {
        private final Context context;
        /**
         * Held by reference, so a changed received flag shows once that row is bound again.
         */
        private final ArrayList<Coupon> coupons;
        /**
         * Null until set; taps on the receive button are ignored until then.
         */
        private GoodsSelectListener couponListener;

        CouponAdapter(Context context, ArrayList<Coupon> coupons) {
            this.context = context;
            this.coupons = coupons;
        }

        public void setCouponListener(GoodsSelectListener couponListener) {
            this.couponListener = couponListener;
        }

        @Override
        public int getCount() {
            return coupons.size();
        }

        @Override
        public Object getItem(int position) {
            return coupons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_goods_coupon, parent, false);
            }
            final Coupon coupon = coupons.get(position);
            ((TextView) view.findViewById(R.id.coupon_name)).setText(coupon.getName());
            ((TextView) view.findViewById(R.id.coupon_amount)).setText(coupon.getAmount());
            TextView receive = (TextView) view.findViewById(R.id.coupon_receive);
            // Only exactly "1" counts as received; "0", an empty string or null leave the button
            // active.
            boolean received = "1".equals(coupon.getReceived_coupon());
            receive.setText(received ? R.string.goods_coupon_received : R.string.goods_coupon_receive);
            // Text and enabled state are both set on each bind because a recycled row may come
            // from a coupon in the other state.
            receive.setEnabled(!received);
            receive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the coupon's index in coupons, so the listener can find the
                    // coupon to mark as received.
                    if (couponListener != null) couponListener.receiveCoupon(position, coupon.getId());
                }
            });
            return view;
        }
    }
}
