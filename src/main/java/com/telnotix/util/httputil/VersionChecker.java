/*
 * Fetches the newest app version from the shop server and reports through one shared callback
 * whether it is above the installed one. check builds an ApiRequest whose onResponse override
 * parses the reply, compares versions with isNewer and installedVersion, calls onResult then
 * onComplete, and only after that runs the request's own checkResponse. The callback lives on the
 * singleton, so setCallback has to come before check, and whichever callback was set last gets the
 * result of any check still in flight.
 */
package com.telnotix.util.httputil;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.telnotix.component.cart.ApiRequest;
import com.telnotix.hamster.model.TelnoTix_VERSION;
import com.telnotix.shop.R;
import com.telnotix.util.Logger;

import org.json.JSONObject;

/**
 * Asks the shop server for the newest version of the app ("shop/app/version"; reply data
 * {"version","download_url","content"}) and tells the callback: action 1 when that version is newer
 * than the installed one, 0 when it is not (or there is no answer), then onComplete.
 */
public class VersionChecker {

	public static final String API = "shop/app/version";

	public static final int ACTION_UP_TO_DATE = 0;
	public static final int ACTION_UPDATE = 1;

	public interface Callback {
		void onResult(int action, TelnoTix_VERSION version);

		void onComplete();
	}

	/**
	 * Created lazily under the class lock in getInstance and kept for the life of the process.
	 */
	private static VersionChecker instance;

	private Callback callback;

	private VersionChecker() {
	}

	public static synchronized VersionChecker getInstance() {
		if (instance == null) {
			instance = new VersionChecker();
		}
		return instance;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void check(final Context context) {
		ApiRequest request = new ApiRequest(context) {
			@Override
			public void onResponse(String api, String response) {
				super.onResponse(api, response);
				// Stays null when the reply cannot be parsed or status.succeed is not 1, which
				// makes the result ACTION_UP_TO_DATE with a null version.
				TelnoTix_VERSION version = null;
				try {
					JSONObject json = new JSONObject(response);
					JSONObject status = json.optJSONObject("status");
					if (status != null && status.optInt("succeed") == 1) {
						version = TelnoTix_VERSION.fromJson(json.optJSONObject("data"));
					}
				} catch (Exception e) {
					Logger.error(API + ": " + e);
				}
				// Read once so that onComplete goes to the same callback as onResult even if
				// onResult calls setCallback; with no callback nothing is reported, but
				// checkResponse still runs.
				Callback target = callback;
				if (target != null) {
					boolean newer = version != null && isNewer(version.getVersion(), installedVersion(context));
					target.onResult(newer ? ACTION_UPDATE : ACTION_UP_TO_DATE, version);
					target.onComplete();
				}
				checkResponse(response);
			}
		};
		// Registers the request with its own client so that the reply is handed back to this
		// request.
		request.httpClient.addResponseListener(request);
		try {
			JSONObject body = new JSONObject();
			body.put("device", request.device.toJson());
			body.put("token", request.getToken());
			request.httpClient.post(API, body.toString());
		} catch (Exception e) {
			// If building the body fails nothing is posted, so the callback never gets onResult or
			// onComplete.
			Logger.error(API + ": " + e);
		}
	}

	static String installedVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** Whether version a is above b, comparing the dotted numbers one by one ("1.10" is above "1.9"). */
	static boolean isNewer(String a, String b) {
		// A blank or null remote version never counts as newer.
		if (a == null || a.trim().isEmpty()) {
			return false;
		}
		// Missing parts count as 0: "1.2.1" against "1.2" ties on 1 and 2, then 1 > 0 gives true,
		// while "2.0" against "2" ties on every part and gives false.
		String[] x = a.trim().split("\\.");
		// A null installed version splits to no parts and "" to one empty part; both read as 0.
		String[] y = b == null ? new String[0] : b.trim().split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? number(x[i]) : 0;
			int q = i < y.length ? number(y[i]) : 0;
			if (p != q) {
				return p > q;
			}
		}
		return false;
	}

	private static int number(String part) {
		// Non-digits are dropped before parsing, so "3b" reads as 3 and "beta" as 0; a digit run
		// too long for an int also reads as 0.
		String digits = part.replaceAll("\\D", "");
		try {
			return digits.isEmpty() ? 0 : Integer.parseInt(digits);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Tells the user about the new version; "update now" opens its download address. */
	public static void showUpdateDialog(final Context context, final TelnoTix_VERSION version) {
		// Without a version no dialog is shown.
		if (version == null) {
			return;
		}
		new AlertDialog.Builder(context)
				.setTitle(context.getString(R.string.core_update_title, version.getVersion()))
				.setMessage(version.getContent())
				.setPositiveButton(R.string.core_update_now, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getDownload_url())));
						} catch (ActivityNotFoundException e) {
							// With no app to open the address, the tap only logs.
							Logger.error("no browser for " + version.getDownload_url());
						}
					}
				})
				.setNegativeButton(R.string.core_update_later, null)
				.show();
	}
}
