/*
 * Shows a merchant's goods as a category list beside a goods list, and lets the user add, change,
 * check and remove cart items and pick specifications. Setup is driven by asynchronous responses:
 * onCreateView asks for the shop config. A successful config response builds the built-in tabs,
 * sets up both lists and asks for categories. The category response prepends those tabs and
 * selects the first one, which requests goods. Every response from the three managers arrives in
 * onHttpResponse keyed by a path-like code, and each successful cart change ends in refreshCart.
 * The two managers passed to newInstance live in static fields shared by every instance and must
 * be set before the view is created.
 */
package com.telnotix.module.shops;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.cart.CartManager;
import com.telnotix.component.cart.GoodsDetailManager;
import com.telnotix.component.cart.NearbyShopRequest;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.component.view.TelnoTixErrorView;
import com.telnotix.expand.common.dialog.SpecificationDialog;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.hamster.activity.TelnoTixLoginActivity;
import com.telnotix.hamster.model.TelnoTix_CATEGORY;
import com.telnotix.hamster.model.TelnoTix_FILTER;
import com.telnotix.hamster.model.TelnoTix_GOODSCOUNT;
import com.telnotix.hamster.model.TelnoTix_SIMPLEGOODS;
import com.telnotix.hamster.model.PageInfo;
import com.telnotix.hamster.model.GoodsAttr;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.module.goods.model.Product;
import com.telnotix.module.shops.adapter.CategoryAdapter;
import com.telnotix.module.shops.adapter.NewShopDetailGoodsAdapter;
import com.telnotix.module.shops.interfaces.CartItemListener;
import com.telnotix.module.shops.interfaces.GoodsPageListener;
import com.telnotix.shop.R;
import com.telnotix.util.PriceUtil;
import com.telnotix.util.Logger;
import com.telnotix.util.event.EventMessage;
import com.telnotix.util.httputil.HttpResponseListener2;

import java.util.ArrayList;
import java.util.List;

public class ShopGoodsFragment extends BaseShopFragment implements TelnoTixXListView.XListViewListener, CartItemListener, GoodsPageListener, HttpResponseListener2 {


    @BindView(R.id.right_goods_list_new)
    TelnoTixXListView xlvGoods;
    @BindView(R.id.category_name)
    TextView category_name;
    @BindView(R.id.category_name_goodsnumber)
    TextView category_name_goodsnumber;
    @BindView(R.id.left_category_list_new)
    ExpandableListView category_listView;
    @BindView(R.id.null_pager)
    TelnoTixErrorView null_result;

    public View rootView;

    /**
     * Static: set by newInstance and shared by every instance of this fragment.
     */
    private static NearbyShopRequest shopConfigManager;
    private static CartManager goodsManager;
    /**
     * Per-instance manager for categories, goods lists and specifications, created once in
     * onCreateView.
     */
    private GoodsDetailManager goodsListManager;
    private NewShopDetailGoodsAdapter goodsAdapter;

    /**
     * The callback and dialog are both created on first use in showSpecificationDialog and reused
     * afterwards.
     */
    private SpecificationCallback specificationCallback;
    private SpecificationDialog specificationDialog;

    /**
     * Null until the category response arrives; the listeners in initCategoryList and
     * selectCategory dereference it.
     */
    CategoryAdapter categoryAdapter;

    /**
     * Only stores the two managers in static fields. Because they are static, a later call
     * replaces them for every existing instance too. onCreateView dereferences both, so this must
     * run before the fragment's view is created.
     */
    public static ShopGoodsFragment newInstance(CartManager goodsManager, NearbyShopRequest shopConfigManager) {
        ShopGoodsFragment fragment = new ShopGoodsFragment();

        ShopGoodsFragment.goodsManager = goodsManager;
        ShopGoodsFragment.shopConfigManager = shopConfigManager;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // merchantId comes from the host activity's intent extra and is the key passed to every
        // shop, goods and cart request below; it stays null if the extra is absent.
        merchantId = activity.getIntent().getStringExtra("merchant_id");
    }

