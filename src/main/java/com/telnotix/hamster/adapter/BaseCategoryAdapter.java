package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A list adapter over dataList. A subclass makes a row (createView), its holder (createHolder)
 * and fills it (bindView); the holder rides in the row's tag. A subclass may also override
 * getView itself.
 */
public abstract class BaseCategoryAdapter<T> extends BaseAdapter {

	protected Context context;
	protected ArrayList<T> dataList;

	/** The views of one row, kept in its tag. */
	public class ViewHolder {
	}

	public BaseCategoryAdapter(Context context, ArrayList<T> dataList) {
		this.context = context;
		this.dataList = dataList;
	}

	protected abstract ViewHolder createHolder(View convertView);

	protected abstract View bindView(int position, View convertView, ViewGroup parent, ViewHolder viewHolder);

	public abstract View createView();

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressWarnings("unchecked")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = createView();
			holder = createHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		return bindView(position, convertView, parent, holder);
	}
}
