package com.telnotix.module.shops.view;

import com.telnotix.component.cart.CartManager;
import com.telnotix.hamster.model.NEWGOODITEM;
import com.telnotix.hamster.model.TelnoTix_GOODS_LIST;

import java.util.ArrayList;

/**
 * The cart as last read from the server, shared by the screens that show a cart summary:
 * CartManager fills it on every cart reply.
 */
public class ShopCartView implements CartManager.CartNumberListener {
    private static final ShopCartView INSTANCE = new ShopCartView();

    private final ArrayList<TelnoTix_GOODS_LIST> goodsList = new ArrayList<>();
    private final ArrayList<NEWGOODITEM> sellerItems = new ArrayList<>();
    private int goodsNumber;

    public static ShopCartView getInstance() {
        return INSTANCE;
    }

    public void setGoodsList(ArrayList<TelnoTix_GOODS_LIST> goods) {
        goodsList.clear();
        goodsList.addAll(goods);
    }

    public void setSellerItems(ArrayList<NEWGOODITEM> items) {
        sellerItems.clear();
        sellerItems.addAll(items);
    }

    /** The quantity sum of the whole cart, as CartManager last counted it. */
    @Override
    public void onCartNumberChanged(int number) {
        goodsNumber = number;
    }

    public int getGoodsNumber() {
        return goodsNumber;
    }
}
