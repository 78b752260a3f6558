/*
 * Loads nearby shops through NearbyShopRequest. On each successful "merchant/nearby" reply it
 * parses the raw JSON "data" array into SellerShop rows for the adapter, either appending or
 * replacing depending on loadingMore. The more button is shown only when the request's pagination
 * says more pages exist. A tap fetches the shop by position from shopRequest.shops rather than
 * from sellers, so the two lists must be in the same order. It then saves the shop's id and name,
 * posts the event, opens the shop page with merchant_id, returns RESULT_OK and closes.
 */
package com.telnotix.hamster.location;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telnotix.component.cart.NearbyShopRequest;
import com.telnotix.hamster.activity.TelnoTixPlainActivity;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.TelnoTix_SHOPDATA;
import com.telnotix.module.goods.adapter.SellerGoodsListAdapter;
import com.telnotix.module.goods.model.SellerShop;
import com.telnotix.module.shops.ShopGoodsFragmentActivity;
import com.telnotix.shop.R;
import com.telnotix.util.PrefsUtil;
import com.telnotix.util.event.EventMessage;
import com.telnotix.util.httputil.HttpResponseListener2;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shops near the user (merchant/nearby, ten a page, more on demand). Picking one makes it the
 * chosen seller (prefs location/seller_id and seller_name), tells the home page to reload
 * ("home_location") and opens that shop.
 */
public class TelnoTixSellerListActivity extends TelnoTixPlainActivity implements HttpResponseListener2 {

    private NearbyShopRequest shopRequest;
    private ListView shopList;
    private Button moreButton;
    private final ArrayList<SellerShop> sellers = new ArrayList<SellerShop>();
    private SellerGoodsListAdapter adapter;
    /**
     * Set when More is pressed and reset by the next nearby reply, so only that one reply appends
     * instead of replacing.
     */
    private boolean loadingMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(R.string.seller_list_title);
        shopRequest = new NearbyShopRequest(this);
        shopRequest.addResponseListener(this);

        shopList = new ListView(this);
        shopList.setId(R.id.page_list);
        adapter = new SellerGoodsListAdapter(this, sellers);
        shopList.setAdapter(adapter);
        shopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes shopRequest.shops, not the sellers list the rows are drawn from.
                chooseShop(shopRequest.shops.get(position));
            }
        });
        content.addView(shopList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDisplayMetrics().heightPixels));
        moreButton = addButton(R.string.list_load_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This flag must be set before loadMoreShops, so the reply it triggers appends.
                loadingMore = true;
                shopRequest.loadMoreShops();
            }
        });
        // The button stays hidden until a reply's pagination reports more pages.
        moreButton.setVisibility(View.GONE);

        // Loads the first page; the reply comes back through onHttpResponse.
        shopRequest.loadShops(true);
    }

    private void chooseShop(TelnoTix_SHOPDATA shop) {
        PrefsUtil.putString(this, "location", "seller_id", shop.getId());
        PrefsUtil.putString(this, "location", "seller_name", shop.getSeller_name());
        // The event is posted before the shop page opens and before this page finishes.
        EventBus.getDefault().post(new EventMessage("home_location"));
        Intent intent = new Intent(this, ShopGoodsFragmentActivity.class);
        intent.putExtra("merchant_id", shop.getId());
        startActivity(intent);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onHttpResponse(String api, String content, ApiResult status) {
        // Replies from any other api, or with a succeed value other than 1, change nothing.
        if ("merchant/nearby".equals(api) && status.getSucceed() == 1) {
            // the same reply as the shops with their first goods, as the seller rows show them
            if (!loadingMore) {
                // A fresh load replaces the rows, while a load-more reply keeps them and appends.
                sellers.clear();
            }
            loadingMore = false;
            try {
                // A missing "data" key gives null, and the loop then adds nothing.
                JSONArray data = new JSONObject(content).optJSONArray("data");
                for (int i = 0; data != null && i < data.length(); i++) {
                    sellers.add(SellerShop.fromJson(data.getJSONObject(i)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            adapter.notifyDataSetChanged();
            // A null pagination counts as no further pages.
            boolean more = shopRequest.pagination != null && shopRequest.pagination.getMore() == 1;
            moreButton.setVisibility(more ? View.VISIBLE : View.GONE);
        }
    }
}
