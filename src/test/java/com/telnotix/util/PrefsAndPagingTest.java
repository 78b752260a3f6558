/*
 * Checks two small pieces of local state and paging. The first test stores a text, a number and a
 * whole address object in named preference groups and reads each back through PrefsUtil. The
 * second test checks the paging request JSON built by Pagination and the reply read by PageInfo.
 */
package com.telnotix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.telnotix.hamster.model.PageInfo;
import com.telnotix.hamster.model.Pagination;
import com.telnotix.hamster.model.TelnoTix_ADDRESS;
import com.telnotix.hamster.model.TelnoTix_LOCATION;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PrefsAndPagingTest {

	@Test
	public void prefsKeepTextsNumbersAndObjects() {
		// Each Robolectric test starts with a fresh application, so nothing has been stored yet
		// and the first read of "uid" gives the empty text.
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("", PrefsUtil.getString(context, "userInfo", "uid"));
		PrefsUtil.putString(context, "userInfo", "uid", "42");
		PrefsUtil.putInt(context, "shop", "shop_close", 1);
		assertEquals("42", PrefsUtil.getString(context, "userInfo", "uid"));
		assertEquals(1, PrefsUtil.getInt(context, "shop", "shop_close", 0));

		TelnoTix_ADDRESS address = new TelnoTix_ADDRESS();
		address.setCity_name("Shanghai");
		// The second constructor argument comes back from getLatitude below, so the location is
		// built longitude first and latitude second.
		address.setLocation(new TelnoTix_LOCATION("121.47", "31.23"));
		PrefsUtil.putObject(context, "location", "address", address);
		// Reading the object back brings the nested location with it, not just the city name.
		TelnoTix_ADDRESS read = (TelnoTix_ADDRESS) PrefsUtil.getObject(context, "location", "address");
		assertEquals("Shanghai", read.getCity_name());
		assertEquals("31.23", read.getLocation().getLatitude());
		// A key never written reads back as null from getObject, whereas getString gave "" for a
		// missing key.
		assertNull(PrefsUtil.getObject(context, "location", "poi_address"));
	}

	@Test
	public void pagingAsksForAPageAndReadsWhetherMoreFollow() throws Exception {
		Pagination pagination = new Pagination();
		pagination.setPage(2);
		pagination.setCount(8);
		JSONObject asked = pagination.toJson();
		assertEquals(2, asked.getInt("page"));
		assertEquals(8, asked.getInt("count"));

		// With 17 items at 8 per page there are three pages, and "more":0 marks that none follow.
		PageInfo last = PageInfo.fromJson(new JSONObject("{\"total\":17,\"count\":8,\"more\":0}"));
		assertEquals(17, last.getTotal());
		assertEquals(0, last.getMore());
	}
}
