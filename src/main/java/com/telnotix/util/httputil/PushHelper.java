package com.telnotix.util.httputil;

import android.content.Context;

import com.telnotix.component.cart.ApiRequest;
import com.telnotix.util.Logger;
import com.telnotix.util.qrcode.QrActionHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.Map;

/**
 * Push messages: opening the screen a message points at, and telling the shop server this device's
 * push token ("device/token": {"device","token","device_token","type"}).
 */
public class PushHelper {

	public static final String API_DEVICE_TOKEN = "device/token";

	private PushHelper() {
	}

	/**
	 * Opens what the message points at: its extra "open_type" with that type's id (as the app
	 * links QrActionHandler handles), else its url in the web view. A message with neither opens
	 * nothing.
	 */
	public static void handlePushMessage(Context context, UMessage message) {
		if (message == null) {
			return;
		}
		Map<String, String> extra = message.extra;
		if (extra != null && extra.get("open_type") != null && !extra.get("open_type").isEmpty()) {
			StringBuilder link = new StringBuilder();
			for (Map.Entry<String, String> entry : extra.entrySet()) {
				if (link.length() > 0) {
					link.append('&');
				}
				link.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
			}
			QrActionHandler.getInstance().handle(context, "?" + link);
		} else if (message.url != null && !message.url.isEmpty()) {
			QrActionHandler.getInstance().handle(context, message.url);
		}
	}

	private static String encode(String text) {
		try {
			return URLEncoder.encode(text == null ? "" : text, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	/** Sends the device's push token; type says whose device it is ("user"). */
	public static void uploadDeviceToken(Context context, String deviceToken, String type) {
		ApiRequest request = new ApiRequest(context);
		request.httpClient.addResponseListener(request);
		try {
			JSONObject body = new JSONObject();
			body.put("device", request.device.toJson());
			body.put("token", request.getToken());
			body.put("device_token", deviceToken);
			body.put("type", type);
			request.httpClient.post(API_DEVICE_TOKEN, body.toString());
		} catch (Exception e) {
			Logger.error(API_DEVICE_TOKEN + ": " + e);
		}
	}
}
