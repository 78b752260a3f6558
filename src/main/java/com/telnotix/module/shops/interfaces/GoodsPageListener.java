package com.telnotix.module.shops.interfaces;

/**
 * The quantity bounds a shop page allows for one goods (0 means none).
 */
public interface GoodsPageListener {

    int getMinCount();

    int getMaxCount();
}
