/*
 * Shows one merchant's goods as a category list beside the matching goods list, with quick buy
 * through a specification dialog. Making the view starts a chain of replies handled in
 * onHttpResponse: the shop config builds the synthetic top categories and asks for the merchant
 * categories, whose reply puts those entries in front and selects the first one, which in turn
 * asks for its goods. A category choice fills goodsFilter or filterType, which onRefresh and
 * onLoadMore reuse for later requests. Cart replies from goodsOperator refresh the per-item counts
 * in the adapter and, while it is open, in the dialog.
 */
package com.telnotix.module.shops.home;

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

/**
 * 商品
 */
public class ShopGoodsFragment extends BaseShopFragment implements TelnoTixXListView.XListViewListener, CartItemListener, GoodsPageListener, HttpResponseListener2 {

    public View rootView;

    @BindView(R.id.right_goods_list_new)
    TelnoTixXListView xlvGoods;
    /**
     * Static, so they hold the managers from the most recent newInstance call until a list takes
     * them into its own fields (and clears these) when it first makes its view. newInstance must
     * therefore run before then: a list that Android rebuilds (the screen turned) gets the managers
     * of the host whose initViewPager rebuilt it, and a list that has its managers keeps them after
     * a later call.
     */
    private static CartManager handedOperator;
    private static NearbyShopRequest handedConfigManager;
    /**
     * Own references to the handed managers, set in onCreateView; goodsOperator also holds the
     * cart counts (goodsNumberByProduct, goodsSnapshot) that the adapter shows.
     */
    private CartManager goodsOperator;
    private NearbyShopRequest configManager;
    /**
     * Made on the first view creation; it holds the categories, goods pages and product details
     * that the reply handlers read back after each request.
     */
    private GoodsDetailManager goodsModel;
    /**
     * The list handed to the adapter; each goods reply replaces its contents in place rather than
     * assigning a new list.
     */
    private ArrayList<TelnoTix_SIMPLEGOODS> goodsList = new ArrayList<>();

    @BindView(R.id.left_category_list_new)
    ExpandableListView category_listView;

    @BindView(R.id.null_pager)
    TelnoTixErrorView null_result;

    private NewShopDetailGoodsAdapter goodsAdapter;
    /**
     * Filter for the ordinary goods list: it holds a category id for merchant categories and stays
     * empty for the all entry.
     */
    private TelnoTix_FILTER goodsFilter = new TelnoTix_FILTER();
    private String merchantId;

    String categoryName = "";
    @BindView(R.id.category_name)
    TextView category_name;

    @BindView(R.id.category_name_goodsnumber)
    TextView category_name_goodsnumber;
    CategoryAdapter categoryAdapter;

    /**
     * Ids of the synthetic categories, paired by index with categoryNames: 0 new, 1 hot, 2 best, 3
     * all. The config reply creates them and selectCategory compares the chosen id against them.
     */
    private int[] categoryIds = new int[]{-1, -2, -3, -4};
    private String[] categoryNames = new String[]{"新品", "热销", "精品", "全部"};

    /**
     * Synthetic categories built from the shop config's goods counts, held until the category
     * reply puts them at the front of goodsModel.categories.
     */
    ArrayList<TelnoTix_CATEGORY> topCategories = new ArrayList<>();

    boolean isSpecialCategory = false;
    /**
     * Empty for the all entry and merchant categories; "best", "hot" or "new" for the suggest
     * entries, and then onRefresh and onLoadMore send the suggest requests.
     */
    String filterType = "";

    //快速购买
    private String selectedGoodsId;
    /**
     * Together with selectedGoodsId and the fields below, captured from the item whose
     * specification button was tapped and read when the specification reply opens the dialog;
     * selectedProductId also goes to addCartItem when specifications is null.
     */
    private String selectedProductId;

    /**
     * Shop-closed value from the config reply, given to the adapter only when the adapter is first
     * built.
     */
    private String shopClosed;
    private String selectedGoodsName;
    private String selectedGoodsPrice;
    private SpecificationDialog specificationDialog;
    private SpecificationListener specificationListener;

    /**
     * Set from paginated.getMore() on each ordinary list reply and passed to the adapter.
     */
    private int totalPages = 1;
    private int pageIndex = 1;

