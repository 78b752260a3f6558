/*
 * Loads goods categories from "merchant/goods/category" and keeps the parsed list in categories.
 * requestCategories shows the progress dialog and posts the device, city, location, token and
 * seller id. The reply comes back through onResponse, because the constructor registers this
 * object with httpClient. onResponse replaces the list only when the status reports success, then
 * dismisses the dialog and notifies listeners.
 */
package com.telnotix.component.cart;

import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.hamster.model.TelnoTix_CATEGORY;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryRequest extends ApiRequest {

	public ArrayList<TelnoTix_CATEGORY> categories = new ArrayList<TelnoTix_CATEGORY>();

	public CategoryRequest(Context ctx) {
		super(ctx);
		// Without this registration, onResponse would never be called for requests posted through
		// httpClient.
		httpClient.addResponseListener(this);
	}

	public void requestCategories() {
		progressDialog.show();

		JSONObject parames = new JSONObject();
		try {
			parames.put("device", device.toJson());
			parames.put("city_id", getCityId());
			parames.put("location", getLocation().toJson());
			parames.put("token", getToken());
			parames.put("seller_id",getSellerId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpClient.post("merchant/goods/category", parames
				.toString());
		
		//取消对话框时取消网络请求
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissProgress();
				httpClient.cancel("merchant/goods/category");
			}
		});
	}

	@Override
	public void onResponse(String request, String result) {
		super.onResponse(request, result);
		try {
			JSONObject jsonObject = new JSONObject(result);
			Logger.log("===" + request + "返回===" + jsonObject.toString());
			ApiResult apiResult = ApiResult.fromJson(jsonObject
					.optJSONObject("status"));
			switch (request) {
			case "merchant/goods/category":
				if (apiResult.getSucceed() == 1) {
					JSONArray temp = jsonObject.optJSONArray("data");
					// The old list is cleared only on a successful status; a failed status leaves
					// the previous categories in place.
					categories.clear();
					if (null != temp && temp.length() > 0) {
						for (int i = 0; i < temp.length(); i++) {
							TelnoTix_CATEGORY category = TelnoTix_CATEGORY
									.fromJson(temp.getJSONObject(i));
							categories.add(category);
						}
					}
				}
				break;
			}
			// These run only when the reply parsed as JSON; on a parse error the catch only logs,
			// and checkResponse still gets the raw text.
			dismissProgress();
			notifyResponse(request, result,apiResult);
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.log("===" + request + "返回===" + result);
		}
		checkResponse(result);
	}

}
