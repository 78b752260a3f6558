/*
 * Shows the goods of an order as item cells, each with a thumbnail and a quantity badge. The real
 * rendering is in its own getView, which uses context and dataList from BaseCategoryAdapter and
 * keeps a GoodsItemHolder in each row's tag. The base-class hooks createHolder, bindView and
 * createView are overridden here to return null. Edge markers appear only on the first and last
 * cells.
 */
package com.telnotix.hamster.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.hamster.adapter.BaseCategoryAdapter;
import com.telnotix.hamster.refund.model.ORDER_GOODS_LIST;
import com.telnotix.shop.R;
import com.telnotix.util.PriceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 订单中的商品列表
 * 
 */
public class OrderGoodsAdapter extends BaseCategoryAdapter<ORDER_GOODS_LIST> {
	/**
	 * Null until setListener is called.
	 */
	private OnGoodsItemClickListener listener = null;

	public void setListener(OnGoodsItemClickListener listener) {
		this.listener = listener;
	}

	public interface OnGoodsItemClickListener {
		void onItemClick(View v, int position);
	}


	public OrderGoodsAdapter(Context context, ArrayList<ORDER_GOODS_LIST> orderListItem) {
		super(context, orderListItem);
	}

	@Override
	protected BaseCategoryAdapter<ORDER_GOODS_LIST>.ViewHolder createHolder(View convertView) {
		return null;
	}

	@Override
	protected View bindView(int position, View convertView, ViewGroup parent, ViewHolder viewHolder) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View createView() {
		return null;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GoodsItemHolder goodsItemHolder = null;
		// Views are looked up only when a row is first inflated; recycled rows get them back from
		// the tag.
		if (convertView == null) {
			goodsItemHolder = new GoodsItemHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.trade_goods_item, null);
			goodsItemHolder.goodsImage = (ImageView) convertView.findViewById(R.id.iv_trade_goods);
			goodsItemHolder.goodsNumText = (TextView) convertView.findViewById(R.id.tv_trade_goods_num);
			goodsItemHolder.firstSide = convertView.findViewById(R.id.first_side);
			goodsItemHolder.lastSide = convertView.findViewById(R.id.last_side);
			goodsItemHolder.goodsNumLayout = (FrameLayout) convertView.findViewById(R.id.fl_trade_goods_num);
			goodsItemHolder.itemLayout = (FrameLayout) convertView.findViewById(R.id.trade_goods_item);
			convertView.setTag(goodsItemHolder);
		} else {
			goodsItemHolder = (GoodsItemHolder) convertView.getTag();
		}
		// dataList comes from the base class; position must lie within its bounds.
		ORDER_GOODS_LIST item = dataList.get(position);
		// A one-item list shows both firstSide and lastSide on its single cell.
		if (position == 0) {
			goodsItemHolder.firstSide.setVisibility(View.VISIBLE);
		}else{
			goodsItemHolder.firstSide.setVisibility(View.GONE);
		}
		if (position == dataList.size() - 1) {
			goodsItemHolder.lastSide.setVisibility(View.VISIBLE);
		} else {
			goodsItemHolder.lastSide.setVisibility(View.GONE);
		}
		// TextUtils.isEmpty is true for null or "". Such a cell loads no image: INVISIBLE keeps
		// the image's space while the badge is removed.
		if (TextUtils.isEmpty(item.getGoods_id())) {
			goodsItemHolder.goodsImage.setVisibility(View.INVISIBLE);
			goodsItemHolder.goodsNumLayout.setVisibility(View.GONE);
		} else {
			goodsItemHolder.goodsImage.setVisibility(View.VISIBLE);
			// getImg() must be non-null for any item with a goods id.
			ImageLoader.getInstance().displayImage(item.getImg().getThumb(),goodsItemHolder.goodsImage);
			// The badge appears only for a quantity above 1 as parsed by PriceUtil.toInt. For
			// example "1" hides it, "5" shows "5", and "150" shows "99+".
			if (PriceUtil.toInt(item.getGoods_number())>1) {
				goodsItemHolder.goodsNumLayout.setVisibility(View.VISIBLE);
				String goodsnum = item.getGoods_number();
				if (PriceUtil.toInt(item.getGoods_number()) > 99) {
					goodsnum = "99+";
				}
				goodsItemHolder.goodsNumText.setText(goodsnum);
			} else {
				goodsItemHolder.goodsNumLayout.setVisibility(View.GONE);
			}
		}
		return convertView;
	}


	public class GoodsItemHolder {
		ImageView goodsImage;
		FrameLayout itemLayout;
		TextView goodsNumText;
		FrameLayout goodsNumLayout;
		View firstSide;
		View lastSide;
	}
}