    /**
     * Inflates with no parent, so the layout root's layout_ attributes are not applied. It then
     * binds views and registers this fragment with all three managers before starting the config
     * request, which drives the rest of the setup.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 加载宿主布局
        rootView = inflater.inflate(R.layout.frag_shop_goods, null);
        // Binding must come before the config request, because its response calls initGoodsList,
        // which uses xlvGoods, category_listView and the header TextViews assigned here.
        ButterKnife.bind(this, rootView);

        // Registering before requesting lets the merchant/config response reach onHttpResponse.
        shopConfigManager.addResponseListener(this);
        shopConfigManager.requestShopConfig(merchantId);

        goodsManager.addResponseListener(this);

        // The guard keeps one goodsListManager across view recreation, so its listener is added
        // once; the two static managers have addResponseListener called on every onCreateView.
        if (goodsListManager == null) {
            goodsListManager = new GoodsDetailManager(activity);
            goodsListManager.addResponseListener(this);
        }

        // The cart list is requested only when a cart with a non-empty id exists; its response
        // reaches refreshCart, which updates the adapter only if it already exists.
        if (app.getCart() != null && !TextUtils.isEmpty(app.getCart().getId())) {
            goodsManager.requestCartList(true);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Repeats the cart reload on every resume, including the first one right after
        // onCreateView; the activity check skips it when the host reference is null.
        if (app.getCart() != null && !TextUtils.isEmpty(app.getCart().getId()) && activity != null) {
            goodsManager.requestCartList(true);
        }
    }

    /**
     * Called from each successful config response. The adapter and its specification click
     * listener are created once and wrap goodsList, which later responses refill in place. The
     * list listener settings and the category setup run on every call. Pull-to-refresh and
     * pull-to-load start disabled, and goods list responses re-enable load-more when more data
     * exists.
     */
    private void initGoodsList() {
        if (goodsAdapter == null) {
            goodsAdapter = new NewShopDetailGoodsAdapter(activity, goodsList, shopClosed);
            goodsAdapter.setCartListener(this);
            xlvGoods.setAdapter(goodsAdapter);

            goodsAdapter.setOnSpecificationClickListener(new NewShopDetailGoodsAdapter.OnSpecificationClickListener() {
                @Override
                public void onSpecificationClick(View v, int position) {
                    // Choosing a specification needs a cart, so without a cart id the user is sent
                    // to login instead.
                    if (app.getCart() != null && !TextUtils.isEmpty(app.getCart().getId())) {
                        TelnoTix_SIMPLEGOODS goods = goodsAdapter.getGoods(position);

                        String goodsPrice = "";
                        // Goods of type GENERAL_GOODS use the shop price. Other types use the
                        // promote price unless the unformatted promote price converts to 0; for
                        // example, an unformatted value of "0" falls back to the shop price.
                        if (goods.getActivity_type().equals("GENERAL_GOODS")) {
                            goodsPrice = goods.getShop_price();
                        } else {
                            float temp = PriceUtil.toFloat(goods.getUnformatted_promote_price());

                            // 有促销价
                            if (temp != 0) {
                                goodsPrice = goods.getPromote_price();
                            } else {
                                goodsPrice = goods.getShop_price();
                            }
                        }

                        // These fields carry the clicked goods across the asynchronous
                        // specification request. The goods/product/specification response passes
                        // them to showSpecificationDialog, so a second click before that response
                        // overwrites them.
                        selectedGoodsId = "" + goods.getId();
                        productId = goods.getProduct_id();

                        specList = goods.getSpecifications();

                        goodsName = goods.getName();
                        ShopGoodsFragment.this.goodsPrice = goodsPrice;

                        // The request is keyed by goods_id, while selectedGoodsId above is taken
                        // from getId.
                        goodsListManager.requestSpecification("" + goods.getGoods_id());

                    } else {
                        showLoginPrompt();
                    }
                }
            });

        }

        // Status 1 is handed back to onRefresh and onLoadMore, which do not read it.
        xlvGoods.setXListViewListener(this, 1);
        xlvGoods.setPullLoadEnable(false);
        xlvGoods.setPullRefreshEnable(false);

        initCategoryList();
    }

