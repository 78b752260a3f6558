/*
 * Binds the horizontally shown new goods to RecyclerView cells built in code, each a vertical
 * stack of a 90 dp image, a name and a price. A sentinel item, named MORE with an empty goods_id,
 * is drawn with its name only and opens OtherGoodsListActivity with type "new". Every other item
 * shows its thumbnail and its promote price, or its shop price if the promote price is empty. A
 * tap opens GoodsDetailActivity with the goods, product and attribute ids.
 */
package com.telnotix.hamster.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnotix.hamster.model.TelnoTix_SIMPLEGOODS;
import com.telnotix.module.goods.GoodsDetailActivity;
import com.telnotix.module.goods.OtherGoodsListActivity;

import java.util.ArrayList;

/**
 * The home page's new goods, side by side: picture, name and price; a tap opens the goods
 * detail. The "more" placeholder that ends a full list opens the list of all new goods.
 */
public class TelnoTixNewGoodsAdapter extends RecyclerView.Adapter<TelnoTixNewGoodsAdapter.Holder> {

    /**
     * An item counts as the "more" cell only when its name equals this and its goods_id is empty.
     * A real goods item with this name keeps its own behaviour.
     */
    static final String MORE = "more";

    private final Context context;
    private final ArrayList<TelnoTix_SIMPLEGOODS> goods;

    public TelnoTixNewGoodsAdapter(Context context, ArrayList<TelnoTix_SIMPLEGOODS> goods) {
        this.context = context;
        this.goods = goods;
    }

    /**
     * Caches the three children by their index in the cell that onCreateViewHolder builds, so the
     * holder's order must match that build order.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView price;

        Holder(LinearLayout view) {
            super(view);
            image = (ImageView) view.getChildAt(0);
            name = (TextView) view.getChildAt(1);
            price = (TextView) view.getChildAt(2);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        // 90 dp in pixels, for example 90 × 3.0 density = 270 px.
        int size = (int) (90 * context.getResources().getDisplayMetrics().density);
        cell.addView(new ImageView(context), new LinearLayout.LayoutParams(size, size));
        cell.addView(new TextView(context));
        cell.addView(new TextView(context));
        return new Holder(cell);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final TelnoTix_SIMPLEGOODS item = goods.get(position);
        final boolean more = MORE.equals(item.getName()) && TextUtils.isEmpty(item.getGoods_id());
        holder.name.setText(item.getName());
        // An empty promote price falls back to the shop price. For example, promote "" and shop
        // "12.00" shows "12.00", while promote "9.90" shows "9.90".
        holder.price.setText(more ? "" : (TextUtils.isEmpty(item.getPromote_price()) ? item.getShop_price() : item.getPromote_price()));
        if (!more && item.getImg() != null && ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(item.getImg().getThumb(), holder.image);
        } else {
            if (ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().cancelDisplayTask(holder.image);
            }
            holder.image.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // `more` and `item` are captured at bind time, so the click acts on the item this
                // holder shows now.
                if (more) {
                    intent = new Intent(context, OtherGoodsListActivity.class);
                    intent.putExtra("type", "new");
                } else {
                    intent = new Intent(context, GoodsDetailActivity.class);
                    intent.putExtra("goods_id", item.getGoods_id());
                    intent.putExtra("product_id", item.getProduct_id());
                    intent.putExtra("product_goods_attr", item.getProduct_goods_attr());
                }
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }
}
