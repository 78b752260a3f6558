/*
 * Rebuilds the list on every resume from the stored history JSON array. Each entry becomes a
 * CartGoods, and the adapter is then told to redraw, so goods viewed while away show on return.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telnotix.hamster.adapter.BrowseHistoryManager;
import com.telnotix.hamster.home.adapter.TelnoTixSuggestAdapter;
import com.telnotix.hamster.model.CartGoods;
import com.telnotix.shop.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The goods the user looked at last (BrowseHistoryManager, newest first), a row each with
 * picture, name and price; a tap opens the goods detail.
 */
public class TelnoTixLastBrowseActivity extends TelnoTixPlainActivity {

    /**
     * A final list handed to the adapter and refilled in place on each resume.
     */
    private final ArrayList<CartGoods> goods = new ArrayList<CartGoods>();
    private TelnoTixSuggestAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(R.string.last_browse_title);
        ListView goodsList = new ListView(this);
        goodsList.setId(R.id.mine_goods_list);
        adapter = new TelnoTixSuggestAdapter(this, goods);
        goodsList.setAdapter(adapter);
        content.addView(goodsList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDisplayMetrics().heightPixels));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared first, so each return replaces the rows instead of adding to them.
        goods.clear();
        JSONArray history = BrowseHistoryManager.getHistory(this);
        try {
            for (int i = 0; i < history.length(); i++) {
                goods.add(CartGoods.fromJson(history.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
    }
}
