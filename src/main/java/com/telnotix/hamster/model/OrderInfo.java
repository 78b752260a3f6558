/*
 * Holds one order as the server reports it: identifiers, status codes, consignee address, payment
 * and shipping names, amounts, invoice data, pickup details, store position and a nested
 * REFUND_DETAIL. fromJson is the only method that fills every field, reading each key with
 * optString or optInt. After parsing, a missing key therefore appears as "" or 0, never null,
 * while a field of an object made with new OrderInfo() stays null or 0 until set. Amounts are kept
 * as strings, several of them beside a formated_ counterpart taken from the server, so callers
 * parse the raw one for arithmetic and show the formatted one.
 */
package com.telnotix.hamster.model;

import com.telnotix.hamster.refund.model.REFUND_DETAIL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Not Serializable, unlike NEWGOODITEM and QUICKPAY, so it cannot travel inside Java-serialized
 * data as it stands.
 */
public class OrderInfo {
	/**
	 * Raw value of order_amount, kept as text; optString turns a JSON number such as 99.5 into
	 * "99.5", so callers convert it themselves before doing arithmetic.
	 */
	private String orderAmount;
	private String totalFee;
	/**
	 * This and the following formated_ fields carry display text built by the server; nothing here
	 * derives them from the raw amounts, so the two can disagree once one is changed with a
	 * setter.
	 */
	private String formatedAddTime;
	private String formatedGoodsAmount;
	private String formatedShippingFee;
	private String formatedTax;
	private String formatedIntegralMoney;
	private String formatedDiscount;
	private String formatedBonus;
	private String formatedOrderAmount;
	private String formatedTotalFee;
	private String servicePhone;
	private String sellerId;
	private String sellerName;
	/**
	 * moneyPaid (money_paid) is kept apart from totalFee (total_fee) and orderAmount
	 * (order_amount); this class does no arithmetic linking them.
	 */
	private String moneyPaid;
	private String expressId;
	private String expressUser;
	private String expressMobile;
	/**
	 * Both flags come from optInt, which coerces a numeric string such as "1" to 1 and gives 0 for
	 * an absent or non-numeric value.
	 */
	private int isCommented;
	private int isShoworder;
	private String expectShippingTime;
	/**
	 * fromJson fills this from formated_add_time, the same key as formatedAddTime, so just after
	 * parsing the two hold the same text.
	 */
	private String formatedAddTimeAlt;
	private String payId;
	/**
	 * Invoice fields: invTitleType and invTaxNo here, invContent and invPayee below, each read
	 * from the key of the same name in snake case.
	 */
	private String invTitleType;
	private String invTaxNo;
	/**
	 * Pickup fields: code, status, its display label and expiry, all kept as the text received.
	 */
	private String pickupCode;
	private String orderId;
	private String pickupStatus;
	private String labelPickupStatus;
	private String pickupCodeExpiretime;
	private String shippingCode;
	/**
	 * payCode (pay_code) and payId (pay_id) are both kept as strings, even when the server sends
	 * numbers.
	 */
	private String payCode;
	private String formatedMoneyPaid;
	private String orderSn;
	private String addTime;
	private String orderStatus;
	private String payStatus;
	private String shippingStatus;
	/**
	 * Address parts: consignee, mobile, province, city, district, street and address are stored as
	 * separate strings and never combined in this class, so a caller building a full address joins
	 * them itself.
	 */
	private String consignee;
	private String mobile;
	private String province;
	private String city;
	private String district;
	private String street;
	private String address;
	private String payName;
	private String shippingName;
	/**
	 * payTime and shippingTime are the raw pay_time and shipping_time values; only the add time
	 * has formatted variants here.
	 */
	private String payTime;
	private String shippingTime;
	private String postscript;
	/**
	 * Raw amounts: goodsAmount, discount, tax, shippingFee, integralMoney and bonus come from keys
	 * of the same snake-case names, and each has a formated_ twin.
	 */
	private String goodsAmount;
	private String discount;
	private String tax;
	private String shippingFee;
	private String integralMoney;
	private String bonus;
	private String invContent;
	private String invPayee;

	/**
	 * 获取实付款项
	 * @return
	 */
	public String getTotalFee() {
		return totalFee;
	}

