/*
 * Lets the user choose one value per goods attribute, shows the matching price, purchase limit and
 * count, and passes cart actions to a CartActionListener. The selection is held twice. The
 * isSelected flag on each AttrValue drives chip colours, while choiceAttrs holds one list per
 * attribute, from which attrIds, attrNames, attrNameText and attrIdText are rebuilt. The
 * constructor and updateData seed the selection from preselected values. show attaches a fresh
 * SpecificationAdapter whose chip clicks change it and call updateCart. updateNumber turns a count
 * into the displayed count, price and limit. Cart entries are keyed by joinAttrIds, the ids sorted
 * numerically and comma-joined.
 */
package com.telnotix.expand.common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.view.TelnoTixMyListView;
import com.telnotix.hamster.model.AttrValue;
import com.telnotix.hamster.model.GoodsAttr;
import com.telnotix.module.goods.adapter.BaseHolderAdapter;
import com.telnotix.module.goods.model.Product;
import com.telnotix.module.goods.view.ScreenUtils;
import com.telnotix.shop.R;
import com.telnotix.util.Logger;
import com.telnotix.util.PriceUtil;

import java.util.ArrayList;
import java.util.List;

public class SpecificationDialog extends BaseDialog implements View.OnClickListener {

    ImageView closeButton;
    TextView titleView;

    TelnoTixMyListView listView;
    TextView totalPriceView;
    TextView specView;
    TextView addToCartView;
    ImageView reduceButton;
    TextView goodsNumberView;
    ImageView plusButton;
    TextView purchaseLimitView;

    private String title;
    private ArrayList<GoodsAttr> specs;

    private double basePrice;
    private View goodsEditLayout;

    SpecificationAdapter adapter;
    ArrayList<AttrValue>[] choiceAttrs;


    String goodsId;
    String extraId;

    CartActionListener cartListener;
    String selectedProductId;
    /**
     * Callbacks to the host cart. The attr arguments are the joinAttrIds key, while addToCart
     * receives the raw id list in attribute order plus the product matched in updateNumber.
     */
    public interface CartActionListener {
        void addToCart(String goodsId, String extraId, List<String> attrIds, String selectedProductId);
        int getCartCount(String goodsId, String attr);
        void updateCount(String goodsId, String attr, int count);
        void removeAttr(String attr);

        void onDismissed();

        void updateCart(String goodsId, String extraId, String attr, String attr_text);
    }

    /**
     * normalPrice is parsed through PriceUtil.toFloat, and an empty string or any exception while
     * parsing leaves basePrice at 0. productList may be null, in which case updateNumber prices
     * from basePrice plus the chosen values' extra prices.
     */
    public SpecificationDialog(Context context, ArrayList<GoodsAttr> specs, String title, String extraId, String
            goodsId, String normalPrice,  ArrayList<Product> productList) {
        super(context, R.layout.dialgo_goods_spec, R.style.dialog);
        this.title = title;
        this.specs = specs;
        this.extraId = extraId;
        this.goodsId = goodsId;
        this.productList = productList;
        if (TextUtils.isEmpty(normalPrice)) {
            this.basePrice = 0;
        }
        else {
            try {
                this.basePrice = Double.valueOf(PriceUtil.toFloat(normalPrice));
            }
            catch (Exception e) {
                this.basePrice = 0;
            }
        }

        initChoices();
        attrIds.clear();
        attrNames.clear();
        for (int i = 0; i < choiceAttrs.length; i++) {
            for (int j = 0; j < choiceAttrs[i].size(); j++) {
                attrIds.add(choiceAttrs[i].get(j).getId());
                attrNames.add(choiceAttrs[i].get(j).getLabel());
            }
        }
        // Names are joined with commas, e.g. labels Red and L give "Red,L": i = 0 sets "Red," and
        // the last item appends "L" without a comma.
        for (int i = 0; i<attrNames.size(); i++) {
            if (i==attrNames.size()-1) {
                //最后一项不需要加
                attrNameText += attrNames.get(i);
            } else {
                if (i==0) {
                    attrNameText = attrNames.get(i)+",";
                } else {
                    attrNameText += attrNames.get(i) + ",";
                }
            }
        }

    }

