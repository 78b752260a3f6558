package com.telnotix.hamster.adapter;

/**
 * What a goods row asks of its screen: put a goods in the cart, change its quantity, take it out.
 */
public interface ApiCallback {

    void addToCart(String goodsId, String productId, String goodsAttr);

    void updateCartNumber(String goodsId, int number, String productId);

    void deleteFromCart(String goodsId, String productId);

    int getStartPosition();

    int getEndPosition();
}
