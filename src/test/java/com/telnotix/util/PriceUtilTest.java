/*
 * Checks that PriceUtil pulls a number out of price text and formats it with two decimals.
 */
package com.telnotix.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Prices from the server are read out of formatted text and shown with two decimals. */
public class PriceUtilTest {

	@Test
	public void readsTheNumberOutOfFormattedPrices() {
		assertEquals(12.5f, PriceUtil.toFloat("\u00a512.50"), 0.0001f);
		// The grouping comma is skipped and the trailing unit dropped, so "1,200.00" reads as
		// 1200.
		assertEquals(1200f, PriceUtil.toFloat("1,200.00\u5143"), 0.0001f);
		assertEquals(-3.2f, PriceUtil.toFloat("-3.2"), 0.0001f);
		// Text with no digits, like null, reads as 0.
		assertEquals(0f, PriceUtil.toFloat("\u514d\u8d39"), 0f);
		assertEquals(0f, PriceUtil.toFloat(null), 0f);
		assertEquals(3, PriceUtil.toInt("3.0"));
		assertEquals(31.2345, PriceUtil.toDouble("31.2345"), 1e-9);
	}

	@Test
	public void formatsWithTwoDecimalsRoundedHalfUp() {
		assertEquals("12.50", PriceUtil.formatPrice("12.5"));
		assertEquals("0.00", PriceUtil.formatPrice(""));
		assertEquals("84.50", PriceUtil.formatPrice(PriceUtil.toFloat("100.00") - PriceUtil.toFloat("15.50")));
		// The float 1.005f is held as slightly less than 1.005, so the expected "1.01" needs
		// rounding that still treats it as 1.005.
		assertEquals("1.01", PriceUtil.formatPrice(1.005f));
		assertEquals("99.90\u5143", PriceUtil.formatPriceWithUnit("99.9", "\u5143"));
		assertEquals(12.35f, PriceUtil.round(12.345f), 0.0001f);
	}
}