    /**
     * Called after every successful cart response. While the specification dialog is open, the
     * callback re-reads the count for the last chosen attribute and shows it in the dialog. The
     * adapter then gets the per-product counts and the snapshot from the cart manager. Before the
     * config response has created the adapter, only the dialog step can run.
     */
    private void refreshCart() {

        if (specificationShowing && specificationDialog != null && specificationDialog.isDialogShowing()) {
            specificationCallback.updateCart(merchantId, selectedGoodsId, specificationCallback.getSelectedAttr(), "");
        }

        if (goodsAdapter != null) {
            goodsAdapter.setGoodsNumbers(goodsManager.goodsNumberByProduct);
            goodsAdapter.setCartData(goodsManager.goodsNumberByProduct, goodsManager.goodsSnapshot);
        }
    }

    private void initCategoryList() {

        // Expanding one group collapses every other group, so at most one stays open.
        category_listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // 关闭列表中已经展开的一项
                for (int i = 0; i < categoryAdapter.categories.size(); i++) {
                    if (groupPosition != i) {
                        category_listView.collapseGroup(i);
                    }
                }

                categoryAdapter.notifyDataSetChanged();
            }
        });

        // Returning false lets ExpandableListView still expand or collapse the group after
        // selectCategory has started loading its goods.
        category_listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                selectCategory(groupPosition);
                return false;
            }
        });

        category_listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // A child click always loads the plain goods list filtered by the child's category
                // id, so the filter and suggest mode are reset first.
                goodsFilter.clear();
                specialCategory = "";
                // 刷新商品列表
                //清除选中状态
                for (int i = 0; i < categoryAdapter.categories.size(); i++) {
                    categoryAdapter.categories.get(i).setChoose(false);
                }
                // Marks the clicked group and, among its children, only the clicked one.
                categoryAdapter.categories.get(groupPosition).setChoose(true);

                for (int i = 0; i < categoryAdapter.categories.get(groupPosition).getChildren().size(); i++) {
                    ((TelnoTix_CATEGORY) categoryAdapter.categories.get(groupPosition).getChildren().get(i)).setChoose(false);
                }

                ((TelnoTix_CATEGORY) categoryAdapter.categories.get(groupPosition).getChildren().get(childPosition)).setChoose(true);
                categoryAdapter.notifyDataSetChanged();

                //请求商品列表数据
                goodsFilter.setCategory_id("" + ((TelnoTix_CATEGORY) goodsListManager.categoryList.get(groupPosition).getChildren().get(childPosition)).getId());
                // The child is read from goodsListManager.categoryList with the same indices used
                // on the adapter's categories, so the two lists must stay in the same order.
                goodsListManager.requestGoodsList(goodsFilter, merchantId, true);
                currentCategoryName = ((TelnoTix_CATEGORY) goodsListManager.categoryList.get(groupPosition).getChildren().get(childPosition)).getName();
                category_name.setText(currentCategoryName);

                // Returning true stops ExpandableListView's default child click handling.
                return true;
            }
        });

        // Removes the default expand arrow. The header texts start empty until a category is
        // selected and a list response reports its total.
        category_listView.setGroupIndicator(null);

        category_name.setText("");
        category_name_goodsnumber.setText("");
    }

    /**
     * Single entry point for responses from all three managers. The code string picks the branch,
     * each branch acts only when getSucceed() is 1, and unknown codes are ignored.
     */
    @Override
    public void onHttpResponse(String code, String allmsg, ApiResult result) {
        switch (code) {

            case "merchant/config":
                if (result.getSucceed() == 1) {
                    Logger.log("===MERCHANT_CONFIGMERCHANT_CONFIG");

                    //获取商品数量
                    defaultCategories.clear();
                    // defaultCategories is rebuilt on each config response. Each built-in tab is
                    // inserted at index 0, so the tabs end up in reverse order of these checks.
                    // With all four counts above 0, the order is -4, -3, -2, -1, so categoryIds[3]
                    // comes first and selectCategory(0) later opens it. A tab is added only when
                    // its count is positive, and nothing is added when there is no goods count.
                    if (shopConfigManager.shopConfig.getGoods_count() != null) {
                        TelnoTix_GOODSCOUNT goodsCount = shopConfigManager.shopConfig.getGoods_count();
                        if (goodsCount.getNew_goods() > 0) {
                            defaultCategories.add(0, new TelnoTix_CATEGORY(categoryIds[0], categoryNames[0], false, "", false));
                        }
                        if (goodsCount.getHot_goods() > 0) {
                            defaultCategories.add(0, new TelnoTix_CATEGORY(categoryIds[1], categoryNames[1], false, "", false));
                        }

                        if (goodsCount.getBest_goods() > 0) {
                            defaultCategories.add(0, new TelnoTix_CATEGORY(categoryIds[2], categoryNames[2], false, "", false));
                        }

                        if (goodsCount.getCount() > 0) {
                            defaultCategories.add(0, new TelnoTix_CATEGORY(categoryIds[3], categoryNames[3], false, "", false));
                        }

                    }

                    goodsListManager.requestCategory(merchantId);

                    // The shop-closed value is read only here and reaches the adapter only when
                    // initGoodsList first constructs it.
                    shopClosed = shopConfigManager.shopConfig.getShop_closed();

                    initGoodsList();

                }
                break;

            case "merchant/goods/category":
                if (result.getSucceed() == 1) {
                    // The built-in tabs go in front of the server categories, and the adapter is
                    // built on goodsListManager.categoryList. Position 0 is then opened: the first
                    // built-in tab if any was added, otherwise the first server category.
                    goodsListManager.categoryList.addAll(0, defaultCategories);
                    categoryAdapter = new CategoryAdapter(goodsListManager.categoryList, activity);
                    category_listView.setAdapter(categoryAdapter);

                    //加载默认分类下的商品
                    currentCategoryName = goodsListManager.categoryList.get(0).getName();
                    category_name.setText(currentCategoryName);

                    selectCategory(0);
                }
                break;

            case "merchant/goods/list":
                if (result.getSucceed() == 1) {
                    // goodsList is refilled in place rather than replaced, so the object given to
                    // the adapter constructor holds the new page. Cart counts are applied before
                    // the adapter is notified.
                    goodsList.clear();
                    goodsList.addAll(goodsListManager.goodsList);
                    PageInfo pageInfo = goodsListManager.pageInfo;

                    updateGoodsVisibility();

                    goodsAdapter.setGoodsNumbers(goodsManager.goodsNumberByProduct);
                    goodsAdapter.setCartData(goodsManager.goodsNumberByProduct, goodsManager.goodsSnapshot);
                    goodsAdapter.notifyDataSetChanged();

                    // totalPages receives the page info's more value, not a page count, and the
                    // adapter gets the same value.
                    totalPages = goodsListManager.pageInfo.getMore();
                    goodsAdapter.setMore(totalPages);

                    Logger.log("===More=01=" + totalPages);

                    // Stops any running pull animation, then enables pull-to-load only when more
                    // is non-zero.
                    xlvGoods.stopLoadMore();
                    xlvGoods.stopRefresh();
                    if (pageInfo.getMore() == 0) {
                        xlvGoods.setPullLoadEnable(false);
                    } else {
                        xlvGoods.setPullLoadEnable(true);
                    }

                    // This total check sets the final visibility, overriding what
                    // updateGoodsVisibility set above; a total of 0 shows the empty view in place
                    // of the list.
                    if (pageInfo.getTotal() == 0) {
                        null_result.setVisibility(View.VISIBLE);
                        xlvGoods.setVisibility(View.GONE);
                    } else {
                        null_result.setVisibility(View.GONE);
                        xlvGoods.setVisibility(View.VISIBLE);
                    }

                    // For example, a total of 12 shows "(12)" next to the category name.
                    category_name_goodsnumber.setText("(" + pageInfo.getTotal() + ")");
                }
                break;
            case "merchant/goods/suggestlist":
                // Handles the built-in suggest tabs like the plain list, except that totalPages
                // and the adapter's more value are not updated, and notifyDataSetChanged runs
                // before the cart counts are applied.
                if (result.getSucceed() == 1) {
                    goodsList.clear();
                    goodsList.addAll(goodsListManager.goodsList);
                    PageInfo pageInfo = goodsListManager.pageInfo;
                    updateGoodsVisibility();
                    goodsAdapter.notifyDataSetChanged();
                    goodsAdapter.setGoodsNumbers(goodsManager.goodsNumberByProduct);
                    goodsAdapter.setCartData(goodsManager.goodsNumberByProduct, goodsManager.goodsSnapshot);

                    xlvGoods.stopLoadMore();
                    xlvGoods.stopRefresh();
                    if (pageInfo.getMore() == 0) {
                        xlvGoods.setPullLoadEnable(false);
                    } else {
                        xlvGoods.setPullLoadEnable(true);
                    }

                    if (pageInfo.getTotal() == 0) {
                        null_result.setVisibility(View.VISIBLE);
                        xlvGoods.setVisibility(View.GONE);
                    } else {
                        null_result.setVisibility(View.GONE);
                        xlvGoods.setVisibility(View.VISIBLE);
                    }
                    category_name_goodsnumber.setText("(" + pageInfo.getTotal() + ")");
                }
                break;

            case "cart/create":
                // Cart mutations refresh the counts on success and show the server's error
                // description in a centred dialog on failure; cart/list failures are silent.
                if (result.getSucceed() == 1) {
                    refreshCart();
                } else {
                    MessageDialog messageDialog = new MessageDialog(activity, result.getErrorDesc());
                    messageDialog.setGravity(Gravity.CENTER, 0, 0);
                    messageDialog.show();
                }

                break;

            case "cart/update":
                if (result.getSucceed() == 1) {
                    refreshCart();
                } else {
                    MessageDialog messageDialog = new MessageDialog(activity, result.getErrorDesc());
                    messageDialog.setGravity(Gravity.CENTER, 0, 0);
                    messageDialog.show();
                }

                break;
            case "cart/delete":

                if (result.getSucceed() == 1) {
                    refreshCart();
                } else {
                    MessageDialog messageDialog = new MessageDialog(activity, result.getErrorDesc());
                    messageDialog.setGravity(Gravity.CENTER, 0, 0);
                    messageDialog.show();
                }

                break;
            case "cart/list":
                if (result.getSucceed() == 1) {
                    refreshCart();
                }

                break;
            case "cart/checked":

                if (result.getSucceed() == 1) {
                    refreshCart();
                } else {
                    MessageDialog messageDialog = new MessageDialog(activity, result.getErrorDesc());
                    messageDialog.setGravity(Gravity.CENTER, 0, 0);
                    messageDialog.show();
                }
                break;

            case "goods/product/specification":
                // goodsSpecs is replaced by the manager's product list after the previous one is
                // cleared. The dialog is then shown with the fields saved at the specification
                // click.
                if (result.getSucceed() == 1) {
                    goodsSpecs.clear();
                    goodsSpecs = goodsListManager.goodsSpecification.getProducts();
                    showSpecificationDialog(activity, specList, goodsName, selectedGoodsId, merchantId, goodsPrice, goodsSpecs);

                }
                break;

            default:
                break;

        }
    }

    /**
     * specificationShowing is true from showSpecificationDialog until the dialog reports
     * dismissal, and it gates the dialog refresh in refreshCart.
     */
    private boolean specificationShowing;
    private String selectedGoodsId;
    private String goodsName;
    private String goodsPrice;

    // 选中一级分类，并加载该分类下的商品
    private void selectCategory(int position) {

        //清除选中状态
        for (int i = 0; i < categoryAdapter.categories.size(); i++) {
            // Only the group at position is chosen, together with its first child; every other
            // group and all of its children are cleared. Groups with null or empty children skip
            // the child step.
            if (position == i) {
                categoryAdapter.categories.get(i).setChoose(true);
                // 兼容没有二级分类的情况
                if (categoryAdapter.categories.get(i).getChildren() != null) {
                    if (categoryAdapter.categories.get(i).getChildren().size() > 0) {
                        for (int j = 0; j < categoryAdapter.categories.get(i).getChildren().size(); j++) {
                            ((TelnoTix_CATEGORY) categoryAdapter.categories.get(i).getChildren().get(j)).setChoose(false);
                        }

                        ((TelnoTix_CATEGORY) categoryAdapter.categories.get(i).getChildren().get(0)).setChoose(true);
                    }

                }

            } else {
                categoryAdapter.categories.get(i).setChoose(false);
                // 兼容没有二级分类的情况
                if (categoryAdapter.categories.get(i).getChildren() != null) {
                    if (categoryAdapter.categories.get(i).getChildren().size() > 0) {
                        for (int j = 0; j < categoryAdapter.categories.get(i).getChildren().size(); j++) {
                            ((TelnoTix_CATEGORY) categoryAdapter.categories.get(i).getChildren().get(j)).setChoose(false);
                        }
                    }
                }
            }
        }

        // true for ids -4, -3 and -2 (categoryIds[3], [2], [1]) but not for -1.
        isSpecialCategory = goodsListManager.categoryList.get(position).getId() == categoryIds[3]
                || goodsListManager.categoryList.get(position).getId() == categoryIds[2]
                || goodsListManager.categoryList.get(position).getId() == categoryIds[1];

        // The filter and suggest mode are reset so that refresh and load-more follow the tab
        // chosen below. For example, a tab with id -3 sets specialCategory to "best" and requests
        // that suggest list. Id -4 requests the plain list with an empty filter. Any server
        // category puts its own id into the filter.
        goodsFilter.clear();
        specialCategory = "";
        // 新品精品全部热销
        if (goodsListManager.categoryList.get(position).getId() == categoryIds[3]) {
            goodsListManager.requestGoodsList(goodsFilter, merchantId, true);
        } else if (goodsListManager.categoryList.get(position).getId() == categoryIds[2]) {
            specialCategory = "best";
            goodsListManager.requestSuggestList("best", merchantId, true);
        } else if (goodsListManager.categoryList.get(position).getId() == categoryIds[1]) {
            specialCategory = "hot";
            goodsListManager.requestSuggestList("hot", merchantId, true);
        } else if (goodsListManager.categoryList.get(position).getId() == categoryIds[0]) {
            specialCategory = "new";
            goodsListManager.requestSuggestList("new", merchantId, true);
        } else {
            goodsFilter.setCategory_id("" + goodsListManager.categoryList.get(position).getId());
            goodsListManager.requestGoodsList(goodsFilter, merchantId, true);
        }

        // The header follows the chosen group; the count next to it changes when the list response
        // arrives.
        currentCategoryName = goodsListManager.categoryList.get(position).getName();
        Logger.log("===category_listView=11=");
        category_name.setText(currentCategoryName);

        categoryAdapter.notifyDataSetChanged();
    }

    private void updateGoodsVisibility() {

        // Visibility here depends only on whether the manager's current list is empty.
        if (goodsListManager.goodsList.size() > 0) {
            xlvGoods.setVisibility(View.VISIBLE);
        } else {
            xlvGoods.setVisibility(View.GONE);
        }
    }

    private String currentCategoryName = "";
    private ArrayList<TelnoTix_SIMPLEGOODS> goodsList = new ArrayList<TelnoTix_SIMPLEGOODS>();
    private TelnoTix_FILTER goodsFilter = new TelnoTix_FILTER();
    /**
     * Negative ids mark the four built-in tabs. In selectCategory, indices 0, 1 and 2 request the
     * "new", "hot" and "best" suggest lists, and index 3 requests the plain list; categoryNames
     * uses the same indices.
     */
    private int[] categoryIds = new int[]{-1, -2, -3, -4};
    private String[] categoryNames = new String[]{"新品", "热销", "精品", "全部"};
    /**
     * Rebuilt on each successful config response and put in front of the server categories by the
     * category response.
     */
    ArrayList<TelnoTix_CATEGORY> defaultCategories = new ArrayList<>();
    boolean isSpecialCategory = false;
    /**
     * Empty means the plain goods list with goodsFilter is in use; otherwise it holds "best",
     * "hot" or "new".
     */
    String specialCategory = "";

    /**
     * Refresh and load-more use the plain goods list with goodsFilter, or, on a suggest tab
     * (specialCategory set), the suggest list.
     */
    @Override
    public void onRefresh(int status) {
        if (TextUtils.isEmpty(specialCategory)) {
            goodsListManager.requestGoodsList(goodsFilter, merchantId, true);
        } else {
            goodsListManager.requestSuggestList(specialCategory, merchantId, true);
        }
    }

    @Override
    public void onLoadMore(int status) {
        // Mirrors onRefresh but asks the manager for the next page; pull-to-load is enabled only
        // after a list response whose more value is non-zero.
        if (TextUtils.isEmpty(specialCategory)) {
            goodsListManager.requestMoreGoods(goodsFilter, merchantId);
        } else {
            goodsListManager.requestMoreSuggestList(specialCategory, merchantId);
        }
    }

    /**
     * Overwritten by each plain list response with the page info's more value.
     */
    private int totalPages = 1;
    private int pageNumber = 1;

    private String merchantId;
    private String shopClosed;


    /**
     * Opens the login screen with a bottom slide animation and shows the not-logged-in message in
     * a dialog on the host activity.
     */
    void showLoginPrompt() {
        startActivity(new Intent(activity, TelnoTixLoginActivity.class));
        activity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
        String noLogin = getResources().getString(R.string.no_login);
        new MessageDialog(activity, noLogin).show();
    }

    /**
     * Products from the latest specification response, handed to the dialog.
     */
    private ArrayList<Product> goodsSpecs = new ArrayList<>();

    private String productId;
    private ArrayList<GoodsAttr> specList = new ArrayList<>();

    private String attrKey;
    private String attrIdentifier;
    private String attrValue;
    private String attrName;
    private String cartProductId;
    int refreshType = 1;

    /**
     * The cart listener methods below only forward to the cart manager. Their results come back as
     * cart/ codes in onHttpResponse, which refresh counts or show an error.
     */
    @Override
    public void onDeleteGoodsList(ArrayList<String> recIds) {
        goodsManager.deleteCartItems(merchantId, recIds);
    }

    @Override
    public void onDeleteGoods(String attrId) {
        // 删除商品
        this.attrValue = attrId;
        // The rec id is also mapped back to a goods id and stored, then the single id is sent as a
        // one-element list.
        attrKey = goodsManager.findGoodsIdByRecId(merchantId, attrId);
        ArrayList<String> attrList = new ArrayList<>();
        attrList.add(attrId);
        goodsManager.deleteCartItems(merchantId, attrList);
    }

    @Override
    public void onUpdateGoods(String attrValue, int refreshType) {
        this.attrName = attrValue;
        // attrValue is treated as a cart rec id here, and refreshType is passed through as the
        // last argument of updateCartItem.
        attrIdentifier = goodsManager.findGoodsIdByRecId(merchantId, attrName);
        this.refreshType = refreshType;
        goodsManager.updateCartItem(merchantId, attrValue, this.refreshType);
    }

    @Override
    public void onAddGoods(String goods_id, boolean isChecked, String productId, String specification) {
        // 增加
        attrIdentifier = goods_id;
        // Adds quantity 1 of the goods with its one specification string, and only when isChecked
        // is true; otherwise nothing is sent.
        refreshType = 0;

        cartProductId = productId;
        goodsAttr = specification;

        List<String> gAttr = new ArrayList<String>();
        gAttr.add(specification);
        if (isChecked) {
            goodsManager.addCartItem(merchantId, goods_id, gAttr, 1, null, null, productId);
        }
    }

    private String goodsAttr;

    @Override
    public void onCheckGoods(String goodsId, boolean isChecked, String checkedValue) {
        attrKey = goodsId;
        // The goods id is first mapped to its cart rec id, because checkCartItems takes rec ids;
        // nothing is sent when isChecked is false.
        attrValue = goodsManager.findRecIdByGoodsId(merchantId, attrKey);
        ArrayList<String> valueList = new ArrayList<>();
        valueList.add(attrValue);
        if (isChecked) {
            goodsManager.checkCartItems(merchantId, valueList, checkedValue);
        }

    }

    @Override
    public void onUpdateGoodsById(String goods_id, int refreshType, boolean selectTotal) {
        attrIdentifier = goods_id;
        this.refreshType = refreshType;
        // Uses the same goods-id to rec-id mapping; the update is sent only when selectTotal is
        // true.
        attrName = goodsManager.findRecIdByGoodsId(merchantId, attrIdentifier);
        if (selectTotal) {
            goodsManager.updateCartItem(merchantId, attrName, this.refreshType);
        }

    }

    @Override
    public int getTopOffset() {
        return 0;
    }

    @Override
    public int getBottomOffset() {
        return 0;
    }

    public void onEvent(EventMessage event) {
    }

    public void showSpecificationDialog(Context mContext,
                                        ArrayList<GoodsAttr> specList_,
                                        String goodsName_,
                                        String goodsId_,
                                        String merchantId_,
                                        String goodsPrice_,
                                        ArrayList<Product> goodsSpecs) {

        // The flag is set before showing, so refreshCart keeps the dialog count in step. A reused
        // dialog gets new data through updateData, while the product list is set on every call.
        specificationShowing = true;
        if (specificationDialog == null) {
            specificationDialog = new SpecificationDialog(mContext, specList_, goodsName_,
                    goodsId_, merchantId_, goodsPrice_, goodsSpecs);
        } else {
            specificationDialog.updateData(specList_, goodsName_, goodsId_, merchantId_, goodsPrice_);
        }
        if (specificationCallback == null) {
            specificationCallback = new SpecificationCallback();
        }
        specificationDialog.setProductList(goodsSpecs);
        specificationDialog.setSendFlag(false);
        specificationDialog.setCartListener(specificationCallback);
        specificationDialog.showDialog();
        specificationDialog.submitChoice();
    }

    /**
     * Maps an attribute id to the cart rec id that the cart manager uses for delete and update.
     */
    public String translateAttrValue(String attr_value) {
        return goodsManager.findRecIdByAttrId(merchantId, attr_value);
    }

    /**
     * Receives cart actions from the specification dialog and forwards them to the cart manager.
     * selectedAttr remembers the last attribute touched, so refreshCart can ask for its count
     * again.
     */
    class SpecificationCallback implements SpecificationDialog.CartActionListener {

        private String selectedAttr;

        public String getSelectedAttr() {
            return selectedAttr;
        }

        @Override
        public void addToCart(String merchantId, String goodsId, List<String> attrId, String productId) {
            // joinAttrIds turns the chosen attribute list into the single string kept in
            // selectedAttr.
            if (specificationDialog != null) {
                selectedAttr = specificationDialog.joinAttrIds(attrId);
            }
            // The product id from the dialog is used while goodsSpecs is non-null; otherwise the
            // one saved at the specification click is used.
            if (goodsSpecs != null) {
                goodsManager.addCartItem(merchantId, goodsId, attrId, 1, "", "", productId);
            } else {
                goodsManager.addCartItem(merchantId, goodsId, attrId, 1, "", "", ShopGoodsFragment.this.productId);
            }

        }

        @Override
        public void updateCart(String merchantId, String goodsId, String attrId, String productId) {
            // Only the attribute is used: its count is looked up and shown in the dialog, and
            // goodsId and productId are ignored.
            selectedAttr = attrId;
            int count = goodsManager.getGoodsNumberByAttr(merchantId, attrId);
            Logger.log("当前 attr: " + selectedAttr + " 商品数量： " + count);
            if (specificationDialog != null) {
                specificationDialog.updateNumber(count);
            }
        }

        @Override
        public int getCartCount(String merchantId, String goodsId) {
            // Looks up the count by goodsId through getGoodsNumberByAttr and logs it together with
            // the last selected attribute.
            int count = goodsManager.getGoodsNumberByAttr(merchantId, goodsId);
            Logger.log("当前 attr: " + selectedAttr + " 商品数量： " + count);
            return count;
        }

        @Override
        public void removeAttr(String attrId) {
            selectedAttr = attrId;

            // Attribute ids from the dialog are translated to cart rec ids before deleting or
            // updating.
            String attr_value = ShopGoodsFragment.this.translateAttrValue(attrId);

            goodsManager.deleteCartItem(attr_value);

        }

        @Override
        public void updateCount(String merchantId, String attrId, int count) {
            selectedAttr = attrId;
            String attr_value = ShopGoodsFragment.this.translateAttrValue(attrId);

            // count goes in as the third argument of updateCartItem, the same position
            // onUpdateGoods uses for refreshType.
            goodsManager.updateCartItem(merchantId, attr_value, count);
        }

        @Override
        public void onDismissed() {
            // Clearing the flag stops refreshCart from updating the closed dialog.
            specificationShowing = false;
        }

    }
}
