package com.telnotix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Reads and writes the app's SharedPreferences files ("userInfo", "location", "shop", ...).
 * Objects are kept as Base64 text of their Java serialised form, so they must be Serializable.
 */
public class PrefsUtil {

	private PrefsUtil() {
	}

	private static SharedPreferences prefs(Context context, String file) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	/** The stored text, or "" when there is none. */
	public static String getString(Context context, String file, String key) {
		return prefs(context, file).getString(key, "");
	}

	public static void putString(Context context, String file, String key, String value) {
		prefs(context, file).edit().putString(key, value).apply();
	}

	public static int getInt(Context context, String file, String key, int defaultValue) {
		return prefs(context, file).getInt(key, defaultValue);
	}

	public static void putInt(Context context, String file, String key, int value) {
		prefs(context, file).edit().putInt(key, value).apply();
	}

	/** The object stored under key, or null when there is none or it can't be read back. */
	public static Object getObject(Context context, String file, String key) {
		String text = prefs(context, file).getString(key, null);
		if (text == null || text.isEmpty()) {
			return null;
		}
		try {
			byte[] bytes = Base64.decode(text, Base64.DEFAULT);
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
			try {
				return in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Logger.error("PrefsUtil.getObject " + file + "/" + key + ": " + e);
			return null;
		}
	}

	/** Stores a Serializable object under key; null removes the entry. */
	public static void putObject(Context context, String file, String key, Object value) {
		if (value == null) {
			prefs(context, file).edit().remove(key).apply();
			return;
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(value);
			out.close();
			prefs(context, file).edit()
					.putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
		} catch (Exception e) {
			Logger.error("PrefsUtil.putObject " + file + "/" + key + ": " + e);
		}
	}
}