    private ArrayList<Product> productList;
    /**
     * sendFlag decides whether a click on the close icon reports the current product and
     * attrIdText to the OnCloseListener.
     */
    boolean sendFlag;
    public void setSendFlag(boolean sendFlag) {
        Logger.debug("===Isend==222==" + sendFlag);
        this.sendFlag = sendFlag;
    }

    /**
     * Replaces the products that updateNumber searches; null switches pricing to basePrice plus
     * the extras.
     */
    public void setProductList(ArrayList<Product> productList) {
        Logger.debug("===Isend==222==" + sendFlag);
        this.productList = productList;
    }

    String attrNameText = "";
    List<String> attrIds = new ArrayList<String>();
    List<String> attrNames = new ArrayList<String>();
    /**
     * Builds choiceAttrs with one list per attribute, in specs order, holding the values whose
     * isSelected flag is set, and refills attrIds in the same order. An attribute with no
     * preselected value gets an empty list.
     */
    void initChoices() {
        choiceAttrs = new ArrayList[specs.size()];
        attrIds.clear();
        for (int i = 0; i < choiceAttrs.length; i++) {
            ArrayList<AttrValue> ids = new ArrayList<AttrValue>();
            for (int j = 0; j < specs.get(i).getValues().size(); j++) {
                if (specs.get(i).getValues().get(j).isSelected()) {
                    ids.add(specs.get(i).getValues().get(j));
                    attrIds.add(specs.get(i).getValues().get(j).getId());
                }
            }
            choiceAttrs[i] = ids;

        }
    }

    /**
     * Reloads the same dialog with new data. The adapter is rebuilt here only if show has already
     * created one; otherwise the next show builds it.
     */
    public void updateData(ArrayList<GoodsAttr> specs, String title, String extraId, String goodsId, String
            normalPrice) {
        this.specs = specs;
        this.title = title;
        this.extraId = extraId;
        this.goodsId = goodsId;
        if (TextUtils.isEmpty(normalPrice)) {
            this.basePrice = 0;
        }
        else {
            try {
                this.basePrice = Double.valueOf(PriceUtil.toFloat(normalPrice));
            }
            catch (Exception e) {
                this.basePrice = 0;
            }
        }
        initChoices();
        attrNames.clear();
        for (int i = 0; i < choiceAttrs.length; i++) {
            for (int j = 0; j < choiceAttrs[i].size(); j++) {
                attrNames.add(choiceAttrs[i].get(j).getLabel());
            }
        }
        attrNameText = TextUtils.join(",", attrNames);
        if (adapter != null) {
            adapter = new SpecificationAdapter(this.context, specs);
            listView.setAdapter(adapter);
        }
    }

    public void setCartListener(CartActionListener cartListener) {
        this.cartListener = cartListener;
    }

    /**
     * Called from the BaseDialog constructor: it only finds views and registers this dialog for
     * the close, add-to-cart, minus and plus clicks.
     */
    @Override
    public void initViews(View contentView) {
        listView = (TelnoTixMyListView) contentView.findViewById(R.id.listview);
        titleView = (TextView) contentView.findViewById(R.id.title);
        closeButton = (ImageView) contentView.findViewById(R.id.close);
        totalPriceView = (TextView) contentView.findViewById(R.id.totalprice);
        specView = (TextView) contentView.findViewById(R.id.spec);
        addToCartView = (TextView) contentView.findViewById(R.id.add_to_cart);
        reduceButton = (ImageView) contentView.findViewById(R.id.cart_reduce);
        goodsNumberView = (TextView) contentView.findViewById(R.id.goods_number);
        plusButton = (ImageView) contentView.findViewById(R.id.cart_plus);
        goodsEditLayout = (View) contentView.findViewById(R.id.goods_edit_ll);
        purchaseLimitView = (TextView)contentView.findViewById(R.id.user_purchase_limit);

        closeButton.setOnClickListener(this);
        addToCartView.setOnClickListener(this);
        reduceButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
    }

