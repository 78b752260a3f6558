package com.telnotix.hamster.home.view;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.telnotix.component.view.TelnoTixMyListView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.hamster.model.GoodsInfo;
import com.telnotix.module.goods.adapter.GroupBuyAdapter;
import com.telnotix.module.goods.model.GoodsItem;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * The home page's group-buy goods: the promotion goods two to a row through GroupBuyAdapter,
 * each with its shop (a tap on the goods opens its detail, on the shop name its shop). Hidden
 * while there are none; onRefresh empties it before a reload, onDestroy when the page goes away.
 */
public class HomeGroupBuyView {

    private final ArrayList<GoodsItem> goods = new ArrayList<GoodsItem>();
    private final TelnoTixMyListView list;
    private final GroupBuyAdapter adapter;

    public HomeGroupBuyView(Context context) {
        list = new TelnoTixMyListView(context);
        list.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        adapter = new GroupBuyAdapter(context, goods);
        list.setAdapter(adapter);
        list.setVisibility(View.GONE);
    }

    public void attachTo(TelnoTixXListView listView) {
        listView.addHeaderView(list);
    }

    public void setData(ArrayList<GoodsInfo> data) {
        goods.clear();
        for (GoodsInfo info : data) {
            try {
                goods.add(GoodsItem.fromJson(info.toJson()));
            } catch (JSONException e) {
                // toJson only puts plain values
            }
        }
        show();
    }

    public void onRefresh() {
        goods.clear();
        show();
    }

    public void onDestroy() {
        onRefresh();
    }

    private void show() {
        adapter.notifyDataSetChanged();
        list.setVisibility(goods.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
