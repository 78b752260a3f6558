/*
 * Builds JSON requests for order and after-sales (refund or exchange) endpoints, sends them
 * through the inherited HTTP client, and parses each reply into public fields that the screen
 * reads after being notified. Each request method fills a JSON body with the token, location and
 * city id plus its own keys, records its endpoint in apiPath, posts it (or uploads it, with image
 * files), and installs a cancel listener on the shared progress dialog. onResponse dispatches on
 * the returned path, replaces or refills the matching fields when the status reports success, then
 * notifies listeners. The refund list is paged: getRefundList must run first, and
 * getRefundListMore then appends further pages to the same list.
 */
package com.telnotix.hamster.refund.request;

import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.component.cart.ApiRequest;
import com.telnotix.hamster.model.OrderInfo;
import com.telnotix.hamster.model.OrderItem;
import com.telnotix.hamster.model.OrderStatus;
import com.telnotix.hamster.model.Pagination;
import com.telnotix.hamster.model.PageInfo;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.ShopAddress;
import com.telnotix.hamster.refund.model.GOODORDER;
import com.telnotix.hamster.refund.model.ORDER_GOODS_LIST;
import com.telnotix.hamster.refund.model.REFUND_DETAIL;
import com.telnotix.hamster.refund.model.REFUND_PAVRECORD;
import com.telnotix.hamster.refund.model.REFUND_REASONS;
import com.telnotix.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the response listener of its own HTTP client, so every reply for any of its
 * requests arrives in onResponse.
 */
public class OrderDetailPresenter extends ApiRequest {

	/**
	 * Holds the whole root object of the latest refund/list reply, stored even when the status
	 * reports failure.
	 */
	public JSONObject rawJson;
	/**
	 * Status of the most recent reply, replaced on every response; after a JSON parse error it
	 * becomes a new default ApiResult.
	 */
	private ApiResult result;

	public OrderInfo orderDetail;
	public ArrayList<GOODORDER> goodOrders = new ArrayList<>();
	public ArrayList<OrderItem> orderItems = new ArrayList<>();
	public ArrayList<ShopAddress> shopAddresses = new ArrayList<>();
	/**
	 * Replaced from the "paginated" object on each successful refund/list reply.
	 */
	public PageInfo pageInfo;

	/**
	 * Set by getOrderDetail, cancelOrder, affirmReceived and getGroupbuyOrderDetail; getRefundList
	 * and remindOrder leave it unchanged.
	 */
	public String orderId;
	public String payCode;
	public String shippingName;
	public String invoiceNo;
	public String orderSn;

	/**
	 * applyRefundSn, refundType, labelRefundType and applyTime below are filled from the data of a
	 * successful refund/apply reply.
	 */
	public String refundSn;
	public String refundType;
	public String labelRefundType;
	public String applyTime;
	public String applyRefundSn;
	public String refundStatus;

	/**
	 * Rebuilt from "order_status_log" on each successful order/detail or groupbuy/order/detail
	 * reply.
	 */
	public ArrayList<OrderStatus> statusLogs = new ArrayList<>();
	/**
	 * Start as empty instances, so a read before any reply gets a default object instead of null;
	 * a reply replaces the object rather than editing it.
	 */
	public REFUND_DETAIL refundDetail = new REFUND_DETAIL();
	public REFUND_PAVRECORD payRecord = new REFUND_PAVRECORD();
	public ArrayList<ORDER_GOODS_LIST> refundGoods = new ArrayList<>();
	/**
	 * goodsList and goodsListCopy are parsed from the same "goods_list" array by separate fromJson
	 * calls, so each list holds its own objects and a change to an item in one does not show in
	 * the other.
	 */
	public ArrayList<ORDER_GOODS_LIST> goodsList = new ArrayList<>();
	public ArrayList<ORDER_GOODS_LIST> goodsListCopy = new ArrayList<>();

	public ArrayList<REFUND_REASONS> refundReasons = new ArrayList<>();

	/**
	 * Shared by every request; the cancel listeners read it when the dialog is cancelled, so a
	 * cancel always targets the endpoint of the most recently started request.
	 */
	private String apiPath;
	/**
	 * Tells onResponse whether a refund/list reply replaces refundList (true) or is appended to it
	 * (false).
	 */
	private boolean isFirstPage;
	/**
	 * Accumulates refund entries across pages; its size drives the page number in
	 * getRefundListMore.
	 */
	public ArrayList<REFUND_DETAIL> refundList = new ArrayList<>();

