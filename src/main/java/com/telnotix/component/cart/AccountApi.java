/*
 * Builds and posts the wallet requests and parses their replies into the public fields. Each call
 * starts from params() (token and device), adds its own keys through put, and posts to the api
 * path. The reply comes back in onResponse because the constructor registers this object with its
 * own httpClient. onResponse dispatches on the api path and fills the matching field only when
 * status succeed is 1; it then dismisses the progress and tells the listeners, which read the
 * fields after that.
 */
package com.telnotix.component.cart;

import android.content.Context;

import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.PageInfo;
import com.telnotix.hamster.model.Pagination;
import com.telnotix.hamster.model.TelnoTix_RECHARGE_DETAIL;
import com.telnotix.hamster.model.TelnoTix_USER_INFO_BANKCARD;
import com.telnotix.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The wallet's requests: the banks a card can be bound with (banks), binding and removing the
 * card, the account records (records, recordDetail), deposits, withdrawals and cancelling a
 * record, the third-party platforms the account is connected to (connectList), and binding a
 * mobile number to the account.
 */
public class AccountApi extends ApiRequest {

	public static final String BANKS = "withdraw/banks";
	public static final String BIND_BANKCARD = "withdraw/bankcard/bind";
	public static final String UNBIND_BANKCARD = "withdraw/bankcard/unbind";
	public static final String RECORDS = "user/account/record";
	public static final String RECORD_DETAIL = "user/account/record/detail";
	public static final String CANCEL = "user/account/cancel";
	public static final String DEPOSIT = "user/account/deposit";
	public static final String WITHDRAW = "user/account/raply";
	public static final String CONNECT_STATUS = "user/connect/binded/status";
	public static final String UNBIND_CONNECT = "connect/unbind";
	public static final String BIND_WECHAT = "connect/wechat/bind";
	public static final String BIND_MOBILE = "user/mobile/bind";

	/**
	 * Rows asked for per page of records.
	 */
	public static final int PAGE_SIZE = 10;

	public ArrayList<TelnoTix_USER_INFO_BANKCARD> banks = new ArrayList<TelnoTix_USER_INFO_BANKCARD>();
	public ArrayList<TelnoTix_USER_INFO_BANKCARD> connectList = new ArrayList<TelnoTix_USER_INFO_BANKCARD>();
	public ArrayList<TelnoTix_RECHARGE_DETAIL> records = new ArrayList<TelnoTix_RECHARGE_DETAIL>();
	/**
	 * Set by a successful RECORD_DETAIL reply.
	 */
	public TelnoTix_RECHARGE_DETAIL recordDetail;
	/** The record a deposit made ("user/account/deposit"). */
	public String depositId;
	/**
	 * Replaced by the reply's "paginated" object after each successful records page.
	 */
	public PageInfo pageInfo = new PageInfo();

	public AccountApi(Context context) {
		super(context);
		// Without this registration, onResponse would never be called for this object's requests.
		httpClient.addResponseListener(this);
	}

	public void requestBanks() {
		post(BANKS, params());
	}

	public void bindBankcard(String code, String cardholder, String bankEnShort, String bankCard, String branch) {
		JSONObject params = params();
		put(params, "code", code);
		put(params, "cardholder", cardholder);
		put(params, "bank_en_short", bankEnShort);
		put(params, "bank_card", bankCard);
		put(params, "bank_branch_name", branch);
		post(BIND_BANKCARD, params);
	}

	public void unbindBankcard(String bankId) {
		JSONObject params = params();
		put(params, "id", bankId);
		post(UNBIND_BANKCARD, params);
	}

