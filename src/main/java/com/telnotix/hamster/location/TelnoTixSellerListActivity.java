package com.telnotix.hamster.location;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.component.cart.NearbyShopRequest;
import com.telnotix.hamster.activity.TelnoTixPlainActivity;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.TelnoTix_SHOPDATA;
import com.telnotix.module.shops.ShopGoodsFragmentActivity;
import com.telnotix.shop.R;
import com.telnotix.util.PrefsUtil;
import com.telnotix.util.event.EventMessage;
import com.telnotix.util.httputil.HttpResponseListener2;

import de.greenrobot.event.EventBus;

/**
 * The shops near the user (merchant/nearby, ten a page, more on demand). Picking one makes it the
 * chosen seller (prefs location/seller_id and seller_name), tells the home page to reload
 * ("home_location") and opens that shop.
 */
public class TelnoTixSellerListActivity extends TelnoTixPlainActivity implements HttpResponseListener2 {

    private NearbyShopRequest shopRequest;
    private ListView shopList;
    private Button moreButton;
    private ShopAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(R.string.i5_title_seller_list);
        shopRequest = new NearbyShopRequest(this);
        shopRequest.addResponseListener(this);

        shopList = new ListView(this);
        shopList.setId(R.id.i5_list);
        adapter = new ShopAdapter();
        shopList.setAdapter(adapter);
        shopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chooseShop(shopRequest.shops.get(position));
            }
        });
        content.addView(shopList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDisplayMetrics().heightPixels));
        moreButton = addButton(R.string.i5_load_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shopRequest.loadMoreShops();
            }
        });
        moreButton.setVisibility(View.GONE);

        shopRequest.loadShops(true);
    }

    private void chooseShop(TelnoTix_SHOPDATA shop) {
        PrefsUtil.putString(this, "location", "seller_id", shop.getId());
        PrefsUtil.putString(this, "location", "seller_name", shop.getSeller_name());
        EventBus.getDefault().post(new EventMessage("home_location"));
        Intent intent = new Intent(this, ShopGoodsFragmentActivity.class);
        intent.putExtra("merchant_id", shop.getId());
        startActivity(intent);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onHttpResponse(String api, String content, ApiResult status) {
        if ("merchant/nearby".equals(api) && status.getSucceed() == 1) {
            adapter.notifyDataSetChanged();
            boolean more = shopRequest.pagination != null && shopRequest.pagination.getMore() == 1;
            moreButton.setVisibility(more ? View.VISIBLE : View.GONE);
        }
    }

    private class ShopAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return shopRequest.shops.size();
        }

        @Override
        public Object getItem(int position) {
            return shopRequest.shops.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row;
            if (convertView == null) {
                row = new LinearLayout(TelnoTixSellerListActivity.this);
                row.setOrientation(LinearLayout.VERTICAL);
                row.addView(new TextView(TelnoTixSellerListActivity.this));
                row.addView(new TextView(TelnoTixSellerListActivity.this));
            } else {
                row = (LinearLayout) convertView;
            }
            TelnoTix_SHOPDATA shop = shopRequest.shops.get(position);
            ((TextView) row.getChildAt(0)).setText(shop.getSeller_name());
            String distance = shop.getDistance() == null ? "" : shop.getDistance();
            String address = shop.getShop_address() == null ? "" : shop.getShop_address();
            ((TextView) row.getChildAt(1)).setText((address + " " + distance).trim());
            return row;
        }
    }
}
