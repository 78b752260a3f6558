package com.telnotix.module.goods.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnotix.hamster.model.CartGoods;
import com.telnotix.hamster.model.FourStrings;

import java.util.ArrayList;

/**
 * The suggested goods of a promotion, each with its countdown (days, hours, minutes, seconds)
 * as the screen's per-second tick last set it on the goods.
 */
public class FlashSaleGoodsAdapter extends SuggestAdapter {

    public FlashSaleGoodsAdapter(Context context, ArrayList<CartGoods> goods) {
        super(context, goods);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        view = super.getView(position, view, parent);
        FourStrings countdown = goods.get(position).getAttribute();
        TextView text = (TextView) view.findViewById(com.telnotix.shop.R.id.suggest_goods_countdown);
        if (countdown != null) {
            text.setVisibility(View.VISIBLE);
            text.setText(countdown.getFirst() + " " + countdown.getSecond() + ":" + countdown.getThird() + ":" + countdown.getFourth());
        }
        return view;
    }
}
