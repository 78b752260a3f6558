package com.telnotix.util;

import android.content.Context;

/**
 * Holds the application context for the utilities that are called without one (distance and map
 * helpers, the avatar cache, downloads). The application calls init once at start.
 */
public class AppUtil {

	private static Context appContext;

	private AppUtil() {
	}

	public static void init(Context context) {
		appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/** The application context, or null before init. */
	public static Context getContext() {
		return appContext;
	}
}
