/*
 * Backs an AdapterView with one row per SellerShop. Each row shows the seller's name, its goods
 * count with a unit suffix and a link into the shop, and the first three rows also show up to
 * three product tiles with name, price and thumbnail. getView reuses a row view when it is handed
 * one, keeping a ViewHolder in the view's tag. It sets every visibility and listener it relies on
 * again, so state left on a recycled row does not leak through. Taps start
 * ShopGoodsFragmentActivity with a seller id or GoodsDetailActivity with a goods id, each with a
 * slide animation.
 */
package com.telnotix.module.goods.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.module.goods.GoodsDetailActivity;
import com.telnotix.module.goods.model.SellerShop;
import com.telnotix.module.shops.ShopGoodsFragmentActivity;
import com.telnotix.shop.R;
import com.telnotix.util.ImageLoader3;
import com.telnotix.util.PriceUtil;

import java.util.ArrayList;

/**
 * The list is held by reference, not copied, so the constructor, setGoodsList and getGoodsList all
 * share it with the caller.
 */
public class SellerGoodsListAdapter extends BaseAdapter {
    /**
     * Used for inflating rows, reading resources, loading images and starting activities. The
     * click handlers cast it to Activity, so it must be an Activity.
     */
    private Context context;
    /**
     * Must be non-null, because getCount calls size() on it. Changes the caller makes to this list
     * appear on the next getCount or getView.
     */
    private ArrayList<SellerShop> goodsList;
    /**
     * Read once from R.string.unit1 and appended to every goods count, so a count of 25 is shown
     * as 25 followed by that string.
     */
    private final String unitName;

    @Override
    public Object getItem(int paramInt) {
        // Delegates to getGoodsAt, so a position outside the list throws from ArrayList.get.
        return getGoodsAt(paramInt);
    }

    public SellerGoodsListAdapter(Context context, ArrayList<SellerShop> list) {
        this.context = context;
        goodsList = list;
        unitName = context.getResources().getString(R.string.unit1);
    }

    /**
     * Only swaps the reference. Nothing here calls notifyDataSetChanged, so the caller has to do
     * that before the list redraws.
     */
    public void setGoodsList(ArrayList<SellerShop> goodsList) {
        this.goodsList = goodsList;
    }

    public ArrayList<SellerShop> getGoodsList() {
        return this.goodsList;
    }

    @Override
    public int getCount() {
        return this.goodsList.size();
    }

    public SellerShop getGoodsAt(int paramInt) {
        return this.goodsList.get(paramInt);
    }

