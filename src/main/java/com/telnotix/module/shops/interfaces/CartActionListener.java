package com.telnotix.module.shops.interfaces;

import java.util.ArrayList;

/**
 * The ticks and the count of a shop page's cart panel.
 */
public interface CartActionListener {

    void checkGoods(boolean isChecked, String recId);

    void checkAllGoods(boolean isChecked, ArrayList<String> recIds);

    void setGoodsNumber(int number);
}
