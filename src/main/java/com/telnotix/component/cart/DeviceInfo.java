/*
 * Builds the "device" object sent with requests. The udid is generated once, stored in the
 * "deviceInfo" preferences and reused by every later instance. The version name and code are read
 * from the package manager, and both become empty text if that lookup throws.
 */
package com.telnotix.component.cart;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "device" object sent with requests: a per-install id (kept in prefs "deviceInfo"), the
 * client platform, the app version and the device model.
 */
public class DeviceInfo {

	public String udid;
	public String client = "android";
	public String code;
	public String ver;
	public String model;

	public DeviceInfo(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("deviceInfo", Context.MODE_PRIVATE);
		udid = prefs.getString("udid", null);
		// Only the first run on an install gets here; a stored id is never replaced.
		if (udid == null) {
			udid = UUID.randomUUID().toString();
			prefs.edit().putString("udid", udid).apply();
		}
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			ver = info.versionName;
			code = String.valueOf(info.versionCode);
		} catch (Exception e) {
			ver = "";
			code = "";
		}
		model = Build.MODEL;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("udid", udid);
		json.put("client", client);
		json.put("code", code);
		json.put("ver", ver);
		json.put("model", model);
		return json;
	}
}