    @Override
    public long getItemId(int paramInt) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return paramInt;
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        // The seller is final so that the click listeners below capture this row's seller, not
        // whatever seller the recycled view shows later.
        final SellerShop seller = goodsList.get(paramInt);
        ViewHolder viewHolder;
        // A null paramView means nothing is available to recycle. The new row's holder is stored
        // as its tag so that later calls can skip the view lookups.
        if (paramView == null) {
            paramView = LayoutInflater.from(this.context).inflate(R.layout.seller_goods_item, null);
            viewHolder = new ViewHolder(paramView);
            paramView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) paramView.getTag();
        }
        // The top view is hidden only on row 0. It is set back to VISIBLE on other rows because a
        // recycled view may come from row 0.
        if (paramInt == 0) {
            viewHolder.sellerGoodsItemTop.setVisibility(View.GONE);
        } else {
            viewHolder.sellerGoodsItemTop.setVisibility(View.VISIBLE);
        }
        viewHolder.tvSellerName.setText(seller.getSellerName());
        // size counts the goods actually loaded into getSellerGoods and decides how many tiles are
        // filled. The text instead shows getGoodsCount, which is a separate value.
        final int size = seller.getSellerGoods().size();
        viewHolder.tvSellerGoodsNum.setText(seller.getGoodsCount() + unitName);
        // A fresh listener is set on every getView call, which replaces the one left on a recycled
        // view.
        viewHolder.llSellerEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShopGoodsFragmentActivity.class);
                intent.putExtra("merchant_id", seller.getId());
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
        // Only positions 0, 1 and 2 get product tiles. From position 3 on, the whole tile
        // container is hidden.
        if (paramInt < 3) {
            // Slot 1 depends on its parent container: with no goods the container is hidden, and
            // llSellerGoodsItem1 itself is never toggled here.
            if (size > 0) {
                viewHolder.llSellerGoodsItem.setVisibility(View.VISIBLE);
                viewHolder.tvSellerGoodsName1.setText(seller.getSellerGoods().get(0).getName());
                String shopPrice = seller.getSellerGoods().get(0).getShopPrice();
                String marketPrice = seller.getSellerGoods().get(0).getMarketPrice();
                // The shop price is shown unless it is empty, parses to zero through
                // PriceUtil.toFloat, or already equals the label literal. In those cases the
                // market price is used, and if that is zero as well, the label literal is shown.
                // For example, shopPrice "0" with marketPrice "12.5" shows "12.5", while shopPrice
                // "9.9" shows "9.9" whatever the market price is.
                if (TextUtils.isEmpty(shopPrice) || PriceUtil.toFloat(shopPrice) == 0 || shopPrice.equals("免费")) {
                    if (PriceUtil.toFloat(marketPrice) == 0) {
                        viewHolder.tvSellerGoodsPrice1.setText("免费");
                    } else {
                        viewHolder.tvSellerGoodsPrice1.setText(marketPrice);
                    }
                } else {
                    viewHolder.tvSellerGoodsPrice1.setText(shopPrice);
                }
                viewHolder.llSellerGoodsItem1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, GoodsDetailActivity.class);
                        // The goods index is read at click time from the seller's current goods
                        // list, not captured when the row is drawn.
                        intent.putExtra("goods_id", seller.getSellerGoods().get(0).getGoodsId());
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    }
                });
                // Loads the first item's thumbnail into the slot. A recycled row keeps its old
                // image until this call replaces it.
                ImageLoader3.getInstance(context).displayImage(viewHolder.ivSellerGoods1, seller.getSellerGoods().get(0).getImg().getThumb());
            } else {
                viewHolder.llSellerGoodsItem.setVisibility(View.GONE);
            }
            if (size > 1) {
                viewHolder.llSellerGoodsItem2.setVisibility(View.VISIBLE);
                viewHolder.tvSellerGoodsName2.setText(seller.getSellerGoods().get(1).getName());
                String shopPrice = seller.getSellerGoods().get(1).getShopPrice();
                String marketPrice = seller.getSellerGoods().get(1).getMarketPrice();
                // Same price fallback as slot 1, applied to the second item.
                if (TextUtils.isEmpty(shopPrice) || PriceUtil.toFloat(shopPrice) == 0 || shopPrice.equals("免费")) {
                    if (PriceUtil.toFloat(marketPrice) == 0) {
                        viewHolder.tvSellerGoodsPrice2.setText("免费");
                    } else {
                        viewHolder.tvSellerGoodsPrice2.setText(marketPrice);
                    }
                } else {
                    viewHolder.tvSellerGoodsPrice2.setText(shopPrice);
                }
                ImageLoader3.getInstance(context).displayImage(viewHolder.ivSellerGoods2, seller.getSellerGoods().get(1).getImg().getThumb());
                viewHolder.llSellerGoodsItem2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, GoodsDetailActivity.class);
                        intent.putExtra("goods_id", seller.getSellerGoods().get(1).getGoodsId());
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    }
                });
            } else {
                // INVISIBLE rather than GONE keeps the slot's space in the layout, so a row with
                // one or two goods keeps its tiles in the same place.
                viewHolder.llSellerGoodsItem2.setVisibility(View.INVISIBLE);
            }
            if (size > 2) {
                viewHolder.llSellerGoodsItem3.setVisibility(View.VISIBLE);
                viewHolder.tvSellerGoodsName3.setText(seller.getSellerGoods().get(2).getName());
                String shopPrice = seller.getSellerGoods().get(2).getShopPrice();
                String marketPrice = seller.getSellerGoods().get(2).getMarketPrice();
                // Same price fallback as slot 1, applied to the third item.
                if (TextUtils.isEmpty(shopPrice) || PriceUtil.toFloat(shopPrice) == 0 || shopPrice.equals("免费")) {
                    if (PriceUtil.toFloat(marketPrice) == 0) {
                        viewHolder.tvSellerGoodsPrice3.setText("免费");
                    } else {
                        viewHolder.tvSellerGoodsPrice3.setText(marketPrice);
                    }
                } else {
                    viewHolder.tvSellerGoodsPrice3.setText(shopPrice);
                }
                ImageLoader3.getInstance(context).displayImage(viewHolder.ivSellerGoods3, seller.getSellerGoods().get(2).getImg().getThumb());
                viewHolder.llSellerGoodsItem3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, GoodsDetailActivity.class);
                        intent.putExtra("goods_id", seller.getSellerGoods().get(2).getGoodsId());
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    }
                });
            } else {
                // As with slot 2, the empty slot keeps its space in the layout.
                viewHolder.llSellerGoodsItem3.setVisibility(View.INVISIBLE);
            }
        } else {
            // Hiding the container also covers views recycled from rows 0 to 2, whose tiles and
            // listeners are still set but can no longer be seen.
            viewHolder.llSellerGoodsItem.setVisibility(View.GONE);
        }
        return paramView;
    }

    /**
     * Caches the row's views, found once when a row is inflated and then kept in the view's tag.
     * ButterKnife.bind in the constructor fills each annotated field from the id it names.
     */
    static class ViewHolder {

        @BindView(R.id.seller_goods_item_top)
        View sellerGoodsItemTop;
        @BindView(R.id.tv_seller_name)
        TextView tvSellerName;
        @BindView(R.id.tv_seller_goods_num)
        TextView tvSellerGoodsNum;
        @BindView(R.id.ll_seller_enter)
        LinearLayout llSellerEnter;
        @BindView(R.id.iv_seller_goods1)
        ImageView ivSellerGoods1;
        @BindView(R.id.tv_seller_goods_name1)
        TextView tvSellerGoodsName1;
        @BindView(R.id.tv_seller_goods_price1)
        TextView tvSellerGoodsPrice1;
        @BindView(R.id.ll_seller_goods_item1)
        LinearLayout llSellerGoodsItem1;
        @BindView(R.id.iv_seller_goods2)
        ImageView ivSellerGoods2;
        @BindView(R.id.tv_seller_goods_name2)
        TextView tvSellerGoodsName2;
        @BindView(R.id.tv_seller_goods_price2)
        TextView tvSellerGoodsPrice2;
        @BindView(R.id.ll_seller_goods_item2)
        LinearLayout llSellerGoodsItem2;
        @BindView(R.id.iv_seller_goods3)
        ImageView ivSellerGoods3;
        @BindView(R.id.tv_seller_goods_name3)
        TextView tvSellerGoodsName3;
        @BindView(R.id.tv_seller_goods_price3)
        TextView tvSellerGoodsPrice3;
        @BindView(R.id.ll_seller_goods_item3)
        LinearLayout llSellerGoodsItem3;
        /**
         * This is the parent of the three product tiles, so its visibility shows or hides all of
         * them together.
         */
        @BindView(R.id.ll_seller_goods_item)
        LinearLayout llSellerGoodsItem;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }




}
