package com.telnotix.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.telnotix.hamster.model.TelnoTix_LOCATION;
import com.telnotix.hamster.model.TelnoTix_REGIONS;

import java.util.List;

/**
 * Distances and map helpers: a distance in metres as text, whether a map app is installed, the
 * route in the web map when none is, and the id of a region found by its name.
 */
public class DistanceFormatter {

	private DistanceFormatter() {
	}

	/** "850m" below one kilometre, else kilometres with one decimal: "1.2km". Text without a number gives "". */
	public static String format(String metres) {
		if (metres == null || metres.trim().isEmpty() || !metres.matches(".*\\d.*")) {
			return "";
		}
		double value = PriceUtil.toDouble(metres);
		if (value < 1000) {
			return Math.round(value) + "m";
		}
		return String.format(java.util.Locale.US, "%.1fkm", value / 1000d);
	}

	/** Whether an app with this package name is installed. */
	public static boolean isAppInstalled(String packageName) {
		Context context = AppUtil.getContext();
		if (context == null || packageName == null) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Opens the driving route from one point to another in the browser's map, for devices with no
	 * map app. distance is only shown in the log.
	 */
	public static void openNavigation(Context context, String distance, TelnoTix_LOCATION from, TelnoTix_LOCATION to) {
		Logger.debug("navigation, distance " + distance);
		String url = "https://apis.map.qq.com/uri/v1/routeplan?type=drive"
				+ "&fromcoord=" + from.getLatitude() + "," + from.getLongitude()
				+ "&tocoord=" + to.getLatitude() + "," + to.getLongitude()
				+ "&referer=" + context.getPackageName();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Logger.error("no browser for " + url);
		}
	}

	/** The id of the region named name in a list of TelnoTix_REGIONS, or "" when none has that name. */
	public static String findIdByName(String name, List<?> regions) {
		if (name == null || regions == null) {
			return "";
		}
		for (Object item : regions) {
			if (item instanceof TelnoTix_REGIONS && name.equals(((TelnoTix_REGIONS) item).getName())) {
				return ((TelnoTix_REGIONS) item).getId();
			}
		}
		return "";
	}
}
