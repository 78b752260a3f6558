package com.telnotix.util;

import static org.junit.Assert.assertEquals;

import com.telnotix.util.qrcode.QrContentParser;

import java.util.ArrayList;

import org.junit.Test;

/** A scanned app link is read as its parameters in order: the first names the action, the second the id. */
public class QrContentParserTest {

	@Test
	public void readsTheActionAndTheIdOfAnAppLink() {
		ArrayList<String[]> pairs = QrContentParser.parse("ecjiaopen://app?open_type=goods_detail&goods_id=12");
		assertEquals(2, pairs.size());
		assertEquals("goods_detail", pairs.get(0)[1]);
		assertEquals("goods_id", pairs.get(1)[0]);
		assertEquals("12", pairs.get(1)[1]);
		assertEquals("a b", QrContentParser.parse("keyword=a%20b").get(0)[1]);
		assertEquals(0, QrContentParser.parse("just text").size());
	}
}
