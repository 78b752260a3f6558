/*
 * Draws each cart line and forwards its taps to one CartItemListener; check box ticks go further
 * only when that listener also implements CartActionListener. The panel view reads getGoodsCount,
 * getRecIds and isAllChecked from the same list of lines to fill its count, its "all" tick and its
 * clear action.
 */
package com.telnotix.module.shops.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telnotix.hamster.model.TelnoTix_GOODS_LIST;
import com.telnotix.module.shops.interfaces.CartActionListener;
import com.telnotix.module.shops.interfaces.CartItemListener;
import com.telnotix.shop.R;

import java.util.ArrayList;

/**
 * The lines of the shop's cart panel: tick, name, price, quantity with + / − (− on 1 deletes).
 */
public class NewShopGoodsCartListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Held by reference, so changes made by the owner appear after notifyDataSetChanged.
     */
    private final ArrayList<TelnoTix_GOODS_LIST> lines;
    /**
     * "1" blocks only the plus button; minus and the tick still work while the shop is closed.
     */
    private final String shopClosed;
    private CartItemListener cartItemListener;

    public NewShopGoodsCartListAdapter(Context context, ArrayList<TelnoTix_GOODS_LIST> lines, String shopClosed) {
        this.context = context;
        this.lines = lines;
        this.shopClosed = shopClosed;
    }

    public void setCartItemListener(CartItemListener listener) {
        this.cartItemListener = listener;
    }

    public CartItemListener getCartItemListener() {
        return cartItemListener;
    }

    /** The quantity of all lines. */
    public int getGoodsCount() {
        // Sums quantities, not lines: lines of 2 and 3 give 5.
        int count = 0;
        for (TelnoTix_GOODS_LIST line : lines) {
            count += line.getGoods_number();
        }
        return count;
    }

    /**
     * Rec ids in list order, as strings, used by the panel's "all" tick and clear actions.
     */
    public ArrayList<String> getRecIds() {
        ArrayList<String> recIds = new ArrayList<String>();
        for (TelnoTix_GOODS_LIST line : lines) {
            recIds.add(String.valueOf(line.getRec_id()));
        }
        return recIds;
    }

    public boolean isAllChecked() {
        for (TelnoTix_GOODS_LIST line : lines) {
            if (!"1".equals(line.getIs_checked())) return false;
        }
        // Any line whose is_checked is not "1" returns false early; an empty list also gives
        // false, so the "all" box is unticked for an empty cart.
        return lines.size() > 0;
    }

    @Override
    public int getCount() {
        return lines.size();
    }

    @Override
    public Object getItem(int position) {
        return lines.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_shop_cart_line, parent, false);
        }
        final TelnoTix_GOODS_LIST line = lines.get(position);
        // Captured together with the line so the handlers below act on the line this row was bound
        // to.
        final String recId = String.valueOf(line.getRec_id());
        ((TextView) view.findViewById(R.id.shop_cart_line_name)).setText(line.getGoods_name());
        ((TextView) view.findViewById(R.id.shop_cart_line_price)).setText(line.getFormated_goods_price());
        ((TextView) view.findViewById(R.id.shop_cart_line_number)).setText(String.valueOf(line.getGoods_number()));
        CheckBox check = (CheckBox) view.findViewById(R.id.shop_cart_line_check);
        // Removing any change listener first means setChecked cannot fire one left on a recycled
        // box; user ticks are reported through the click listener instead, which runs only on
        // taps.
        check.setOnCheckedChangeListener(null);
        check.setChecked("1".equals(line.getIs_checked()));
        // By the time onClick runs, the tap has already toggled the box, so isChecked is the new
        // state.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cartItemListener instanceof CartActionListener) {
                    ((CartActionListener) cartItemListener).checkGoods(((CheckBox) v).isChecked(), recId);
                }
            }
        });
        view.findViewById(R.id.shop_cart_line_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A line of 2 asks for 3; taps are ignored while the shop is closed or no listener
                // is set.
                if (cartItemListener != null && !"1".equals(shopClosed)) {
                    cartItemListener.onAttrValueSelected(recId, line.getGoods_number() + 1);
                }
            }
        });
        view.findViewById(R.id.shop_cart_line_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cartItemListener == null) return;
                // At quantity 1 the tap goes to onAttrSelected, which per the class doc deletes
                // the line; at 5 it asks for 4.
                if (line.getGoods_number() <= 1) {
                    cartItemListener.onAttrSelected(recId);
                } else {
                    cartItemListener.onAttrValueSelected(recId, line.getGoods_number() - 1);
                }
            }
        });
        return view;
    }
}
