package com.telnotix.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Where the shop server is. No address is fixed in the code: the System property
 * "telnotix.api.url" wins, else prefs file "config" key "api_url", else a server on this machine.
 */
public class ApiConfig {

	public static final boolean DEBUG = true;

	public static final String URL_PROPERTY = "telnotix.api.url";

	static final String DEFAULT_URL = "http://localhost:8080/";

	private static Context appContext;

	/** Lets getApiUrl() read the prefs setting; the application calls it once. */
	public static void init(Context context) {
		appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static String getApiUrl() {
		String url = System.getProperty(URL_PROPERTY);
		if ((url == null || url.isEmpty()) && appContext != null) {
			SharedPreferences prefs = appContext.getSharedPreferences("config", Context.MODE_PRIVATE);
			url = prefs.getString("api_url", null);
		}
		if (url == null || url.isEmpty()) {
			url = DEFAULT_URL;
		}
		return url.endsWith("/") ? url : url + "/";
	}
}