    private ArrayList<Product> specifications = new ArrayList<>();
    private ArrayList<GoodsAttr> selectedSpecifications = new ArrayList<>();
    /**
     * True from showSpecificationDialog until the dialog reports onDismissed; refreshCart updates
     * the dialog's count only while this is set.
     */
    private boolean specificationShowing;

    /**
     * The managers go into static fields rather than the arguments bundle, and the list takes them
     * in onCreateView.
     */
    public static ShopGoodsFragment newInstance(CartManager operator, NearbyShopRequest configManager) {
        ShopGoodsFragment fragment = new ShopGoodsFragment();
        handedOperator = operator;
        handedConfigManager = configManager;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The merchant id comes from the host activity's intent and is passed to the config,
        // category and goods list requests.
        merchantId = activity.getIntent().getStringExtra("merchant_id");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_shop_goods, null);
        // Views are bound before any request starts, since the reply handlers write to them.
        ButterKnife.bind(this, rootView);
        if (goodsOperator == null) {
            goodsOperator = handedOperator;
            configManager = handedConfigManager;
            handedOperator = null;
            handedConfigManager = null;
        }

        // This fragment is the response listener of each manager, so their replies all arrive in
        // onHttpResponse and are told apart by code.
        configManager.addResponseListener(this);
        goodsOperator.addResponseListener(this);

        // First link of the load chain: config reply, then merchant categories, then goods of the
        // first category.
        configManager.requestShopConfig(merchantId);

        // Built only on the first view creation; a re-created view keeps the same model and its
        // listener registration.
        if (goodsModel == null) {
            goodsModel = new GoodsDetailManager(activity);
            goodsModel.addResponseListener(this);
        }

        // A cart with a non-empty id is taken as a logged-in user; the same check guards onResume
        // and the specification button.
        if (app.getCart() != null && !TextUtils.isEmpty(app.getCart().getId())) {
            goodsOperator.requestCartList(true);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (app.getCart() != null && !TextUtils.isEmpty(app.getCart().getId())) {//登录了刷新购物车列表
            if (activity != null) {
                goodsOperator.requestCartList(true);
            }
        }

    }

    /**
     * Runs on each successful config reply. The adapter and its listeners are made once, the list
     * gets the adapter only while it has none, and both pull actions start off until a goods reply
     * turns load-more on when more pages exist.
     */
    private void initGoodsAdapter() {
        if (goodsAdapter == null) {
            goodsAdapter = new NewShopDetailGoodsAdapter(activity, goodsList, shopClosed);
            goodsAdapter.setGoodsListener(this);

            goodsAdapter.setOnSpecificationClickListener(new NewShopDetailGoodsAdapter.OnSpecificationClickListener() {
                @Override
                public void onSpecificationClick(View v, int position) {
                    if (app.getCart() != null && !TextUtils.isEmpty(app.getCart().getId())) {
                        TelnoTix_SIMPLEGOODS item = goodsAdapter.getGoods(position);
                        // GENERAL_GOODS items use the shop price; other activity types use the
                        // promote price unless PriceUtil.toFloat of the unformatted promote price
                        // is 0, in which case they also fall back to the shop price.
                        String price = item.getActivity_type().equals("GENERAL_GOODS") ? item.getShop_price() : (PriceUtil.toFloat(item.getUnformatted_promote_price()) != 0 ? item.getPromote_price() : item.getShop_price());

                        selectedGoodsId = item.getId() + "";
                        selectedProductId = item.getProduct_id();
                        selectedSpecifications = item.getSpecifications();
                        selectedGoodsName = item.getName();
                        selectedGoodsPrice = price;

                        // Only the fetch happens here; the dialog opens in the
                        // goods/product/specification reply with the fields just set. The request
                        // uses getGoods_id, while selectedGoodsId holds getId.
                        goodsModel.requestSpecification(item.getGoods_id() + "");

                    } else {
                        showLoginPrompt();
                    }
                }

            });

        }
        if (xlvGoods.getAdapter() == null) {
            xlvGoods.setAdapter(goodsAdapter);
        }
        xlvGoods.setXListViewListener(this, 1);
        xlvGoods.setPullLoadEnable(false);
        xlvGoods.setPullRefreshEnable(false);

        initCategoryListeners();
    }

