package com.telnotix.module.goods;

/**
 * A coupon row's "receive" tap, handed to the goods screen.
 */
public interface GoodsSelectListener {

    void receiveCoupon(int position, String couponId);
}
