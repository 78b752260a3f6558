package com.telnotix.module.goods.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A list adapter over dataList that recycles rows through a view holder: a subclass inflates a
 * row (inflateConvertView), makes its holder (createViewHolder) and fills it (bindView).
 */
public abstract class BaseHolderAdapter<T> extends BaseAdapter {

    protected Context context;
    protected ArrayList<T> dataList;

    public BaseHolderAdapter(Context context, ArrayList<T> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /** The views of one row, kept in the row's tag. */
    public class BaseViewHolder {
    }

    public abstract View inflateConvertView();

    protected abstract BaseViewHolder createViewHolder(View view);

    protected abstract View bindView(int position, View convertView, ViewGroup parent, BaseViewHolder viewHolder);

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
        BaseViewHolder holder;
        if (convertView == null) {
            convertView = inflateConvertView();
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }
        return bindView(position, convertView, parent, holder);
    }
}
