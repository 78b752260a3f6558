/*
 * Checks TimeUtil on pairs of date texts: splitting their gap into parts, comparing them, adding a
 * second and building countdown text. Slash and dash separators are mixed throughout, and every
 * result must be the same either way.
 */
package com.telnotix.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Countdowns between two date texts, as the promotion lists tick them. */
public class TimeUtilTest {

	/**
	 * Uses slashes while several ends below use dashes, so each call reads both forms.
	 */
	private static final String NOW = "2026/12/16 10:00:00";

	@Test
	public void splitsTheTimeBetweenTwoDatesIntoDaysHoursMinutesSeconds() {
		String end = "2026-12-18 13:04:05";
		// From 16th 10:00:00 to 18th 13:04:05 is 2 days 3 h 4 min 5 s. Part 0 is the days without
		// padding, and parts 1 to 3 are two-digit hours, minutes and seconds.
		assertEquals("2", TimeUtil.getTimeDiffPart(NOW, end, 0));
		assertEquals("03", TimeUtil.getTimeDiffPart(NOW, end, 1));
		assertEquals("04", TimeUtil.getTimeDiffPart(NOW, end, 2));
		assertEquals("05", TimeUtil.getTimeDiffPart(NOW, end, 3));
		// a start still ahead counts down the same way whichever date comes first
		assertEquals("03", TimeUtil.getTimeDiffPart(end, NOW, 1));
	}

	@Test
	public void comparesAndTicks() {
		assertEquals(-1, TimeUtil.compareTime(NOW, "2026/12/16 10:00:01"));
		assertEquals(0, TimeUtil.compareTime(NOW, "2026-12-16 10:00:00"));
		assertEquals(1, TimeUtil.compareTime(NOW, "2026/12/15 23:59:59"));
		// The added second carries through minutes, hours, day, month and year.
		assertEquals("2027/01/01 00:00:00", TimeUtil.addOneSecond("2026/12/31 23:59:59"));
		assertEquals("2017.05.01", TimeUtil.formatDate("2017-05-01 10:00:00", "yyyy.MM.dd"));
	}

	@Test
	public void promotionCountdownTextEndsWithZero() {
		String end = "2026/12/17 11:30:00";
		// From 16th 10:00 to 17th 11:30 is 1 day 1 h 30 min 0 s. The day count goes between the
		// given prefix and suffix, and the other parts come out as two digits.
		assertEquals("left 1 day", TimeUtil.getCountdownText(NOW, end, "left ", " day"));
		assertEquals("01", TimeUtil.getCountdownHours(NOW, end, "left ", " day"));
		assertEquals("30", TimeUtil.getCountdownMinutes(NOW, end, "left ", " day"));
		assertEquals("00", TimeUtil.getCountdownSeconds(NOW, end, "left ", " day"));
		// Equal times give the bare "0" rather than the prefix and suffix.
		assertEquals("0", TimeUtil.getCountdownText(end, end, "left ", " day"));
		// A time long past gives the empty text.
		assertEquals("", TimeUtil.getLeftTimeText("2000/01/01 00:00:00"));
	}
}