	/** Page 1 replaces records, a later page adds to them. */
	public void requestRecords(int page) {
		JSONObject params = params();
		Pagination pagination = new Pagination();
		pagination.setPage(page);
		pagination.setCount(PAGE_SIZE);
		try {
			params.put("pagination", pagination.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Cleared when page 1 is requested rather than when it arrives, so records stays empty
		// until the reply fills it. Later pages keep what is there and the reply appends; for
		// example, 10 rows after page 1 become 20 after page 2.
		if (page == 1) {
			records.clear();
		}
		post(RECORDS, params);
	}

	public void getRecordDetail(String accountId) {
		JSONObject params = params();
		put(params, "account_id", accountId);
		post(RECORD_DETAIL, params);
	}

	public void cancelRecord(String accountId) {
		JSONObject params = params();
		put(params, "account_id", accountId);
		post(CANCEL, params);
	}

	public void deposit(String amount) {
		JSONObject params = params();
		put(params, "amount", amount);
		post(DEPOSIT, params);
	}

	public void withdraw(String amount) {
		JSONObject params = params();
		put(params, "amount", amount);
		post(WITHDRAW, params);
	}

	public void getConnectStatus() {
		post(CONNECT_STATUS, params());
	}

	public void unbindConnect(String connectCode, String smsCode) {
		JSONObject params = params();
		put(params, "connect_code", connectCode);
		put(params, "code", smsCode);
		post(UNBIND_CONNECT, params);
	}

	public void bindConnect(String openid, String connectCode, String unionid) {
		JSONObject params = params();
		put(params, "openid", openid);
		put(params, "connect_code", connectCode);
		put(params, "unionid", unionid);
		post(BIND_WECHAT, params);
	}

	/** Binds mobile with the SMS code sent to it for type (e.g. "user_modify_mobile"). */
	public void bindMobile(String mobile, String smsCode, String type) {
		JSONObject params = params();
		put(params, "mobile", mobile);
		put(params, "code", smsCode);
		put(params, "type", type);
		post(BIND_MOBILE, params);
	}

	/**
	 * JSON errors here are printed, and the object is returned with whatever keys were set.
	 */
	private JSONObject params() {
		JSONObject params = new JSONObject();
		try {
			params.put("token", getToken());
			params.put("device", device.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * Keeps each caller free of try/catch; a JSONException is printed and that key is left out.
	 */
	private static void put(JSONObject params, String key, String value) {
		try {
			params.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void post(String api, JSONObject params) {
		httpClient.post(api, params.toString());
	}

	@Override
	public void onResponse(String api, String response) {
		super.onResponse(api, response);
		try {
			JSONObject json = new JSONObject(response);
			ApiResult status = ApiResult.fromJson(json.optJSONObject("status"));
			// A missing status object, or any succeed value other than 1, leaves every field as it
			// was, but the listeners below are still told, with that status.
			if (status != null && status.getSucceed() == 1) {
				switch (api) {
					case BANKS:
						banks.clear();
						// The shared reader appends, so the list is cleared first; a missing data
						// array leaves it empty.
						BankcardRequest.read(json.optJSONArray("data"), banks);
						break;
					case CONNECT_STATUS:
						connectList.clear();
						// The connected platforms use the same model and reader as the banks.
						BankcardRequest.read(json.optJSONArray("data"), connectList);
						break;
					case RECORDS:
						JSONArray data = json.optJSONArray("data");
						for (int i = 0; data != null && i < data.length(); i++) {
							records.add(TelnoTix_RECHARGE_DETAIL.fromJson(data.getJSONObject(i)));
						}
						pageInfo = PageInfo.fromJson(json.optJSONObject("paginated"));
						break;
					case RECORD_DETAIL:
						recordDetail = TelnoTix_RECHARGE_DETAIL.fromJson(json.optJSONObject("data"));
						break;
					case DEPOSIT:
						JSONObject deposit = json.optJSONObject("data");
						// A deposit reply without a data object sets depositId to null; a data
						// object without an account_id key gives an empty string through
						// optString.
						depositId = deposit == null ? null : deposit.optString("account_id");
						break;
					default:
						break;
				}
			}
			// Skipped when the body is not valid JSON, so the listeners are not told;
			// checkResponse below still dismisses the progress.
			dismissProgress();
			notifyResponse(api, response, status);
		} catch (JSONException e) {
			Logger.error("===" + api + "===" + e);
		}
		checkResponse(response);
	}
}
