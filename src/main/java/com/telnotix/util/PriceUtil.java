package com.telnotix.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Prices come from the server as text, plain ("12.5") or formatted ("¥12.50", "12.50元", "1,200.00").
 * The parsers read the number out of such text (no number gives 0); the formatters give two
 * decimals, rounded half up, without a currency sign: "12.50".
 */
public class PriceUtil {

	private PriceUtil() {
	}

	/** The number in a price text, keeping only digits, the point and a leading minus. */
	private static String numberPart(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder number = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if ((c >= '0' && c <= '9') || c == '.') {
				number.append(c);
			} else if (c == '-' && number.length() == 0) {
				number.append(c);
			}
		}
		return number.toString();
	}

	private static BigDecimal toDecimal(String text) {
		String number = numberPart(text);
		try {
			return new BigDecimal(number);
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}

	public static float toFloat(String text) {
		return toDecimal(text).floatValue();
	}

	public static double toDouble(String text) {
		return toDecimal(text).doubleValue();
	}

	/** The whole number in a text ("3", "3.0" and "x3" give 3). */
	public static int toInt(String text) {
		return toDecimal(text).intValue();
	}

	/** The price with two decimals, "12.50"; text without a number gives "0.00". */
	public static String formatPrice(String price) {
		return toDecimal(price).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	public static String formatPrice(float price) {
		if (Float.isNaN(price) || Float.isInfinite(price)) {
			return "0.00";
		}
		return new BigDecimal(Float.toString(price)).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/** The price with two decimals followed by its unit: ("12.5", "元") gives "12.50元". */
	public static String formatPriceWithUnit(String price, String unit) {
		return formatPrice(price) + (unit == null ? "" : unit);
	}

	/** Rounds to cents, half up: 12.345 gives 12.35. */
	public static float round(float price) {
		return new BigDecimal(Float.toString(price)).setScale(2, RoundingMode.HALF_UP).floatValue();
	}
}
