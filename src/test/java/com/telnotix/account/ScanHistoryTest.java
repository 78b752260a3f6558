/*
 * Robolectric tests of the scan history screen, with the demo user signed in against the shared
 * ShopServer. Rows are written straight into the scan table. The screen is then opened and read
 * through its list adapter, paged with onLoadMore, tapped to check which screen each stored code
 * starts, and cleared from the top bar after a confirmation. The second test feeds a code to the
 * scanner through a system property and checks that the capture screen opens the goods and records
 * the scan.
 */
package com.telnotix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.activity.TelnoTixMyCaptureActivity;
import com.telnotix.hamster.activity.TelnoTixSweepRecordActivity;
import com.telnotix.hamster.activity.TelnoTixWebViewActivity;
import com.telnotix.hamster.adapter.SweepRecordDbHelper;
import com.telnotix.module.goods.GoodsDetailActivity;
import com.telnotix.shop.R;
import com.telnotix.stub.camera.CodeScanner;
import com.telnotix.testing.AppTestSupport;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The scan history: newest first, eight at a time; a tap opens what the code names; clear all. */
@RunWith(RobolectricTestRunner.class)
public class ScanHistoryTest {

	@BeforeClass
	public static void startServer() {
		AppTestSupport.server();
	}

	@Before
	public void signIn() {
		Screens.signedIn();
	}

	/**
	 * Builds a fresh row view from the adapter past the headers; with one header, position 0 is
	 * adapter row 1.
	 */
	static String title(ListView list, int position) {
		int row = position + list.getHeaderViewsCount();
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.wallet_sweep_title)).getText().toString();
	}

	/**
	 * Clicks the item view inside the row rather than the list item, then waits for the server
	 * replies the tap starts.
	 */
	static void tapRecord(ListView list, int position) {
		int row = position + list.getHeaderViewsCount();
		list.getAdapter().getView(row, null, list).findViewById(R.id.wallet_sweep_item).performClick();
		AppTestSupport.awaitReplies();
	}

	@Test
	public void newestFirstPagedOpenAndClear() {
		Context app = RuntimeEnvironment.getApplication();
		for (int day = 1; day <= 9; day++) {
			// Nine pages on days 1 to 9; each day is a single digit, so the fixed 0 before it
			// keeps the time format.
			Screens.scanned(app, "https://shop.example.com/page" + day, "Page " + day, "2026-12-0" + day + " 10:00:00");
		}
		// The goods code has the latest time, so it heads the list.
		Screens.scanned(app, "telnotix://app?open_type=goods_detail&goods_id=101", "Goods", "2026-12-10 09:00:00");

		TelnoTixSweepRecordActivity history = Screens.open(TelnoTixSweepRecordActivity.class);
		ListView list = (ListView) history.findViewById(R.id.sweep_record_list);
		// Only eight of the ten rows show at first; headers and footers are taken off the adapter
		// count.
		assertEquals(8, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		assertEquals("Goods", title(list, 0));
		assertEquals("Page 9", title(list, 1));
		history.onLoadMore(1);
		// The next page comes through the main looper, so a second of looper time is run before
		// counting.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		// Ten rows now, with the oldest, Page 1, last at position 9.
		assertEquals("Page 1", title(list, 9));

		// Position 1 is Page 9, an https link, which opens the web view with that url.
		tapRecord(list, 1);
		Intent web = shadowOf(history).getNextStartedActivity();
		assertEquals(TelnoTixWebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("https://shop.example.com/page9", web.getStringExtra("url"));

		tapRecord(list, 0); // goods/detail, then the goods screen
		Intent goods = shadowOf(history).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
		// After starting the goods screen, the history screen finishes.
		assertTrue(history.isFinishing());

		// The finished screen is reopened so clearing runs on a live one; the clear takes effect
		// only after the confirmation.
		history = Screens.open(TelnoTixSweepRecordActivity.class);
		history.topView.getRightTextView().performClick();
		Screens.confirm();
		// Once cleared, the empty-page view shows and the table holds no rows.
		assertEquals(View.VISIBLE, history.findViewById(R.id.null_pager).getVisibility());
		assertEquals(0, SweepRecordDbHelper.getInstance(app).queryRecords().getCount());
	}

	@Test
	public void aScannedGoodsLinkOpensTheGoodsAndIsListedInTheHistory() {
		// The scanner returns this text as the scanned code; finally clears it so no later test
		// sees it.
		System.setProperty(CodeScanner.PROPERTY, "telnotix://app?open_type=goods_detail&goods_id=101");
		try {
			TelnoTixMainActivity main = Screens.open(TelnoTixMainActivity.class);
			Screens.tap(main, R.id.iv_home_scan);
			TelnoTixMyCaptureActivity scan = Screens.follow(main, TelnoTixMyCaptureActivity.class);
			// The capture screen starts the goods screen as soon as the code is read, before any
			// tap.
			Intent goods = shadowOf(scan).getNextStartedActivity();
			assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
			assertEquals("101", goods.getStringExtra("goods_id"));

			Screens.tap(scan, R.id.scan_history);
			TelnoTixSweepRecordActivity history = Screens.follow(scan, TelnoTixSweepRecordActivity.class);
			ListView list = (ListView) history.findViewById(R.id.sweep_record_list);
			assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
			// The title stored for this goods link is the fixed "Shop code", not the link itself.
			assertEquals("Shop code", title(list, 0));
		} finally {
			System.clearProperty(CodeScanner.PROPERTY);
		}
	}
}
