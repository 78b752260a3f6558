/*
 * Callback for a finished request, handing over the result together with a CartManager and a user
 * id.
 */
package com.telnotix.hamster.order;

import com.telnotix.component.cart.CartManager;
import com.telnotix.hamster.model.ApiResult;

/**
 * 响应监听
 */
public interface ResponseListener {

    void onResponse(String data, String data1, ApiResult result, CartManager requestManager, String user_id);
}