    /**
     * A new adapter over the current specs is attached on every show, so specs replaced by
     * updateData while hidden are drawn on the next show.
     */
    @Override
    public void show() {
        super.show();
        adapter = new SpecificationAdapter(this.context, specs);
        listView.setAdapter(adapter);

        titleView.setText(title);
    }

    /**
     * onDismissed is notified on every call, whether or not the dialog was showing, because only
     * the base dismiss checks isShowing.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (cartListener != null) {
            cartListener.onDismissed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                Logger.debug("===Isend=="+sendFlag);
                // With sendFlag set, the listener gets the product id last matched in updateNumber
                // (null if none yet) and the pipe-separated ids, and then the dialog closes.
                if (sendFlag) {
                    if (null != closeListener) {
                        closeListener.onClose(selectedProductId, attrIdText);
                    }
                }
                dismiss();
                break;
            case R.id.add_to_cart:
                if (cartListener != null) {
                    /**
                     * 添加-加入购物车
                     */
                    cartListener.addToCart(goodsId, extraId, attrIds, selectedProductId);
                }
                break;
            // Counts are keyed by goodsId and the sorted id key. At a count of 1 or less, a minus
            // click removes the entry instead of setting it to 0.
            case R.id.cart_reduce:
                if (cartListener != null) {
                    int currentCount = cartListener.getCartCount(goodsId, joinAttrIds(attrIds));
                    if (currentCount > 1) {
                        cartListener.updateCount(goodsId, joinAttrIds(attrIds), currentCount - 1);
                    } else {
                        cartListener.removeAttr(joinAttrIds(attrIds));
                    }
                }
                break;
            // Each plus click sets the count one above what getCartCount returns for the same key.
            case R.id.cart_plus:
                if (cartListener != null) {
                    int currentCount = cartListener.getCartCount(goodsId, joinAttrIds(attrIds));
                    cartListener.updateCount(goodsId, joinAttrIds(attrIds), currentCount + 1);
                }
                break;
        }
    }

    /**
     * Sorts the ids numerically with an exchange sort and joins them with commas, so the key does
     * not depend on order; e.g. ["12","3","7"] gives "3,7,12", and an empty list gives "". Each id
     * must parse as an int, otherwise Integer.valueOf throws NumberFormatException.
     */
    public String joinAttrIds(List<String> attrIds) {
        String attr_id = "";
        if (attrIds.size() == 0) {
            attr_id = "";
        } else {
            int i = 0;
            int[] a = new int[attrIds.size()];
            for (i = 0; i < attrIds.size(); i++) {
                a[i] = Integer.valueOf(attrIds.get(i));
                Logger.debug("attr_id a[i]" + a[i]);
            }

            for (i = 0; i < a.length; i++) {
                for (int j = i + 1; j < a.length; j++) {
                    if (a[j] < a[i]) {
                        int t = a[i];
                        a[i] = a[j];
                        a[j] = t;
                    }
                }
            }

            for (i = 0; i < a.length; i++) {
                attr_id += a[i] + ",";
            }
            // Drops the trailing comma left by the loop.
            attr_id = attr_id.substring(0, attr_id.length() - 1);
            attr_id += "";
            Logger.debug("attr_id " + attr_id);
        }
        return attr_id;
    }

    /**
     * Refreshes the count, chosen labels, purchase limit and price. A number of 0 or less hides
     * the count editor, shows the add-to-cart button and writes "0". Above 99 the count reads
     * "99+", e.g. for 120.
     */
    public void updateNumber(int number) {
        if (number <= 0) {
            goodsEditLayout.setVisibility(View.GONE);
            addToCartView.setVisibility(View.VISIBLE);
            goodsNumberView.setText("0");
        }
        else {
            goodsEditLayout.setVisibility(View.VISIBLE);
            addToCartView.setVisibility(View.GONE);
            if (number>99) {
                goodsNumberView.setText("99+");
            } else {
                goodsNumberView.setText(""+number);
            }

        }
        specView.setText(getChoiceNames());
        Logger.debug("===getChoiceAttrs=2=" + attrIds.size() + "=");

        // attrIdText joins the ids with "|" in attribute order, e.g. ["5","9"] gives "5|9", so it
        // can be compared with each product's attribute string. With no ids it keeps its previous
        // value.
        if (attrIds.size() != 0) {
            if (attrIds.size()>1) {
                for (int i = 0; i<attrIds.size(); i++) {
                    if (i==attrIds.size()-1) {
                        //最后一项不需要加
                        attrIdText += attrIds.get(i);
                    } else {
                        if (i==0) {
                            attrIdText = attrIds.get(i)+"|";
                        } else {
                            attrIdText += attrIds.get(i) + "|";
                        }
                    }
                }
            } else {
                attrIdText = attrIds.get(0);
            }

        }

        // Each product whose attribute string equals attrIdText sets selectedProductId, the limit
        // line and the price. With no match, all three keep their previous values.
        if (productList!=null) {
            Logger.debug("===getChoiceAttrs=2=" + attrIds.size()+"="+attrIdText+"="+productList.size());
            for (int i = 0; i<productList.size(); i++) {
                Logger.debug("===getChoiceAttrs=20=" + i+"="+productList.get(i).getProductGoodsAttr()+"="+attrIdText);
                if (productList.get(i).getProductGoodsAttr().equals(attrIdText)) {
                    // The limit line is shown only for a non-empty limit other than "0".
                    if (!TextUtils.isEmpty(productList.get(i).getPromoteUserLimited())&&!productList.get(i).getPromoteUserLimited().equals("0")) {//有商品限购
                        purchaseLimitView.setText(resources.getString(R.string.goods_purchase_limit_user)+productList.get(i).getPromoteUserLimited()+resources.getString(R.string.unit1));
                        Logger.debug("===getChoiceAttrs=10===" + productList.get(i).getPromoteUserLimited());
                        purchaseLimitView.setVisibility(View.VISIBLE);
                    } else {
                        purchaseLimitView.setVisibility(View.GONE);
                    }

                    selectedProductId = productList.get(i).getProductId();
                    Logger.debug("===getChoiceAttrs=110===" + productList.get(i).getProductShopPrice() + "=" + selectedProductId);
                    // For a promoted product (isPromote "1"), the shop price is shown when it is
                    // below the promote price, and the formatted promote price otherwise. For
                    // other products, a promote price of "0" falls back to the shop price. Prices
                    // show two decimals, e.g. 12.5 gives "￥12.50".
                    if (productList.get(i).getIsPromote().equals("1")) {
                        if (Double.valueOf(PriceUtil.toFloat(productList.get(i).getProductShopPrice())) < Double.valueOf(PriceUtil.toFloat(productList.get(i).getPromotePrice()))) {
                            totalPriceView.setText("￥"+String.format("%.2f",Double.valueOf(PriceUtil.toFloat(productList.get(i).getProductShopPrice()))));
                        } else {
                            totalPriceView.setText("￥"+String.format("%.2f",Double.valueOf(PriceUtil.toFloat(productList.get(i).getFormattedPromotePrice()))));
                        }
                    } else {
                        if (productList.get(i).getPromotePrice().equals("0")) {
                            totalPriceView.setText("￥" + String.format("%.2f",Double.valueOf(PriceUtil.toFloat(productList.get(i).getProductShopPrice()))));
                        } else {
                            totalPriceView.setText("￥" + String.format("%.2f",Double.valueOf(PriceUtil.toFloat(productList.get(i).getFormattedPromotePrice()))));
                        }
                    }
                }
            }

        } else {
            // Without a product list the price is basePrice plus the extras, e.g. 10 with extras
            // 1.5 and 2 gives "￥13.50".
            totalPriceView.setText("￥" + String.format("%.2f",(basePrice + getExtraPrice())));
        }

    }


    /**
     * Sums the price of every chosen value, treating an empty price as 0. A non-numeric price
     * throws NumberFormatException from Double.parseDouble.
     */
    private double getExtraPrice() {
        double retValue = 0.0f;
        for (int i = 0; i < choiceAttrs.length; i++) {
            for (int j = 0; j < choiceAttrs[i].size(); j++) {
                retValue += !TextUtils.isEmpty(choiceAttrs[i].get(j).getPrice()) ? Double.parseDouble(choiceAttrs[i]
                        .get(j).getPrice()) : 0.0f;
            }
        }
        return retValue;
    }

    /**
     * Concatenates the chosen labels in attribute order inside parentheses with no separator, e.g.
     * Red and L give "(RedL)". Nothing chosen gives "()".
     */
    private String getChoiceNames() {
        String retValue = "(";
        for (int i = 0; i < choiceAttrs.length; i++) {
            for (int j = 0; j < choiceAttrs[i].size(); j++) {
                retValue += choiceAttrs[i].get(j).getLabel();
            }
        }
        retValue += ")";
        return retValue;
    }

    public void notifyAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Sends the current selection to updateCart and redraws. It does nothing until show has
     * created the adapter.
     */
    public void submitChoice() {
        if (adapter != null) {
            if(cartListener!=null){
                cartListener.updateCart(goodsId, extraId, joinAttrIds(attrIds), attrNameText);
            }
            adapter.notifyDataSetChanged();
        }
    }
    private OnCloseListener closeListener=null;
    public void setCloseListener(OnCloseListener closeListener){
        this.closeListener=closeListener;
    }
    public interface OnCloseListener {
        void onClose(String selectedProductId, String attrIdText);
    }
    String attrIdText="";
    /**
     * Draws one row per attribute, with its name and a three-column grid of value chips, and turns
     * chip clicks into a single choice per attribute.
     */
    public class SpecificationAdapter extends BaseHolderAdapter<GoodsAttr> {

        public SpecificationAdapter(Context context, ArrayList<GoodsAttr> list) {
            super(context, list);
        }

        @Override
        public View inflateConvertView() {
            final View convertView = LayoutInflater.from(context).inflate(R.layout.item_spec_dialog, null);
            ButterKnife.bind(convertView);
            return convertView;
        }

        @Override
        protected BaseHolderAdapter<GoodsAttr>.BaseViewHolder createViewHolder(View view) {
            return new ViewHolder(view);
        }

        @Override
        protected View bindView(final int position, View convertView, ViewGroup parent, BaseHolderAdapter<GoodsAttr>.BaseViewHolder baseViewHolder) {
            final ViewHolder viewHolder;
            if (baseViewHolder instanceof ViewHolder)
                viewHolder = (ViewHolder) baseViewHolder;
            else
                viewHolder = null;
            viewHolder.specName.setText(dataList.get(position).getName() + ":");
            // Every bind clears and rebuilds the row's chips, so chip colours follow the current
            // isSelected flags after notifyDataSetChanged.
            viewHolder.specGridlayout.removeAllViews();
            for (int i = 0; i < dataList.get(position).getValues().size(); i++) {

                // Value i goes to grid row i / 3 and column i % 3, e.g. i = 4 lands at row 1,
                // column 1. Each chip is 80 by 30 dp with 5 dp margins.
                View view = createItemView(dataList.get(position).getValues().get(i));
                /*实例化子项*/
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(i / 3), GridLayout.spec
                        (i % 3));
                params.setMargins(ScreenUtils.dip2px(context, 5), ScreenUtils.dip2px(context, 5), ScreenUtils.dip2px(context, 5), ScreenUtils.dip2px(context, 5));
                params.height = ScreenUtils.dip2px(context, 30);
                params.width = ScreenUtils.dip2px(context, 80);
                view.setLayoutParams(params);
                viewHolder.specGridlayout.addView(view);
                // valueIndex copies i into a final local, so each click listener keeps the index
                // of its own chip.
                final int valueIndex;
                valueIndex=i;

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //击中的子项
                        AttrValue attrValue = dataList.get(position).getValues().get(valueIndex);
                        Logger.debug("===childPosition==" + attrValue.getParentAttrCode());
                        //不能多选，所以要把之前选择的清空
                        choiceAttrs[position].clear();
                        //再把击中的子项加入被选择的列表中
                        choiceAttrs[position].add(attrValue);
                        // Every flag in this row is cleared before the clicked value's flag is
                        // set, so the redrawn row shows exactly one selected chip.
                        for (int i = 0; i < dataList.get(position).getValues().size(); i++) {
                            dataList.get(position).getValues().get(i).setSelected(false);
                        }
                        //被击中项被选中
                        dataList.get(position).getValues().get(valueIndex).setSelected(true);

                        // The id and name lists are rebuilt from all rows in attribute order, so a
                        // click in one row keeps the choices made in the others.
                        attrIds.clear();
                        attrNames.clear();
                        for (int i = 0; i < choiceAttrs.length; i++) {
                            for (int j = 0; j < choiceAttrs[i].size(); j++) {
                                attrIds.add(choiceAttrs[i].get(j).getId());
                                attrNames.add(choiceAttrs[i].get(j).getLabel());
                            }
                        }
                        // With a single name, both texts are set directly to that name and id.
                        // Otherwise names are joined with "," and ids with "|", e.g. Red and L
                        // with ids 5 and 9 give "Red,L" and "5|9".
                        if (attrNames.size() == PriceUtil.toInt("1")) {
                            for (int i = 0; i<attrNames.size(); i++) {
                                attrNameText = attrNames.get(i);
                                attrIdText = attrIds.get(i);
                            }
                            Logger.debug("===getChoiceAttrs=0===" + attrNameText + "=" + attrNames.size()+"="+attrValue.getParentAttrCode());
                        } else {
                            for (int i = 0; i<attrNames.size(); i++) {
                                if (i==attrNames.size()-1) {
                                    //最后一项不需要加
                                    attrNameText += attrNames.get(i);
                                    attrIdText += attrIds.get(i);
                                } else {
                                    if (i==0) {
                                        attrNameText = attrNames.get(i)+",";
                                        attrIdText = attrIds.get(i)+"|";
                                    } else {
                                        attrNameText += attrNames.get(i) + ",";
                                        attrIdText += attrIds.get(i) + "|";
                                    }
                                }
                            }
                            Logger.debug("===getChoiceAttrs=1===" + attrNameText);
                        }
                        // The cart receives the new sorted id key and the names before the list is
                        // redrawn.
                        if(cartListener!=null){
                            cartListener.updateCart(goodsId, extraId, joinAttrIds(attrIds), attrNameText);
                        }
                        notifyDataSetChanged();


                    }
                });

            }
            return convertView;
        }


        /**
         * Both fields are filled by ButterKnife.bind through the matching ViewBinder class.
         */
        class ViewHolder extends BaseHolderAdapter<GoodsAttr>.BaseViewHolder {

            @BindView(R.id.spec_name)
            TextView specName;
            @BindView(R.id.spec_gridlayout)
            GridLayout specGridlayout;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }


        /**
         * Builds one chip as a centred TextView: white on the selected drawable when its value is
         * selected, dark on the unselected drawable otherwise.
         */
        View createItemView(AttrValue attrValue) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setText(attrValue.getLabel());
            if (attrValue.isSelected()) {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.shape_spec_selected);
            }
            else {
                textView.setTextColor(context.getResources().getColor(R.color.my_black));
                textView.setBackgroundResource(R.drawable.shape_spec_unselected);
            }
            return textView;
        }
    }
}
