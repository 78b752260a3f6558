package com.telnotix.component.cart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.ProgressBar;

import com.telnotix.config.Constants;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.TelnoTix_LOCATION;
import com.telnotix.util.Logger;
import com.telnotix.util.PrefsUtil;
import com.telnotix.util.httputil.HttpClient;
import com.telnotix.util.httputil.HttpResponseListener2;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of every request class. A subclass builds the request JSON (with getToken(), device,
 * getLocation(), getCityId() from the stored prefs, getSellerId() from the screen's intent or the
 * prefs), sends it with httpClient.post, and gets the reply in onResponse(api, body) on the main
 * thread; there it parses the reply, calls dismissProgress() and notifyResponse(...) to tell the
 * registered listeners, and ends with checkResponse(body).
 */
public class ApiRequest {

	protected Context context;

	public HttpClient httpClient;

	/** Shown while a request runs; it shows on screen only when the context is an Activity. */
	public Dialog progressDialog;

	public DeviceInfo device;

	private final ArrayList<HttpResponseListener2> listeners = new ArrayList<HttpResponseListener2>();

	public ApiRequest(Context context) {
		this.context = context;
		this.httpClient = new HttpClient();
		this.device = new DeviceInfo(context);
		this.progressDialog = createProgressDialog(context);
	}

	private static Dialog createProgressDialog(Context context) {
		Dialog dialog;
		if (context instanceof Activity) {
			final Activity activity = (Activity) context;
			dialog = new Dialog(activity) {
				@Override
				public void show() {
					if (!activity.isFinishing()) {
						super.show();
					}
				}
			};
		} else {
			dialog = new Dialog(context) {
				@Override
				public void show() {
					// no window to show it in
				}
			};
		}
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(new ProgressBar(context));
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	public void addResponseListener(HttpResponseListener2 listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/** Called by httpClient on the main thread with the reply body of api. */
	public void onResponse(String api, String response) {
		Logger.debug("===" + api + "===" + response);
	}

	public void notifyResponse(String api, String content, ApiResult status) {
		for (HttpResponseListener2 listener : new ArrayList<HttpResponseListener2>(listeners)) {
			listener.onHttpResponse(api, content, status);
		}
	}

	public void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (IllegalArgumentException e) {
				// the window is gone already
			}
		}
	}

	/** The last step of every reply: no progress stays on screen, even after a reply that did not parse. */
	public void checkResponse(String response) {
		dismissProgress();
	}

	/** Shows the progress for a request about to be sent. */
	public void prepareRequest() {
		progressDialog.show();
	}

	public String getToken() {
		return PrefsUtil.getString(context, Constants.USER_INFO, "token");
	}

	public String getCityId() {
		return PrefsUtil.getString(context, Constants.LOCATION, Constants.CITY_ID);
	}

	/** The shop the screen was handed in its intent's "merchant_id", else the shop chosen last. */
	public String getSellerId() {
		if (context instanceof Activity) {
			String merchantId = ((Activity) context).getIntent().getStringExtra("merchant_id");
			if (!TextUtils.isEmpty(merchantId)) {
				return merchantId;
			}
		}
		return PrefsUtil.getString(context, Constants.LOCATION, Constants.SELLER_ID);
	}

	/** The device position saved in prefs "location"/"location"; an empty one before the first fix. */
	public TelnoTix_LOCATION getLocation() {
		Object saved = PrefsUtil.getObject(context, Constants.LOCATION, Constants.LOCATION);
		if (saved instanceof TelnoTix_LOCATION) {
			return (TelnoTix_LOCATION) saved;
		}
		return new TelnoTix_LOCATION();
	}

	/** The fields most requests carry: token, device, location, city id and seller id. */
	protected JSONObject baseParams() {
		JSONObject params = new JSONObject();
		try {
			params.put("token", getToken());
			params.put("device", device.toJson());
			params.put("location", getLocation().toJson());
			params.put("city_id", getCityId());
			params.put("seller_id", getSellerId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
}
