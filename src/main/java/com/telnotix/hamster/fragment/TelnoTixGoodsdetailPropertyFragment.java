/*
 * Shows a goods item's name/value properties in a list, or an info placeholder when there are
 * none. showProperties must come after onCreateView, which looks up both views. Unlike the
 * comments fragment, it hides the list itself when the input is null or empty. It also resizes the
 * list through ListViewUtils only when an adapter was set.
 */
package com.telnotix.hamster.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telnotix.module.goods.adapter.PropertyAdapter;
import com.telnotix.hamster.model.NameValuePair;
import com.telnotix.shop.R;
import com.telnotix.util.ListViewUtils;

import java.util.ArrayList;

public class TelnoTixGoodsdetailPropertyFragment extends Fragment {
	private PropertyAdapter propertyAdapter;
	private ListView propertyList;
	private LinearLayout notInfoView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_goodsdetail_property,
				null);

		propertyList = (ListView) view.findViewById(R.id.property_list);
		notInfoView = (LinearLayout) view.findViewById(R.id.not_info);

		return view;
	}

	public void showProperties(ArrayList<NameValuePair> properties) {
		if (properties != null && properties.size() > 0) {
			propertyList.setVisibility(View.VISIBLE);
			notInfoView.setVisibility(View.GONE);
			// A new adapter is made for each call, so the list shows only the latest properties.
			propertyAdapter = new PropertyAdapter(getActivity(), properties);
			propertyList.setAdapter(propertyAdapter);
			ListViewUtils.setListViewHeight(propertyList, 0, 0);
		} else {
			propertyList.setVisibility(View.GONE);
			notInfoView.setVisibility(View.VISIBLE);
		}
	}
}
