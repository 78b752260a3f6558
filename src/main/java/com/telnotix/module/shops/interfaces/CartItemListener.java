package com.telnotix.module.shops.interfaces;

import java.util.ArrayList;

/**
 * Cart changes asked for by a shop page's goods rows and cart lines. isAnimation (async on the
 * goods tab) tells whether the change comes with the fly-to-cart animation.
 */
public interface CartItemListener {

    /** These cart lines (rec ids) are acted on together. */
    void selectAttributes(ArrayList<String> recIds);

    /** This cart line (rec id) is acted on. */
    void onAttrSelected(String recId);

    /** Set this cart line's (rec id) quantity. */
    void onAttrValueSelected(String recId, int quantity);

    /** Put one of this goods in the cart (productId, spec value). */
    void onSpecConfirmed(String goodsId, boolean isAnimation, String productId, String spec);

    /** Take this goods (of productId) out of the cart. */
    void onAttrRemoved(String goodsId, boolean isAnimation, String productId);

    /** Set this goods' quantity in the cart. */
    void onAttrQuantityChanged(String goodsId, int quantity, boolean isAnimation);
}
