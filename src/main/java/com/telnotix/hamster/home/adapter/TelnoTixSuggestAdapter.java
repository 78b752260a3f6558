/*
 * Binds CartGoods to list rows built in code: an 80 dp photo on the left, then a vertical stack of
 * name and price. The price is the promote price, or the shop price when the promote price is
 * empty. Rows are reused through convertView. Each bind replaces the click listener, which opens
 * GoodsDetailActivity with the goods id, product id and product goods attributes. The list is held
 * as given, so changes need notifyDataSetChanged.
 */
package com.telnotix.hamster.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnotix.hamster.model.CartGoods;
import com.telnotix.module.goods.GoodsDetailActivity;

import java.util.ArrayList;

/**
 * The home page's suggestion list (the "hot" goods), and the goods of the favourites and last
 * browsed lists, one row each: picture, name and price; a tap opens the goods detail.
 */
public class TelnoTixSuggestAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<CartGoods> goods;

    public TelnoTixSuggestAdapter(Context context, ArrayList<CartGoods> goods) {
        this.context = context;
        this.goods = goods;
    }

    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        // A new row is built only when there is nothing to recycle. Its layout is image at child 0
        // and text column at child 1, with name at 0 and price at 1 inside the column. The casts
        // further down depend on this order.
        if (convertView == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            // 80 dp in pixels, for example 80 × 1.5 = 120 px.
            int size = (int) (80 * context.getResources().getDisplayMetrics().density);
            row.addView(new ImageView(context), new LinearLayout.LayoutParams(size, size));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.addView(new TextView(context));
            texts.addView(new TextView(context));
            row.addView(texts);
        } else {
            row = (LinearLayout) convertView;
        }
        final CartGoods item = goods.get(position);
        ImageView image = (ImageView) row.getChildAt(0);
        // A null photo, or an image loader that is not set up, clears the image and cancels any
        // load still running for this reused ImageView. This stops a previous row's thumbnail from
        // showing up here.
        if (item.getPhoto() != null && ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(item.getPhoto().getThumb(), image);
        } else {
            if (ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().cancelDisplayTask(image);
            }
            image.setImageDrawable(null);
        }
        LinearLayout texts = (LinearLayout) row.getChildAt(1);
        ((TextView) texts.getChildAt(0)).setText(item.getName());
        ((TextView) texts.getChildAt(1)).setText(TextUtils.isEmpty(item.getPromotePrice()) ? item.getShopPrice() : item.getPromotePrice());
        // The listener is replaced on each bind, so a recycled row opens the goods it currently
        // shows.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("goods_id", item.getGoodsId());
                intent.putExtra("product_id", item.getProductId());
                intent.putExtra("product_goods_attr", item.getProductGoodsAttr());
                context.startActivity(intent);
            }
        });
        return row;
    }
}
