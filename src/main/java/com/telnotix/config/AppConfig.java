package com.telnotix.config;

import android.content.Context;
import android.content.res.Resources;

/**
 * App-wide settings kept while the app runs.
 */
public class AppConfig {

	/** Whether the payment chosen at checkout is cash on delivery ("pay_cod"). */
	public static boolean isPayCod = false;

	public static Resources getAppResources(Context context) {
		return context.getApplicationContext() != null
				? context.getApplicationContext().getResources() : context.getResources();
	}
}
