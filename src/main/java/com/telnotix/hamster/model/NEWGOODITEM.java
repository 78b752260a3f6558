/*
 * Parses one seller's group of cart data from a JSON object: seller fields and flags, a promotions
 * array turned into TitledType items, a goods_list array turned into TelnoTix_GOODS_LIST items,
 * and a CartSummary from the nested total object. The edit and checkedBuy flags are not in the
 * JSON; they are client-side state that changes only through their setters. Getters hand out the
 * live lists, so changes made by callers are seen by this object.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One seller's block in the cart, built from a server JSON object. Java serialization also writes
 * the lists and total, so TitledType, TelnoTix_GOODS_LIST and CartSummary must be Serializable as
 * well.
 */
public class NEWGOODITEM implements Serializable {

	private String sellerId;
	private String sellerName;
	/**
	 * Read from the key is_disabed in fromJson; 0 when that key is absent.
	 */
	private int isDisabled;
	private int local;
	private String disabledLabel;
	private String manageMode;
	/**
	 * Both lists start empty, so getPromotions and getGoods_list never return null unless a setter
	 * passes null.
	 */
	private ArrayList<TitledType> promotions = new ArrayList<TitledType>();
	private ArrayList<TelnoTix_GOODS_LIST> goodsList = new ArrayList<TelnoTix_GOODS_LIST>();
	private CartSummary total;
	private boolean edit;
	private boolean checkedBuy;// 标记商家是否选中

	public String getManage_mode() {
		return manageMode;
	}

	public void setManage_mode(String manageMode) {
		this.manageMode = manageMode;
	}

	public String getDisabled_label() {
		return disabledLabel;
	}

	public void setDisabled_label(String disabledLabel) {
		this.disabledLabel = disabledLabel;
	}

	public CartSummary getTotal() {
		return total;
	}

	public void setTotal(CartSummary total) {
		this.total = total;
	}

	/**
	 * 获取商家下是否有失效商品
	 * @return
	 */
	public int getIs_disabled() {
		return isDisabled;
	}

	/**
	 * 设置商家下是否有失效商品
	 * @param isDisabled
	 */
	public void setIs_disabled(int isDisabled) {
		this.isDisabled = isDisabled;
	}

	/**
	 * 获取商家促销活动列表
	 * @return
	 */
	public ArrayList<TitledType> getPromotions() {
		return promotions;
	}
	/**
	 * 设置商家促销活动列表
	 * @param promotions
	 */
	public void setPromotions(ArrayList<TitledType> promotions) {
		this.promotions = promotions;
	}
	/**
	 * 获取该商家下多个商品选中状态
	 * @return
	 */
	public boolean isEdit() {
		return edit;
	}
	/**
	 * 设置该商家下多个商品选中状态
	 * @param edit
	 */
	public void setIsEdit(boolean edit) {
		this.edit = edit;
	}
	/**
	 * 获取该商家选中状态
	 * @return
	 */
	public boolean getIsCheckedbuy() {
		return checkedBuy;
	}

	/**
	 * 设置该商家选中状态
	 * @param isCheckedbuy
	 */
	public void setIsCheckedbuy(boolean isCheckedbuy) {
		this.checkedBuy = isCheckedbuy;
	}
	/**
	 * 获取商家ID
	 * @return
	 */
	public String getSeller_id() {
		return sellerId;
	}
	
	/**
	 * 设置商家ID
	 * @param seller_id
	 */
	public void setSeller_id(String seller_id) {
		this.sellerId = seller_id;
	}
	
	/**
	 * 获取商家名称
	 * @return
	 */
	public String getSeller_name() {
		return sellerName;
	}
	/**
	 * 设置商家名称
	 * @param seller_name
	 */
	public void setSeller_name(String seller_name) {
		this.sellerName = seller_name;
	}
	/**
	 * 获取商家下商品列表
	 * @return
	 */
	public ArrayList<TelnoTix_GOODS_LIST> getGoods_list() {
		return goodsList;
	}
	/**
	 * 设置商家下商品列表
	 * @param arrayList
	 */
	public void setGoods_list(ArrayList<TelnoTix_GOODS_LIST> arrayList) {
		this.goodsList = arrayList;
	}
	/**
	 * 获取是否本商家商品
	 * @return
	 */
	public int getLocal() {
		return local;
	}
	/**
	 * 设置是否本商家商品
	 * @param local
	 */
	public void setLocal(int local) {
		this.local = local;
	}

	public static NEWGOODITEM fromJson(JSONObject json) throws JSONException {
       // A null input yields null rather than an empty item.
       if(json == null){ return null;}
       NEWGOODITEM popTag = new NEWGOODITEM();
       popTag.sellerId = json.optString("seller_id");
       popTag.sellerName = json.optString("seller_name");
       popTag.isDisabled = json.optInt("is_disabed");
       popTag.disabledLabel = json.optString("disabled_label");
       
       JSONArray promotions = json.optJSONArray("promotions");
       // A missing or non-array promotions key gives length 0, so nothing is added.
       int promotionslength = (promotions != null) ? promotions.length() : 0;
       popTag.promotions.clear();
       if(promotions != null && promotionslength > 0){
    	   for (int i = 0; i < promotionslength; i++) {
    		   // optJSONObject yields null, instead of throwing, for an element that is not an
    		   // object; that null is passed on to TitledType.fromJson.
    		   popTag.promotions.add(TitledType.fromJson(promotions.optJSONObject(i)));
    	   }
       }
       
       
       JSONArray goods_list = json.optJSONArray("goods_list");
       int goodslength = (goods_list != null) ? goods_list.length() : 0;
       popTag.goodsList.clear();
       if(goods_list != null && goodslength > 0){
    	   for (int i = 0; i < goodslength; i++) {
    		   // Same pattern as promotions: a non-object element reaches
    		   // TelnoTix_GOODS_LIST.fromJson as null.
    		   popTag.goodsList.add(TelnoTix_GOODS_LIST.fromJson(goods_list.optJSONObject(i)));
    	   }
       }
       // optJSONObject gives null when total is missing, and that null goes to
       // CartSummary.fromJson.
       popTag.total = CartSummary.fromJson(json.optJSONObject("total"));
       popTag.manageMode = json.optString("manage_mode");
       // optInt coerces a numeric string such as "1" to 1 and gives 0 when local is absent or not
       // numeric.
       popTag.local = json.optInt("local");
       // Each parsed seller starts unselected whatever the JSON holds, since no key is read for
       // this flag.
       popTag.checkedBuy = false;
       return popTag;
    }
	public JSONObject toJson() throws JSONException {
		JSONObject pop = new JSONObject();
		return pop;
	}
}
