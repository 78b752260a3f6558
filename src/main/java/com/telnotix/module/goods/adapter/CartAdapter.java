package com.telnotix.module.goods.adapter;

import java.util.ArrayList;

/**
 * The cart lines of a goods screen. Its screens act on the lines through CartItemCallback.
 */
public class CartAdapter {

    /** What a cart line asks of its screen. */
    public interface CartItemCallback {
        /** Delete these lines (rec ids). */
        void onSpecsLoaded(ArrayList<String> recIds);

        /** Delete this line. */
        void onValueChanged(String recId);

        /** Set this line's quantity. */
        void onSpecSelected(String recId, int quantity);
    }
}
