package com.telnotix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * The language the user chose in the settings: default prefs "language" = "zh", "en" or "auto"
 * (the device's). The same rule as the main screen's.
 */
public class LocaleUtil {

	private LocaleUtil() {
	}

	/** Puts the chosen language into the context's resources and returns the context. */
	public static Context applyLocale(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String language = prefs.getString("language", null);
		Locale locale;
		if ("zh".equalsIgnoreCase(language)) {
			locale = Locale.CHINA;
		} else if ("en".equalsIgnoreCase(language)) {
			locale = Locale.ENGLISH;
		} else {
			locale = Locale.getDefault();
		}
		Resources resources = context.getResources();
		Configuration configuration = new Configuration(resources.getConfiguration());
		configuration.setLocale(locale);
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		return context;
	}
}
