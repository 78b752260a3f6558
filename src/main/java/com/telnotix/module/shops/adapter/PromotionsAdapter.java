/*
 * Fills a list of promotions, one row per TitledType showing its label and title, from the
 * item_shop_promotion layout. Rows are reused when the list hands one back. The list is held by
 * reference, so its count is also what NewShopGoodsCartListView checks when it decides whether to
 * show the promotions list at all.
 */
package com.telnotix.module.shops.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.hamster.model.TitledType;
import com.telnotix.shop.R;

import java.util.ArrayList;

/**
 * The promotions of the shop's cart (cart/list cart_list promotions[]): label and title.
 */
public class PromotionsAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Held by reference, not copied.
     */
    private final ArrayList<TitledType> promotions;

    public PromotionsAdapter(Context context, ArrayList<TitledType> promotions) {
        this.context = context;
        this.promotions = promotions;
    }

    @Override
    public int getCount() {
        return promotions.size();
    }

    @Override
    public Object getItem(int position) {
        return promotions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Inflates only when no recycled row is given; both texts are reset on every call, so a
        // reused row keeps nothing stale.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_shop_promotion, parent, false);
        }
        ((TextView) view.findViewById(R.id.shop_promotion_label)).setText(promotions.get(position).getTypeLabel());
        ((TextView) view.findViewById(R.id.shop_promotion_title)).setText(promotions.get(position).getTitle());
        return view;
    }
}
