package com.telnotix.util.qrcode;

import java.util.ArrayList;

/**
 * Reads the parameters of a scanned app link ("...?open_type=goods_detail&goods_id=12", or just
 * "open_type=goods_detail&goods_id=12") as [name, value] pairs in their order. Text with no
 * parameter gives an empty list.
 */
public class QrContentParser {

	private QrContentParser() {
	}

	public static ArrayList<String[]> parse(String content) {
		ArrayList<String[]> pairs = new ArrayList<String[]>();
		if (content == null) {
			return pairs;
		}
		String query = content.trim();
		int question = query.indexOf('?');
		if (question >= 0) {
			query = query.substring(question + 1);
		}
		int hash = query.indexOf('#');
		if (hash >= 0) {
			query = query.substring(0, hash);
		}
		for (String part : query.split("&")) {
			int equals = part.indexOf('=');
			if (equals <= 0) {
				continue;
			}
			pairs.add(new String[] { decode(part.substring(0, equals)), decode(part.substring(equals + 1)) });
		}
		return pairs;
	}

	private static String decode(String text) {
		try {
			return java.net.URLDecoder.decode(text, "UTF-8");
		} catch (Exception e) {
			return text;
		}
	}
}
