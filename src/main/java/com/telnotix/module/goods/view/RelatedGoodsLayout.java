/*
 * A row view for one related goods: bindData fills name, price, cart count and thumbnail and wires
 * two taps. A tap on the row reports the goods id. A tap on the add button sends a logged-out user
 * to log in, hands goods with specifications to the spec chooser, and otherwise reports the
 * button's screen position, ADD or UPDATE, and the count plus one so the host can animate and
 * update the cart.
 */
package com.telnotix.module.goods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.hamster.model.TelnoTix_RELATED_GOOD;
import com.telnotix.module.goods.OnAddToCartAnimationLitsener;
import com.telnotix.shop.R;
import com.telnotix.util.ImageLoader3;

/**
 * A related goods under a goods detail: picture, name, price, its count in the cart, and a button
 * that adds it (or opens its specifications when it has some).
 */
public class RelatedGoodsLayout extends LinearLayout {

    /**
     * The host's side, which decides what each tap on the row or its add button does.
     */
    public interface RelatedGoodsClickListener {
        void onGoodsClick(String goodId);

        boolean isLogin();

        void toLogin();

        void onChooseSpec(Context context, TelnoTix_RELATED_GOOD goodsModel);

        void onAddToCart(int[] location, OnAddToCartAnimationLitsener.UpdateType type, String goodsId, int goodsNumber, String productId);
    }

    private RelatedGoodsClickListener listener;
    /**
     * The goods last bound; both tap handlers read it at tap time, so a later bindData changes
     * what they act on.
     */
    private TelnoTix_RELATED_GOOD goods;

    public RelatedGoodsLayout(Context context) {
        super(context);
    }

    public RelatedGoodsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRelatedGoodsLayoutClickListener(RelatedGoodsClickListener listener) {
        this.listener = listener;
    }

    public LinearLayout getImageViewLL() {
        return (LinearLayout) findViewById(R.id.related_goods_img_ll);
    }

    public void bindData(TelnoTix_RELATED_GOOD goods) {
        this.goods = goods;
        ((TextView) findViewById(R.id.related_goods_name)).setText(goods.getGood_name());
        ((TextView) findViewById(R.id.related_goods_price)).setText(goods.getShop_price());
        TextView count = (TextView) findViewById(R.id.related_goods_count);
        count.setText(String.valueOf(goods.getGoods_number()));
        // The count badge shows only for a positive count; 0 hides it.
        count.setVisibility(goods.getGoods_number() > 0 ? VISIBLE : GONE);
        // Without a picture no image is loaded, and the image view keeps whatever it showed
        // before.
        if (goods.getImg() != null) {
            ImageLoader3.getInstance(getContext()).displayImage((ImageView) findViewById(R.id.related_goods_img), goods.getImg().getThumb());
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field, not the bindData argument, so the goods bound last is the one
                // reported.
                if (listener != null) listener.onGoodsClick(String.valueOf(RelatedGoodsLayout.this.goods.getId()));
            }
        });
        findViewById(R.id.related_goods_add).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) return;
                TelnoTix_RELATED_GOOD item = RelatedGoodsLayout.this.goods;
                // Login is checked first, so a logged-out user never reaches the spec chooser or
                // the cart.
                if (!listener.isLogin()) {
                    listener.toLogin();
                } else if (item.getSpecifications().size() > 0) {
                    listener.onChooseSpec(getContext(), item);
                } else {
                    int[] location = new int[2];
                    // The add button's screen position, x then y, is handed to the host as the
                    // start point of the animation.
                    v.getLocationOnScreen(location);
                    // A count of 0 means the goods is not in the cart yet, giving ADD; any other
                    // count gives UPDATE.
                    OnAddToCartAnimationLitsener.UpdateType type = item.getGoods_number() == 0
                            ? OnAddToCartAnimationLitsener.UpdateType.ADD : OnAddToCartAnimationLitsener.UpdateType.UPDATE;
                    // The quantity sent is one more than the bound count: a goods with 2 in the
                    // cart goes as UPDATE with 3, one with 0 as ADD with 1.
                    listener.onAddToCart(location, type, String.valueOf(item.getId()), item.getGoods_number() + 1, item.getProduct_id());
                }
            }
        });
    }
}
