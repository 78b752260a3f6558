/*
 * Robolectric test of the scan history table on its own, run with a bare Application so the app's
 * own Application class is not used. Rows are stored through Screens.scanned out of time order,
 * then read back with titles. They are deleted one by its values, then cleared all at once.
 */
package com.telnotix.account;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;

import com.telnotix.hamster.adapter.SweepRecordDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The scan history table: newest scan first whatever the order kept in; delete one by its values; clear all. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScanHistoryRulesTest {

	/**
	 * Reads column 2 of each row in the order queryRecords returns, so the list shows the helper's
	 * own sort; the cursor is closed after reading.
	 */
	static List<String> titles(SweepRecordDbHelper helper) {
		List<String> titles = new ArrayList<>();
		Cursor cursor = helper.queryRecords();
		while (cursor.moveToNext()) {
			titles.add(cursor.getString(2));
		}
		cursor.close();
		return titles;
	}

	@Test
	public void newestFirstThenDeleteOneThenClear() {
		Context context = RuntimeEnvironment.getApplication();
		Screens.scanned(context, "b", "second", "2026-12-02 08:00:00");
		// Content carrying a quote and SQL text must be stored, matched and deleted as a plain
		// value, leaving the table intact for the later reads.
		Screens.scanned(context, "c'); DROP TABLE sweep_record; --", "third", "2026-12-03 08:00:00");
		// Added last but oldest, so the expected order comes from the time column, not from
		// insertion.
		Screens.scanned(context, "a", "first", "2026-12-01 08:00:00");
		SweepRecordDbHelper helper = SweepRecordDbHelper.getInstance(context);
		assertEquals(List.of("third", "second", "first"), titles(helper));

		helper.deleteRecord("c'); DROP TABLE sweep_record; --", "2026-12-03 08:00:00");
		assertEquals(List.of("second", "first"), titles(helper));

		helper.clearRecords();
		assertEquals(List.of(), titles(helper));
	}
}
