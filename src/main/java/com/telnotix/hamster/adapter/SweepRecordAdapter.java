/*
 * Shows scan records in sweep_record_item rows. The delete button's width is set once, when a row
 * is inflated, because recycled rows keep their layout params. A tap on the row body passes the
 * record's content to the listener. Delete removes the matching rows from SQLite through
 * SweepRecordDbHelper, removes the record from the list, redraws, and then tells the listener.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.hamster.model.SweepRecord;
import com.telnotix.shop.R;

import java.util.ArrayList;

/**
 * Rows of the scan history: title, content and time, and a delete button rightWidth wide at the
 * row's right end. A tap on a row hands its content to the listener; delete removes the record
 * from the list and from the SQLite history.
 */
public class SweepRecordAdapter extends BaseAdapter {

	public interface SweepRecordAdapterListener {
		void onRecordDeleted();

		void onRecordClick(String url);
	}

	/**
	 * The caller's own list; deletions are made on it directly, so the caller sees them too.
	 */
	private final Context context;
	private final ArrayList<SweepRecord> records;
	private final int rightWidth;
	private SweepRecordAdapterListener recordListener;

	public SweepRecordAdapter(Context context, ArrayList<SweepRecord> records, int rightWidth) {
		this.context = context;
		this.records = records;
		this.rightWidth = rightWidth;
	}

	public void setRecordListener(SweepRecordAdapterListener listener) {
		this.recordListener = listener;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.sweep_record_item, parent, false);
			// Width is set only at inflation; a recycled view already carries it.
			View delete = view.findViewById(R.id.wallet_sweep_delete);
			ViewGroup.LayoutParams params = delete.getLayoutParams();
			params.width = rightWidth;
			delete.setLayoutParams(params);
		}
		final SweepRecord record = records.get(position);
		((TextView) view.findViewById(R.id.wallet_sweep_title)).setText(record.getTitle());
		((TextView) view.findViewById(R.id.wallet_sweep_content)).setText(record.getContent());
		((TextView) view.findViewById(R.id.wallet_sweep_time)).setText(record.getTime());
		view.findViewById(R.id.wallet_sweep_item).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (recordListener != null) {
					// The content, not the title, is what reaches onRecordClick as its url.
					recordListener.onRecordClick(record.getContent());
				}
			}
		});
		view.findViewById(R.id.wallet_sweep_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SweepRecordDbHelper helper = SweepRecordDbHelper.getInstance(context);
				// Rows are matched by content and time, so every stored row with that same pair is
				// removed, not just the one shown.
				helper.deleteRecord(record.getContent(), record.getTime());
				helper.db.close();
				// Removes the first element equal to the record this row was bound to;
				// notifyDataSetChanged then redraws the shorter list.
				records.remove(record);
				notifyDataSetChanged();
				// Called after the list has changed, so the listener sees the new count.
				if (recordListener != null) {
					recordListener.onRecordDeleted();
				}
			}
		});
		return view;
	}
}
