/*
 * Shows a flat list of goods two per row. The row count is half the list size rounded up, and row
 * i renders the items at 2i and 2i+1; when there is no right item, that half is left invisible.
 * Each getView call sizes both square image wrappers from the shorter screen side, then fills in
 * name, shop, price and thumbnail. It also reattaches click listeners that open the goods detail
 * or the shop's goods screen. The context must be an Activity, because the listeners and the
 * screen-size lookup both cast it to one.
 */
package com.telnotix.module.goods.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.view.TelnoTixSelectableRoundedImageView;
import com.telnotix.module.goods.GoodsDetailActivity;
import com.telnotix.module.goods.model.GoodsItem;
import com.telnotix.module.shops.ShopGoodsFragmentActivity;
import com.telnotix.shop.R;
import com.telnotix.util.ImageLoader3;
import com.telnotix.util.PriceUtil;

import java.util.ArrayList;

public class GroupBuyAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The list reference is stored, not copied, so later changes to it show once the list view
	 * redraws.
	 */
	private ArrayList<GoodsItem> goodsList;
	/**
	 * This is the gap between the two halves in pixels, read once from the dimension resource and
	 * truncated to an int.
	 */
	private final int itemDistance;

	public GroupBuyAdapter(Context context, ArrayList<GoodsItem> goodsList) {
		this.context = context;
		this.goodsList = goodsList;
		itemDistance = (int) context.getResources().getDimension(
				R.dimen.suggest_item_distance);
	}

	@Override
	public int getCount() {
		// Rounds up: 5 goods give (5+1)/2 = 3 rows, and the last row has only a left item. 0 goods
		// give 0 rows.
		return (goodsList.size() + 1) / 2;
	}

	@Override
	public Object getItem(int i) {
		// Returns only the left item of row i, not the pair.
		return goodsList.get(i * 2);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		// A newly inflated row keeps its holder in the view tag, so recycled rows skip the view
		// lookups.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.goods_item,
					null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// 图片宽高相等，为屏幕短边减去间距后的一半
		ViewGroup.LayoutParams layoutParams = holder.llSuggestGoodImgLeft
				.getLayoutParams();
		// For example, a shorter side of 1080 px and an itemDistance of 30 give a width and height
		// of 525 px. The same params object goes to both wrappers, so the two halves stay equal.
		layoutParams.width = (getMinScreenSize() - itemDistance) / 2;
		layoutParams.height = layoutParams.width;
		holder.llSuggestGoodImgLeft.setLayoutParams(layoutParams);
		holder.llSuggestGoodImgRight.setLayoutParams(layoutParams);

		// For any row below getCount, 2*position is less than the list size, so leftItem is set.
		// The right item exists only when index 2*position+1 is in range. For example, row 2 of 5
		// goods has left index 4 and no right item.
		final GoodsItem leftItem = position * 2 < goodsList.size() ? goodsList
				.get(position * 2) : null;
		final GoodsItem rightItem = position * 2 + 1 < goodsList.size() ? goodsList
				.get(position * 2 + 1) : null;

		if (leftItem == null) {
			holder.llBothItem.setVisibility(View.GONE);
		} else {
			holder.llBothItem.setVisibility(View.VISIBLE);
			holder.suggestGoodNameLeft.setText(leftItem.getGoodsName());
			holder.suggestShopNameLeft.setText(leftItem.getShopName());
			String shop_price = leftItem.getShopPrice();
			String market_price = leftItem.getMarketPrice();
			// Falls back to the market price text when the shop price is empty, parses as zero, or
			// is the literal "免费" (free).
			if (TextUtils.isEmpty(shop_price)
					|| PriceUtil.toFloat(shop_price) == 0
					|| shop_price.equals("免费")) {
				if (PriceUtil.toFloat(market_price) == 0) {
					holder.suggestGoodPriceLeft.setText(market_price);
				} else {
					holder.suggestGoodPriceLeft.setText(market_price);
				}
			} else {
				holder.suggestGoodPriceLeft.setText(shop_price);
			}

			ImageLoader3.getInstance(context).displayImage(holder.suggestGoodImgLeft,
					leftItem.getImg().getThumb());
			// Listeners are set anew on every call and capture this row's final items. A recycled
			// row therefore opens the goods it shows now, not the goods it showed before. The
			// goods_id, object_id and rec_type extras identify the goods for the detail screen.
			holder.llSuggestItemLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.setClass(context, GoodsDetailActivity.class);
					intent.putExtra("goods_id", leftItem.getGoodsId());
					intent.putExtra("object_id", leftItem.getObjectId());
					intent.putExtra("rec_type", leftItem.getRecType());
					context.startActivity(intent);
					((Activity) context).overridePendingTransition(
							R.anim.push_right_in, R.anim.push_right_out);
				}
			});
			holder.suggestShopNameLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(context,
							ShopGoodsFragmentActivity.class);
					intent.putExtra("merchant_id", leftItem.getMerchantId());
					context.startActivity(intent);
					((Activity) context).overridePendingTransition(
							R.anim.push_right_in, R.anim.push_right_out);
				}
			});

			// INVISIBLE, unlike GONE, keeps the right half's space, so a lone left item stays at
			// half width.
			if (rightItem == null) {
				holder.llSuggestItemRight.setVisibility(View.INVISIBLE);
			} else {
				holder.llSuggestItemRight.setVisibility(View.VISIBLE);
				holder.suggestGoodNameRight.setText(rightItem.getGoodsName());
				holder.suggestShopNameRight.setText(rightItem.getShopName());
				String shop_price_right = rightItem.getShopPrice();
				String market_price_right = rightItem.getMarketPrice();
				if (TextUtils.isEmpty(shop_price_right)
						|| PriceUtil.toFloat(shop_price_right) == 0
						|| shop_price_right.equals("免费")) {
					// The right half shows "免费" when the market price also parses as zero.
					if (PriceUtil.toFloat(market_price_right) == 0) {
						holder.suggestGoodPriceRight.setText("免费");
					} else {
						holder.suggestGoodPriceRight.setText(market_price_right);
					}
				} else {
					holder.suggestGoodPriceRight.setText(shop_price_right);
				}
				ImageLoader3.getInstance(context).displayImage(holder.suggestGoodImgRight,
						rightItem.getImg().getThumb());
				holder.llSuggestItemRight
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Intent intent = new Intent();
								intent.setClass(context,
										GoodsDetailActivity.class);
								intent.putExtra("goods_id", rightItem.getGoodsId());
								intent.putExtra("object_id", rightItem.getObjectId());
								intent.putExtra("rec_type", rightItem.getRecType());
								context.startActivity(intent);
								((Activity) context).overridePendingTransition(
										R.anim.push_right_in,
										R.anim.push_right_out);
							}
						});
				holder.suggestShopNameRight
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								Intent intent = new Intent(context,
										ShopGoodsFragmentActivity.class);
								intent.putExtra("merchant_id",
										rightItem.getMerchantId());
								context.startActivity(intent);
								((Activity) context).overridePendingTransition(
										R.anim.push_right_in,
										R.anim.push_right_out);
							}
						});
			}
		}

		return view;
	}

	/**
	 * ButterKnife.bind fills these fields from the row view, and each id must exist in the
	 * goods_item layout.
	 */
	static class ViewHolder {

		@BindView(R.id.suggest_good_img_left) TelnoTixSelectableRoundedImageView suggestGoodImgLeft;
		@BindView(R.id.ll_suggest_good_img_left) LinearLayout llSuggestGoodImgLeft;
		@BindView(R.id.suggest_shop_name_left) TextView suggestShopNameLeft;
		@BindView(R.id.suggest_good_name_left) TextView suggestGoodNameLeft;
		@BindView(R.id.suggest_good_price_left) TextView suggestGoodPriceLeft;
		@BindView(R.id.ll_suggest_item_left) LinearLayout llSuggestItemLeft;
		@BindView(R.id.suggest_good_img_right) TelnoTixSelectableRoundedImageView suggestGoodImgRight;
		@BindView(R.id.ll_suggest_good_img_right) LinearLayout llSuggestGoodImgRight;
		@BindView(R.id.suggest_shop_name_right) TextView suggestShopNameRight;
		@BindView(R.id.suggest_good_name_right) TextView suggestGoodNameRight;
		@BindView(R.id.suggest_good_price_right) TextView suggestGoodPriceRight;
		@BindView(R.id.ll_suggest_item_right) LinearLayout llSuggestItemRight;
		@BindView(R.id.ll_both_item) LinearLayout llBothItem;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Returns the pixel size of the default display's shorter side, so the square size is the same
	 * in portrait and landscape.
	 */
	public int getMinScreenSize() {
		return Math.min(((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth(),
				((Activity) context).getWindowManager().getDefaultDisplay()
						.getHeight());
	}
}
