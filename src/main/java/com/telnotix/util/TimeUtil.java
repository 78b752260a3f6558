package com.telnotix.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates travel as text. The app writes "yyyy/MM/dd HH:mm:ss"; the server's dates may also use
 * "-" or "." between the date parts, leave out the seconds or the time, or be Unix seconds.
 * Countdowns are computed between two such texts and split into days, hours, minutes, seconds.
 */
public class TimeUtil {

	public static final String APP_FORMAT = "yyyy/MM/dd HH:mm:ss";

	private static final String[] PATTERNS = {
			"yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd" };

	private TimeUtil() {
	}

	/** The time of a date text in milliseconds, or -1 when it can't be read. */
	public static long toMillis(String date) {
		if (date == null) {
			return -1;
		}
		String text = date.trim();
		if (text.isEmpty()) {
			return -1;
		}
		if (text.matches("\\d{9,13}")) {
			long value = Long.parseLong(text);
			return text.length() > 10 ? value : value * 1000L;
		}
		text = text.replace('-', '/').replace('.', '/').replace('T', ' ');
		for (String pattern : PATTERNS) {
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
			format.setLenient(false);
			ParsePosition position = new ParsePosition(0);
			Date parsed = format.parse(text, position);
			if (parsed != null && position.getIndex() == text.length()) {
				return parsed.getTime();
			}
		}
		return -1;
	}

	/** -1 when first is before second, 0 when they are the same second, 1 when first is after. */
	public static int compareTime(String first, String second) {
		long a = toMillis(first);
		long b = toMillis(second);
		return Long.compare(a / 1000, b / 1000);
	}

	/**
	 * One part of the time between two dates: part 0 the whole days, 1 the hours, 2 the minutes
	 * and 3 the seconds left over ("3", "05", "09", "00"). The order of the two dates does not
	 * matter; a date that can't be read gives "0" / "00".
	 */
	public static String getTimeDiffPart(String from, String to, int part) {
		long a = toMillis(from);
		long b = toMillis(to);
		long seconds = (a < 0 || b < 0) ? 0 : Math.abs(b - a) / 1000;
		return part(seconds, part);
	}

	private static String part(long seconds, int part) {
		switch (part) {
		case 0:
			return String.valueOf(seconds / 86400);
		case 1:
			return twoDigits((seconds % 86400) / 3600);
		case 2:
			return twoDigits((seconds % 3600) / 60);
		default:
			return twoDigits(seconds % 60);
		}
	}

	private static String twoDigits(long value) {
		return value < 10 ? "0" + value : String.valueOf(value);
	}

	/** The date one second later, in the app's format. */
	public static String addOneSecond(String date) {
		long millis = toMillis(date);
		if (millis < 0) {
			return date;
		}
		return new SimpleDateFormat(APP_FORMAT, Locale.US).format(new Date(millis + 1000));
	}

	/** A date text rewritten in another pattern ("2017-05-01 10:00:00", "yyyy.MM.dd" gives "2017.05.01"). */
	public static String formatDate(String date, String pattern) {
		long millis = toMillis(date);
		if (millis < 0) {
			return date == null ? "" : date;
		}
		return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
	}

	/** Seconds from now until end; 0 once end has passed or can't be read. */
	private static long secondsUntil(String now, String end) {
		long a = toMillis(now);
		long b = toMillis(end);
		if (a < 0 || b < 0 || b <= a) {
			return 0;
		}
		return (b - a) / 1000;
	}

	/**
	 * The day part of a promotion's countdown: leftText + days + dayText ("left 2 day"), or "0"
	 * once end has been reached.
	 */
	public static String getCountdownText(String now, String end, String leftText, String dayText) {
		long seconds = secondsUntil(now, end);
		if (seconds <= 0) {
			return "0";
		}
		return leftText + part(seconds, 0) + dayText;
	}

	/** The hours of the countdown from now to end, "00" to "23". */
	public static String getCountdownHours(String now, String end, String leftText, String dayText) {
		return part(secondsUntil(now, end), 1);
	}

	public static String getCountdownMinutes(String now, String end, String leftText, String dayText) {
		return part(secondsUntil(now, end), 2);
	}

	public static String getCountdownSeconds(String now, String end, String leftText, String dayText) {
		return part(secondsUntil(now, end), 3);
	}

	/** Milliseconds from the device clock to end; 0 once it has passed. */
	public static long getLeftTimeMillis(String end) {
		long b = toMillis(end);
		long left = b - System.currentTimeMillis();
		return (b < 0 || left < 0) ? 0 : left;
	}

	/** The time left until end as "2天03:04:05" (days only when there are any), or "" once it has passed. */
	public static String getLeftTimeText(String end) {
		long seconds = getLeftTimeMillis(end) / 1000;
		if (seconds <= 0) {
			return "";
		}
		String clock = part(seconds, 1) + ":" + part(seconds, 2) + ":" + part(seconds, 3);
		long days = seconds / 86400;
		return days > 0 ? days + "\u5929" + clock : clock;
	}
}
