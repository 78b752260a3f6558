/*
 * Shows a goods list for a category or search keywords, with four sort tabs, a cart badge and a
 * product-specification dialog. onCreate copies the intent's category id and keywords into a
 * filter, wires the list, adapter and managers, then runs the default sort. Each tab switch,
 * pull-to-refresh or load-more sends that same filter to GoodsListManager, and every server reply
 * comes back through onHttpResponse keyed by its method string. Goods-list replies update the list
 * or empty page and paging, cart replies refresh the badge and per-goods counts, and a
 * specification reply opens SpecificationDialog, whose cart actions return through
 * SpecificationCallback.
 */
package com.telnotix.hamster.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.component.cart.CartManager;
import com.telnotix.component.cart.GoodsDetailManager;
import com.telnotix.component.cart.GoodsListManager;
import com.telnotix.component.view.TelnoTixMyEmptyView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.expand.common.dialog.SpecificationDialog;
import com.telnotix.hamster.adapter.TelnoTixGoodsListAdapter;
import com.telnotix.hamster.adapter.ApiCallback;
import com.telnotix.hamster.model.TelnoTix_FILTER;
import com.telnotix.hamster.model.TelnoTix_SIMPLEGOODS;
import com.telnotix.hamster.model.GoodsAttr;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.module.goods.model.Product;
import com.telnotix.shop.R;
import com.telnotix.util.Logger;
import com.telnotix.util.PrefsUtil;
import com.telnotix.util.PriceUtil;
import com.telnotix.util.httputil.HttpResponseListener2;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class TelnoTixGoodsListActivity extends BaseActivity implements View.OnClickListener, TelnoTixXListView.XListViewListener, ApiCallback, HttpResponseListener2 {

    @BindView(R.id.goods_listview)
    TelnoTixXListView goodsListview;
    @BindView(R.id.null_pager)
    TelnoTixMyEmptyView nullPager;
    @BindView(R.id.good_list_shopping_cart)
    ImageView goodListShoppingCart;
    @BindView(R.id.shopping_cart_num)
    TextView shoppingCartNum;
    @BindView(R.id.nav_back_button)
    ImageView navBackButton;
    @BindView(R.id.fragment_category_searchlayout)
    FrameLayout fragmentCategorySearchlayout;

    @BindView(R.id.tv_new_goods)
    TextView tvNewGoods;
    @BindView(R.id.line_new_goods)
    View lineNewGoods;
    @BindView(R.id.fl_new_goods)
    FrameLayout flNewGoods;
    @BindView(R.id.tv_hot_goods)
    TextView tvHotGoods;
    @BindView(R.id.line_hot_goods)
    View lineHotGoods;
    @BindView(R.id.fl_hot_goods)
    FrameLayout flHotGoods;
    @BindView(R.id.tv_price_desc)
    TextView tvPriceDesc;
    @BindView(R.id.line_price_desc)
    View linePriceDesc;
    @BindView(R.id.fl_price_desc)
    FrameLayout flPriceDesc;
    @BindView(R.id.tv_price_asc)
    TextView tvPriceAsc;
    @BindView(R.id.line_price_asc)
    View linePriceAsc;
    @BindView(R.id.fl_price_asc)
    FrameLayout flPriceAsc;
    @BindView(R.id.goodslist_topview)
    LinearLayout goodslistTopview;
    @BindView(R.id.ll_search)
    FrameLayout llSearch;
    @BindView(R.id.ll_goodlist_top)
    LinearLayout llGoodlistTop;
    @BindView(R.id.goods_name)
    TextView goods_name;

    /**
     * Sort codes understood by selectSort; sortNew and sortDefault build the same filter and both
     * highlight the new-goods tab, and a tap on that tab passes sortDefault.
     */
    public static final int sortNew = 1;
    public static final int sortDefault = 2;
    public static final int sortHot = 3;
    public static final int sortPriceDesc = 4;
    public static final int sortPriceAsc = 5;

    /**
     * One filter object is reused for every fetch and mutated in place, so keywords and category
     * set in onCreate stay in force across sort changes and paging.
     */
    private TelnoTix_FILTER filter;
    private String intentCategoryId;
    private String searchKeywords;
    private TelnoTixGoodsListAdapter goodsListAdapter;

    private GoodsListManager goodsListManager;
    private CartManager cartManager;

    /**
     * Set true on a tab switch or pull-to-refresh and false on load-more.
     */
    private boolean isRefreshing;
    public boolean isInitialized = false;
    /**
     * True while the list is idle or flinging and false while the user drags it; the scroll
     * listener in onCreate keeps it current.
     */
    boolean isIdle = false;
    /**
     * Copy of the intent's category id; updateEmptyView uses whether it is empty to choose the
     * empty-page text.
     */
    public String categoryId;
    /**
     * Holds the last quantity sent by updateCartNumber; addToCart sets it to 0.
     */
    int pageIndex = 1;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodslist);
        // Binding must run before initViews and the listener setup below, since all of them
        // dereference the bound view fields.
        ButterKnife.bind(this);
        setStatusBarColor(R.color.public_theme_color_normal);
        initViews();

        // The cart and goods-detail managers both report back through this activity's
        // onHttpResponse.
        cartManager = new CartManager(this);
        cartManager.addResponseListener(this);

        goodsDetailManager = new GoodsDetailManager(this);
        goodsDetailManager.addResponseListener(this);

        // Either extra may be missing; keywords are shown in the title as given, but go into the
        // filter only when non-empty, and the category id only when present.
        intentCategoryId = getIntent().getStringExtra("category_id");
        searchKeywords = getIntent().getStringExtra("keywords");
        goods_name.setText(searchKeywords);

        filter = new TelnoTix_FILTER();

        // These initial values match the default sort; selectSort at the end of onCreate writes
        // them again before the first fetch.
        filter.setAction_type("new");
        filter.setSort_by("new");
        if (StringUtils.isNotEmpty(searchKeywords))
            filter.setKeywords(searchKeywords);

        if (intentCategoryId != null) {
            categoryId = intentCategoryId;
            filter.setCategory_id(intentCategoryId);
        }

        goodListShoppingCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing cart or empty cart id is treated as not logged in, so the login screen
                // opens and a not-logged-in message is shown; otherwise the shopping cart screen
                // opens.
                if (app.getCart() == null || TextUtils.isEmpty(app.getCart().getId())) {
                    Intent intent = new Intent(TelnoTixGoodsListActivity.this, TelnoTixLoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);

                    String message = resources.getString(R.string.no_login);
                    MessageDialog messageDialog = new MessageDialog(TelnoTixGoodsListActivity.this, message);
                    messageDialog.setGravity(Gravity.CENTER, 0, 0);
                    messageDialog.show();
                } else {
                    Intent intent = new Intent(TelnoTixGoodsListActivity.this, TelnoTixShoppingCartActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Load-more stays off until a goods-list reply reports that more pages exist.
        goodsListview.setPullLoadEnable(false);
        goodsListview.setRefreshTime();
        goodsListview.setXListViewListener(this, 1);
        goodsListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        Logger.debug("静止");
                        isIdle = true;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        isIdle = false;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        Logger.debug("松开手滚");
                        isIdle = true;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        goodsListManager = new GoodsListManager(this);
        goodsListManager.addResponseListener(this);

        // The adapter is handed the manager's goodsList, and updateEmptyView judges emptiness from
        // that same field before notifying the adapter.
        goodsListAdapter = new TelnoTixGoodsListAdapter(this, goodsListManager.goodsList);
        goodsListAdapter.setGoodsCartListener(this);
        goodsListAdapter.setChooseAttrListener(new TelnoTixGoodsListAdapter.OnChooseAttrListener() {

            @Override
            public void onChooseAttrClick(View view, int position, int column) {
                // Same login check as the cart icon, but without the message dialog.
                if (app.getCart() == null || TextUtils.isEmpty(app.getCart().getId())) {
                    Intent intent = new Intent(TelnoTixGoodsListActivity.this, TelnoTixLoginActivity.class);
                    startActivity(intent);
                } else {
                    TelnoTix_SIMPLEGOODS shopDetialModel = null;
                    // Each row position covers two goods: column 1 reads index position*2 and any
                    // other column position*2+1, so row 3 gives goods 6 or 7.
                    if (column == 1) {
                        shopDetialModel = goodsListAdapter.getGoods(position * 2);
                    } else {
                        shopDetialModel = goodsListAdapter.getGoods(position * 2 + 1);
                    }

                    // GENERAL_GOODS always uses the shop price; other activity types use the
                    // promote price when its unformatted value converts to a non-zero number,
                    // otherwise they fall back to the shop price.
                    String price = "";
                    if (shopDetialModel.getActivity_type().equals("GENERAL_GOODS")) {
                        price = shopDetialModel.getShop_price();
                    } else {
                        if (PriceUtil.toFloat(shopDetialModel.getUnformatted_promote_price()) != 0) {
                            price = shopDetialModel.getPromote_price();
                        } else {
                            price = shopDetialModel.getShop_price();
                        }
                    }

                    // The selection is stored in fields because the dialog only opens later, once
                    // the specification reply reaches onHttpResponse.
                    selectedGoodsId = shopDetialModel.getId() + "";
                    selectedProductId = shopDetialModel.getProduct_id();
                    specifications = shopDetialModel.getSpecifications();
                    selectedGoodsName = shopDetialModel.getName();
                    selectedGoodsPrice = price;

                    Logger.debug("===shopDetialModel=0=" + selectedGoodsId + "=" + specifications.size());
                    goodsDetailManager.requestSpecification(selectedGoodsId);
                }
            }
        });

        // isInitialized is set just before the first fetch is issued.
        goodsListview.setAdapter(goodsListAdapter);
        isInitialized = true;
        // The first fetch goes out with the default sort, which highlights the new-goods tab.
        selectSort(sortDefault);
    }

    private void initViews() {
        llGoodlistTop = (LinearLayout) findViewById(R.id.ll_goodlist_top);
        llSearch = (FrameLayout) findViewById(R.id.ll_search);

        fragmentCategorySearchlayout.setOnClickListener(this);

        goodslistTopview = (LinearLayout) findViewById(R.id.goodslist_topview);
        navBackButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        nullPager.setSuggestText("再试试");
        nullPager.setAttentionImage(R.drawable.icon_normal_null);
        nullPager.setAttentionText("搜索君没有找到合适的商品！");
        // The empty page's suggestion button closes the screen with a slide-left animation.
        nullPager.setOnSuggestClickListener(new TelnoTixMyEmptyView.OnSuggestClickListener() {

            @Override
            public void onSuggestClick() {
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
    }

    /**
     * Resets all four tabs to black with hidden underlines, then highlights the chosen tab, writes
     * its action and sort into the shared filter and refetches; an unknown code only resets the
     * tabs and sends no request.
     */
    private void selectSort(int sort) {
        Logger.debug("运行==");
        isRefreshing = true;

        tvNewGoods.setTextColor(resources.getColor(R.color.my_black));
        tvHotGoods.setTextColor(resources.getColor(R.color.my_black));
        tvPriceDesc.setTextColor(resources.getColor(R.color.my_black));
        tvPriceAsc.setTextColor(resources.getColor(R.color.my_black));
        lineNewGoods.setVisibility(View.INVISIBLE);
        lineHotGoods.setVisibility(View.INVISIBLE);
        linePriceDesc.setVisibility(View.INVISIBLE);
        linePriceAsc.setVisibility(View.INVISIBLE);

        if (sort == sortNew) {// new
            filter.setAction_type("new");
            filter.setSort_by("new");
            tvNewGoods.setTextColor(resources.getColor(R.color.public_theme_color_normal));
            lineNewGoods.setVisibility(View.VISIBLE);
            // Tab switches pass true here, while pull-to-refresh in onRefresh passes false for the
            // same filter.
            goodsListManager.fetchGoods(filter, true);
        } else if (sort == sortDefault) {// default
            filter.setAction_type("new");
            filter.setSort_by("new");
            tvNewGoods.setTextColor(resources.getColor(R.color.public_theme_color_normal));
            lineNewGoods.setVisibility(View.VISIBLE);
            goodsListManager.fetchGoods(filter, true);
        } else if (sort == sortHot) {// hot
            filter.setAction_type("hot");
            filter.setSort_by("hot");
            tvHotGoods.setTextColor(resources.getColor(R.color.public_theme_color_normal));
            lineHotGoods.setVisibility(View.VISIBLE);
            goodsListManager.fetchGoods(filter, true);
        } else if (sort == sortPriceDesc) {// price from high to low
            filter.setAction_type("price_desc");
            filter.setSort_by("price_desc");
            tvPriceDesc.setTextColor(resources.getColor(R.color.public_theme_color_normal));
            linePriceDesc.setVisibility(View.VISIBLE);
            goodsListManager.fetchGoods(filter, true);
        } else if (sort == sortPriceAsc) {// price from low to high
            filter.setAction_type("price_asc");
            filter.setSort_by("price_asc");
            tvPriceAsc.setTextColor(resources.getColor(R.color.public_theme_color_normal));
            linePriceAsc.setVisibility(View.VISIBLE);
            goodsListManager.fetchGoods(filter, true);
        }
    }

    /**
     * Switches between the list and the empty page by the manager's list size; with no category id
     * the empty page keeps the search wording, otherwise it shows the empty-category text.
     */
    public void updateEmptyView() {
        if (goodsListManager.goodsList.size() == 0) {
            nullPager.setVisibility(View.VISIBLE);
            goodsListview.setVisibility(View.GONE);
            if (TextUtils.isEmpty(categoryId))
                nullPager.setAttentionText("搜索君没有找到合适的商品！");
            else
                nullPager.setAttentionText("这里冷冷清清，虾米也没有！");
        } else {
            goodsListview.setVisibility(View.VISIBLE);
            nullPager.setVisibility(View.GONE);
            // The adapter is notified only when there is something to show.
            goodsListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On each return to the screen a logged-in user's cart is reloaded, and its cart/list
        // reply then updates the badge through refreshCart.
        if (app.getCart() != null && !TextUtils.isEmpty(app.getCart().getId())) {
            cartManager.requestCartList(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh(int id) {
        isRefreshing = true;
        // Pull-to-refresh reuses the current filter, so the active sort tab stays in effect.
        goodsListManager.fetchGoods(filter, false);
    }

    @Override
    public void onLoadMore(int id) {
        isRefreshing = false;
        // Fetches the next page under the current filter; the indicator is stopped and paging
        // re-evaluated when the reply arrives.
        goodsListManager.fetchMoreGoods(filter);
    }

    void refreshCart() {
        // The cart manager keeps the count in prefs car/car_goods_num; the badge reads the app's.
        app.setCartCount(PrefsUtil.getInt(this, "car", "car_goods_num", 0));
        // While the specification dialog is open, its count is refreshed for the attribute last
        // stored on the callback; updateCart uses only its third argument.
        if (specificationShowing && specificationDialog != null)
            if (specificationDialog.isShowing() == true)
                // 如果规格页面显示，刷新刷新gooddetail中的item和购物车中的item
                specificationCallback.updateCart("", selectedGoodsId, specificationCallback.getSelectedAttr(), "");

        // Per-goods counts held by the cart manager are pushed into the adapter so rows show their
        // cart quantities.
        goodsListAdapter.updateGoodsNumbers(cartManager.goodsNumberByProduct);
        goodsListAdapter.notifyDataSetChanged();
        // Badge rule: hidden at 0, the exact number from 1 to 99, and 99+ above that, so a count
        // of 150 shows 99+; a negative count makes the badge visible but leaves its previous text.
        if (app.getCartCount() == 0) {
            shoppingCartNum.setVisibility(View.GONE);
        } else {
            shoppingCartNum.setVisibility(View.VISIBLE);
            if (app.getCartCount() > 0 && app.getCartCount() <= 99) {
                String goodcartnum = app.getCartCount() + "";
                shoppingCartNum.setText(goodcartnum);
            } else if (app.getCartCount() > 99) {
                String goodcartnum = "99+";
                shoppingCartNum.setText(goodcartnum);
            }
        }
    }

    @Override
    @OnClick({ R.id.fragment_category_searchlayout_in, R.id.fl_new_goods, R.id.fl_hot_goods, R.id.fl_price_desc, R.id.fl_price_asc, })
    public void onClick(View v) {
        // Dispatches the ids the view binder registered; the search view opens the search screen
        // and each tab re-sorts through selectSort.
        switch (v.getId()) {
        case R.id.fragment_category_searchlayout_in:// 跳转到搜索
            Intent intent = new Intent();
            intent.setClass(TelnoTixGoodsListActivity.this, TelnoTixSearchActivity.class);
            // Request code 101 marks the search screen's result.
            startActivityForResult(intent, 101);
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            break;
        case R.id.fl_new_goods:
            selectSort(sortDefault);
            break;
        case R.id.fl_hot_goods:
            selectSort(sortHot);
            break;
        case R.id.fl_price_desc:
            selectSort(sortPriceDesc);
            break;
        case R.id.fl_price_asc:
            selectSort(sortPriceAsc);
            break;

        default:
            break;
        }

    }

    /**
     * Replies are told apart by their method string; other methods are ignored, and a failed
     * specification reply shows no message.
     */
    @Override
    public void onHttpResponse(String method, String url, ApiResult apiResult) {
        if (method.equals("merchant/goods/list")) {
            // On success both refresh and load-more indicators stop, whichever started the
            // request. On failure the error is shown and both indicators stop as well.
            if (apiResult.getSucceed() == 1) {
                goodsListview.stopRefresh();
                goodsListview.stopLoadMore();
                goodsListview.setRefreshTime();
                updateEmptyView();
                // Load-more is enabled only while the pagination's more flag is non-zero.
                if (goodsListManager.pagination.getMore() == 0)
                    goodsListview.setPullLoadEnable(false);
                else
                    goodsListview.setPullLoadEnable(true);
                // The cart is refreshed after each page so newly shown rows pick up their cart
                // quantities.
                refreshCart();
            } else {
                goodsListview.stopRefresh();
                goodsListview.stopLoadMore();
                MessageDialog messageDialog = new MessageDialog(TelnoTixGoodsListActivity.this, apiResult.getErrorDesc());
                messageDialog.show();
            }
        } else if (method.equals("cart/create") || method.equals("cart/update") || method.equals("cart/delete") || method.equals("cart/list") || method.equals("cart/checked")) {
            // All five cart operations share one path: success refreshes the badge and counts,
            // failure shows the server's error text.
            if (apiResult.getSucceed() == 1) {
                refreshCart();
            } else {
                MessageDialog messageDialog = new MessageDialog(TelnoTixGoodsListActivity.this, apiResult.getErrorDesc());
                messageDialog.show();
            }
        }else if (method.equals("goods/product/specification")) {
            // 获取商品
            if (apiResult.getSucceed() == 1) {
                // The old product list is emptied and the field then points at the products from
                // this reply, which go to the dialog with the goods details saved at the attribute
                // click.
                specificationProducts.clear();
                specificationProducts = goodsDetailManager.productDetail.getProducts();

                Logger.debug("===shopDetialModel=1=");
                showSpecificationDialog(this, specifications, selectedGoodsName, selectedGoodsId, "", selectedGoodsPrice, specificationProducts);
            }
        }
    }

    /**
     * Cart callback from the adapter: remembers the goods and sends one unit with the row's stamp;
     * the cart reply then triggers refreshCart.
     */
    @Override
    public void addToCart(String goodsId, String stamp, String isAddCart) {
        currentGoodsId = goodsId;
        pageIndex = 0;
        Logger.debug("===product_id==" + stamp);
        cartManager.addCartItem(cartManager.getSellerId(), goodsId, null, 1, null, null, stamp);
    }

    /**
     * The goods id is translated into its cart record id within the current seller, and that id is
     * sent as a one-element list together with the product id.
     */
    @Override
    public void deleteFromCart(String goodsId, String productId) {
        //同时更新购物车
        this.pendingProductId = goodsId;
        convertedProductId = cartManager.findRecIdByGoodsId(cartManager.getSellerId(), goodsId);
        //提交购物车action
        ArrayList<String> list = new ArrayList<>();
        list.add(convertedProductId);
        cartManager.deleteCartItems(cartManager.getSellerId(), list, productId);
    }

    /**
     * Translates the goods id into the cart record id within the current seller and sends the new
     * quantity for that record.
     */
    @Override
    public void updateCartNumber(String goodsId, int quantity, String productId) {
        //更新购物车
        currentGoodsId = goodsId;
        pageIndex = quantity;
        convertedGoodsId = cartManager.findRecIdByGoodsId(cartManager.getSellerId(), goodsId);
        cartManager.updateCartItem(convertedGoodsId, pageIndex);
    }

    private SpecificationCallback specificationCallback;
    private String selectedGoodsId;
    private String selectedProductId;
    private GoodsDetailManager goodsDetailManager;
    private ArrayList<Product> specificationProducts = new ArrayList<>();
    private ArrayList<GoodsAttr> specifications = new ArrayList<>();
    private String selectedGoodsName;
    private String selectedGoodsPrice;
    private boolean specificationShowing;
    private SpecificationDialog specificationDialog;
    String currentGoodsId;
    String convertedGoodsId;
    String convertedProductId;
    String pendingProductId;

    /**
     * Both positions are reported as 0.
     */
    @Override
    public int getStartPosition() {
        return 0;
    }

    @Override
    public int getEndPosition() {
        return 0;
    }

    /**
     * The dialog is created on first use and afterwards refilled with updateData, so one instance
     * serves every goods; products, send flag and listener are reapplied on each call before show,
     * and specificationShowing stays true until onDismissed.
     */
    public void showSpecificationDialog(Context context, ArrayList<GoodsAttr> specifications, String selectedGoodsName,
            String selectedGoodsId, String quantity, String selectedProductId, ArrayList<Product> specificationProducts) {
        specificationShowing = true;

        if (specificationDialog == null) {
            specificationDialog = new SpecificationDialog(context, specifications, selectedGoodsName, selectedGoodsId, quantity, selectedProductId, specificationProducts);
        } else {
            specificationDialog.updateData(specifications, selectedGoodsName, selectedGoodsId, quantity, selectedProductId);
        }

        if (specificationCallback == null) {
            specificationCallback = new SpecificationCallback();
        }
        specificationDialog.setProductList(specificationProducts);
        specificationDialog.setSendFlag(false);
        specificationDialog.setCartListener(specificationCallback);
        specificationDialog.notifyAdapter();

        specificationDialog.show();
    }

    /**
     * Receives the dialog's cart actions; selectedAttr keeps the last attribute string it handled,
     * which refreshCart reads back to update the dialog's count.
     */
    class SpecificationCallback implements SpecificationDialog.CartActionListener {

        public String getSelectedAttr() {
            return selectedAttr;
        }

        private String selectedAttr;

        @Override
        public void addToCart(String goodsId, String extraId, List<String> attrIdArray, String stamp) {
            if (specificationDialog != null) {
                // The dialog joins the chosen attribute ids into one string, later used for count
                // lookups by attribute.
                selectedAttr = specificationDialog.joinAttrIds(attrIdArray);
            }

            // Sends the dialog's stamp when a product list exists, otherwise the stored product
            // id. showSpecificationDialog gives the dialog the goods id as its extraId.
            if (specificationProducts != null) {
                cartManager.addCartItem(cartManager.getSellerId(), extraId, attrIdArray, 1, "", "", stamp);
            } else {
                cartManager.addCartItem(cartManager.getSellerId(), extraId, attrIdArray, 1, "", "", selectedProductId);
            }
        }

        @Override
        public void updateCart(String goodsId, String s, String pendingAttr, String stamp) {
            this.selectedAttr = pendingAttr;

            // The count is looked up by attribute within the current seller and shown in the
            // dialog.
            final int count = cartManager.getGoodsNumberByAttr(cartManager.getSellerId(), selectedAttr);
            Logger.debug("当前 attr: " + this.selectedAttr + " 商品数量： " + count);
            if (specificationDialog != null) {
                specificationDialog.updateNumber(count);
            }
        }

        /**
         * Returns the count for the given attr; the log line prints the stored selectedAttr, which
         * can differ from the argument.
         */
        @Override
        public int getCartCount(String goodsId, String attr) {
            final int count = cartManager.getGoodsNumberByAttr(cartManager.getSellerId(), attr);
            Logger.debug("当前 attr: " + this.selectedAttr + " 商品数量： " + count);
            return count;
        }

        @Override
        public void removeAttr(String pendingAttr) {
            // Both removeAttr and updateCount first store the attribute string, then map it to a
            // cart record id through resolveAttr before calling the cart manager.
            this.selectedAttr = pendingAttr;
            String attrId = resolveAttr(this.selectedAttr);
            cartManager.deleteCartItems(attrId);
        }

        @Override
        public void updateCount(String stamp, String pendingAttr, int quantity) {
            // Sends the quantity for the cart record that matches this attribute string.
            this.selectedAttr = pendingAttr;
            String attrId = resolveAttr(this.selectedAttr);
            cartManager.updateCartItem(attrId, quantity);
        }

        @Override
        public void onDismissed() {
            specificationShowing = false;
        }
    }

    // 转换参数为id
    public String resolveAttr(String attrArray) {
        // Looks up the cart record id for an attribute string within the current seller.
        return cartManager.findRecIdByAttrId(cartManager.getSellerId(), attrArray);
    }
}
