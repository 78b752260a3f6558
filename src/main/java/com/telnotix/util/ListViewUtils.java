package com.telnotix.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Sizes a ListView that sits inside a scroll view to the height of all its rows, so that it shows
 * every row instead of scrolling by itself.
 */
public class ListViewUtils {

	private ListViewUtils() {
	}

	/**
	 * Sets the list's height to its rows plus dividers plus extraHeight pixels. With maxRows above 0
	 * only the first maxRows rows are counted. A list without adapter is left as it is.
	 */
	public static void setListViewHeight(ListView listView, int extraHeight, int maxRows) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int rows = adapter.getCount();
		if (maxRows > 0 && rows > maxRows) {
			rows = maxRows;
		}
		int width = View.MeasureSpec.makeMeasureSpec(
				Math.max(listView.getWidth(), 0), listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
		int height = 0;
		for (int i = 0; i < rows; i++) {
			View row = adapter.getView(i, null, listView);
			if (row.getLayoutParams() == null) {
				row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			row.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			height += row.getMeasuredHeight();
		}
		if (rows > 1) {
			height += listView.getDividerHeight() * (rows - 1);
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
		}
		params.height = height + extraHeight + listView.getPaddingTop() + listView.getPaddingBottom();
		listView.setLayoutParams(params);
	}
}
