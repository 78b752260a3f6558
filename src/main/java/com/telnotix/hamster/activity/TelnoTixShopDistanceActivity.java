/*
 * Shows the shop from the "merchant/config" response. onCreate asks for the config, and a
 * successful response with shop data appends four lines: the name, address, trade time and
 * formatted distance.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;

import com.telnotix.component.cart.HomeRequest;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.TelnoTix_SHOPDATA;
import com.telnotix.shop.R;
import com.telnotix.util.DistanceFormatter;
import com.telnotix.util.httputil.HttpResponseListener2;

/**
 * The chosen shop and how far it is: merchant/config's name, address, trade time and distance.
 */
public class TelnoTixShopDistanceActivity extends TelnoTixPlainActivity implements HttpResponseListener2 {

    private HomeRequest shopRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(R.string.shop_distance_title);
        shopRequest = new HomeRequest(this);
        shopRequest.addResponseListener(this);
        shopRequest.loadConfig();
    }

    @Override
    public void onHttpResponse(String api, String content, ApiResult status) {
        // A failed response, another api or missing shop data adds nothing and shows no message.
        if ("merchant/config".equals(api) && status.getSucceed() == 1 && shopRequest.shopData != null) {
            TelnoTix_SHOPDATA shop = shopRequest.shopData;
            addLine(shop.getSeller_name());
            addLine(shop.getShop_address());
            addLine(shop.getLabel_trade_time());
            // The raw distance is passed through DistanceFormatter before it is shown.
            addLine(DistanceFormatter.format(shop.getDistance()));
        }
    }
}
