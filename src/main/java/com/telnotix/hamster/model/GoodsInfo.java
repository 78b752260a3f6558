/*
 * Carries one goods listing: ids, name, brief, image, several price strings, seller, promotion
 * dates, and a remaining time that is also split into hours, minutes and seconds. fromJson fills
 * each field from its own JSON key with org.json's opt getters, so a missing key gives "" for
 * strings and 0 for ints. toJson writes the same keys back. The countdown and flag fields are not
 * used in either direction; they stay null and false until a caller sets them.
 */
package com.telnotix.hamster.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsInfo {
  /**
   * Read from the camelCase key "goodsNumber", unlike most fields, which use snake_case keys.
   */
  private int goodsNumber;
	private int id;
	private String shopPrice;
	private String marketPrice;
	private String name;
	private int goodsId;
	public String getActivityType() {
		return activityType;
	}

	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}

	public String getFormattedSavingPrice() {
		return formattedSavingPrice;
	}

	public void setFormattedSavingPrice(String formattedSavingPrice) {
		this.formattedSavingPrice = formattedSavingPrice;
	}

	/**
	 * May be null, in which case toJson leaves out the "img" key.
	 */
	private TelnoTix_PHOTO img;
	private String brief;
	private String promotePrice;
	private String formattedSavingPrice;
	/**
	 * Read with optInt from "saving_price", while formattedSavingPrice comes from its own key.
	 * Neither is computed from the other; an absent "saving_price" gives 0.
	 */
	private int savingPrice;
	private String activityType;
	private String sellerId;
	public String getSellerId() {
		return sellerId;
	}

	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}

	public String getSellerName() {
		return sellerName;
	}

	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}

	private String sellerName;

  private String  promoteStartDate;
	private String promoteEndDate;

	public String getPromoteStartDate() {
		return promoteStartDate;
	}

	public void setPromoteStartDate(String promoteStartDate) {
		this.promoteStartDate = promoteStartDate;
	}

	public String getPromoteEndDate() {
		return promoteEndDate;
	}

	public void setPromoteEndDate(String promoteEndDate) {
		this.promoteEndDate = promoteEndDate;
	}

	public int getGoodsNumber() {
		return goodsNumber;
	}

	public void setGoodsNumber(int goodsNumber) {
		this.goodsNumber = goodsNumber;
	}

	public String getRaminTimeHh() {
		return raminTimeHh;
	}

	public void setRaminTimeHh(String raminTimeHh) {
		this.raminTimeHh = raminTimeHh;
	}

	public String getRaminTimeMm() {
		return raminTimeMm;
	}

	public void setRaminTimeMm(String raminTimeMm) {
		this.raminTimeMm = raminTimeMm;
	}

	public String getRaminTimeSs() {
		return raminTimeSs;
	}

	public void setRaminTimeSs(String raminTimeSs) {
		this.raminTimeSs = raminTimeSs;
	}

	/**
	 * The whole remaining time, from the key "raminTime". The hour, minute and second fields below
	 * come from their own keys; none is computed from this value, and this value is not computed
	 * from them.
	 */
	private String raminTime;

	/**
	 * 产品id
	 */
	private String productId;
	/**
	 * 产品属性值id
	 */
	private String productGoodsAttr;

	/**
	 * 小时数
	 */
	private String raminTimeHh;
	/**
	 * 分钟数
	 */
	private String raminTimeMm;
	/**
	 * 秒数
	 */
	private String raminTimeSs;


	/**
	 * Set only through setCountdown; neither fromJson nor toJson reads or writes it.
	 */
	private FourStrings countdown;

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

	public String getRaminTime() {
		return raminTime;
	}

	public void setRaminTime(String raminTime) {
		this.raminTime = raminTime;
	}

	public FourStrings getCountdown() {
		return countdown;
	}

	public void setCountdown(FourStrings countdown) {
		this.countdown = countdown;
	}



	/**
	 * Also outside the JSON mapping, so it is false until setFlag is called.
	 */
	private boolean flag;

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

  public int getSavingPrice() {
		return savingPrice;
	}

	public void setSavingPrice(int savingPrice) {
		this.savingPrice = savingPrice;
	}

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }


  public String getPromotePrice() {
		return promotePrice;
	}

	public void setPromotePrice(String promotePrice) {
		this.promotePrice = promotePrice;
	}

	public String getShopPrice() {
		return shopPrice;
	}

	public void setShopPrice(String shopPrice) {
		this.shopPrice = shopPrice;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public TelnoTix_PHOTO getImg() {
		return img;
	}

	public void setImg(TelnoTix_PHOTO img) {
		this.img = img;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public static GoodsInfo fromJson(JSONObject obj) throws JSONException {
		if (obj == null) {
			return null;
		}
		GoodsInfo item = new GoodsInfo();

    // id and goodsId come from the separate keys "id" and "goods_id". Each is 0 when its key is
    // absent.
    item.id = obj.optInt("id");
		item.shopPrice = obj.optString("shop_price");
		item.marketPrice = obj.optString("market_price");
		item.name = obj.optString("name");
		item.goodsId = obj.optInt("goods_id");
		// optJSONObject returns null when "img" is missing or is not an object, and the photo
		// parser then receives that null.
		item.img = TelnoTix_PHOTO.fromJson(obj.optJSONObject("img"));
		item.brief = obj.optString("brief");
    item.promotePrice = obj.optString("promote_price");
		item.activityType = obj.optString("activity_type");
		item.savingPrice = obj.optInt("saving_price");
		item.formattedSavingPrice = obj.optString("formatted_saving_price");
		item.sellerId = obj.optString("seller_id");
		item.sellerName = obj.optString("seller_name");
    item.goodsNumber = obj.optInt("goodsNumber");
    item.promoteStartDate = obj.optString("promote_start_date");
		item.promoteEndDate = obj.optString("promote_end_date");

    // These keys must match the server's names exactly: "raminTime", and "raminTime_hh",
    // "raminTime_mm" and "raminTime_ss" below.
    item.raminTime = obj.optString("raminTime");
		item.productId = obj.optString("product_id");
		item.productGoodsAttr = obj.optString("product_goods_attr");
		item.raminTimeHh = obj.optString("raminTime_hh");
		item.raminTimeMm = obj.optString("raminTime_mm");
		item.raminTimeSs = obj.optString("raminTime_ss");
		return item;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject obj = new JSONObject();
		JSONArray ary = new JSONArray();
    obj.put("id", id);
		obj.put("shop_price", shopPrice);
		obj.put("market_price", marketPrice);
		obj.put("name", name);
		obj.put("goods_id", goodsId);
		// Only img is guarded. Other fields go straight to put, which in org.json removes the key
		// rather than storing a null, so a null string field is left out of the output.
		if (img != null)
			obj.put("img", img.toJson());
		obj.put("brief", brief);
    obj.put("promote_price", promotePrice);
		obj.put("activity_type", activityType);
		obj.put("saving_price", savingPrice);
		obj.put("formatted_saving_price", formattedSavingPrice);
		obj.put("seller_id", sellerId);
		obj.put("seller_name", sellerName);
		obj.put("goodsNumber",goodsNumber);
		obj.put("promote_start_date",promoteStartDate);
		obj.put("promote_end_date",promoteEndDate);
    obj.put("raminTime",raminTime);
		obj.put("product_id", productId);
		obj.put("product_goods_attr", productGoodsAttr);
		obj.put("raminTime_hh", raminTimeHh );
		obj.put("raminTime_mm", raminTimeMm );
		obj.put("raminTime_ss", raminTimeSs );

		return obj;
	}

}
