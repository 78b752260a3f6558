/*
 * Turns a list of goods into order_goods_row rows. Each row shows name, attributes, formatted shop
 * price, count and thumbnail, and recycled rows are reused when the list view offers one.
 */
package com.telnotix.hamster.refund.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnotix.hamster.refund.model.ORDER_GOODS_LIST;
import com.telnotix.shop.R;

import java.util.ArrayList;

/** Goods lines of an order (detail and refund screens): picture, name, attributes, price, count. */
public class GoodsListAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * The list is kept as given, not copied, so changes to it show up once the list view
	 * refreshes.
	 */
	private final ArrayList<ORDER_GOODS_LIST> goods;
	private final int flag;

	public GoodsListAdapter(Context context, ArrayList<ORDER_GOODS_LIST> goods, int flag) {
		this.context = context;
		this.goods = goods;
		this.flag = flag;
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when there is no recycled view. attachToRoot is false because the
		// list view adds the row itself.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.order_goods_row, parent, false);
		}
		ORDER_GOODS_LIST item = goods.get(position);
		((TextView) convertView.findViewById(R.id.order_goods_row_name)).setText(item.getName());
		((TextView) convertView.findViewById(R.id.order_goods_row_attr)).setText(item.getAttr());
		((TextView) convertView.findViewById(R.id.order_goods_row_price)).setText(item.getFormated_shop_price());
		((TextView) convertView.findViewById(R.id.order_goods_row_number)).setText("x" + item.getGoods_number());
		ImageView image = (ImageView) convertView.findViewById(R.id.order_goods_row_image);
		if (item.getImg() != null) {
			// Universal Image Loader loads the thumb address into the view and does not block
			// getView.
			ImageLoader.getInstance().displayImage(item.getImg().getThumb(), image);
		}
		return convertView;
	}
}
