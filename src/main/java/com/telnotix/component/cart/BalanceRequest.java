package com.telnotix.component.cart;

import android.content.Context;

import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.OrderInfo;
import com.telnotix.hamster.model.OrderStatus;
import com.telnotix.hamster.model.PageInfo;
import com.telnotix.hamster.model.Pagination;
import com.telnotix.hamster.refund.model.GOODORDER;
import com.telnotix.hamster.refund.model.ORDER_GOODS_LIST;
import com.telnotix.hamster.refund.model.REFUND_DETAIL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The user's orders: the order list and the refund list (page by page, all shops or this shop
 * only), one order's detail, and the order actions (cancel, remind, confirm receipt, change the
 * payment). Each reply is parsed into the public fields, then the listeners are told.
 */
public class BalanceRequest extends ApiRequest {

	public static final int PAGE_SIZE = 10;

	public ArrayList<GOODORDER> orderList = new ArrayList<GOODORDER>();
	public ArrayList<REFUND_DETAIL> refundList = new ArrayList<REFUND_DETAIL>();
	public PageInfo paginated = new PageInfo();

	public OrderInfo orderInfo;
	public ArrayList<OrderStatus> statusList = new ArrayList<OrderStatus>();
	public ArrayList<ORDER_GOODS_LIST> goodsList = new ArrayList<ORDER_GOODS_LIST>();

	/** The amount to pay and the payment's fee after order/update. */
	public String amount;
	public String fee;

	private boolean orderFirstPage;
	private boolean refundFirstPage;

	public BalanceRequest(Context context) {
		super(context);
		httpClient.addResponseListener(this);
	}

	private JSONObject base() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("token", getToken());
		json.put("device", device.toJson());
		json.put("location", getLocation().toJson());
		json.put("city_id", getCityId());
		return json;
	}

	private JSONObject page(int number) throws JSONException {
		Pagination pagination = new Pagination();
		pagination.setPage(number);
		pagination.setCount(PAGE_SIZE);
		return pagination.toJson();
	}

	private void send(String api, JSONObject json, boolean showProgress) {
		if (showProgress) {
			prepareRequest();
		}
		httpClient.post(api, json.toString());
	}

	/**
	 * order/list of one status ("" all, await_pay, await_ship, shipped, finished); firstPage
	 * starts again at page 1, else the next page is appended. shopOnly limits it to the current
	 * shop (seller_id).
	 */
	public void getOrderList(String type, boolean firstPage, boolean shopOnly) {
		orderFirstPage = firstPage;
		try {
			JSONObject json = base();
			json.put("type", type);
			json.put("seller_id", shopOnly ? getSellerId() : "");
			json.put("pagination", page(firstPage ? 1 : orderList.size() / PAGE_SIZE + 1));
			send("order/list", json, firstPage);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** refund/list of one order ("" all orders), page by page like getOrderList. */
	public void getRefundList(String orderId, boolean firstPage, boolean shopOnly) {
		refundFirstPage = firstPage;
		try {
			JSONObject json = base();
			json.put("order_id", orderId);
			json.put("seller_id", shopOnly ? getSellerId() : "");
			json.put("pagination", page(firstPage ? 1 : refundList.size() / PAGE_SIZE + 1));
			send("refund/list", json, firstPage);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** order/detail: orderInfo, its status log (statusList, newest first) and its goods. */
	public void requestOrderDetail(String orderId) {
		orderAction("order/detail", orderId);
	}

	/** order/cancel of an unpaid order. */
	public void cancelOrder(String orderId) {
		orderAction("order/cancel", orderId);
	}

	/** order/affirmReceived: the user has the goods. */
	public void confirmReceive(String orderId) {
		orderAction("order/affirmReceived", orderId);
	}

	/** order/reminder: asks the shop to ship. */
	public void requestShipping(String orderId, String time) {
		try {
			JSONObject json = base();
			json.put("order_id", orderId);
			json.put("time", time);
			send("order/reminder", json, true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** order/update: pays the order with another payment (pay_id); gives amount and fee. */
	public void request(String orderId, String payId) {
		try {
			JSONObject json = base();
			json.put("order_id", orderId);
			json.put("pay_id", payId);
			send("order/update", json, true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void orderAction(String api, String orderId) {
		try {
			JSONObject json = base();
			json.put("order_id", orderId);
			send(api, json, true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResponse(String api, String response) {
		super.onResponse(api, response);
		ApiResult result = null;
		try {
			JSONObject root = new JSONObject(response);
			result = ApiResult.fromJson(root.optJSONObject("status"));
			if (result != null && result.getSucceed() == 1) {
				if ("order/list".equals(api)) {
					if (orderFirstPage) {
						orderList.clear();
					}
					JSONArray data = root.optJSONArray("data");
					for (int i = 0; data != null && i < data.length(); i++) {
						orderList.add(GOODORDER.fromJson(data.getJSONObject(i)));
					}
					readPage(root);
				} else if ("refund/list".equals(api)) {
					if (refundFirstPage) {
						refundList.clear();
					}
					JSONArray data = root.optJSONArray("data");
					for (int i = 0; data != null && i < data.length(); i++) {
						refundList.add(REFUND_DETAIL.fromJson(data.getJSONObject(i)));
					}
					readPage(root);
				} else if ("order/detail".equals(api)) {
					JSONObject data = root.optJSONObject("data");
					orderInfo = OrderInfo.fromJson(data);
					goodsList.clear();
					JSONArray goods = data.optJSONArray("goods_list");
					for (int i = 0; goods != null && i < goods.length(); i++) {
						goodsList.add(ORDER_GOODS_LIST.fromJson(goods.getJSONObject(i)));
					}
					statusList.clear();
					JSONArray logs = data.optJSONArray("order_status_log");
					for (int i = 0; logs != null && i < logs.length(); i++) {
						statusList.add(OrderStatus.fromJson(logs.getJSONObject(i)));
					}
				} else if ("order/update".equals(api)) {
					JSONObject data = root.optJSONObject("data");
					if (data != null) {
						amount = data.optString("order_amount");
						fee = data.optString("pay_fee");
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (result == null) {
			result = new ApiResult();
		}
		dismissProgress();
		notifyResponse(api, response, result);
		checkResponse(response);
	}

	private void readPage(JSONObject root) throws JSONException {
		PageInfo page = PageInfo.fromJson(root.optJSONObject("paginated"));
		paginated = page != null ? page : new PageInfo();
	}
}
