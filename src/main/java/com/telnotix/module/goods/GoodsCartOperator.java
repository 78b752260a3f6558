package com.telnotix.module.goods;

/**
 * The cart operations of a goods screen, called by its host once the add-to-cart animation ends.
 */
public interface GoodsCartOperator {

    void addItem(String goodsId, String productId);

    void removeItem(String goodsId);

    void updateQuantity(String goodsId, int quantity);

    int getCount();

    int getTotal();
}
