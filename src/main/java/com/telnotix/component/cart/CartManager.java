/*
 * Keeps the client-side cart and checkout state and calls the cart and order endpoints. Each
 * request method builds a JSON body from token, location, city and device, then posts it under an
 * action name through the inherited httpClient. The constructor registers this object as the
 * response listener, so every reply returns through onResponse, keyed by that same action name.
 * Cart replies go through applyCartResponse, which rebuilds the per-seller lists and count maps,
 * saves the cart count, then pushes it to cartNumberListener and ShopCartView. Checkout replies
 * fill the public shipping, payment, bonus, integral and invoice fields. Batch quantity updates
 * send one rec id per round trip until the last item or the first failure.
 */
package com.telnotix.component.cart;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.telnotix.config.ApiConfig;
import com.telnotix.hamster.balance.model.PAYMENT;
import com.telnotix.hamster.balance.model.SHIPPING;
import com.telnotix.hamster.balance.model.SHIPPINGDATE;
import com.telnotix.hamster.balance.model.STORE_INFO;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.CartSummary;
import com.telnotix.hamster.model.TelnoTix_ADDRESS;
import com.telnotix.hamster.model.TelnoTix_BONUS;
import com.telnotix.hamster.model.TelnoTix_GOODS_LIST;
import com.telnotix.hamster.model.NEWGOODITEM;
import com.telnotix.hamster.model.InvoiceContent;
import com.telnotix.hamster.model.InvoiceType;
import com.telnotix.hamster.model.UserSession;
import com.telnotix.module.shops.view.ShopCartView;
import com.telnotix.util.Logger;
import com.telnotix.util.PriceUtil;
import com.telnotix.util.PrefsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds both the request builders and the reply parsing, so the public fields below reflect only
 * the last successful reply of each kind.
 */
public class CartManager extends ApiRequest {
    /**
     * Checkout type codes. onResponse maps checkorder_mode "default" to TYPE_DEFAULT,
     * "storepickup" to TYPE_STOREPICKUP and "default_storepickup" to TYPE_CUSTOM; any other mode
     * string maps to -1.
     */
    public static final int TYPE_DEFAULT = 1001;
    public static final int TYPE_CUSTOM = 1002;
    public static final int TYPE_STOREPICKUP = 1003;
    public static final String DEFAULT_MODE = "default";
    public static final String STOREPICKUP_MODE = "storepickup";
    public static final String DEFAULT_STOREPICKUP_MODE = "default_storepickup";

    /**
     * Parsed from the checkorder "discount" string with PriceUtil.toFloat. discountFormated is
     * read only when this is above zero.
     */
    public float discount;
    public String discountFormated;
    public String yourIntegral;
    /**
     * Set only when the checkorder reply allows integral use, so it keeps its earlier value when
     * integral use is off.
     */
    public int orderMaxIntegral;
    public String orderId;
    public TelnoTix_ADDRESS consigneeAddress;
    public CartSummary cartTotal;
    /**
     * Whole raw reply of the last flow/done or storepickup/flow/done call, stored whether or not
     * it succeeded.
     */
    public JSONObject orderDoneResponse;
    public JSONObject integralResponse;
    public JSONObject cartResponse;
    public JSONObject extraResponse;
    /**
     * Maps a product id, or the goods id when the product id is "0", to the summed quantity of
     * that goods and product in the current seller's cart. It is rebuilt on every successful cart
     * reply.
     */
    public HashMap<String, Integer> goodsNumberByProduct;
    /**
     * Maps a goods id, as a string, to its raw product id, which may be "0".
     */
    public HashMap<String, String> productIdByGoods;
    public String checkOrderJson;
    /**
     * Seller groups from the last cart reply. When a current seller id is set, this holds at most
     * that one seller; otherwise it holds every seller in the reply.
     */
    public ArrayList<NEWGOODITEM> sellerItems = new ArrayList<>();
    /**
     * localItems and remoteItems split sellerItems by getLocal() == 1, so together they hold the
     * same seller groups.
     */
    public ArrayList<NEWGOODITEM> localItems = new ArrayList<>();
    public ArrayList<NEWGOODITEM> remoteItems = new ArrayList<>();
    /**
     * sellerGoods and goodsSnapshot receive the same goods lines of the current seller, in the
     * same order.
     */
    public ArrayList<TelnoTix_GOODS_LIST> sellerGoods = new ArrayList<>();
    public ArrayList<TelnoTix_GOODS_LIST> goodsSnapshot = new ArrayList<>();
    /**
     * Goods whose ids are forced to unchecked on every successful cart reply; see
     * applyCartResponse.
     */
    public ArrayList<TelnoTix_GOODS_LIST> excludedGoods = new ArrayList<>();
    //计算当前购物车中所有商品的数量(注意：不是商品种类的数量)
    public int totalGoodsNumber = 0;
    /**
     * Parallel to pendingNumbers: the quantity at index i belongs to the rec id at index i, and
     * batchIndex points into both.
     */
    public ArrayList<String> pendingRecIds;
    public ArrayList<Integer> pendingNumbers;
    /**
     * Starts at 1001, the value of TYPE_DEFAULT, until a checkorder reply sets it.
     */
    public int checkoutType = 1001;
    public boolean integralEnabled = false;
    public boolean bonusEnabled = false;
    public boolean invoiceEnabled = false;
    public ArrayList<TelnoTix_GOODS_LIST> cartGoods = new ArrayList<>();
    /**
     * checkoutGoods and checkoutGoodsList are both filled from the same checkorder goods_list
     * array, each with its own parsed items.
     */
    public ArrayList<TelnoTix_GOODS_LIST> checkoutGoods = new ArrayList<>();
    public ArrayList<TelnoTix_GOODS_LIST> checkoutGoodsList = new ArrayList<>();
    public ArrayList<TelnoTix_BONUS> bonuses = new ArrayList<>();
    public ArrayList<InvoiceContent> invoiceContents = new ArrayList<>();
    public ArrayList<InvoiceType> invoiceTypes = new ArrayList<>();
    public ArrayList<SHIPPING> shippings = new ArrayList<>();
    public ArrayList<PAYMENT> onlinePayments = new ArrayList<>();
    /**
     * onlinePayments and offlinePayments split payments by whether getIs_online() equals "1"; any
     * other value, including null, counts as offline.
     */
    public ArrayList<PAYMENT> offlinePayments = new ArrayList<>();
    public ArrayList<PAYMENT> payments = new ArrayList<>();
    public ArrayList<SHIPPINGDATE> pickupDates = new ArrayList<>();
    public STORE_INFO storeInfo = new STORE_INFO();
    private String pendingSellerId;
    private boolean batchDeleting;
    private boolean batchUpdating;
    /**
     * Index of the rec id currently being sent during a batch update. It returns to 0 when the
     * batch ends or fails.
     */
    int batchIndex;
    /**
     * Action name of the request being built or in flight. The cancel listeners read it when the
     * dialog is cancelled, not when the listener was attached.
     */
    private String currentAction;
    /**
     * recId and goodsNumber come from the data object of a successful cart/create reply.
     */
    public String recId;
    public int goodsNumber;
    /**
     * Running total of item quantities. Both the cart/list branch of onResponse and
     * applyCartResponse reset it to 0 and then sum into it.
     */
    private int cartGoodsNumber = 0;
    /**
     * Status of the last reply handled by handleStorepickupCheckOrder.
     */
    private ApiResult responseStatus;
    /**
     * Set once the first address/list request has been sent. The shown code never resets it, so
     * that request is sent at most once per instance.
     */
    private boolean addressesRequested;
    /**
     * Defaults to the ShopCartView singleton in the constructor, and is told the total quantity
     * after cart replies.
     */
    public CartNumberListener cartNumberListener;

