/*
 * Builds its views in code inside the plain activity's content area. The list and the presenter
 * share collectRequest.collectedGoods: the presenter fills that list, and this screen only redraws
 * it. onResume asks for goods with false and the more button asks with true. Each successful
 * user/collect/list reply redraws the rows and resets the empty view and the more button.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telnotix.component.cart.GoodsDescPresenter;
import com.telnotix.component.view.TelnoTixMyEmptyView;
import com.telnotix.hamster.home.adapter.TelnoTixSuggestAdapter;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.shop.R;
import com.telnotix.util.httputil.HttpResponseListener2;

/**
 * The user's favourites: the goods collected on the goods detail (user/collect/list, ten a page,
 * more on demand), a row each with picture, name and price; a tap opens the goods detail. No
 * favourites shows the empty view.
 */
public class TelnoTixCollectActivity extends TelnoTixPlainActivity implements HttpResponseListener2 {

    /**
     * Owns both the goods list the adapter shows and the pagination state read in onHttpResponse.
     */
    private GoodsDescPresenter collectRequest;
    private TelnoTixSuggestAdapter adapter;
    private TelnoTixMyEmptyView emptyView;
    private Button moreButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(R.string.collect_title);
        collectRequest = new GoodsDescPresenter(this);
        collectRequest.addResponseListener(this);

        emptyView = new TelnoTixMyEmptyView(this);
        emptyView.setId(R.id.null_pager);
        emptyView.setAttentionText(getString(R.string.mine_collect_empty));
        emptyView.setSeggestTextVisibility(View.GONE);
        // Hidden until the first successful reply, so it does not show before any data has come
        // back.
        emptyView.setVisibility(View.GONE);
        content.addView(emptyView);
        ListView goodsList = new ListView(this);
        goodsList.setId(R.id.mine_goods_list);
        // The adapter gets the presenter's own list object, so a redraw depends on
        // notifyDataSetChanged after each reply.
        adapter = new TelnoTixSuggestAdapter(this, collectRequest.collectedGoods);
        goodsList.setAdapter(adapter);
        // The list height is fixed to the display's height in pixels, for example 1920 on a
        // 1080x1920 screen, instead of wrapping its rows.
        content.addView(goodsList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDisplayMetrics().heightPixels));
        moreButton = addButton(R.string.list_load_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectRequest.loadCollectedGoods(true);
            }
        });
        moreButton.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, not only at creation, so the list is requested again
        // after a visit to a goods detail.
        collectRequest.loadCollectedGoods(false);
    }

    @Override
    public void onHttpResponse(String api, String content, ApiResult status) {
        // Replies for other apis and failed replies are ignored, and the list stays as it was.
        if ("user/collect/list".equals(api) && status.getSucceed() == 1) {
            adapter.notifyDataSetChanged();
            // For example, an empty first page shows the empty view over an empty list.
            emptyView.setVisibility(collectRequest.collectedGoods.isEmpty() ? View.VISIBLE : View.GONE);
            // A missing pagination object hides the button, and only more == 1 shows it.
            boolean more = collectRequest.collectPagination != null && collectRequest.collectPagination.getMore() == 1;
            moreButton.setVisibility(more ? View.VISIBLE : View.GONE);
        }
    }
}