    /**
     * Called on each successful cart reply. While the dialog is open it re-reads the count for the
     * last selected attribute through updateCart, and the adapter, once built, takes the cart's
     * counts per product.
     */
    private void refreshCart() {
        if (specificationShowing && specificationDialog != null && specificationDialog.isShowing()) {
            specificationListener.updateCart(merchantId, selectedGoodsId, specificationListener.getSelectedAttr(), "");
        }
        if (goodsAdapter != null) {
            goodsAdapter.setGoodsNumbers(goodsOperator.goodsNumberByProduct);
            goodsAdapter.setCartData(goodsOperator.goodsNumberByProduct, goodsOperator.goodsSnapshot);
        }
    }


    private void initCategoryListeners() {
        // Keeps at most one group open: expanding group 2 collapses groups 0, 1, 3 and any others.
        category_listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int nowExpandPosition) {
                for (int i = 0; i < categoryAdapter.categoryList.size(); i++) {
                    if (nowExpandPosition != i) {
                        category_listView.collapseGroup(i);
                    }
                }
                categoryAdapter.notifyDataSetChanged();
            }


        });

        // Selects the group and requests its goods; returning false lets the list still expand or
        // collapse the group, which fires the expand listener above.
        category_listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                selectCategory(groupPosition);
                return false;
            }
        });

        // Marks only this group and child as chosen and loads goods for the child's category id;
        // returning true consumes the click.
        category_listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {


                // Cleared so a category id or suggest type from an earlier selection cannot linger
                // in the request.
                goodsFilter.clear();
                filterType = "";

                for (int i = 0; i < categoryAdapter.categoryList.size(); i++) {
                    categoryAdapter.categoryList.get(i).setChoose(false);
                }

                categoryAdapter.categoryList.get(groupPosition).setChoose(true);

                for (int i = 0; i < categoryAdapter.categoryList.get(groupPosition).getChildren().size(); i++) {
                    ((TelnoTix_CATEGORY) categoryAdapter.categoryList.get(groupPosition).getChildren().get(i)).setChoose(false);
                }
                ((TelnoTix_CATEGORY) categoryAdapter.categoryList.get(groupPosition).getChildren().get(childPosition)).setChoose(true);

                categoryAdapter.notifyDataSetChanged();

                // Reads the child from goodsModel.categories at the same positions as the
                // adapter's list, which the category reply built from that list.
                goodsFilter.setCategory_id("" + ((TelnoTix_CATEGORY) goodsModel.categories.get(groupPosition).getChildren().get(childPosition)).getId());
                goodsModel.requestGoodsList(goodsFilter, merchantId, true);
                categoryName = ((TelnoTix_CATEGORY) goodsModel.categories.get(groupPosition).getChildren().get(childPosition)).getName();
                category_name.setText(categoryName);
                return true;
            }
        });

        // Removes the default expand indicator drawn beside each group.
        category_listView.setGroupIndicator(null);


        // Header texts start blank until a category is chosen and its goods reply gives the total.
        category_name.setText("");
        category_name_goodsnumber.setText("");

    }

    /**
     * Opens the login activity with a slide-up transition and shows a not-logged-in message
     * dialog.
     */
    void showLoginPrompt() {
        Intent intent = new Intent(activity, TelnoTixLoginActivity.class);
        startActivity(intent);

        // 添加动画
        activity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);

        String error_title = getResources().getString(R.string.no_login);
        MessageDialog dialog = new MessageDialog(activity, error_title);

        dialog.show();
    }

    @Override
    public void onHttpResponse(String code, String content, ApiResult result) {
        // Dispatches each manager reply by its request code. Failures are ignored except for the
        // goods lists, which stop the pull indicators, and the cart changes, which show the
        // server's error text.
        switch (code) {
            case "merchant/config"://商店配置
                if (result.getSucceed() == 1) {
                    Logger.debug("===MERCHANT_CONFIGMERCHANT_CONFIG");
                    // Rebuilt from scratch on each config reply. Each entry is inserted at index
                    // 0, so with all four counts positive the order ends up all, best, hot, new
                    // (ids -4, -3, -2, -1); a zero count leaves its entry out.
                    topCategories.clear();
                    if (configManager.shopConfig.getGoods_count() != null) {
                        TelnoTix_GOODSCOUNT goods_count = configManager.shopConfig.getGoods_count();
                        if (goods_count.getNew_goods() > 0) {
                            topCategories.add(0, new TelnoTix_CATEGORY(categoryIds[0], categoryNames[0], false, "", false));
                        }
                        if (goods_count.getHot_goods() > 0) {
                            topCategories.add(0, new TelnoTix_CATEGORY(categoryIds[1], categoryNames[1], false, "", false));
                        }
                        if (goods_count.getBest_goods() > 0) {
                            topCategories.add(0, new TelnoTix_CATEGORY(categoryIds[2], categoryNames[2], false, "", false));
                        }
                        if (goods_count.getCount() > 0) {
                            topCategories.add(0, new TelnoTix_CATEGORY(categoryIds[3], categoryNames[3], false, "", false));
                        }
                    }

                    // The category request goes out only after topCategories is ready, since its
                    // reply puts them in front.
                    goodsModel.requestCategories(merchantId); // 获取商家分类列表
                    shopClosed = configManager.shopConfig.getShop_closed();
                    initGoodsAdapter();
                }
                break;
            case "merchant/goods/category"://商家分类
                if (result.getSucceed() == 1) {
                    // With topCategories [all, best] and merchant categories [A, B], the list
                    // becomes [all, best, A, B].
                    goodsModel.categories.addAll(0, topCategories);
                    categoryAdapter = new CategoryAdapter(goodsModel.categories, activity);
                    category_listView.setAdapter(categoryAdapter);

                    // With no goods counts and no merchant categories, nothing is selected.
                    if (!goodsModel.categories.isEmpty()) {
                        categoryName = goodsModel.categories.get(0).getName();
                        category_name.setText(categoryName);
                        selectCategory(0);//默认选中第一条
                    }
                }
                break;
            case "merchant/goods/list"://商品列表
                if (result.getSucceed() == 1) {
                    // Replaced in place; the adapter then gets the cart counts so each row shows
                    // how many are in the cart.
                    goodsList.clear();
                    goodsList.addAll(goodsModel.simpleGoodsList);
                    PageInfo pi = goodsModel.paginated;
                    // Visibility set here from this page's size is settled below by the overall
                    // total.
                    updateGoodsListVisibility();
                    goodsAdapter.setGoodsNumbers(goodsOperator.goodsNumberByProduct);
                    goodsAdapter.setCartData(goodsOperator.goodsNumberByProduct, goodsOperator.goodsSnapshot);
                    goodsAdapter.notifyDataSetChanged();
                    totalPages = goodsModel.paginated.getMore();
                    goodsAdapter.setMore(totalPages);
                    Logger.debug("===More=01=" + totalPages);
                    xlvGoods.stopLoadMore();
                    xlvGoods.stopRefresh();

                    // getMore is treated as a flag: 0 turns load-more off and any other value
                    // turns it on.
                    if (pi.getMore() == 0) {
                        xlvGoods.setPullLoadEnable(false);
                    } else {
                        xlvGoods.setPullLoadEnable(true);
                    }

                    // A total of 0 swaps the list for the empty view; the header shows the total,
                    // for example "(12)".
                    if (pi.getTotal() == 0) {
                        null_result.setVisibility(View.VISIBLE);
                        xlvGoods.setVisibility(View.GONE);
                    } else {
                        null_result.setVisibility(View.GONE);
                        xlvGoods.setVisibility(View.VISIBLE);
                    }
                    category_name_goodsnumber.setText("(" + pi.getTotal() + ")");
                } else {
                    // On failure only the pull indicators stop; the goods already shown stay.
                    xlvGoods.stopLoadMore();
                    xlvGoods.stopRefresh();
                }
                break;
            case "merchant/goods/suggestlist"://商品列表
                // Handled like the ordinary list, except that totalPages and the adapter's more
                // value are left as they were.
                if (result.getSucceed() == 1) {
                    goodsList.clear();
                    goodsList.addAll(goodsModel.simpleGoodsList);
                    PageInfo pi = goodsModel.paginated;
                    updateGoodsListVisibility();
                    goodsAdapter.notifyDataSetChanged();
                    goodsAdapter.setGoodsNumbers(goodsOperator.goodsNumberByProduct);
                    goodsAdapter.setCartData(goodsOperator.goodsNumberByProduct, goodsOperator.goodsSnapshot);
                    xlvGoods.stopLoadMore();
                    xlvGoods.stopRefresh();
                    if (pi.getMore() == 0) {
                        xlvGoods.setPullLoadEnable(false);
                    } else {
                        xlvGoods.setPullLoadEnable(true);
                    }

                    if (pi.getTotal() == 0) {
                        null_result.setVisibility(View.VISIBLE);
                        xlvGoods.setVisibility(View.GONE);
                    } else {
                        null_result.setVisibility(View.GONE);
                        xlvGoods.setVisibility(View.VISIBLE);
                    }
                    category_name_goodsnumber.setText("(" + pi.getTotal() + ")");
                } else {
                    xlvGoods.stopLoadMore();
                    xlvGoods.stopRefresh();
                }
                break;
            case "cart/create"://加入购物车成功刷新
                if (result.getSucceed() == 1) {
                    refreshCart();
                } else {
                    MessageDialog messageDialog = new MessageDialog(activity, result.getErrorDesc());
                    messageDialog.setGravity(Gravity.CENTER, 0, 0);
                    messageDialog.show();
                }
                break;
            case "cart/update"://更新购物车成功刷新
                if (result.getSucceed() == 1) {
                    refreshCart();
                } else {
                    MessageDialog messageDialog = new MessageDialog(activity, result.getErrorDesc());
                    messageDialog.setGravity(Gravity.CENTER, 0, 0);
                    messageDialog.show();
                }
                break;
            case "cart/delete"://移除购物车成功刷新
                if (result.getSucceed() == 1) {
                    refreshCart();
                } else {
                    MessageDialog messageDialog = new MessageDialog(activity, result.getErrorDesc());
                    messageDialog.setGravity(Gravity.CENTER, 0, 0);
                    messageDialog.show();
                }
                break;
            case "cart/list"://购物车列表
                if (result.getSucceed() == 1) {
                    refreshCart();
                }
                break;
            case "cart/checked"://选中或不选中
                if (result.getSucceed() == 1) {
                    refreshCart();
                } else {
                    MessageDialog messageDialog = new MessageDialog(activity, result.getErrorDesc());
                    messageDialog.setGravity(Gravity.CENTER, 0, 0);
                    messageDialog.show();
                }
                break;
            case "goods/product/specification"://获取商品规格成功
                if (result.getSucceed() == 1) {
                    // The old list is emptied before the field takes the products of the new
                    // detail; the dialog then opens for the item captured when its button was
                    // tapped.
                    if (specifications != null) {
                        specifications.clear();
                    }
                    specifications = goodsModel.productDetail.getProducts();//商品规格（有的话）
                    showSpecificationDialog(activity, selectedSpecifications, selectedGoodsName, selectedGoodsId, merchantId, selectedGoodsPrice, specifications);
                }
                break;
        }
    }

    /**
     * Marks position as chosen and clears all other groups and their children; if the chosen group
     * has children, its first child is marked. It then resets the filter and sends the request for
     * that entry: -4 the full list, -3, -2 or -1 the best, hot or new suggest list, and any other
     * id a list filtered by that id.
     */
    private void selectCategory(int position) {
        for (int i = 0; i < categoryAdapter.categoryList.size(); i++) {
            if (position == i) {
                categoryAdapter.categoryList.get(i).setChoose(true);

                if (categoryAdapter.categoryList.get(i).getChildren() != null) {// 判断分类表否有子分类，有的话就默认选中第一项
                    if (categoryAdapter.categoryList.get(i).getChildren().size() > 0) {
                        for (int k = 0; k < categoryAdapter.categoryList.get(i).getChildren().size(); k++) {
                            ((TelnoTix_CATEGORY) categoryAdapter.categoryList.get(i).getChildren().get(k)).setChoose(false);
                        }
                        ((TelnoTix_CATEGORY) categoryAdapter.categoryList.get(i).getChildren().get(0)).setChoose(true);
                    }
                }

            } else {
                categoryAdapter.categoryList.get(i).setChoose(false);
                if (categoryAdapter.categoryList.get(i).getChildren() != null) {
                    if (categoryAdapter.categoryList.get(i).getChildren().size() > 0) {
                        for (int k = 0; k < categoryAdapter.categoryList.get(i).getChildren().size(); k++) {
                            ((TelnoTix_CATEGORY) categoryAdapter.categoryList.get(i).getChildren().get(k)).setChoose(false);
                        }
                    }
                }
            }
        }

        // True for the all, best and hot entries (ids -4, -3, -2) and false for every other entry,
        // including new.
        isSpecialCategory = (goodsModel.categories.get(position).getId() == categoryIds[3]
                || goodsModel.categories.get(position).getId() == categoryIds[2]
                || goodsModel.categories.get(position).getId() == categoryIds[1]);

        // onRefresh and onLoadMore later send whatever this filter holds, or, for the suggest
        // categories, filterType.
        goodsFilter.clear();
        filterType = "";
        if (goodsModel.categories.get(position).getId() == categoryIds[3]) { // 全部

            goodsModel.requestGoodsList(goodsFilter, merchantId, true);

        } else if (goodsModel.categories.get(position).getId() == categoryIds[2]) {//精品

            filterType = "best";
            goodsModel.requestSuggestList(filterType, merchantId, true);

        } else if (goodsModel.categories.get(position).getId() == categoryIds[1]) {//热销

            filterType = "hot";
            goodsModel.requestSuggestList(filterType, merchantId, true);

        } else if (goodsModel.categories.get(position).getId() == categoryIds[0]) {//新品

            filterType = "new";
            goodsModel.requestSuggestList(filterType, merchantId, true);

        } else {

            // Filters by the group's own id, even when the group has children and its first child
            // is marked.
            goodsFilter.setCategory_id(goodsModel.categories.get(position).getId() + "");
            goodsModel.requestGoodsList(goodsFilter, merchantId, true);

        }

        categoryName = goodsModel.categories.get(position).getName();
        Logger.debug("===category_listView=11=");
        category_name.setText(categoryName);
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the list only when the current page in goodsModel has items; the callers then settle
     * it by the overall total.
     */
    private void updateGoodsListVisibility() {
        if (goodsModel.simpleGoodsList.size() > 0) {
            xlvGoods.setVisibility(View.VISIBLE);
        } else {
            xlvGoods.setVisibility(View.GONE);
        }
    }

    /**
     * curPage is not used; paging state lives in goodsModel. A suggest category (filterType set)
     * reloads its suggest list.
     */
    @Override
    public void onRefresh(int curPage) {
        if (TextUtils.isEmpty(filterType)) {
            goodsModel.requestGoodsList(goodsFilter, merchantId, true);
        } else {
            goodsModel.requestSuggestList(filterType, merchantId, true);
        }
    }

    /**
     * Asks goodsModel for the next page with the same choice as onRefresh: goodsFilter for the
     * ordinary list, filterType for the suggest ones.
     */
    @Override
    public void onLoadMore(int curPage) {
        if (TextUtils.isEmpty(filterType)) {
            goodsModel.requestMoreGoodsList(goodsFilter, merchantId);
        } else {
            goodsModel.requestMoreSuggestList(filterType, merchantId);
        }
    }

    public void onEvent(EventMessage msg) {

    }

    /**
     * Marks the given cart entries as checked for this merchant.
     */
    @Override
    public void selectAttributes(ArrayList<String> goodsAttrList) {
        goodsOperator.setItemsChecked(merchantId, goodsAttrList, true);
    }

    /**
     * Records the name and the id the cart maps it to, then checks that single entry.
     */
    @Override
    public void onAttrSelected(String attrName) {
        this.attrName = attrName;
        this.attrNameSecond = goodsOperator.findGoodsIdByRecId(merchantId, attrName);
        ArrayList<String> newGoodsAttr = new ArrayList<>();
        newGoodsAttr.add(attrName);
        goodsOperator.setItemsChecked(merchantId, newGoodsAttr, true);
    }

    /**
     * Last values from the cart callbacks below; pageNumber is passed to updateCartItem as a
     * quantity.
     */
    String attrValue, attrId, attrName, attrNameSecond;
    int pageNumber = 1;

    @Override
    public void onAttrValueSelected(String attrId, int goodsId) {
        this.attrId = attrId;
        this.attrValue = goodsOperator.findGoodsIdByRecId(merchantId, this.attrId);
        pageNumber = goodsId;
        goodsOperator.updateCartItem(merchantId, attrId, pageNumber);
    }

    @Override
    public int getMinCount() {
        return 0;
    }

    @Override
    public int getMaxCount() {
        return 0;
    }

    String extraOne, extraTwo;

    @Override
    public void onSpecConfirmed(String recId, boolean async, String extra, String goodsId) {
        attrValue = recId;
        pageNumber = 0;
        this.extraOne = extra;
        this.extraTwo = goodsId;
        List<String> goodsAttr = new ArrayList<>();
        goodsAttr.add(goodsId);
        if (async) {
            goodsOperator.addCartItem(merchantId, recId, goodsAttr, 1, null, null, extra);
        }
    }

    @Override
    public void onAttrRemoved(String attrValue, boolean async, String goodsId) {
        this.attrNameSecond = attrValue;
        attrName = goodsOperator.findRecIdByGoodsId(merchantId, attrNameSecond);
        ArrayList<String> newGoodsAttr = new ArrayList<>();
        newGoodsAttr.add(attrName);//获取修改的对象Rec_id
        if (async) {
            goodsOperator.deleteCartItems(merchantId, newGoodsAttr, goodsId);
        }
    }

    @Override
    public void onAttrQuantityChanged(String attrValue, int count, boolean async) {
        this.attrValue = attrValue;
        this.pageNumber = count;
        attrId = goodsOperator.findRecIdByGoodsId(merchantId, attrValue);
        if (async) {
            goodsOperator.updateCartItem(merchantId, attrId, pageNumber);
        }
    }

    /**
     * 显示商品规格弹窗
     */
    public void showSpecificationDialog(Context activity, ArrayList<GoodsAttr> goodsAttr, String goodsName, String goodsId, String merchantId, String goodsPrice, ArrayList<Product> specifications) {
        // One dialog is built and reused: later calls pass new data through updateData, and the
        // product list goes through setProductList each time because updateData does not take it.
        // Setting specificationShowing lets refreshCart keep the dialog's count current.
        specificationShowing = true;
        if (specificationDialog == null) {
            specificationDialog = new SpecificationDialog(activity, goodsAttr, goodsName, goodsId, merchantId, goodsPrice, specifications);
        } else {
            specificationDialog.updateData(goodsAttr, goodsName, goodsId, merchantId, goodsPrice);
        }

        if (specificationListener == null) {
            specificationListener = new SpecificationListener();
        }

        specificationDialog.setProductList(specifications);
        specificationDialog.setSendFlag(false);
        specificationDialog.setCartListener(specificationListener);
        specificationDialog.show();

        specificationDialog.submitChoice();
    }

    /**
     * 将Attr的id转换成 属性id
     */
    public String resolveAttrName(String attrValue) {
        return goodsOperator.findRecIdByAttrId(merchantId, attrValue);
    }

    /**
     * Takes the dialog's cart actions and forwards them to goodsOperator; selectedAttr keeps the
     * last attribute touched, which refreshCart passes back into updateCart.
     */
    class SpecificationListener implements SpecificationDialog.CartActionListener {

        private String selectedAttr;

        public String getSelectedAttr() {
            return selectedAttr;
        }

        @Override
        public void addToCart(String goodsId, String goodId, List<String> selectedAttrList, String tag) {
            if (specificationDialog != null) {
                selectedAttr = specificationDialog.joinAttrIds(selectedAttrList);
            }
            if (specifications != null)
                goodsOperator.addCartItem(goodsId, goodId, selectedAttrList, 1, "", "", tag);//将商品加入购物车
            else
                goodsOperator.addCartItem(goodsId, goodId, selectedAttrList, 1, "", "", selectedProductId);
        }

        @Override
        public void updateCart(String goodsId, String productId, String extra, String extraType) {
            selectedAttr = extra;
            // Reads the cart count for this goods id and attribute string and shows it in the
            // dialog; no request is sent.
            int count = goodsOperator.getGoodsNumberByAttr(goodsId, extra);
            Logger.debug("当前 attr: " + selectedAttr + " 商品数量： " + count);
            if (specificationDialog != null) {
                specificationDialog.updateNumber(count);
            }
        }

        @Override
        public int getCartCount(String goodsId, String attrId) {
            int count = goodsOperator.getGoodsNumberByAttr(goodsId, attrId);
            Logger.debug("当前 attr: " + selectedAttr + " 商品数量： " + count);
            return count;
        }

        @Override
        public void removeAttr(String attrValue) {
            selectedAttr = attrValue;
            String recId = resolveAttrName(attrValue);
            goodsOperator.deleteCartItems(recId);//将商品移除
        }

        @Override
        public void updateCount(String shopId, String attrValue, int count) {
            selectedAttr = attrValue;
            String recId = resolveAttrName(attrValue);
            goodsOperator.updateCartItem(shopId, recId, count);
        }

        @Override
        public void onDismissed() {
            specificationShowing = false;
        }
    }
}