	public OrderDetailPresenter(Context context) {
		super(context);
		httpClient.addResponseListener(this);
	}

	/** 退换货列表 **/
	public void getRefundList(String orderId, boolean isShowProgress) {
		// Set before posting so the reply clears the old list instead of appending to it.
		isFirstPage = true;

		// The dialog appears only on request; getRefundListMore never shows it.
		if (isShowProgress)
			progressDialog.show();


		// Always asks for page 1 with 10 entries; the count of 10 must match the divisor used in
		// getRefundListMore.
		Pagination pagination = new Pagination();
		pagination.setPage(1);
		pagination.setCount(10);

		apiPath = "refund/list";
		JSONObject jsonObject = new JSONObject();

		// A failing put is swallowed without logging, and the request is still posted with
		// whatever keys were added before the failure.
		try {
			jsonObject.put("token", getToken());
			jsonObject.put("device", device.toJson());
			jsonObject.put("location", getLocation().toJson());
			jsonObject.put("city_id", getCityId());
			jsonObject.put("pagination", pagination.toJson());
			jsonObject.put("order_id",orderId);

		} catch (JSONException e) {
		}
		httpClient.post(apiPath, jsonObject.toString());

		// Installed after the post; it replaces any listener set by an earlier request, dismisses
		// the dialog and cancels the request under apiPath.
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissProgress();
				httpClient.cancel(apiPath);

			}
		});
	}


	/** 退换货列表-翻页 **/
	public void getRefundListMore(final String orderId) {
		// Marks the coming reply as a further page, so onResponse appends to refundList without
		// clearing it.
		isFirstPage = false;
		apiPath = "refund/list";

		Pagination pagination = new Pagination();
		// Next page from entries already held at 10 per page: 0 entries gives page 1, 10 gives
		// page 2, 20 gives page 3.
		pagination.setPage(refundList.size() / 10 + 1);
		pagination.setCount(10);

		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("token", getToken());
			jsonObject.put("device", device.toJson());
			jsonObject.put("location", getLocation().toJson());
			jsonObject.put("city_id", getCityId());
			jsonObject.put("pagination", pagination.toJson());
			jsonObject.put("order_id",orderId);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpClient.post(apiPath, jsonObject.toString());
	}


	/** 订单详情 **/
	public void getOrderDetail(String orderId) {
		// Kept so the screen can read which order the loaded detail belongs to.
		this.orderId = orderId;
		apiPath = "order/detail";

		progressDialog.show();
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("token", getToken());
			jsonObject.put("device", device.toJson());
			jsonObject.put("location", getLocation().toJson());
			jsonObject.put("city_id", getCityId());
			jsonObject.put("order_id", orderId);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpClient.post(apiPath, jsonObject.toString());

		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissProgress();
				httpClient.cancel(apiPath);

			}
		});
	}

	/** 退货理由列表 **/
	public void getRefundReasons(String type) {
		// Shows no dialog itself; the cancel listener only takes effect while the dialog is
		// showing.
		apiPath = "refund/reasons";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", getToken());
			jsonObject.put("type", type);
			jsonObject.put("location", getLocation().toJson());
			jsonObject.put("city_id", getCityId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpClient.post(apiPath, jsonObject.toString());

		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissProgress();
				httpClient.cancel(apiPath);

			}
		});
	}

	/** 申请售后 **/
	public void applyRefund(String orderId, String refundsn, String refundType, String reason_id, String refund_description, ArrayList<String> refund_images, ArrayList<String> listPaths) {
		// The image files travel as the paths handed to upload, not inside the JSON body; the
		// "refund_images" key carries a fixed string.
		apiPath = "refund/apply";
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("token", getToken());
			jsonObject.put("order_id", orderId);
			jsonObject.put("refund_sn", refundsn);
			jsonObject.put("refund_type", refundType);
			jsonObject.put("reason_id", reason_id);
			jsonObject.put("refund_description", refund_description);
			jsonObject.put("location", getLocation().toJson());
			jsonObject.put("city_id", getCityId());
			jsonObject.put("refund_images", "upload_imgs");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Uses upload rather than post so the files in listPaths are sent with the JSON body.
		httpClient.upload(apiPath, jsonObject.toString(), listPaths);

		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissProgress();
				httpClient.cancel(apiPath);
			}
		});
	}

	/** 退换货详情 **/
	public void getRefundDetail(String refundSn) {
		// The reply replaces refundDetail and refills refundGoods.
		apiPath = "refund/detail";

		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("token", getToken());
			jsonObject.put("refund_sn", refundSn);
			jsonObject.put("location", getLocation().toJson());
			jsonObject.put("city_id",getCityId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpClient.post(apiPath, jsonObject.toString());

		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissProgress();
				httpClient.cancel(apiPath);
			}
		});
	}

	/** 撤销申请 **/
	public void cancelRefund(String refundSn) {
		// onResponse has no case for this path, so only the status is parsed before listeners are
		// notified; the same holds for the three returnway requests, order/cancel, order/reminder
		// and order/affirmReceived.
		apiPath = "refund/cancel";

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", getToken());
			jsonObject.put("refund_sn", refundSn);
			jsonObject.put("location", getLocation().toJson());
			jsonObject.put("city_id",getCityId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpClient.post(apiPath, jsonObject.toString());

		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissProgress();
				httpClient.cancel(apiPath);
			}
		});
	}

	/** 保存退换货申请单的用户回寄方式为“送货上门” **/
	public void returnWayHome(String refundSn, String pickup_address, String expect_pickup_time, String contact_name, String contact_phone) {
		// Records home pickup as the return method, with address, expected pickup time and
		// contact.
		apiPath = "refund/returnway/home";

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", getToken());
			jsonObject.put("refund_sn",refundSn);
			jsonObject.put("pickup_address",pickup_address);
			jsonObject.put("expect_pickup_time",expect_pickup_time);
			jsonObject.put("contact_name",contact_name);
			jsonObject.put("contact_phone",contact_phone);
			jsonObject.put("location",getLocation().toJson());
			jsonObject.put("city_id",getCityId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpClient.post(apiPath,jsonObject.toString());

		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissProgress();
				httpClient.cancel(apiPath);
			}
		});
	}

	/** 保存退换货申请单的用户回寄方式为“快递" **/
	public void returnWayExpress(String refundSn, String recipient_address, String recipients, String contact_phone, String shipping_name, String shipping_sn) {
		// Records return by courier, with the recipient, the shipping company name and the
		// tracking number.
		apiPath = "refund/returnway/express";

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", getToken());
			jsonObject.put("refund_sn",refundSn);
			jsonObject.put("recipient_address",recipient_address);
			jsonObject.put("recipients",recipients);
			jsonObject.put("contact_phone",contact_phone);
			jsonObject.put("shipping_name",shipping_name);
			jsonObject.put("shipping_sn",shipping_sn);
			jsonObject.put("location",getLocation().toJson());
			jsonObject.put("city_id",getCityId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpClient.post(apiPath,jsonObject.toString());

		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissProgress();
				httpClient.cancel(apiPath);
			}
		});
	}

	/** 保存退换货申请单的用户回寄方式为“商家门店" **/
	public void returnWayShop(String refundSn, String store_name, String contact_phone, String store_address) {
		// Records return at a store, with the store name, phone and address.
		apiPath = "refund/returnway/shop";

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", getToken());
			jsonObject.put("refund_sn",refundSn);
			jsonObject.put("store_name",store_name);
			jsonObject.put("contact_phone",contact_phone);
			jsonObject.put("store_address",store_address);
			jsonObject.put("location",getLocation().toJson());
			jsonObject.put("city_id",getCityId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpClient.post(apiPath,jsonObject.toString());

		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissProgress();
				httpClient.cancel(apiPath);
			}
		});
	}

	/** 退款记录 **/
	public void getPayRecord(String refundSn) {
		// A successful reply replaces payRecord with the parsed "data" object.
		apiPath = "refund/payrecord";
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("token", getToken());
			jsonObject.put("refund_sn", refundSn);
			jsonObject.put("location", getLocation().toJson());
			jsonObject.put("city_id", getCityId());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpClient.post(apiPath, jsonObject.toString());

		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissProgress();
				httpClient.cancel(apiPath);

			}
		});
	}

	/** 取消订单 **/
	public void cancelOrder(String orderId) {
		this.orderId = orderId;
		apiPath = "order/cancel";

		// Shows the dialog before posting, as getOrderDetail and affirmReceived also do.
		progressDialog.show();
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("token", getToken());
			jsonObject.put("device", device.toJson());
			jsonObject.put("location", getLocation().toJson());
			jsonObject.put("city_id", getCityId());
			jsonObject.put("order_id", orderId);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpClient.post(apiPath, jsonObject.toString());

		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissProgress();
				httpClient.cancel(apiPath);

			}
		});
	}

	/** 催单 **/
	public void remindOrder(String orderId, String time) {
		// Sends the time string as given; neither stores the order id nor shows the dialog.
		apiPath = "order/reminder";

		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("token", getToken());
			jsonObject.put("device", device.toJson());
			jsonObject.put("location", getLocation().toJson());
			jsonObject.put("city_id", getCityId());
			jsonObject.put("order_id", orderId);
			jsonObject.put("time",time);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpClient.post(apiPath, jsonObject.toString());

		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissProgress();
				httpClient.cancel(apiPath);

			}
		});
	}

	/** 确认收货 **/
	public void affirmReceived(String orderId) {
		this.orderId = orderId;
		apiPath = "order/affirmReceived";

		progressDialog.show();
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("token", getToken());
			jsonObject.put("device", device.toJson());
			jsonObject.put("location", getLocation().toJson());
			jsonObject.put("city_id", getCityId());
			jsonObject.put("order_id", orderId);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpClient.post(apiPath, jsonObject.toString());

		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissProgress();
				httpClient.cancel(apiPath);

			}
		});
	}

	/** 团购详情 **/
	public void getGroupbuyOrderDetail(String orderId) {
		// Unlike the other requests, the body carries no location or city id.
		this.orderId = orderId;
		apiPath = "groupbuy/order/detail";

		progressDialog.show();
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("token", getToken());
			jsonObject.put("device", device.toJson());
			jsonObject.put("order_id", orderId);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpClient.post(apiPath, jsonObject.toString());

		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissProgress();
				httpClient.cancel(apiPath);

			}
		});
	}


	@Override
	public void onResponse(String path, String response) {
		super.onResponse(path, response);

		try {
			JSONObject rootObject = new JSONObject(response);
			Logger.log("===" + path + "返回===" + rootObject.toString());

			JSONObject objectStatus = rootObject.optJSONObject("status");
			// Every case below tests this status and leaves its fields untouched unless
			// getSucceed() returns 1.
			result = ApiResult.fromJson(objectStatus);

			// Dispatches on the path the client reports for this reply, not on apiPath, so a reply
			// that arrives after another request has started still reaches its own case.
			switch (path) {
				case "refund/list":
					this.rawJson = rootObject;
					if (result.getSucceed() == 1) {
						// Only the first page clears the list; further pages append after the
						// entries already held.
						if (isFirstPage) {
							refundList.clear();
						}
						JSONArray arrayData=rootObject.optJSONArray("data");
						// A missing or empty "data" array adds nothing, leaving refundList empty
						// after a first-page load.
						if (arrayData != null && arrayData.length()>0) {
							for (int i = 0; i < arrayData.length(); i++) {
								REFUND_DETAIL refund_detail= REFUND_DETAIL.fromJson(arrayData.getJSONObject(i));
								refundList.add(refund_detail);
							}
						}
						pageInfo = PageInfo.fromJson(rootObject.optJSONObject("paginated"));
					}
					break;
				case "order/detail":
					if (result.getSucceed() == 1) {
						JSONObject data=rootObject.optJSONObject("data");
						// optString yields an empty string for a missing key, so these fields
						// never become null from a successful reply.
						shippingName = data.optString("shipping_name");
						invoiceNo = data.optString("invoice_no");

						// getJSONArray throws if either key is absent. The catch then notifies
						// callers of a failed reply.
						JSONArray goodsArray = data.getJSONArray("goods_list");
						JSONArray loglistArray = data.getJSONArray("order_status_log");
						payCode = data.optString("pay_code");
						orderDetail = OrderInfo.fromJson(data);

						// Cleared before refilling so loading the same order again does not
						// duplicate items.
						goodsList.clear();
						for (int i = 0; i < goodsArray.length() ; i++) {
							ORDER_GOODS_LIST good =  ORDER_GOODS_LIST.fromJson(goodsArray.getJSONObject(i));
							goodsList.add(good);
						}

						// A second pass over the same array creates separate objects for the copy
						// list.
						goodsListCopy.clear();
						for (int i = 0; i < goodsArray.length() ; i++) {
							ORDER_GOODS_LIST good =  ORDER_GOODS_LIST.fromJson(goodsArray.getJSONObject(i));
							goodsListCopy.add(good);
						}

						statusLogs.clear();
						for (int i = 0; i < loglistArray.length() ; i++) {
							OrderStatus status = OrderStatus.fromJson(loglistArray.getJSONObject(i));
							statusLogs.add(status);
						}

					}
					break;
				case "refund/reasons":
					if (result.getSucceed() == 1) {
						JSONArray dataArray=rootObject.optJSONArray("data");

						// Replaces the previous reason list for each successful reply.
						refundReasons.clear();
						for(int i=0;i<dataArray.length();i++){
							REFUND_REASONS reasons=REFUND_REASONS.fromJson(dataArray.getJSONObject(i));
							refundReasons.add(reasons);
						}

					}
					break;
				case "refund/detail":
					if (result.getSucceed() == 1) {
						JSONObject data=rootObject.optJSONObject("data");
						// The whole data object becomes refundDetail, and its "goods_list" array
						// is read again into refundGoods.
						refundDetail = REFUND_DETAIL.fromJson(data);

						JSONArray dataArray=data.optJSONArray("goods_list");
						refundGoods.clear();
						for(int i=0;i<dataArray.length();i++){
							ORDER_GOODS_LIST list=ORDER_GOODS_LIST.fromJson(dataArray.getJSONObject(i));
							refundGoods.add(list);
						}
					}
					break;
				case "refund/payrecord":
					if (result.getSucceed() == 1) {
						JSONObject data=rootObject.optJSONObject("data");
						payRecord = REFUND_PAVRECORD.fromJson(data);

					}
					break;
				case "refund/apply":
					if (result.getSucceed() == 1) {
						JSONObject data=rootObject.optJSONObject("data");
						// These values come from the server reply, not from the arguments given to
						// applyRefund.
						applyRefundSn = data.optString("refund_sn");
						refundType = data.optString("refund_type");
						labelRefundType=data.optString("label_refund_type");
						applyTime=data.optString("apply_time");
					}
					break;
				case "groupbuy/order/detail":
					if (result.getSucceed() == 1) {
						// Parsed the same way as order/detail, so a missing "goods_list" or
						// "order_status_log" key also ends in the catch block.
						JSONObject data=rootObject.optJSONObject("data");
						shippingName = data.optString("shipping_name");
						invoiceNo = data.optString("invoice_no");

						JSONArray goodsArray = data.getJSONArray("goods_list");
						JSONArray loglistArray = data.getJSONArray("order_status_log");
						payCode = data.optString("pay_code");
						orderDetail = OrderInfo.fromJson(data);

						goodsList.clear();
						for (int i = 0; i < goodsArray.length() ; i++) {
							ORDER_GOODS_LIST good =  ORDER_GOODS_LIST.fromJson(goodsArray.getJSONObject(i));
							goodsList.add(good);
						}

						goodsListCopy.clear();
						for (int i = 0; i < goodsArray.length() ; i++) {
							ORDER_GOODS_LIST good =  ORDER_GOODS_LIST.fromJson(goodsArray.getJSONObject(i));
							goodsListCopy.add(good);
						}

						statusLogs.clear();
						for (int i = 0; i < loglistArray.length() ; i++) {
							OrderStatus status = OrderStatus.fromJson(loglistArray.getJSONObject(i));
							statusLogs.add(status);
						}

					}
					break;
			}

			// Reached only if parsing finished without a JSONException. A failed parse notifies a
			// failed reply from the catch block instead; checkResponse dismisses the dialog.
			dismissProgress();
			// Listeners receive the raw reply and the parsed status, and read the fields filled
			// above.
			notifyResponse(path, response, result);

		} catch (JSONException e) {
			e.printStackTrace();
			Logger.log("===" + path + "返回===" + response);
			// The parsed status is discarded for a fresh default result, so listeners see this
			// reply as failed even if its status was read.
			result = new ApiResult();
			notifyResponse(path, response, result);
		}

		// Runs after both the success and the parse-failure branch, given the raw reply text.
		checkResponse(response);
	}

}
