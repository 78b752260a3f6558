/*
 * Binds category objects into rows of a holder-based base adapter that reads from its dataList.
 * The subclass supplies the row inflation, holder creation and binding. Each row shows the
 * category name, a top line only on the first row, and an arrow only when the category has child
 * categories.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.hamster.model.TelnoTix_CATEGORY;
import com.telnotix.module.goods.adapter.BaseHolderAdapter;
import com.telnotix.shop.R;

import java.util.ArrayList;

public class CategoryAdapter extends BaseHolderAdapter {

	public CategoryAdapter(Context context, ArrayList list) {
		super(context, list);
	}

	@Override
	protected BaseViewHolder createViewHolder(View view) {
		CategoryViewHolder mHolder = new CategoryViewHolder();
		mHolder.categoryName = (TextView) view.findViewById(R.id.category_name);
		mHolder.arrowView = (ImageView) view.findViewById(R.id.right_arrow);
		mHolder.topLine = view.findViewById(R.id.category_top);
		return mHolder;
	}

	@Override
	protected View bindView(int position, View view, ViewGroup parent,
			BaseHolderAdapter.BaseViewHolder viewHolder) {
		// Entries in dataList are cast to TelnoTix_CATEGORY, so the list passed to the constructor
		// must hold only that type.
		TelnoTix_CATEGORY category = (TelnoTix_CATEGORY) dataList.get(position);
		CategoryViewHolder mHolder = (CategoryViewHolder) viewHolder;
		mHolder.categoryName.setText(category.getName());
		// Only row 0 draws the top line, and the else branch hides it on a recycled row that was
		// once first.
		if (position == 0) {
			mHolder.topLine.setVisibility(View.VISIBLE);
		}else {
			mHolder.topLine.setVisibility(View.GONE);
		}
		// The arrow marks categories that have children; getChildren must return a non-null list,
		// and an empty one hides the arrow.
		if (category.getChildren().size() > 0) {
			mHolder.arrowView.setVisibility(View.VISIBLE);
		} else {
			mHolder.arrowView.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public View inflateConvertView() {
		// Inflates with a null parent, so a new category row is not attached to any ViewGroup
		// here.
		View view = LayoutInflater.from(context).inflate(R.layout.category_list_item, null);
		return view;
	}

	public class CategoryViewHolder extends BaseViewHolder {
		TextView categoryName;
		ImageView arrowView;
		View topLine;
	}

}
