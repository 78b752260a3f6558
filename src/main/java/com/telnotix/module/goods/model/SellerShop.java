/*
 * Models a seller or store entry as parsed from a JSON object. It holds scalar details, a list of
 * goods, a photo, promotions and quick-pay activities; each nested entry is built by its own
 * model's fromJson. fromJson appends into lists created at declaration, so a parsed object never
 * has a null list. isChecked is forced to false on parsing, while isCollected is never read from
 * JSON. getSellerNotice rewrites the literal text "null" to "" in the field itself.
 */
package com.telnotix.module.goods.model;

import com.telnotix.hamster.balance.model.BalanceGoods;
import com.telnotix.hamster.model.TelnoTix_FAVOUR;
import com.telnotix.hamster.model.QUICKPAY;
import com.telnotix.hamster.model.TelnoTix_PHOTO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SellerShop {
	private String recId;
	private String id;
	/**
	 * fromJson fills this with optInt, so a missing or non-numeric "new_goods" becomes 0.
	 */
	private int newGoods;
	private String sellerName;
	private String sellerCategory;
	private String sellerLogo;
	private String sellerNotice;
	/**
	 * Created empty so fromJson can add parsed goods without a null check; the setter replaces the
	 * whole list.
	 */
	private ArrayList<BalanceGoods> sellerGoods = new ArrayList<>();
	/**
	 * Null only on an instance not built by fromJson. fromJson always assigns optInt's result, so
	 * a missing "follower" becomes 0, not null.
	 */
	private Integer follower;
	private String isFollower;
	private TelnoTix_PHOTO img;
	private String comment;
	/**
	 * fromJson never sets this, so it stays false until setCollected is called.
	 */
	private boolean isCollected;
	/**
	 * Local selection state; fromJson sets it false and no JSON key feeds it.
	 */
	private boolean isChecked;
	private String manageMode;
	/**
	 * Kept as the source string; no unit conversion or parsing happens here.
	 */
	private String distance;
	private String labelTradeTime;//营业时间
	private String allowUseQuickpay;
	private String shopClosed;//营业状态
	private String storeId;
	private String storeName;
	private String storeLogo;
	private String storeNotice;
	/**
	 * Both promotion lists are created empty and filled only by fromJson or replaced by their
	 * setters.
	 */
	private ArrayList<TelnoTix_FAVOUR> favourableList = new ArrayList<>();
	private ArrayList<QUICKPAY> quickpayActivityList = new ArrayList<>();
	private String goodsCount;
	private String productId;//属性id
	private String productGoodsAttr;//属性
	
	
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getProductGoodsAttr() {
		return productGoodsAttr;
	}
	public void setProductGoodsAttr(String productGoodsAttr) {
		this.productGoodsAttr = productGoodsAttr;
	}
	public String getStoreId() {
		return storeId;
	}
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
	public String getStoreName() {
		return storeName;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public String getStoreLogo() {
		return storeLogo;
	}
	public void setStoreLogo(String storeLogo) {
		this.storeLogo = storeLogo;
	}
	public String getStoreNotice() {
		return storeNotice;
	}
	public void setStoreNotice(String storeNotice) {
		this.storeNotice = storeNotice;
	}
	public String getShopClosed() {
		return shopClosed;
	}
	public void setShopClosed(String shopClosed) {
		this.shopClosed = shopClosed;
	}
	public String getAllowUseQuickpay() {
		return allowUseQuickpay;
	}
	public void setAllowUseQuickpay(String allowUseQuickpay) {
		this.allowUseQuickpay = allowUseQuickpay;
	}
	public ArrayList<QUICKPAY> getQuickpayActivityList() {
		return quickpayActivityList;
	}
	public void setQuickpayActivityList(ArrayList<QUICKPAY> quickpayActivityList) {
		this.quickpayActivityList = quickpayActivityList;
	}
	
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public boolean isCollected() {
		return isCollected;
	}
		
	public ArrayList<TelnoTix_FAVOUR> getFavourableList() {
		return favourableList;
	}
	public void setFavourableList(ArrayList<TelnoTix_FAVOUR> favourableList) {
		this.favourableList = favourableList;
	}
	public String getLabelTradeTime() {
		return labelTradeTime;
	}
	public void setLabelTradeTime(String labelTradeTime) {
		this.labelTradeTime = labelTradeTime;
	}
	
	
	public String getGoodsCount() {
		return goodsCount;
	}
	public void setGoodsCount(String goodsCount) {
		this.goodsCount = goodsCount;
	}
	public void setCollected(boolean isCollected) {
		this.isCollected = isCollected;
	}
	public String getRecId() {
		return recId;
	}
	public void setRecId(String recId) {
		this.recId = recId;
	}
	public int getNewGoods() {
		return newGoods;
	}
	public void setNewGoods(int newGoods) {
		this.newGoods = newGoods;
	}
	public String getId() {
		return id;
	}
	
	
	public String getSellerCategory() {
		return sellerCategory;
	}
	public void setSellerCategory(String sellerCategory) {
		this.sellerCategory = sellerCategory;
	}
	public ArrayList<BalanceGoods> getSellerGoods() {
		return sellerGoods;
	}
	public void setSellerGoods(ArrayList<BalanceGoods> sellerGoods) {
		this.sellerGoods = sellerGoods;
	}
	/**
	 * Normalises the four-letter text "null" to "" and stores that back, so every later read
	 * returns "" too. It requires sellerNotice to be non-null. fromJson guarantees this because
	 * optString never returns null, but an instance built only with the constructor would fail
	 * here.
	 */
	public String getSellerNotice() {
		
		if(sellerNotice.equals("null")){
			sellerNotice = "";
		}
		
		return sellerNotice;
	}
	public void setSellerNotice(String sellerNotice) {
		this.sellerNotice = sellerNotice;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public Integer getFollower() {
		return follower;
	}
	public void setFollower(Integer follower) {
		this.follower = follower;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSellerName() {
		return sellerName;
	}
	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}
	public String getSellerLogo() {
		return sellerLogo;
	}
	public void setSellerLogo(String sellerLogo) {
		this.sellerLogo = sellerLogo;
	}
	public TelnoTix_PHOTO getImg() {
		
		return img;
	}
	public void setImg(TelnoTix_PHOTO img) {
		this.img = img;
	}
	public String getIsFollower() {
		return isFollower;
	}
	public void setIsFollower(String is_follower) {
		this.isFollower = is_follower;
	}
	public String getManageMode() {
		return manageMode;
	}
	public void setManageMode(String manageMode) {
		this.manageMode = manageMode;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}

	/**
	 * Returns null for a null object. Otherwise the new instance gets every scalar from opt reads,
	 * so missing keys give "" or 0 rather than failing.
	 */
	public static SellerShop fromJson(JSONObject obj) throws JSONException {
		SellerShop sellerShop = null;
		if(obj == null){
			sellerShop = null;
		}else{
			sellerShop = new SellerShop();
			// The goods array is fetched first but only walked after the scalar fields are set.
			// optJSONArray gives null when the key is absent or not an array.
			JSONArray goos = obj.optJSONArray("seller_goods");
			sellerShop.id = obj.optString("id");
			sellerShop.recId = obj.optString("rec_id");
			// optInt gives 0 when "new_goods" is missing or cannot be read as a number.
			sellerShop.newGoods  = obj.optInt("new_goods");
			sellerShop.sellerName = obj.optString("seller_name");
			sellerShop.goodsCount = obj.optString("goods_count");

            sellerShop.sellerCategory = obj.optString("seller_category");
			sellerShop.sellerNotice = obj.optString("seller_notice");
			sellerShop.comment = obj.optString("comment");
			sellerShop.shopClosed = obj.optString("shop_closed");
			sellerShop.sellerLogo = obj.optString("seller_logo");
			if(goos != null && goos.length() > 0){
				for (int i = 0;i<goos.length();i++){
					// getJSONObject throws JSONException if an entry is not an object, which
					// aborts the whole parse. This is why fromJson declares that exception.
					BalanceGoods sellerGoodsModel = BalanceGoods.fromJson(goos.getJSONObject(i));					
					sellerShop.sellerGoods.add(sellerGoodsModel);
				}
			}
			// optJSONObject yields null when "img" is missing or not an object, and that null is
			// what TelnoTix_PHOTO.fromJson receives.
			sellerShop.img = TelnoTix_PHOTO.fromJson(obj.optJSONObject("img"));
			// Every freshly parsed shop starts unchecked, whatever the JSON contains.
			sellerShop.isChecked = false;
			// optInt's 0 default is boxed, so follower is never null after parsing.
			sellerShop.follower = obj.optInt("follower");
			sellerShop.isFollower = obj.optString("is_follower");
			sellerShop.manageMode = obj.optString("manage_mode");
			sellerShop.distance = obj.optString("distance");
			sellerShop.labelTradeTime = obj.optString("label_trade_time");
			// Reads the same key already stored above, so the field ends with the same value.
			sellerShop.shopClosed = obj.optString("shop_closed");
			
			/** 商店优惠活动 */
			JSONArray favourableList = obj.optJSONArray("favourable_list");
			// Only an absent or non-array key is skipped. An empty array runs zero iterations, so
			// no separate length check is needed.
			if (favourableList != null) {
				for(int i=0;i < favourableList.length();i++){
					// As with goods, a non-object entry throws and stops parsing of the whole
					// shop.
					TelnoTix_FAVOUR favour = TelnoTix_FAVOUR.fromJson(favourableList.getJSONObject(i));
					sellerShop.favourableList.add(favour);
				}
			}

			/** 商店快速支付 */
			JSONArray quickpayActivityList = obj.optJSONArray("quickpay_activity_list");
			// Same pattern as the promotions: null means the key is absent or of another type, and
			// an empty array adds nothing.
			if (quickpayActivityList != null) {
				for(int i=0;i < quickpayActivityList.length();i++){
					// A non-object entry here also throws JSONException and abandons the whole
					// shop.
					QUICKPAY quickpay = QUICKPAY.fromJson(quickpayActivityList.getJSONObject(i));
					sellerShop.quickpayActivityList.add(quickpay);
				}
			}
			// Kept as raw text; no code here interprets it as a flag.
			sellerShop.allowUseQuickpay = obj.optString("allow_use_quickpay");
			// Store fields are read from the same object as the seller fields, so a source may
			// fill either set. Whichever keys are missing come out as "".
			sellerShop.storeId = obj.optString("store_id");
			sellerShop.storeName = obj.optString("store_name");
			sellerShop.storeLogo = obj.optString("store_logo");
			sellerShop.storeNotice = obj.optString("store_notice");

			// The product id and attribute come from the same top-level object, not from any goods
			// entry.
			sellerShop.productId = obj.optString("product_id");
			sellerShop.productGoodsAttr = obj.optString("product_goods_attr");
		}
		return sellerShop;
		
	}
	
	
}