    public interface CartNumberListener {
        void onCartNumberChanged(int number);
    }

    /**
     * Registering this object with httpClient is what routes every reply to onResponse. Without
     * that call, none of the fields below would ever be filled.
     */
    public CartManager(Context mContext) {
        super(mContext);
        goodsNumberByProduct = new HashMap<>();
        productIdByGoods = new HashMap<>();
        pendingRecIds = new ArrayList<>();
        pendingNumbers = new ArrayList<>();
        batchUpdating = false;
        batchDeleting = false;
        batchIndex = 0;

        httpClient.addResponseListener(this);
        cartNumberListener = ShopCartView.getInstance();
    }


    /**
     * 购物车列表
     */
    public void requestCartList(boolean isRefreshing) {

        if (isRefreshing) {
            progressDialog.show();
        }

        JSONObject object = new JSONObject();
        try {
            object.put("token", getToken());
            object.put("location", getLocation().toJson());
            object.put("seller_id", getSellerId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body carries token, location and current seller id. The reply is parsed in the
        // cart/list branch of onResponse and then by applyCartResponse.
        httpClient.post("cart/list", object.toString());
        // A signed-in user's addresses come along with the first cart list, for the screens that check the delivery address.
        if (!addressesRequested && !TextUtils.isEmpty(getToken())) {
            addressesRequested = true;
            // The address/list request reuses the cart body. onResponse has no case for it, so its
            // reply only dismisses the dialog and is passed on through notifyResponse.
            httpClient.post("address/list", object.toString());
        }

        // Attached after the post, so a cancel while the request is in flight dismisses the dialog
        // and cancels "cart/list" by name.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissProgress();
                httpClient.cancel("cart/list");
            }
        });
    }

    /**
     * 不带位置信息的购物车列表
     */
    public void requestCart() {
        JSONObject object = new JSONObject();
        try {
            object.put("device", device.toJson());
            object.put("token", getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpClient.post("cart/list", object.toString());

        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissProgress();
                httpClient.cancel("cart/list");
            }
        });
    }


    /**
     * 删除购物车中的商品
     */
    public void deleteCartItem(int rec_id) {
        JSONObject object = new JSONObject();
        try {
            object.put("device", device.toJson());
            object.put("token", getToken());
            object.put("rec_id", rec_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpClient.post("cart/delete", object.toString());

        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissProgress();
                httpClient.cancel("cart/delete");
            }
        });
    }

    /**
     * 更新购物车中商品的数量
     */
    public void updateCartItem(String rec_id, int num) {
        // Delegates with an empty seller id.
        updateCartItem("", rec_id, num);
    }
    /**
     * The body's seller_id comes from getSellerId(), and pendingSellerId records that same value.
     * prepareRequest runs before the body is built, and currentAction is set so the cancel path
     * and onResponse use "cart/update".
     */
    public void updateCartItem(String sellerId, String rec_id, int num) {
        pendingSellerId = getSellerId();
        prepareRequest();

        currentAction = "cart/update";
        JSONObject object = new JSONObject();
        try {
            object.put("token", getToken());
            object.put("location", getLocation().toJson());
            object.put("city_id", getCityId());
            object.put("device", device.toJson());
            object.put("seller_id", getSellerId());
            object.put("rec_id", rec_id);
            object.put("new_number", num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpClient.post(currentAction, object.toString());
    }

    /**
     * Sends only device, token, rec id and new quantity. The reply goes through the cart/update
     * branch, where batchUpdating decides whether a batch continues.
     */
    public void updateCartItemNumber(int rec_id, int num) {
        JSONObject object = new JSONObject();
        try {
            object.put("device", device.toJson());
            object.put("token", getToken());
            object.put("rec_id", rec_id);
            object.put("new_number", num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpClient.post("cart/update", object.toString());

        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissProgress();
                httpClient.cancel("cart/update");
            }
        });
    }


    /**
     * 添加商品到购物车
     */
    public void addCartItem(String goods_id, List<String> spec, int number, String object_id, String rec_type) {
        // Delegates with an empty seller id.
        addCartItem("", goods_id, spec, number, object_id, rec_type);
    }
    public void addCartItem(String sellerId, String goods_id, List<String> spec, int number, String object_id, String rec_type) {
        // The dialog is shown before the body is built. The reply's rec_id and goods_number fill
        // recId and goodsNumber, and a success also rebuilds the cart via applyCartResponse.
        progressDialog.show();
        JSONArray jsonArray = new JSONArray();
        currentAction = "cart/create";
        JSONObject object = new JSONObject();
        try {
            object.put("token", getToken());
            object.put("location", getLocation().toJson());
            object.put("city_id", getCityId());
            object.put("device", device.toJson());
            object.put("seller_id", getSellerId());
            object.put("goods_id", goods_id);
            object.put("number", number);
            object.put("object_id", object_id);
            object.put("rec_type", rec_type);
            // A null or empty spec list still sends "spec" as an empty JSON array.
            if (spec != null && spec.size() > 0) {
                for (int i = 0; i < spec.size(); i++) {
                    jsonArray.put(spec.get(i));
                }
            }
            object.put("spec", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpClient.post(currentAction, object.toString());

        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissProgress();
                httpClient.cancel(currentAction);
            }
        });
    }

    /**
     * Unlike the six-argument form, this overload sends the sellerId argument itself as seller_id.
     * It sends the to_buy argument as rec_type and also includes product_id.
     */
    public void addCartItem(String sellerId, String goods_id, List<String> spec, int number, String object_id, String to_buy, String product_id) {
        progressDialog.show();
        JSONArray jsonArray = new JSONArray();
        currentAction = "cart/create";
        JSONObject object = new JSONObject();
        try {
            object.put("token", getToken());
            object.put("location", getLocation().toJson());
            object.put("city_id", getCityId());
            object.put("device", device.toJson());
            object.put("seller_id", sellerId);
            object.put("goods_id", goods_id);
            object.put("number", number);
            object.put("object_id", object_id);
            object.put("rec_type", to_buy);
            if (spec != null && spec.size() > 0) {
                for (int i = 0; i < spec.size(); i++) {
                    jsonArray.put(spec.get(i));
                }
            }
            object.put("spec", jsonArray);
            object.put("product_id", product_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpClient.post(currentAction, object.toString());

        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissProgress();
                httpClient.cancel(currentAction);
            }
        });
    }

    //不带商家信息加入购物车
    public void addCartItem(String goods_id, ArrayList<String> spec, int number) {
        progressDialog.show();
        JSONArray jsonArray = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("device", device.toJson());
            object.put("goods_id", goods_id);
            object.put("token", getToken());
            object.put("number", number);
            for (int i = 0; i < spec.size(); i++) {
                jsonArray.put(spec.get(i));
            }
            object.put("spec", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpClient.post("cart/create", object.toString());

        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissProgress();
                httpClient.cancel("cart/create");
            }
        });
    }

    /**
     * Wraps one rec id in a list and deletes it through the batch form with an empty seller id.
     */
    public void deleteCartItems(String rec_id) {
        List<String> list = new ArrayList<>();
        list.add(rec_id);
        deleteCartItems("", list);
    }

    public void deleteCartItems(List<String> list) {
        deleteCartItems("", list);
    }

    /**
     * Returns without any request for a null or empty list. Otherwise the ids are recorded in
     * pendingRecIds and sent joined by commas in a single request; for example, ["12","15","20"]
     * becomes rec_id "12,15,20".
     */
    public void deleteCartItems(String sellerId, List<String> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        prepareRequest();
        this.pendingSellerId = sellerId;
        pendingRecIds.clear();
        pendingRecIds.addAll(list);
        batchDeleting = true;

        currentAction = "cart/delete";
        JSONObject object = new JSONObject();
        try {
            object.put("token", getToken());
            object.put("location", getLocation().toJson());
            object.put("city_id", getCityId());
            object.put("device", device.toJson());
            object.put("seller_id", getSellerId());

            // The first id is written before the loop so that commas go only between ids, never at
            // either end.
            StringBuffer buffer = new StringBuffer();
            buffer.append(list.get(0));
            for (int i = 1; i < list.size(); i++) {
                buffer.append(",");
                buffer.append(list.get(i));
            }
            object.put("rec_id", buffer.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpClient.post(currentAction, object.toString());
    }

    /**
     * Same as the two-argument batch delete, but it also sends product_id.
     */
    public void deleteCartItems(String sellerId, List<String> list, String productId) {
        if (list == null || list.size() == 0) {
            return;
        }
        prepareRequest();
        this.pendingSellerId = sellerId;
        pendingRecIds.clear();
        pendingRecIds.addAll(list);
        batchDeleting = true;

        currentAction = "cart/delete";
        JSONObject object = new JSONObject();
        try {
            object.put("token", getToken());
            object.put("location", getLocation().toJson());
            object.put("city_id", getCityId());
            object.put("device", device.toJson());
            object.put("seller_id", getSellerId());
            object.put("product_id", productId);

            StringBuffer buffer = new StringBuffer();
            buffer.append(list.get(0));
            for (int i = 1; i < list.size(); i++) {
                buffer.append(",");
                buffer.append(list.get(i));
            }
            object.put("rec_id", buffer.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpClient.post(currentAction, object.toString());
    }

    /**
     * Marks one line as checked (1) or unchecked (0). seller_id is added only when a current
     * seller id is set, and the reply rebuilds the cart via applyCartResponse.
     */
    public void setItemChecked(String sellerId, String rec_id, boolean isChecked) {
        prepareRequest();

        currentAction = "cart/checked";
        JSONObject object = new JSONObject();
        try {
            object.put("token", getToken());
            object.put("device", device.toJson());
            object.put("location", getLocation().toJson());
            object.put("city_id", getCityId());

            if (!TextUtils.isEmpty(getSellerId())) {
                object.put("seller_id", getSellerId());
            }

            object.put("rec_id", rec_id);
            if (isChecked) {
                object.put("is_checked", 1);
            } else {
                object.put("is_checked", 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpClient.post(currentAction, object.toString());
    }

    /* <---------------------------------------------------------------------->
       <---------------------------------------------------------------------->
       <---------------------------------------------------------------------->
       <----------------------  根据购物车接口返回值做出的操作 ----------------------->*/

    private void applyCartResponse(String action, ApiResult result, JSONObject content) throws JSONException {
        if (result.getSucceed() == 1) {
            cartResponse = content;

            JSONObject dataObject = content.optJSONObject("data");
            // The cart total is replaced before the item lists are cleared, so it reflects this
            // reply even when cart_list is missing.
            cartTotal = CartSummary.fromJson(dataObject.optJSONObject("total"));

            JSONArray goodsListArr = dataObject.optJSONArray("cart_list");

            //	从0开始进行临时计数
            sellerItems.clear();
            // Everything is cleared before counting, so an empty or missing cart_list leaves empty
            // lists, empty maps and counts of 0.
            goodsNumberByProduct.clear();
            productIdByGoods.clear();
            localItems.clear();
            remoteItems.clear();
            goodsSnapshot.clear();
            sellerGoods.clear();
            cartGoodsNumber = 0;
            totalGoodsNumber = 0;

            //	判断一个购物车中的商品数量
            if (goodsListArr != null && goodsListArr.length() > 0) {
                StringBuffer buffer = new StringBuffer();

                // With a current seller set, only the first cart_list group whose seller id
                // matches is kept; the break after it skips the rest.
                if (!TextUtils.isEmpty(getSellerId())) {
                    //	在当前对应的seller_id的列表中
                    for (int i = 0; i < goodsListArr.length(); i++) {
                        NEWGOODITEM sellerItem = NEWGOODITEM.fromJson(goodsListArr.optJSONObject(i));
                        if (sellerItem.getSeller_id().equals(getSellerId())) {
                            if (sellerItem.getLocal() == 1) {
                                localItems.add(sellerItem);
                            } else {
                                remoteItems.add(sellerItem);
                            }
                            // The seller is added to sellerItems before its goods are walked,
                            // because getGoodsNumberByProduct below searches sellerItems and must
                            // find this seller.
                            sellerItems.add(sellerItem);

                            for (TelnoTix_GOODS_LIST goodsItem : sellerItem.getGoods_list()) {
                                totalGoodsNumber += goodsItem.getGoods_number();

                                Logger.debug(" ===商品goods_seller_id  " + sellerItem.getSeller_id());
                                Logger.debug(" ===商品goods_id  " + goodsItem.getGoods_id() + " goods_number  " + goodsItem.getGoods_number());

                                String product_id = goodsItem.getProduct_id();
                                // A product id of "0" is replaced by the goods id for the map key.
                                // For example, goods 42 with product "0" is stored under key "42",
                                // and the quantity lookup still passes the raw product id "0".
                                if (product_id.equals("0")) {
                                    product_id = "" + goodsItem.getGoods_id();
                                }
                                // The stored value is the sum over every line with the same goods
                                // and product ids, so repeated puts for duplicate lines write the
                                // same total.
                                goodsNumberByProduct.put(product_id, getGoodsNumberByProduct(getSellerId(), "" + goodsItem.getGoods_id(), goodsItem.getProduct_id()));
                                productIdByGoods.put("" + goodsItem.getGoods_id(), goodsItem.getProduct_id());

                                sellerGoods.add(goodsItem);
                                goodsSnapshot.add(goodsItem);
                            }

                            ShopCartView.getInstance().setGoodsList(sellerItem.getGoods_list());

                            break;
                        }
                    }
                } else {
                    //	当前类表中存在多个seller_id的信息
                    for (int i = 0; i < goodsListArr.length(); i++) {
                        NEWGOODITEM sellerItem = NEWGOODITEM.fromJson(goodsListArr.optJSONObject(i));
                        if (sellerItem.getLocal() == 1) {
                            localItems.add(sellerItem);
                        } else {
                            remoteItems.add(sellerItem);
                        }
                        sellerItems.add(sellerItem);
                    }
                }

                // Called whether or not a seller filter applied, so the view always receives the
                // new groups, including an empty list.
                ShopCartView.getInstance().setSellerItems(sellerItems);

                int goodsSellerNum = sellerItems.size();
                if (goodsSellerNum > 0) {
                    for (int j = 0; j < goodsSellerNum; j++) {
                        ArrayList<TelnoTix_GOODS_LIST> goods_list = sellerItems.get(j).getGoods_list();
                        for (int k = 0; k < goods_list.size(); k++) {
                            TelnoTix_GOODS_LIST sellerItem = goods_list.get(k);
                            // Each goods id is wrapped in '=' signs, so ids 10 and 22 give
                            // "=10==22=". A lookup for "=1=" then cannot match inside "=10=".
                            buffer.append("=" + sellerItem.getGoods_id() + "=");
                            // Sums quantities rather than lines; lines of 2 and 3 items give 5.
                            cartGoodsNumber += sellerItem.getGoods_number();

                            // 排除列表中的商品设为未选中
                            if (excludedGoods.size() > 0) {
                                for (int j2 = 0; j2 < excludedGoods.size(); j2++) {
                                    // On a match, the line is set to "0" and the whole seller
                                    // group is marked not checked for purchase; the inner loop
                                    // stops at the first match.
                                    if (sellerItem.getGoods_id() == excludedGoods.get(j2).getGoods_id()) {
                                        sellerItems.get(j).getGoods_list().get(k).setIs_checked("0");
                                        sellerItems.get(j).setIsCheckedbuy(false);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Saved only when at least one seller group exists, so an empty cart leaves
                    // the earlier car_goods string in preferences.
                    PrefsUtil.putString(context, "car", "car_goods", buffer.toString());
                }
            }

            // The count is saved and announced on every successful reply. An empty cart stores and
            // announces 0.
            PrefsUtil.putInt(context, "car", "car_goods_num", cartGoodsNumber);

            cartNumberListener.onCartNumberChanged(cartGoodsNumber);
        }
    }

    /**
     * rec ids are joined with a trailing comma, which is then deleted; for example, ["3","7"]
     * becomes "3,7," and then "3,7". rec_id is left out entirely when the list is null or empty.
     * ids is sent as address_id.
     */
    public void requestCheckOrder(ArrayList<String> list, String ids) {
        currentAction = "flow/checkOrder";
        progressDialog.show();
        JSONObject object = new JSONObject();
        try {
            StringBuffer buffer = new StringBuffer();
            if (list != null && list.size() > 0) {
                for (int j = 0; j < list.size(); j++) {
                    buffer.append(list.get(j)).append(",");
                }
                buffer.deleteCharAt(buffer.length() - 1);
                object.put("rec_id", buffer.toString());
            }
            object.put("token", getToken());
            object.put("location", getLocation().toJson());
            object.put("city_id", getCityId());
            object.put("device", device.toJson());
            object.put("address_id", ids);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        httpClient.post(currentAction, object.toString());

        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissProgress();
                httpClient.cancel(currentAction);
            }
        });
    }

    /**
     * 请求门店自取checkorder接口
     */
    public void requestStorepickupCheckOrder(ArrayList<String> list) {
        currentAction = "storepickup/flow/checkOrder";
        progressDialog.show();
        JSONObject object = new JSONObject();
        try {
            StringBuffer buffer = new StringBuffer();
            if (list != null && list.size() > 0) {
                for (int j = 0; j < list.size(); j++) {
                    buffer.append(list.get(j)).append(",");
                }
                buffer.deleteCharAt(buffer.length() - 1);
                object.put("rec_id", buffer.toString());
            }
            object.put("token", getToken());
            object.put("location", getLocation().toJson());
            object.put("city_id", getCityId());
            object.put("device", device.toJson());
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        httpClient.post(currentAction, object.toString());

        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissProgress();
                httpClient.cancel(currentAction);
            }
        });
    }

    /**
     * 处理门店自取checkorder接口
     */
    public void handleStorepickupCheckOrder(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            Logger.debug("===storepickup/flow/checkOrder无网络返回===" + jsonObject.toString());

            responseStatus = ApiResult.fromJson(jsonObject.optJSONObject("status"));
            if (responseStatus.getSucceed() == 1) {
                JSONObject content = jsonObject.optJSONObject("data");
                parseStorepickupCheckOrder(content);
            }

            notifyResponse("storepickup/flow/checkOrder", result, responseStatus);
        } catch (JSONException e) {
            // A malformed reply is only logged here, so listeners get no notifyResponse call for
            // it.
            Logger.error("===storepickup/flow/checkOrder无网络返回===" + result);
            e.printStackTrace();
        }
    }

    /**
     * Sends the integral amount along with the user session. The raw reply is kept in
     * integralResponse without further parsing.
     */
    public void validateIntegral(String integral) {
        currentAction = "validate/integral";
        progressDialog.show();
        JSONObject object = new JSONObject();
        try {
            object.put("token", getToken());
            object.put("session", UserSession.getInstance().toJson());
            object.put("device", device.toJson());
            object.put("integral", integral);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        httpClient.post(currentAction, object.toString());

        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissProgress();
                httpClient.cancel(currentAction);
            }
        });
    }

    /**
     * Places a delivery order. Optional fields are added only when their strings are non-empty, so
     * the reply's order_id in orderId is set only when the server reports success.
     */
    public void submitOrder(ArrayList<String> list, String payId, String shippingId, String bonus,
                            String integral, int invoice, String inv_type, String inv_payee,
                            String inv_content, String postscript, String addressId,
                            String expect_shipping_time, String taxid) {
        currentAction = "flow/done";
        progressDialog.show();
        JSONObject object = new JSONObject();
        try {
            object.put("token", getToken());
            object.put("location", getLocation().toJson());
            object.put("city_id", getCityId());
            object.put("device", device.toJson());
            StringBuffer buffer = new StringBuffer();
            // Same trailing-comma join as requestCheckOrder. rec_id is omitted for an empty list.
            if (list != null && list.size() > 0) {
                for (int j = 0; j < list.size(); j++) {
                    buffer.append(list.get(j)).append(",");
                }
                buffer.deleteCharAt(buffer.length() - 1);
                object.put("rec_id", buffer.toString());
            }
            object.put("need_inv", invoice);
            object.put("pay_id", payId);
            object.put("address_id", addressId);
            object.put("shipping_id", shippingId);
            if (!TextUtils.isEmpty(bonus)) object.put("bonus", bonus);
            if (!TextUtils.isEmpty(integral)) object.put("integral", integral);
            if (!TextUtils.isEmpty(expect_shipping_time))
                object.put("expect_shipping_time", expect_shipping_time);
            if (!TextUtils.isEmpty(inv_type)) object.put("inv_type", inv_type);
            if (!TextUtils.isEmpty(inv_payee)) {
                object.put("inv_payee", inv_payee);
                // The payee string "个人" sends inv_title_type "personal"; any other non-empty payee
                // sends "enterprise".
                if (inv_payee.equals("个人")) {
                    object.put("inv_title_type", "personal");
                } else {
                    object.put("inv_title_type", "enterprise");
                }
            }
            if (!TextUtils.isEmpty(inv_content)) object.put("inv_content", inv_content);
            if (!TextUtils.isEmpty(postscript)) object.put("postscript", postscript);
            if (!TextUtils.isEmpty(taxid)) object.put("inv_tax_no", taxid);
        } catch (JSONException exception) {
        }
        httpClient.post(currentAction, object.toString());

        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissProgress();
                httpClient.cancel(currentAction);
            }
        });
    }

    /**
     * Store-pickup version of submitOrder. It has no address or shipping id and sends
     * expect_pickup_time instead of expect_shipping_time. The optional fields and the invoice
     * title rule are the same.
     */
    public void submitStorepickupOrder(ArrayList<String> list, String payId, String bonus,
                            String integral, int invoice, String inv_type, String inv_payee,
                            String inv_content, String tax_no, String postscript,
                            String expect_pickup_time) {
        currentAction = "storepickup/flow/done";
        progressDialog.show();
        JSONObject object = new JSONObject();
        try {
            object.put("token", getToken());
            object.put("location", getLocation().toJson());
            object.put("city_id", getCityId());
            object.put("device", device.toJson());
            StringBuffer buffer = new StringBuffer();
            if (list != null && list.size() > 0) {
                for (int j = 0; j < list.size(); j++) {
                    buffer.append(list.get(j)).append(",");
                }
                buffer.deleteCharAt(buffer.length() - 1);
                object.put("rec_id", buffer.toString());
            }
            object.put("need_inv", invoice);
            object.put("pay_id", payId);
            if (!TextUtils.isEmpty(bonus)) object.put("bonus", bonus);
            if (!TextUtils.isEmpty(integral)) object.put("integral", integral);
            if (!TextUtils.isEmpty(expect_pickup_time))
                object.put("expect_pickup_time", expect_pickup_time);
            if (!TextUtils.isEmpty(inv_type)) object.put("inv_type", inv_type);
            if (!TextUtils.isEmpty(inv_payee)) {
                object.put("inv_payee", inv_payee);
                if (inv_payee.equals("个人")) {
                    object.put("inv_title_type", "personal");
                } else {
                    object.put("inv_title_type", "enterprise");
                }
            }
            if (!TextUtils.isEmpty(inv_content)) object.put("inv_content", inv_content);
            if (!TextUtils.isEmpty(postscript)) object.put("postscript", postscript);
            if (!TextUtils.isEmpty(tax_no)) object.put("inv_tax_no", tax_no);
        } catch (JSONException exception) {
        }
        httpClient.post(currentAction, object.toString());

        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissProgress();
                httpClient.cancel(currentAction);
            }
        });
    }

    /*<---------------------------------------------------------------------->
     <---------------------------------------------------------------------->
     <---------------------------------------------------------------------->
     <--------------------------  接口返回处理  -------------------------->*/

    @Override
    public void onResponse(String API, String result) {
        super.onResponse(API, result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            Logger.debug("===" + API + "返回===" + jsonObject.toString());

            ApiResult apiResult = ApiResult.fromJson(jsonObject.optJSONObject("status"));

            switch (API) {
                case "cart/list":
                    if (apiResult.getSucceed() == 1) {
                        cartResponse = jsonObject;

                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        cartTotal = CartSummary.fromJson(dataObject.optJSONObject("total"));

                        // This branch reads data.goods_list into cartGoods, while
                        // applyCartResponse then reads data.cart_list. The listener therefore
                        // hears two counts in a row, and the second one stays in cartGoodsNumber.
                        JSONArray goodsListArr = dataObject.optJSONArray("goods_list");

                        cartGoods.clear();

                        cartGoodsNumber = 0;
                        if (goodsListArr != null && goodsListArr.length() > 0) {
                            for (int i = 0; i < goodsListArr.length(); i++) {
                                JSONObject object = goodsListArr.getJSONObject(i);
                                TelnoTix_GOODS_LIST goodsItem = TelnoTix_GOODS_LIST.fromJson(object);
                                cartGoods.add(goodsItem);

                                cartGoodsNumber += Integer.valueOf(goodsItem.getGoods_number());
                            }
                        }

                        cartNumberListener.onCartNumberChanged(cartGoodsNumber);
                        /** 开始进行cart/list 数据处理 */
                        applyCartResponse(API, apiResult, jsonObject);
                    }
                    break;
                case "cart/update":
                    // A batch steps forward only on success. With three rec ids, replies at index
                    // 0 and 1 re-post the next item, and the reply at index 2 (size - 1) ends the
                    // batch. Any failure stops it at once.
                    if (batchUpdating) {
                        if (apiResult.getSucceed() == 1) {
                            if (batchIndex == pendingRecIds.size() - 1) {
                                batchIndex = 0;
                                batchUpdating = false;
                            } else {
                                batchIndex++;
                                // Passes pendingRecIds itself. batchUpdateNumbers copies its
                                // arguments before clearing the pending lists, and that copy is
                                // what keeps the items here intact.
                                batchUpdateNumbers(pendingRecIds, pendingNumbers);
                                batchUpdating = true;
                            }
                        } else {
                            batchIndex = 0;
                            batchUpdating = false;
                        }
                    }
                    /** 开始进行cart/update 数据处理 */
                    applyCartResponse(API, apiResult, jsonObject);
                    break;
                case "cart/delete":
                    /** 开始进行cart/delete 数据处理 */
                    applyCartResponse(API, apiResult, jsonObject);
                    break;
                case "cart/create":
                    if (apiResult.getSucceed() == 1) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            recId = data.optString("rec_id");
                            goodsNumber = data.optInt("goods_number");
                        }
                        /** 开始进行cart/create 数据处理 */
                        applyCartResponse(API, apiResult, jsonObject);
                    }
                    break;
                case "cart/checked":
                    /** 开始进行cart/checked 数据处理 */
                    applyCartResponse(API, apiResult, jsonObject);
                    break;
                case "flow/checkOrder":
                    if (apiResult.getSucceed() == 1) {
                        JSONObject dataObject = jsonObject.optJSONObject("data");

                        String checkoutMode = dataObject.optString("checkorder_mode");
                        int type;
                        // The mode string is mapped to a type code first, and the branch below is
                        // chosen by that code.
                        switch (checkoutMode) {
                            case DEFAULT_MODE:
                                type = TYPE_DEFAULT;
                                break;
                            case STOREPICKUP_MODE:
                                type = TYPE_STOREPICKUP;
                                break;
                            case DEFAULT_STOREPICKUP_MODE:
                                type = TYPE_CUSTOM;
                                break;
                            default:
                                type = -1;
                                break;
                        }

                        switch (type) {
                            case CartManager.TYPE_DEFAULT:
                            // Delivery and mixed modes share one parse. The consignee, goods,
                            // bonus, integral, discount, invoice, shipping and payment fields are
                            // all rebuilt from this reply.
                            case CartManager.TYPE_CUSTOM:
                                // 绑定收货人信息
                                consigneeAddress = TelnoTix_ADDRESS.fromJson(dataObject.optJSONObject("consignee"));

                                JSONArray listArr = dataObject.optJSONArray("goods_list");
                                checkoutGoods.clear();
                                if (listArr != null && listArr.length() > 0) {
                                    for (int i = 0; i < listArr.length(); i++) {
                                        TelnoTix_GOODS_LIST goodsItem = TelnoTix_GOODS_LIST.fromJson(listArr.optJSONObject(i));
                                        checkoutGoods.add(goodsItem);
                                    }

                                    Logger.debug("checkorder后商品的列表种类数：" + checkoutGoods.size());
                                }

                                JSONArray listArr1 = dataObject.optJSONArray("goods_list");
                                // checkoutGoodsList is cleared only when goods_list has items,
                                // while checkoutGoods above is cleared every time.
                                if (listArr1 != null && listArr1.length() > 0) {
                                    checkoutGoodsList.clear();
                                    for (int i = 0; i < listArr1.length(); i++) {
                                        TelnoTix_GOODS_LIST goodsItem = TelnoTix_GOODS_LIST.fromJson(listArr1.optJSONObject(i));
                                        checkoutGoodsList.add(goodsItem);
                                    }

                                    Logger.debug("checkorder后商品的列表种类数：" + checkoutGoodsList.size());
                                }

                                //判断是否有红包
                                Logger.debug("是否允许红包:" + dataObject.optString("allow_use_bonus"));
                                // Bonus use is on only for the exact string "1". A missing key
                                // gives an empty string from optString, which turns it off.
                                if (!TextUtils.isEmpty(dataObject.optString("allow_use_bonus")) && dataObject.optString("allow_use_bonus").equals("1")) {
                                    bonusEnabled = true;
                                    Logger.debug("是否允许红包:" + bonusEnabled);
                                } else {
                                    bonusEnabled = false;
                                }

                                //添加红包列表
                                JSONArray bonusArr = dataObject.optJSONArray("bonus");
                                bonuses.clear();
                                if (bonusArr != null && bonusArr.length() > 0) {
                                    for (int i = 0; i < bonusArr.length(); i++) {
                                        bonuses.add(TelnoTix_BONUS.fromJson(bonusArr.optJSONObject(i)));
                                    }
                                }

                                // 本账户的所拥有的积分
                                this.yourIntegral = dataObject.optString("your_integral");
                                // 允许使用积分时
                                if (!TextUtils.isEmpty(dataObject.optString("allow_use_integral")) && dataObject.optString("allow_use_integral").equals("1")) {
                                    this.orderMaxIntegral = Integer.valueOf(dataObject.optString("order_max_integral"));
                                    integralEnabled = true;
                                } else {
                                    integralEnabled = false;
                                }

                                //折扣
                                this.discount = PriceUtil.toFloat(dataObject.optString("discount"));
                                // When the discount is 0 or less, discountFormated keeps whatever
                                // an earlier reply set.
                                if (discount > 0) {
                                    this.discountFormated = dataObject.optString("discount_formated");
                                }

                                //判断能否开发票
                                if (!TextUtils.isEmpty(dataObject.optString("allow_can_invoice")) && dataObject.optString("allow_can_invoice").equals("1")) {
                                    invoiceEnabled = true;

                                    //add发票内容列表
                                    JSONArray invoice_content = dataObject.optJSONArray("inv_content_list");
                                    invoiceContents.clear();
                                    if (invoice_content != null && invoice_content.length() > 0) {
                                        for (int i = 0; i < invoice_content.length(); i++) {
                                            invoiceContents.add(InvoiceContent.fromJson(invoice_content.optJSONObject(i)));
                                        }
                                    }

                                    //add发票类型列表
                                    JSONArray invoice_type = dataObject.optJSONArray("inv_type_list");
                                    invoiceTypes.clear();
                                    if (invoice_type != null && invoice_type.length() > 0) {
                                        for (int i = 0; i < invoice_type.length(); i++) {
                                            invoiceTypes.add(InvoiceType.fromJson(invoice_type.optJSONObject(i)));
                                        }
                                    }
                                } else {
                                    invoiceEnabled = false;
                                }

                                // Keeps the whole data object as text, taken after the fields
                                // above have been read from it.
                                this.checkOrderJson = dataObject.toString();

                                //	存储配送方式，去除上门自取(ship_cac)
                                JSONArray shippingArr = dataObject.optJSONArray("shipping_list");
                                shippings.clear();
                                if (shippingArr != null && shippingArr.length() > 0) {
                                    for (int i = 0; i < shippingArr.length(); i++) {
                                        SHIPPING shipping = SHIPPING.fromJson(shippingArr.optJSONObject(i));
                                        // Shipping entries whose code is "ship_cac" are left out
                                        // of shippings.
                                        if (!shipping.getShipping_code().equals("ship_cac")) shippings.add(shipping);
                                    }
                                }


                                // Only the exact mode "default" gives TYPE_DEFAULT. Reaching this
                                // branch with "default_storepickup" gives TYPE_CUSTOM.
                                if (checkoutMode.equals(DEFAULT_MODE)) {
                                    checkoutType = TYPE_DEFAULT;
                                } else {
                                    checkoutType = TYPE_CUSTOM;
                                }

                                JSONArray paymentArray = dataObject.optJSONArray("payment_list");
                                onlinePayments.clear();
                                offlinePayments.clear();
                                payments.clear();
                                if (paymentArray != null && paymentArray.length() > 0) {
                                    for (int k = 0; k < paymentArray.length(); k++) {
                                        PAYMENT payment = PAYMENT.fromJson(paymentArray.optJSONObject(k));
                                        payments.add(payment);
                                        if ("1".equals(payment.getIs_online())) {
                                            onlinePayments.add(payment);
                                        } else {
                                            offlinePayments.add(payment);
                                        }
                                    }
                                }

                                break;
                            case CartManager.TYPE_STOREPICKUP:
                                // In pure store-pickup mode, only checkoutType changes. The
                                // store-pickup fields are filled only by
                                // parseStorepickupCheckOrder.
                                checkoutType = TYPE_STOREPICKUP;
                                break;
                            default:
                                // An unknown mode turns the status into a failure with an error
                                // text before notifyResponse runs. Listeners therefore see a
                                // failed reply even though the server reported success.
                                apiResult.setSucceed(0);
                                apiResult.setErrorDesc("页面不支持的数据类型");
                                break;
                        }
                    }
                    break;
                case "storepickup/flow/checkOrder":
                    if (apiResult.getSucceed() == 1) {
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        parseStorepickupCheckOrder(dataObject);
                    }
                    break;
                case "validate/integral":
                    // Stored whether or not the reply succeeded, so readers must check its status
                    // themselves.
                    integralResponse = jsonObject;
                    break;
                case "flow/done":
                    orderDoneResponse = jsonObject;

                    if (apiResult.getSucceed() == 1) {
                        // getString throws when data has no order_id. The catch below then skips
                        // dismissProgress and notifyResponse for this reply.
                        orderId = jsonObject.optJSONObject("data").getString("order_id");
                    }
                    break;
                case "storepickup/flow/done":
                    orderDoneResponse = jsonObject;

                    if (apiResult.getSucceed() == 1) {
                        orderId = jsonObject.optJSONObject("data").getString("order_id");
                    }
                    break;
            }

            // Runs only when the whole reply parsed without a JSONException.
            dismissProgress();

            notifyResponse(API, result, apiResult);
        } catch (JSONException e) {
            e.printStackTrace();

            Logger.debug("===" + API + "返回===" + result);
        }

        checkResponse(result);
    }

    /**
     * 解析门店自取的checkorder接口
     */
    private void parseStorepickupCheckOrder(JSONObject dataObject) throws JSONException {
        storeInfo = STORE_INFO.fromJson(dataObject.optJSONObject("store_info"));

        JSONArray listArr = dataObject.optJSONArray("goods_list");
        checkoutGoods.clear();
        if (listArr != null && listArr.length() > 0) {
            for (int i = 0; i < listArr.length(); i++) {
                TelnoTix_GOODS_LIST goodsItem = TelnoTix_GOODS_LIST.fromJson(listArr.optJSONObject(i));
                checkoutGoods.add(goodsItem);
            }

            Logger.debug("checkorder后商品的列表种类数：" + checkoutGoods.size());
        }

        JSONArray listArr1 = dataObject.optJSONArray("goods_list");
        // Unlike the delivery branch, checkoutGoodsList is cleared here even when goods_list is
        // empty.
        checkoutGoodsList.clear();
        if (listArr1 != null && listArr1.length() > 0) {
            for (int i = 0; i < listArr1.length(); i++) {
                TelnoTix_GOODS_LIST goodsItem = TelnoTix_GOODS_LIST.fromJson(listArr1.optJSONObject(i));
                checkoutGoodsList.add(goodsItem);
            }

            Logger.debug("checkorder后商品的列表种类数：" + checkoutGoodsList.size());
        }

        //判断是否有红包
        Logger.debug("是否允许红包:" + dataObject.optString("allow_use_bonus"));
        if (!TextUtils.isEmpty(dataObject.optString("allow_use_bonus")) && dataObject.optString("allow_use_bonus").equals("1")) {
            bonusEnabled = true;
            Logger.debug("是否允许红包:" + bonusEnabled);
        } else {
            bonusEnabled = false;
        }

        //添加红包列表
        JSONArray bonusArr = dataObject.optJSONArray("bonus");
        bonuses.clear();
        if (bonusArr != null && bonusArr.length() > 0) {
            for (int i = 0; i < bonusArr.length(); i++) {
                bonuses.add(TelnoTix_BONUS.fromJson(bonusArr.optJSONObject(i)));
            }
        }

        // 本账户的所拥有的积分
        this.yourIntegral = dataObject.optString("your_integral");
        // 允许使用积分时
        if (!TextUtils.isEmpty(dataObject.optString("allow_use_integral")) && dataObject.optString("allow_use_integral").equals("1")) {
            this.orderMaxIntegral = Integer.valueOf(dataObject.optString("order_max_integral"));
            integralEnabled = true;
        } else {
            integralEnabled = false;
        }

        //折扣
        this.discount = PriceUtil.toFloat(dataObject.optString("discount"));
        if (discount > 0) {
            this.discountFormated = dataObject.optString("discount_formated");
        }

        //判断能否开发票
        if (!TextUtils.isEmpty(dataObject.optString("allow_can_invoice")) && dataObject.optString("allow_can_invoice").equals("1")) {
            invoiceEnabled = true;

            //add发票内容列表
            JSONArray invoice_content = dataObject.optJSONArray("inv_content_list");
            invoiceContents.clear();
            if (invoice_content != null && invoice_content.length() > 0) {
                for (int i = 0; i < invoice_content.length(); i++) {
                    invoiceContents.add(InvoiceContent.fromJson(invoice_content.optJSONObject(i)));
                }
            }

            //add发票类型列表
            JSONArray invoice_type = dataObject.optJSONArray("inv_type_list");
            invoiceTypes.clear();
            if (invoice_type != null && invoice_type.length() > 0) {
                for (int i = 0; i < invoice_type.length(); i++) {
                    invoiceTypes.add(InvoiceType.fromJson(invoice_type.optJSONObject(i)));
                }
            }
        } else {
            invoiceEnabled = false;
        }

        this.checkOrderJson = dataObject.toString();

        // Payments are split the same way as in delivery checkout: "1" from getIs_online() means
        // online, and anything else means offline.
        JSONArray paymentArray = dataObject.optJSONArray("payment_list");
        onlinePayments.clear();
        offlinePayments.clear();
        payments.clear();
        if (paymentArray != null && paymentArray.length() > 0) {
            for (int k = 0; k < paymentArray.length(); k++) {
                PAYMENT payment = PAYMENT.fromJson(paymentArray.optJSONObject(k));
                payments.add(payment);
                if ("1".equals(payment.getIs_online())) {
                    onlinePayments.add(payment);
                } else {
                    offlinePayments.add(payment);
                }
            }
        }

        JSONArray pickupDatesArr = dataObject.optJSONArray("expect_pickup_date");
        // Pickup dates are cleared first, so a reply without expect_pickup_date leaves the list
        // empty.
        pickupDates.clear();
        if (pickupDatesArr != null && pickupDatesArr.length() > 0) {
            for (int l = 0; l < pickupDatesArr.length(); l++) {
                SHIPPINGDATE shippingdate = SHIPPINGDATE.fromJson(pickupDatesArr.optJSONObject(l));
                pickupDates.add(shippingdate);
            }
        }
    }


    /**
     * Returns 0 when no sellers are loaded, no current seller id is set, or goodsId is empty.
     * Otherwise it finds the first sellerItems entry whose id equals getSellerId() and sums the
     * quantities of its lines that match both the goods id and the product id. For example, lines
     * (7,"3",2) and (7,"3",1) give 3.
     */
    public int getGoodsNumberByProduct(String sellerId, String goodsId, String productId) {
        int nums = 0;
        if (sellerItems.size() == 0 || TextUtils.isEmpty(getSellerId()) || TextUtils.isEmpty(goodsId)) {
            return nums;
        }

        for (int i = 0; i < sellerItems.size(); i++) {
            if (getSellerId().equals(sellerItems.get(i).getSeller_id())) {
                for (TelnoTix_GOODS_LIST item : sellerItems.get(i).getGoods_list()) {
                    if (goodsId.equals("" + item.getGoods_id()) && productId.equals(item.getProduct_id())) {
                        nums += item.getGoods_number();
                    }
                }
                // Returns after the first matching seller, so later entries with the same id are
                // never counted.
                return nums;
            }
        }

        return nums;
    }

    @Deprecated
    public String findGoodsIdByRecId(String sellerId, String recId) {
        String goods_id = "";

        for (int i = 0; i < sellerItems.size(); i++) {
            if (sellerId.equals(sellerItems.get(i).getSeller_id())) {
                NEWGOODITEM item = sellerItems.get(i);
                if (item.getGoods_list().size() > 0) {
                    for (int i1 = 0; i1 < item.getGoods_list().size(); i1++) {
                        goods_id = ((item.getGoods_list().get(i1).getRec_id() + "").equals(recId)) ? (item.getGoods_list().get(i1).getGoods_id() + "") : goods_id;
                    }
                }
                break;
            }
        }

        return goods_id;
    }

    @Deprecated
    public String findRecIdByGoodsId(String sellerId, String goodsId) {
        String recId = "";
        // 只查找第一个商家
        for (int i = 0; i < sellerItems.size(); i++) {
            NEWGOODITEM item = sellerItems.get(i);
            if (item.getGoods_list().size() > 0) {
                for (int i1 = 0; i1 < item.getGoods_list().size(); i1++) {
                    recId = ((item.getGoods_list().get(i1).getGoods_id() + "").equals(goodsId)) ? item.getGoods_list().get(i1).getRec_id() : recId;
                }

            }

            break;
        }

        return recId;
    }

    /**
     * Returns the quantity of the line found by findGoodsByAttrId, or 0 when no line has that
     * attribute id.
     */
    public int getGoodsNumberByAttr(String sellerId, String goodsAttrId) {
        TelnoTix_GOODS_LIST goodsItem = findGoodsByAttrId(sellerId, goodsAttrId);

        if (goodsItem != null) {
            return goodsItem.getGoods_number();
        }

        return 0;
    }

    /**
     * Looks only in the first seller group that has lines. Because of the reset to null after each
     * non-match and the break on a match, the result is the first matching line, or null if none
     * matches.
     */
    private TelnoTix_GOODS_LIST findGoodsByAttrId(String sellerId, String goodsAttrId) {
        TelnoTix_GOODS_LIST goodsItem = null;
        // 在第一个商品列表不为空的商家中查找
        for (int i = 0; i < sellerItems.size(); i++) {
            NEWGOODITEM sellerItem = sellerItems.get(i);
            // 商品属性值
            if (sellerItem.getGoods_list().size() > 0) {
                for (int i1 = 0; i1 < sellerItem.getGoods_list().size(); i1++) {
                    if ((sellerItem.getGoods_list().get(i1).getGoods_attr_id() + "").equals(goodsAttrId)) {
                        goodsItem = sellerItem.getGoods_list().get(i1);
                        break;
                    }

                    goodsItem = null;
                }

                break;
            }
        }

        return goodsItem;
    }

    /**
     * Searches the first seller whose id equals sellerId. The last line with a matching attribute
     * id gives the rec id, and the result is "" when nothing matches.
     */
    public String findRecIdByAttrId(String sellerId, String goodsAttrId) {
        String recId = "";
        for (int i = 0; i < sellerItems.size(); i++) {
            if (sellerId.equals(sellerItems.get(i).getSeller_id())) {
                NEWGOODITEM item = sellerItems.get(i);
                // 商品属性值
                if (item.getGoods_list().size() > 0) {
                    for (int i1 = 0; i1 < item.getGoods_list().size(); i1++) {
                        recId = ((item.getGoods_list().get(i1).getGoods_attr_id() + "").equals(goodsAttrId)) ? item.getGoods_list().get(i1).getRec_id() : recId;
                    }
                }

                break;
            }
        }

        return recId;
    }

    /**
     * Starts or continues a batch: it records the lists, then posts only the item at batchIndex.
     * The cart/update branch of onResponse calls this again for each following index. numbers must
     * have at least as many entries as recIds at batchIndex, or the get call fails.
     */
    public void batchUpdateNumbers(ArrayList<String> recIds, ArrayList<Integer> numbers) {
        if (recIds == null || recIds.size() == 0) {
            return;
        }

        prepareRequest();

        // 传入的可能就是待处理列表本身，先复制再清空
        ArrayList<String> recIdCopy = new ArrayList<>(recIds);
        ArrayList<Integer> numberCopy = new ArrayList<>(numbers);

        // The flag is raised before posting, so the reply is treated as part of the batch.
        batchUpdating = true;
        pendingRecIds.clear();
        pendingRecIds.addAll(recIdCopy);
        pendingNumbers.clear();
        pendingNumbers.addAll(numberCopy);

        currentAction = "cart/update";
        JSONObject object = new JSONObject();
        try {
            object.put("token", getToken());
            object.put("location", getLocation().toJson());
            object.put("city_id", getCityId());
            object.put("device", device.toJson());
            object.put("rec_id", pendingRecIds.get(batchIndex));
            object.put("new_number", pendingNumbers.get(batchIndex));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpClient.post(currentAction, object.toString());
    }

    /**
     * Returns the first loaded seller group with this id, or null when none is loaded.
     */
    public NEWGOODITEM getSellerItem(String sellerId) {
        for (NEWGOODITEM seller : sellerItems) {
            if (seller.getSeller_id().equals(sellerId)) {
                return seller;
            }
        }

        return null;
    }

    /**
     * Sends one status per rec id, all with the same value; for example, ["5","9"] with isChecked
     * true sends rec_id "5,9" and is_checked "1,1". With a null or empty list, neither key is sent
     * at all.
     */
    public void setItemsChecked(String sellerId, ArrayList<String> recIdList, boolean isChecked) {
        prepareRequest();

        currentAction = "cart/checked";
        JSONObject object = new JSONObject();
        try {
            object.put("token", getToken());
            object.put("device", device.toJson());
            object.put("location", getLocation().toJson());
            object.put("city_id", getCityId());

            if (!TextUtils.isEmpty(getSellerId())) {
                object.put("seller_id", getSellerId());
            }

            if (recIdList != null && recIdList.size() > 0) {
                StringBuffer recIds = new StringBuffer();
                StringBuffer isCheckeds = new StringBuffer();

                // The first id and status are written before the loop, so commas go only between
                // entries and both strings keep the same number of parts.
                recIds.append(recIdList.get(0));
                String status = isChecked ? "1" : "0";
                isCheckeds.append(status);
                for (int i = 1; i < recIdList.size(); i++) {
                    recIds.append(",");
                    recIds.append(recIdList.get(i));

                    isCheckeds.append(",");
                    isCheckeds.append(status);
                }
                object.put("rec_id", recIds.toString());
                object.put("is_checked", isCheckeds.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpClient.post(currentAction, object.toString());
    }
}
