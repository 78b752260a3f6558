package com.telnotix.module.goods.fragment;

/**
 * The goods detail host: shows one of its pages (0 goods, 1 details, 2 comments).
 */
public interface GoodsDetailCallback {

    void switchPage(int page);
}
