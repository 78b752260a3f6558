/*
 * Fills one goods_suggest_item row per CartGoods with name, price, market price and thumbnail, and
 * makes the whole row open GoodsDetailActivity for that goods. The price column comes from
 * price(), which a subclass can override. The countdown view is hidden on every bind here, so
 * FlashSaleGoodsAdapter can show it again only for goods that carry a countdown.
 */
package com.telnotix.module.goods.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.hamster.model.CartGoods;
import com.telnotix.module.goods.GoodsDetailActivity;
import com.telnotix.shop.R;
import com.telnotix.util.ImageLoader3;

import java.util.ArrayList;

/**
 * One row per suggested goods (merchant/goods/suggestlist): picture, name, price and market
 * price. A tap opens the goods detail.
 */
public class SuggestAdapter extends BaseAdapter {

    protected final Context context;
    /**
     * Not final so setGoods can swap the list; swapping does not itself redraw the rows.
     */
    protected ArrayList<CartGoods> goods;

    public SuggestAdapter(Context context, ArrayList<CartGoods> goods) {
        this.context = context;
        this.goods = goods;
    }

    public void setGoods(ArrayList<CartGoods> goods) {
        this.goods = goods;
    }

    @Override
    public int getCount() {
        // The list must not be null here, since its size is read directly.
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.goods_suggest_item, parent, false);
        }
        final CartGoods item = goods.get(position);
        ((TextView) view.findViewById(R.id.suggest_goods_name)).setText(item.getName());
        ((TextView) view.findViewById(R.id.suggest_goods_price)).setText(price(item));
        ((TextView) view.findViewById(R.id.suggest_goods_market_price)).setText(item.getMarketPrice());
        // Without a photo no image is requested, so a recycled row keeps the picture it showed
        // before.
        if (item.getPhoto() != null) {
            ImageLoader3.getInstance(context).displayImage((ImageView) view.findViewById(R.id.suggest_goods_img), item.getPhoto().getThumb());
        }
        // Hidden on each bind because rows are recycled and a subclass may have made it visible
        // for another goods.
        view.findViewById(R.id.suggest_goods_countdown).setVisibility(View.GONE);
        // A new listener is set on each bind so a reused row opens the goods it now shows, taken
        // from the final item.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                // An empty goods id falls back to the row's own id: goods_id "" with id "42" opens
                // goods 42. getGoodsId must not return null, since its length is read.
                intent.putExtra("goods_id", item.getGoodsId().length() > 0 ? item.getGoodsId() : item.getId());
                intent.putExtra("product_id", item.getProductId());
                intent.putExtra("product_goods_attr", item.getProductGoodsAttr());
                context.startActivity(intent);
            }
        });
        return view;
    }

    /** The promotion price while there is one, else the shop price. */
    protected String price(CartGoods item) {
        String promote = item.getPromotePrice();
        // A null or empty promotion price falls back to the shop price: promote "" with shop
        // "9.90" shows "9.90".
        return promote != null && promote.length() > 0 ? promote : item.getShopPrice();
    }
}
