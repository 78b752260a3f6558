/*
 * Shows the shop held in NearbyShopRequest.shopConfig, once when the view is built and again on
 * each successful "merchant/config" reply, for which the fragment registers as a response
 * listener. The manager reaches the fragment only through newInstance, so a fragment created any
 * other way shows no shop.
 */
package com.telnotix.module.shops.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnotix.component.cart.NearbyShopRequest;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.TelnoTix_SHOPDATA;
import com.telnotix.shop.R;
import com.telnotix.util.DistanceFormatter;
import com.telnotix.util.httputil.HttpResponseListener2;

/**
 * The shop page's "shop" tab: name, notice, address, opening time and distance of the shop, as
 * its merchant/config reply gives them.
 */
public class ShopDetailFragment extends BaseShopFragment implements HttpResponseListener2 {

    private NearbyShopRequest shopManager;
    private TextView nameText;
    private TextView noticeText;
    private TextView addressText;
    private TextView timeText;
    private TextView distanceText;

    public static ShopDetailFragment newInstance(NearbyShopRequest shopManager) {
        ShopDetailFragment fragment = new ShopDetailFragment();
        // Kept in a plain field rather than in the fragment arguments, so only instances made here
        // have it set.
        fragment.shopManager = shopManager;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_shop_detail, container, false);
        nameText = (TextView) view.findViewById(R.id.shop_detail_name);
        noticeText = (TextView) view.findViewById(R.id.shop_detail_notice);
        addressText = (TextView) view.findViewById(R.id.shop_detail_address);
        timeText = (TextView) view.findViewById(R.id.shop_detail_time);
        distanceText = (TextView) view.findViewById(R.id.shop_detail_distance);
        if (shopManager != null) {
            // Registered before the first showShop, so config replies that arrive later also
            // update the texts.
            shopManager.addResponseListener(this);
            showShop(shopManager.shopConfig);
        }
        return view;
    }

    private void showShop(TelnoTix_SHOPDATA shop) {
        // Nothing is shown while the config is not loaded yet or the views are not built; the
        // reply handler fills them in later.
        if (shop == null || nameText == null) return;
        nameText.setText(shop.getSeller_name());
        // Each line is a localized label followed by the shop's value.
        noticeText.setText(getString(R.string.shop_detail_notice) + shop.getSeller_notice());
        addressText.setText(getString(R.string.shop_detail_address) + shop.getShop_address());
        timeText.setText(getString(R.string.shop_detail_time) + shop.getLabel_trade_time());
        distanceText.setText(DistanceFormatter.format(shop.getDistance()));
    }

    @Override
    public void onHttpResponse(String api, String content, ApiResult result) {
        // Only a successful merchant/config reply, and only while the fragment is attached, since
        // getString needs an attached fragment.
        if ("merchant/config".equals(api) && result.getSucceed() == 1 && isAdded()) {
            showShop(shopManager.shopConfig);
        }
    }
}
