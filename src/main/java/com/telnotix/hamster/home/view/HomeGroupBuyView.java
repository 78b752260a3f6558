package com.telnotix.hamster.home.view;

import android.content.Context;

import com.telnotix.hamster.model.GoodsInfo;

import java.util.ArrayList;

/**
 * Holds the home page's group-buy (promotion) goods between reloads: setData keeps the latest
 * list, onRefresh drops it before a reload, onDestroy when the page goes away. The home page
 * shows these goods in its own flash-sale carousel.
 */
public class HomeGroupBuyView {

    private final Context context;
    private final ArrayList<GoodsInfo> goods = new ArrayList<GoodsInfo>();

    public HomeGroupBuyView(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<GoodsInfo> data) {
        goods.clear();
        goods.addAll(data);
    }

    public ArrayList<GoodsInfo> getData() {
        return goods;
    }

    public void onRefresh() {
        goods.clear();
    }

    public void onDestroy() {
        goods.clear();
    }
}
