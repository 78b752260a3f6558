package com.telnotix.module.goods;

/**
 * The goods detail host: flies the goods picture to the cart, then puts the goods in the cart.
 */
public interface OnAddToCartAnimationLitsener {

    enum UpdateType {
        /** The goods is not in the cart yet. */
        ADD,
        /** The goods is in the cart; count is its new quantity. */
        UPDATE
    }

    void startAddToCartAnimation(int[] location, UpdateType type, String goodsId, int count, String productId);
}
