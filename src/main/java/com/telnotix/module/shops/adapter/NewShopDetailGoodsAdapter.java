/*
 * Draws each goods row from goodsList and a map of cart counts. Taps on plus and minus go to a
 * CartItemListener, a tap on the spec button goes to an OnSpecificationClickListener, and a tap
 * anywhere else on the row opens GoodsDetailActivity. The counts arrive through setGoodsNumbers or
 * setCartData, which redraw the list, and getCount(goods) maps each goods to its entry. Which
 * buttons a row shows depends on whether the shop is open, whether the goods has specifications,
 * and its current count.
 */
package com.telnotix.module.shops.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.hamster.model.TelnoTix_GOODS_LIST;
import com.telnotix.hamster.model.TelnoTix_SIMPLEGOODS;
import com.telnotix.module.goods.GoodsDetailActivity;
import com.telnotix.module.shops.interfaces.CartItemListener;
import com.telnotix.shop.R;
import com.telnotix.util.ImageLoader3;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The goods of a shop category, one per row, with its count in the cart and + / − (or the
 * specification button for goods with specifications). Nothing can be added while the shop is
 * closed ("1").
 */
public class NewShopDetailGoodsAdapter extends BaseAdapter {

    /**
     * Raised by a row's spec button with that row's position; the receiver can read the goods with
     * getGoods(position).
     */
    public interface OnSpecificationClickListener {
        void onSpecificationClick(View v, int position);
    }

    private final Context context;
    private final ArrayList<TelnoTix_SIMPLEGOODS> goodsList;
    /**
     * The value "1" means closed; any other value, null included, means open.
     */
    private final String shopClosed;
    private CartItemListener goodsListener;
    private OnSpecificationClickListener specificationListener;
    /**
     * Starts empty, so every count reads 0 until setGoodsNumbers supplies a map.
     */
    private HashMap<String, Integer> goodsNumbers = new HashMap<String, Integer>();
    private int more;

    public NewShopDetailGoodsAdapter(Context context, ArrayList<TelnoTix_SIMPLEGOODS> goodsList, String shopClosed) {
        this.context = context;
        this.goodsList = goodsList;
        this.shopClosed = shopClosed;
    }

    public void setGoodsListener(CartItemListener goodsListener) {
        this.goodsListener = goodsListener;
    }

    public void setOnSpecificationClickListener(OnSpecificationClickListener listener) {
        this.specificationListener = listener;
    }

    public TelnoTix_SIMPLEGOODS getGoods(int position) {
        return goodsList.get(position);
    }

    /** Cart counts keyed by product id, or by goods id for goods without products ("0"). */
    public void setGoodsNumbers(HashMap<String, Integer> numbers) {
        // The map is replaced by reference, and notifyDataSetChanged redraws every row so that
        // counts and buttons follow the new values.
        goodsNumbers = numbers;
        notifyDataSetChanged();
    }

    public void setCartData(HashMap<String, Integer> numbers, ArrayList<TelnoTix_GOODS_LIST> cartGoods) {
        setGoodsNumbers(numbers);
    }

    public void setMore(int more) {
        this.more = more;
    }

    /** The goods' count in the cart: its product's, or the goods' own when it has none. */
    public int getCount(TelnoTix_SIMPLEGOODS goods) {
        String key = goods.getProduct_id();
        // Example: a goods with product id "12" is looked up under "12"; one whose product id is
        // "0", "" or null is looked up under its goods id, e.g. "345".
        if (key == null || key.length() == 0 || key.equals("0")) {
            key = goods.getId();
        }
        Integer number = goodsNumbers.get(key);
        // A goods with no entry in the map counts as 0.
        return number == null ? 0 : number;
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_shop_goods, parent, false);
        }
        final TelnoTix_SIMPLEGOODS goods = goodsList.get(position);
        // The count is read once per bind, and the click handlers below use this snapshot; the
        // next value arrives when setGoodsNumbers redraws the row.
        final int count = getCount(goods);
        ((TextView) view.findViewById(R.id.shop_goods_name)).setText(goods.getName());
        ((TextView) view.findViewById(R.id.shop_goods_price)).setText(goods.getShop_price());
        // The thumbnail is loaded only when the goods has an image record.
        if (goods.getImg() != null) {
            ImageLoader3.getInstance(context).displayImage((ImageView) view.findViewById(R.id.shop_goods_img), goods.getImg().getThumb());
        }
        TextView countText = (TextView) view.findViewById(R.id.shop_goods_count);
        View minus = view.findViewById(R.id.shop_goods_minus);
        View plus = view.findViewById(R.id.shop_goods_plus);
        View spec = view.findViewById(R.id.shop_goods_spec);
        countText.setText(String.valueOf(count));
        // Any value other than "1" counts as open, so a null flag leaves the buttons usable.
        boolean open = !"1".equals(shopClosed);
        boolean hasSpecs = goods.getSpecifications() != null && goods.getSpecifications().size() > 0;
        // Cases: shop closed, so spec, plus and minus are all hidden; open with specifications, so
        // only spec shows; open without specifications at count 0, so only plus shows; count 3, so
        // plus and minus both show. The count text shows whenever the count is above 0, even when
        // the shop is closed.
        spec.setVisibility(open && hasSpecs ? View.VISIBLE : View.GONE);
        plus.setVisibility(open && !hasSpecs ? View.VISIBLE : View.GONE);
        minus.setVisibility(open && !hasSpecs && count > 0 ? View.VISIBLE : View.GONE);
        countText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);

        // New listeners are set on every bind, replacing the ones a recycled view held for its
        // earlier goods.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("goods_id", goods.getId());
                intent.putExtra("product_id", goods.getProduct_id());
                intent.putExtra("product_goods_attr", goods.getProduct_goods_attr());
                context.startActivity(intent);
            }
        });
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, the tap is ignored.
                if (goodsListener == null) return;
                // The first unit goes through onSpecConfirmed, carrying the product id and
                // attribute. Later taps set the quantity to count + 1, so 2 becomes 3. Both calls
                // ask for the animation.
                if (count == 0) {
                    goodsListener.onSpecConfirmed(goods.getId(), true, goods.getProduct_id(), goods.getProduct_goods_attr());
                } else {
                    goodsListener.onAttrQuantityChanged(goods.getId(), count + 1, true);
                }
            }
        });
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsListener == null) return;
                // Minus is hidden at 0, so a count of 1 or less here means 1, and the tap removes
                // the goods; a count of 4 sets the quantity to 3.
                if (count <= 1) {
                    goodsListener.onAttrRemoved(goods.getId(), true, goods.getProduct_id());
                } else {
                    goodsListener.onAttrQuantityChanged(goods.getId(), count - 1, true);
                }
            }
        });
        spec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position this row was bound with.
                if (specificationListener != null) specificationListener.onSpecificationClick(v, position);
            }
        });
        return view;
    }
}