	/**
	 * 设置实付款项
	 * @param totalFee
	 */
	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}

	/**
	 * Raw order_amount text; use getFormatedOrderAmount for the server's display form.
	 */
	public String getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	/**
	 * Returns "" rather than null after fromJson when order_id is absent, so an emptiness check,
	 * not a null check, detects a missing id.
	 */
	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderSn() {
		return orderSn;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	/**
	 * orderStatus, payStatus and shippingStatus hold the separate order_status, pay_status and
	 * shipping_status values; getOrderStatusCode reads a different key, order_status_code.
	 */
	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getShippingStatus() {
		return shippingStatus;
	}

	public void setShippingStatus(String shippingStatus) {
		this.shippingStatus = shippingStatus;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPayName() {
		return payName;
	}

	public void setPayName(String payName) {
		this.payName = payName;
	}

	public String getShippingName() {
		return shippingName;
	}

	public void setShippingName(String shippingName) {
		this.shippingName = shippingName;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public String getShippingTime() {
		return shippingTime;
	}

	public void setShippingTime(String shippingTime) {
		this.shippingTime = shippingTime;
	}

	public String getPostscript() {
		return postscript;
	}

	public void setPostscript(String postscript) {
		this.postscript = postscript;
	}

	public String getGoodsAmount() {
		return goodsAmount;
	}

	public void setGoodsAmount(String goodsAmount) {
		this.goodsAmount = goodsAmount;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getTax() {
		return tax;
	}

	public void setTax(String tax) {
		this.tax = tax;
	}

	public String getShippingFee() {
		return shippingFee;
	}

	public void setShippingFee(String shippingFee) {
		this.shippingFee = shippingFee;
	}

	public String getIntegralMoney() {
		return integralMoney;
	}

	public void setIntegralMoney(String integralMoney) {
		this.integralMoney = integralMoney;
	}

	public String getBonus() {
		return bonus;
	}

	public void setBonus(String bonus) {
		this.bonus = bonus;
	}

	public String getInvContent() {
		return invContent;
	}

	public void setInvContent(String invContent) {
		this.invContent = invContent;
	}

	public String getInvPayee() {
		return invPayee;
	}

	public void setInvPayee(String invPayee) {
		this.invPayee = invPayee;
	}

	public String getFormatedAddTime() {
		return formatedAddTime;
	}

	public void setFormatedAddTime(String formatedAddTime) {
		this.formatedAddTime = formatedAddTime;
	}

	public String getFormatedGoodsAmount() {
		return formatedGoodsAmount;
	}

	public void setFormatedGoodsAmount(String formatedGoodsAmount) {
		this.formatedGoodsAmount = formatedGoodsAmount;
	}

	public String getFormatedShippingFee() {
		return formatedShippingFee;
	}

	public void setFormatedShippingFee(String formatedShippingFee) {
		this.formatedShippingFee = formatedShippingFee;
	}

	public String getFormatedTax() {
		return formatedTax;
	}

	public void setFormatedTax(String formatedTax) {
		this.formatedTax = formatedTax;
	}

	public String getFormatedIntegralMoney() {
		return formatedIntegralMoney;
	}

	public void setFormatedIntegralMoney(String formatedIntegralMoney) {
		this.formatedIntegralMoney = formatedIntegralMoney;
	}

	public String getFormatedDiscount() {
		return formatedDiscount;
	}

	public void setFormatedDiscount(String formatedDiscount) {
		this.formatedDiscount = formatedDiscount;
	}

	public String getFormatedBonus() {
		return formatedBonus;
	}

	public void setFormatedBonus(String formatedBonus) {
		this.formatedBonus = formatedBonus;
	}

	public String getFormatedOrderAmount() {
		return formatedOrderAmount;
	}

	public void setFormatedOrderAmount(String formatedOrderAmount) {
		this.formatedOrderAmount = formatedOrderAmount;
	}

	public String getFormatedTotalFee() {
		return formatedTotalFee;
	}

	public void setFormatedTotalFee(String formatedTotalFee) {
		this.formatedTotalFee = formatedTotalFee;
	}

	public String getPayCode() {
		return payCode;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	public String getInvTitleType() {
		return invTitleType;
	}

	public void setInvTitleType(String invTitleType) {
		this.invTitleType = invTitleType;
	}

	public String getInvTaxNo() {
		return invTaxNo;
	}

	public void setInvTaxNo(String invTaxNo) {
		this.invTaxNo = invTaxNo;
	}

	public String getPayId() {
		return payId;
	}

	public void setPayId(String payId) {
		this.payId = payId;
	}

	public String getFormatedAddTimeAlt() {
		return formatedAddTimeAlt;
	}

	public void setFormatedAddTimeAlt(String formatedAddTimeAlt) {
		this.formatedAddTimeAlt = formatedAddTimeAlt;
	}

	public String getExpectShippingTime() {
		return expectShippingTime;
	}

	public void setExpectShippingTime(String expectShippingTime) {
		this.expectShippingTime = expectShippingTime;
	}

	public String getServicePhone() {
		return servicePhone;
	}

	public void setServicePhone(String servicePhone) {
		this.servicePhone = servicePhone;
	}

	/**
	 * seller_id is kept as a string, so comparing it with a numeric id needs a conversion first.
	 */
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

	/**
	 * 0 when is_commented was absent or not numeric, so a 0 cannot be told apart from a missing
	 * key.
	 */
	public int getIsCommented() {
		return isCommented;
	}

	public void setIsCommented(int isCommented) {
		this.isCommented = isCommented;
	}

	public int getIsShoworder() {
		return isShoworder;
	}

	public void setIsShoworder(int isShoworder) {
		this.isShoworder = isShoworder;
	}

	public String getExpressMobile() {
		return expressMobile;
	}

	public void setExpressMobile(String expressMobile) {
		this.expressMobile = expressMobile;
	}

	public String getExpressUser() {
		return expressUser;
	}

	public void setExpressUser(String expressUser) {
		this.expressUser = expressUser;
	}

	public String getFormatedMoneyPaid() {
		return formatedMoneyPaid;
	}

	public void setFormatedMoneyPaid(String formatedMoneyPaid) {
		this.formatedMoneyPaid = formatedMoneyPaid;
	}

	public String getMoneyPaid() {
		return moneyPaid;
	}

	public void setMoneyPaid(String moneyPaid) {
		this.moneyPaid = moneyPaid;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getExpressId() {
		return expressId;
	}

	public void setExpressId(String expressId) {
		this.expressId = expressId;
	}

	public String getPickupCode() {
		return pickupCode;
	}

	public void setPickupCode(String pickupCode) {
		this.pickupCode = pickupCode;
	}

	public String getPickupStatus() {
		return pickupStatus;
	}

	public void setPickupStatus(String pickupStatus) {
		this.pickupStatus = pickupStatus;
	}

	public String getLabelPickupStatus() {
		return labelPickupStatus;
	}

	public void setLabelPickupStatus(String labelPickupStatus) {
		this.labelPickupStatus = labelPickupStatus;
	}

	public String getPickupCodeExpiretime() {
		return pickupCodeExpiretime;
	}

	public void setPickupCodeExpiretime(String pickupCodeExpiretime) {
		this.pickupCodeExpiretime = pickupCodeExpiretime;
	}

	public String getShippingCode() {
		return shippingCode;
	}

	public void setShippingCode(String shippingCode) {
		this.shippingCode = shippingCode;
	}

	/**
	 * Fields from here to status are declared after the setters and have getters only, so outside
	 * this class they can be filled only through fromJson.
	 */
	private String orderStatusCode;
	/**
	 * surplus and deductAmount have no formatted counterpart, unlike most amounts above.
	 */
	private String surplus;
	private String deductAmount;
	private String handlingFee;
	private String insuranceFee;
	private String packageFee;
	private String pickupType;
	private String receiveCode;
	private String orderType;
	/**
	 * Coordinates stay as strings; a caller placing them on a map must parse them, and an order
	 * without them yields "", which does not parse as a number.
	 */
	private String latitude;
	private String longitude;
	private REFUND_DETAIL refundInfo;
	private String status;

	/** The order's state: await_pay, await_ship, shipped, finished, canceled ("order_status_code"). */
	public String getOrderStatusCode() {
		return orderStatusCode;
	}

	/** Paid from the user's balance ("surplus"). */
	public String getSurplus() {
		return surplus;
	}

	/** Kept back from a refund ("deduct_amount"). */
	public String getDeductAmount() {
		return deductAmount;
	}

	/** The payment's handling fee ("pay_fee"). */
	public String getHandlingFee() {
		return handlingFee;
	}

	public String getInsuranceFee() {
		return insuranceFee;
	}

	public String getPackageFee() {
		return packageFee;
	}

	public String getPickupType() {
		return pickupType;
	}

	public String getReceiveCode() {
		return receiveCode;
	}

	/**
	 * order_type as received; nothing here maps it to a fixed set of values.
	 */
	public String getOrderType() {
		return orderType;
	}

	/** The store's position, for the shop map. */
	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	/** The order's refund ("refund_info"): its refund_sn and the reasons a refund was refused for. */
	public REFUND_DETAIL getRefundInfo() {
		return refundInfo;
	}

	/** The order's refund state: "refund" while one goes on, "refunded" once paid back, else empty ("status"). */
	public String getStatus() {
		return status;
	}

	/**
	 * Returns null for a null argument and a new object otherwise; the reads are independent, so
	 * their order does not matter and any key not listed here is ignored.
	 */
	public static OrderInfo fromJson(JSONObject json) throws JSONException {
		if (json == null) { return null; }
		OrderInfo orderInfo = new OrderInfo();
		// optString also converts numbers and booleans to text, so an id sent as 1024 is stored as
		// "1024".
		orderInfo.orderId = json.optString("order_id");
		orderInfo.orderSn = json.optString("order_sn");
		orderInfo.addTime = json.optString("add_time");
		orderInfo.payTime = json.optString("pay_time");
		orderInfo.shippingTime = json.optString("shipping_time");
		orderInfo.orderStatus = json.optString("order_status");
		orderInfo.shippingStatus = json.optString("shipping_status");
		orderInfo.payStatus = json.optString("pay_status");
		orderInfo.consignee = json.optString("consignee");
		orderInfo.mobile = json.optString("mobile");
		orderInfo.province = json.optString("province");
		orderInfo.city = json.optString("city");
		orderInfo.district = json.optString("district");
		orderInfo.address = json.optString("address");
		orderInfo.postscript = json.optString("postscript");
		orderInfo.shippingName = json.optString("shipping_name");
		orderInfo.payName = json.optString("pay_name");
		orderInfo.invContent = json.optString("inv_content");
		orderInfo.invPayee = json.optString("inv_payee");
		orderInfo.goodsAmount = json.optString("goods_amount");
		orderInfo.shippingFee = json.optString("shipping_fee");
		orderInfo.integralMoney = json.optString("integral_money");
		orderInfo.bonus = json.optString("bonus");
		orderInfo.orderAmount = json.optString("order_amount");
		orderInfo.tax = json.optString("tax");
		orderInfo.discount = json.optString("discount");
		orderInfo.totalFee = json.optString("total_fee");
		orderInfo.formatedAddTime = json.optString("formated_add_time");
		orderInfo.formatedGoodsAmount = json.optString("formated_goods_amount");
		orderInfo.formatedDiscount = json.optString("formated_discount");
		orderInfo.formatedTax = json.optString("formated_tax");
		orderInfo.formatedShippingFee = json.optString("formated_shipping_fee");
		orderInfo.formatedTotalFee = json.optString("formated_total_fee");
		orderInfo.formatedBonus = json.optString("formated_bonus");
		orderInfo.formatedIntegralMoney = json.optString("formated_integral_money");
		orderInfo.formatedOrderAmount = json.optString("formated_order_amount");
		orderInfo.moneyPaid = json.optString("money_paid");
		orderInfo.formatedMoneyPaid = json.optString("formated_money_paid");
		orderInfo.expressUser = json.optString("express_user");
		orderInfo.expressMobile = json.optString("express_mobile");
		orderInfo.isCommented = json.optInt("is_commented");
		orderInfo.isShoworder = json.optInt("is_showorder");
		orderInfo.sellerName = json.optString("seller_name");
		orderInfo.servicePhone = json.optString("service_phone");
		orderInfo.expectShippingTime = json.optString("expect_shipping_time");
		orderInfo.formatedAddTimeAlt = json.optString("formated_add_time");
		orderInfo.payId = json.optString("pay_id");
		orderInfo.invTitleType = json.optString("inv_title_type");
		orderInfo.invTaxNo = json.optString("inv_tax_no");
		orderInfo.street = json.optString("street");
		orderInfo.expressId = json.optString("express_id");
		orderInfo.pickupCode = json.optString("pickup_code");
		orderInfo.pickupStatus = json.optString("pickup_status");
		orderInfo.labelPickupStatus = json.optString("label_pickup_status");
		orderInfo.pickupCodeExpiretime = json.optString("pickup_code_expiretime");
		orderInfo.shippingCode = json.optString("shipping_code");
		orderInfo.sellerId = json.optString("seller_id");
		orderInfo.payCode = json.optString("pay_code");
		orderInfo.orderStatusCode = json.optString("order_status_code");
		orderInfo.surplus = json.optString("surplus");
		orderInfo.deductAmount = json.optString("deduct_amount");
		orderInfo.handlingFee = json.optString("pay_fee");
		// Field names differ from the keys for the three fees: pay_fee, insure_fee and pack_fee
		// feed handlingFee, insuranceFee and packageFee.
		orderInfo.insuranceFee = json.optString("insure_fee");
		orderInfo.packageFee = json.optString("pack_fee");
		orderInfo.pickupType = json.optString("pickup_type");
		orderInfo.receiveCode = json.optString("receive_code");
		orderInfo.orderType = json.optString("order_type");
		orderInfo.latitude = json.optString("latitude");
		orderInfo.longitude = json.optString("longitude");
		// optJSONObject gives null when refund_info is missing or not an object; what this field
		// then holds depends on REFUND_DETAIL.fromJson.
		orderInfo.refundInfo = REFUND_DETAIL.fromJson(json.optJSONObject("refund_info"));
		// status is read from its own key and is independent of order_status and
		// order_status_code.
		orderInfo.status = json.optString("status");
		return orderInfo;
	}
}
