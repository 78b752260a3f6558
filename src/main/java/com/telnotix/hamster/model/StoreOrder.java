/*
 * Models a store-scoped record that holds order, shipping, user balance and store data together
 * with nested PushMessage entries, and converts it to and from JSON. fromJson reads scalar keys
 * with opt* calls and hands nested objects to PushMessage.fromJson. It appends each element of the
 * "goods_items" and "content" arrays to lists that start empty. toJson mirrors that mapping,
 * writing nested entries through PushMessage.toJson and always emitting both arrays. The list
 * accessors return and replace the lists by reference, so callers share them with this object.
 */
package com.telnotix.hamster.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreOrder {
	private String storeId;
	private String storeName;
	private String storeLogo;
	/**
	 * Created empty at construction. fromJson appends to it rather than replacing it, so an
	 * instance built by fromJson holds exactly the parsed entries.
	 */
	private ArrayList<PushMessage> content=new ArrayList<PushMessage>();
	public ArrayList<PushMessage> getContent() {
		return content;
	}



	public void setContent(ArrayList<PushMessage> content) {
		this.content = content;
	}

	/**
	 * Filled from the "toutiao" object by PushMessage.fromJson; toJson writes it only when
	 * non-null.
	 */
	private PushMessage toutiao;
	private String userId;
	private String userName;
	/**
	 * Money values come in pairs of raw and formatted strings read from separate keys. Neither
	 * value of a pair is derived from the other here.
	 */
	private String amount;
	private String formattedAmount;
	private String userMoney;
	private String formattedUserMoney;

	/**
	 * Order and shipping fields are plain strings, each read from the snake_case key of the same
	 * name. shippingStatus and labelShippingStatus come from separate keys, so the label is not
	 * computed from the status.
	 */
	private String orderId;
	private String companyName;
	private String companyCode;
	private String shippingNumber;
	private String shippingStatus;
	private String labelShippingStatus;

	private String signTimeFormated;

	/**
	 * A nested single entry from "latest_express_log", handled like toutiao in both directions.
	 */
	private PushMessage latestExpressLog;
	
	/**
	 * Filled from "goods_items" in array order. extraItems has no JSON key; neither fromJson nor
	 * toJson reads or writes it, so it changes only through its accessors.
	 */
	private ArrayList<PushMessage> goodsItems=new ArrayList<PushMessage>();
	
	private ArrayList<PushMessage> extraItems=new ArrayList<PushMessage>();

	public String getConsigneeAddress() {
		return consigneeAddress;
	}



	public void setConsigneeAddress(String consigneeAddress) {
		this.consigneeAddress = consigneeAddress;
	}



	public String getUrl() {
		return url;
	}



	public void setUrl(String url) {
		this.url = url;
	}



	public String getName() {
		return name;
	}



	public void setName(String name) {
		this.name = name;
	}



	public ArrayList<PushMessage> getGoodsItems() {
		return goodsItems;
	}



	public void setGoodsItems(ArrayList<PushMessage> goodsItems) {
		this.goodsItems = goodsItems;
	}



	public PushMessage getLatestExpressLog() {
		return latestExpressLog;
	}



	public void setLatestExpressLog(PushMessage latestExpressLog) {
		this.latestExpressLog = latestExpressLog;
	}



	/**
	 * url and name are read from "url" and "name" after the goods_items loop; their position in
	 * fromJson has no effect on the result.
	 */
	private String url;
	private String name;
	
	
	public String getOrderId() {
		return orderId;
	}



	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}



	public String getCompanyName() {
		return companyName;
	}



	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}



	public String getCompanyCode() {
		return companyCode;
	}



	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}



	public String getShippingNumber() {
		return shippingNumber;
	}



	public void setShippingNumber(String shippingNumber) {
		this.shippingNumber = shippingNumber;
	}



	public String getShippingStatus() {
		return shippingStatus;
	}



	public void setShippingStatus(String shippingStatus) {
		this.shippingStatus = shippingStatus;
	}



	public String getLabelShippingStatus() {
		return labelShippingStatus;
	}



	public void setLabelShippingStatus(String labelShippingStatus) {
		this.labelShippingStatus = labelShippingStatus;
	}



	public String getSignTimeFormated() {
		return signTimeFormated;
	}



	public void setSignTimeFormated(String signTimeFormated) {
		this.signTimeFormated = signTimeFormated;
	}



	public String getUserId() {
		return userId;
	}



	public void setUserId(String userId) {
		this.userId = userId;
	}



	public String getUserName() {
		return userName;
	}



	public void setUserName(String userName) {
		this.userName = userName;
	}



	public String getAmount() {
		return amount;
	}



	public void setAmount(String amount) {
		this.amount = amount;
	}



	public String getFormattedAmount() {
		return formattedAmount;
	}



	public void setFormattedAmount(String formattedAmount) {
		this.formattedAmount = formattedAmount;
	}



	public String getUserMoney() {
		return userMoney;
	}



	public void setUserMoney(String userMoney) {
		this.userMoney = userMoney;
	}



	public String getFormattedUserMoney() {
		return formattedUserMoney;
	}



	public void setFormattedUserMoney(String formattedUserMoney) {
		this.formattedUserMoney = formattedUserMoney;
	}



	public ArrayList<PushMessage> getExtraItems() {
		return extraItems;
	}



	public void setExtraItems(ArrayList<PushMessage> extraItems) {
		this.extraItems = extraItems;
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

	public PushMessage getToutiao() {
		return toutiao;
	}

	public void setToutiao(PushMessage toutiao) {
		this.toutiao = toutiao;
	}

	/**
	 * Returns null for null input. Scalar fields use opt*, so missing keys give "". Array elements
	 * go through getJSONObject, which throws JSONException if an element of "goods_items" or
	 * "content" is not an object. In that case the whole call fails and returns no partial order.
	 */
	public static StoreOrder fromJson(JSONObject localJSONObject) throws JSONException {
		if (localJSONObject == null)
			return null;
		StoreOrder localPushMessage = new StoreOrder();
		localPushMessage.storeId = localJSONObject.optString("store_id");
		localPushMessage.storeName = localJSONObject.optString("store_name");
		localPushMessage.storeLogo = localJSONObject.optString("store_logo");
		localPushMessage.toutiao = PushMessage.fromJson(localJSONObject.optJSONObject("toutiao"));
		localPushMessage.userId = localJSONObject.optString("user_id");
		localPushMessage.userName = localJSONObject.optString("user_name");
        localPushMessage.amount = localJSONObject.optString("amount");
        localPushMessage.formattedAmount = localJSONObject.optString("formatted_amount");
        localPushMessage.userMoney = localJSONObject.optString("user_money");
        localPushMessage.formattedUserMoney = localJSONObject.optString("formatted_user_money");
        localPushMessage.orderId = localJSONObject.optString("order_id");
        localPushMessage.companyName=localJSONObject.optString("company_name");
		localPushMessage.companyCode = localJSONObject.optString("company_code");
        localPushMessage.shippingNumber = localJSONObject.optString("shipping_number");
        localPushMessage.shippingStatus = localJSONObject.optString("shipping_status");
        localPushMessage.labelShippingStatus = localJSONObject.optString("label_shipping_status");
        localPushMessage.signTimeFormated = localJSONObject.optString("sign_time_formated");
        localPushMessage.latestExpressLog = PushMessage.fromJson(localJSONObject.optJSONObject("latest_express_log"));
        // A missing or non-array "goods_items" skips the loop and leaves the list empty. A
        // two-element array of objects adds two entries in the same order.
        JSONArray goodsItemsArray=localJSONObject.optJSONArray("goods_items");
		if (goodsItemsArray != null) {
				for (int i = 0; i < goodsItemsArray.length(); i++) {
					PushMessage temp=PushMessage.fromJson(goodsItemsArray.getJSONObject(i));
					localPushMessage.goodsItems.add(temp);
				}
		}
        localPushMessage.url = localJSONObject.optString("url");
		localPushMessage.name = localJSONObject.optString("name");
		
		// Same pattern as goods_items: an absent or non-array "content" leaves the list empty.
		JSONArray contentArray = localJSONObject.optJSONArray("content");
		if (contentArray != null) {
			for (int i = 0; i < contentArray.length(); i++) {
				PushMessage item = PushMessage.fromJson(contentArray.getJSONObject(i));
				localPushMessage.content.add(item);
			}
		}
		// orderSn and consigneeAddress are declared below this method but are read like the other
		// strings.
		localPushMessage.orderSn = localJSONObject.optString("order_sn");
		localPushMessage.consigneeAddress = localJSONObject.optString("consignee_address");
		return localPushMessage;
	}
	
	private String orderSn;
	
	private String consigneeAddress;
	
	public String getOrderSn() {
		return orderSn;
	}



	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}



	/**
	 * put drops scalar fields whose value is null. The two nested entries are written only when
	 * present. "goods_items" and "content" are always written, as [] when their lists are empty.
	 * Every list element must be non-null, since its toJson is called.
	 */
	public JSONObject toJson() throws JSONException {
		JSONArray contentArray = new JSONArray();
		JSONArray goodsItemsArray = new JSONArray();
		JSONObject json = new JSONObject();
		json.put("store_id", this.storeId);
		json.put("store_name", this.storeName);
		json.put("store_logo", this.storeLogo);
		if (this.toutiao != null) {
			json.put("toutiao", this.toutiao.toJson());
		}
		json.put("user_id", this.userId);
		json.put("user_name", this.userName);
		json.put("amount", this.amount);
		json.put("formatted_amount", this.formattedAmount);
		json.put("user_money", this.userMoney);
		json.put("formatted_user_money", this.formattedUserMoney);
		json.put("order_id", this.orderId);
		json.put("company_name", this.companyName);
		json.put("company_code", this.companyCode);
		json.put("shipping_number", this.shippingNumber);
		json.put("shipping_status", this.shippingStatus);
		json.put("label_shipping_status", this.labelShippingStatus);
		json.put("sign_time_formated", this.signTimeFormated);
		if (this.latestExpressLog != null) {
			json.put("latest_express_log", this.latestExpressLog.toJson());
		}
		// Elements keep list order, so parsing the output with fromJson restores the same
		// sequence.
		for (int i = 0; i < goodsItems.size(); i++) {
			goodsItemsArray.put(goodsItems.get(i).toJson());
		}
		json.put("goods_items", goodsItemsArray);
		json.put("url", this.url);
		json.put("name", this.name);
		for (int i = 0; i < content.size(); i++) {
			contentArray.put(content.get(i).toJson());
		}
		json.put("content", contentArray);
		json.put("order_sn", this.orderSn);
		json.put("consignee_address", this.consigneeAddress);
		return json;
	}
}
