package com.telnotix.util;

import android.util.Log;

/**
 * The app's log, under one tag. Four levels: log (verbose), debug, info and error.
 */
public class Logger {

	public static final String TAG = "TelnoTix";

	private Logger() {
	}

	public static void log(String text) {
		Log.v(TAG, String.valueOf(text));
	}

	public static void debug(String text) {
		Log.d(TAG, String.valueOf(text));
	}

	public static void info(String text) {
		Log.i(TAG, String.valueOf(text));
	}

	public static void error(String text) {
		Log.e(TAG, String.valueOf(text));
	}
}
