package com.telnotix.module.shops.interfaces;

/**
 * A shop page: flies a goods from the tapped row to the cart icon.
 */
public interface OnAddToCartAnimationLitsener {

    enum UpdateType {
        ADD, UPDATE
    }

    void onAddToCart(int[] location, UpdateType updateType, String goodsId, int quantity);
}
