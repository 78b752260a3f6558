/*
 * Shows goods two to a row, giving row n the items at indexes 2n and 2n+1 of a shared list.
 * getView reuses rows through a holder kept in the view tag. It sizes both image boxes to half the
 * screen's shorter side and fills in name, price, thumbnail and cart count. Its click handlers
 * open the detail screen, send logged-out users to login, or pass cart and attribute actions to
 * the optional ApiCallback and OnChooseAttrListener. Handlers read those fields at click time, so
 * either listener can be set after rows are drawn. Cart counts live on the goods objects
 * themselves, and updateGoodsNumbers rewrites them from a map and then redraws the list.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.view.TelnoTixSelectableRoundedImageView;
import com.telnotix.hamster.activity.TelnoTixLoginActivity;
import com.telnotix.hamster.model.TelnoTix_SIMPLEGOODS;
import com.telnotix.module.goods.GoodsDetailActivity;
import com.telnotix.shop.R;
import com.telnotix.util.DensityUtil;
import com.telnotix.util.ImageLoader3;
import com.telnotix.util.PrefsUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class TelnoTixGoodsListAdapter extends BaseAdapter{

	/**
	 * Must be an Activity: getScreenMinSide and the detail-screen handlers cast it.
	 */
	private Context context;
	/**
	 * Held by reference, so the caller's list and this adapter see the same items;
	 * updateGoodsNumbers changes their counts in place.
	 */
	private ArrayList<TelnoTix_SIMPLEGOODS> goodsList;
	/**
	 * While null, the add and delete icons do nothing when clicked.
	 */
	ApiCallback goodsCartListener;
	/**
	 * A 5 dp gap, converted to pixels once and subtracted before the screen width is halved.
	 */
	private final int itemSpacing;
	private OnChooseAttrListener chooseAttrListener = null;

	@Override
	public Object getItem(int position) {
		// position is a row index, so this returns the row's left item; row 2 gives list item 4.
		return getGoods(2 * position);
	}

	public TelnoTixGoodsListAdapter(Context context, ArrayList<TelnoTix_SIMPLEGOODS> goodsList )
	{
		super();
		this.context = context;
		// Needs the display metrics of context, so it runs before any row is drawn.
		this.itemSpacing = DensityUtil.dip2px(context, 5);
		this.goodsList = goodsList ;
	}

	@Override
	public int getCount() {
		// One row per pair of items; with an odd count the last row shows its left item alone.
		return (goodsList.size() + 1) / 2;
	}

	/**
	 * Takes a list index, not a row index as getItem does.
	 */
	public TelnoTix_SIMPLEGOODS getGoods(int position) { return goodsList.get(position);	}

	@Override
	public long getItemId(int position) {
		// The row index, since one row holds two items.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		if (view == null) {
			// Inflates with no parent; the holder goes into the tag so a recycled view skips the
			// id lookups.
			view = LayoutInflater.from(context).inflate(R.layout.goods_list_item, null);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// The same LayoutParams instance goes to both image boxes, so the two always share one
		// size. On a 1080x1920 screen at density 3 the gap is 15 px, and each side is (1080-15)/2
		// = 532 px.
		ViewGroup.LayoutParams params = viewHolder.llSuggestGoodImgLeft.getLayoutParams();
		params.width = (getScreenMinSide() - itemSpacing)/2;
		params.height = (getScreenMinSide() - itemSpacing)/2;
		viewHolder.llSuggestGoodImgLeft.setLayoutParams(params);
		viewHolder.llSuggestGoodImgRight.setLayoutParams(params);

		TelnoTix_SIMPLEGOODS goodsItemLeft = null;
		TelnoTix_SIMPLEGOODS goodsItemRight = null;

		// Bounds checks on both slots. With 5 items, row 2 gets item 4 on the left and nothing on
		// the right.
		if (2 * position < goodsList.size())
			goodsItemLeft = goodsList.get(2 * position);
		if (2 * position + 1 < goodsList.size())
			goodsItemRight = goodsList.get(2 * position + 1);

		/** 显示第一件商品 */
		if (goodsItemLeft == null) {
			// Hides the whole row when there is no left item.
			viewHolder.llBothItem.setVisibility(View.GONE);
		} else {

			viewHolder.llBothItem.setVisibility(View.VISIBLE);
			viewHolder.suggestGoodNameLeft.setText(goodsItemLeft.getName());
			goodsItemLeft.getPromote_price();
			String shopPrice = goodsItemLeft.getShop_price();
			viewHolder.suggestGoodPriceLeft.setText(shopPrice);
			ImageLoader3.getInstance(context).displayImage(viewHolder.suggestGoodImgLeft, goodsItemLeft.getImg().getThumb());
			// Copied to a final local so the click handlers below can capture it.
			final TelnoTix_SIMPLEGOODS leftItem = goodsItemLeft;
			viewHolder.llSuggestItemLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(context, GoodsDetailActivity.class);
						intent.putExtra("goods_id", "" + leftItem.getId());
						intent.putExtra("product_id", leftItem.getProduct_id());
						intent.putExtra("product_goods_attr", leftItem.getProduct_goods_attr());
						context.startActivity(intent);
						((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				}
			});
			// Goods with specifications show the attribute chooser and only a count badge; the
			// others show plus and minus controls. Both show the count only when it is above 0 and
			// a uid is stored under "userInfo".
			if (leftItem.getSpecifications().size() > 0) {
				viewHolder.flChooseNormalLeft.setVisibility(View.GONE);
				viewHolder.flChooseAttrLeft.setVisibility(View.VISIBLE);
				if(leftItem.getGoodsNumber() > 0 && !TextUtils.isEmpty(PrefsUtil.getString(context,"userInfo","uid"))){
					viewHolder.goodsNumber2Left.setVisibility(View.VISIBLE);
				}else{
					viewHolder.goodsNumber2Left.setVisibility(View.GONE);
				}
			}else {
				viewHolder.flChooseNormalLeft.setVisibility(View.VISIBLE);
				viewHolder.flChooseAttrLeft.setVisibility(View.GONE);
				if(leftItem.getGoodsNumber() > 0 && !TextUtils.isEmpty(PrefsUtil.getString(context,"userInfo","uid"))){
					viewHolder.goodsEditDeleteLeft.setVisibility(View.VISIBLE);
					viewHolder.goodsNumberLeft.setVisibility(View.VISIBLE);
				}else{
					viewHolder.goodsEditDeleteLeft.setVisibility(View.GONE);
					viewHolder.goodsNumberLeft.setVisibility(View.GONE);
				}
			}
			// Both count texts are set even when hidden, because the add and delete handlers parse
			// goodsNumberLeft's text as the current count, so it must hold a plain integer.
			viewHolder.goodsNumberLeft.setText(String.valueOf(leftItem.getGoodsNumber()));
			viewHolder.goodsNumber2Left.setText(String.valueOf(leftItem.getGoodsNumber()));

			final String goodsId = "" + leftItem.getId();
			// Rows are reused, so each getView call replaces every handler; a handler reads counts
			// from this holder when it is clicked.
			final ViewHolder finalHolder = viewHolder;
			viewHolder.goodsEditAddLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (goodsCartListener != null) {
						String uid = PrefsUtil.getString(context,"userInfo","uid");
						// Only adding asks for login. Without a stored uid it opens the login
						// screen and leaves the cart unchanged.
						if (TextUtils.isEmpty(uid)) {
							Intent intent = new Intent(context, TelnoTixLoginActivity.class);
							context.startActivity(intent);
						}else{
							// A count of 0 adds the item to the cart, and a count of 3 asks for 4;
							// a negative count does nothing.
							int number = Integer.parseInt(finalHolder.goodsNumberLeft.getText().toString());
							if (number == 0) {
								goodsCartListener.addToCart(goodsId, leftItem.getProduct_id(), leftItem.getProduct_goods_attr());
							} else if (number > 0) {
								goodsCartListener.updateCartNumber(goodsId, number + 1, leftItem.getProduct_id());
							}
						}

					}
				}
			});
			viewHolder.goodsEditDeleteLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (goodsCartListener != null) {
						// A count of 2 asks for 1, a count of 1 deletes the item from the cart,
						// and 0 does nothing. No login check is made here, but the delete icon is
						// hidden when no uid is stored.
						int number = Integer.parseInt(finalHolder.goodsNumberLeft.getText().toString());
						if (number > 1) {
							goodsCartListener.updateCartNumber(goodsId, number - 1,leftItem.getProduct_id());
						} else if (number == 1) {
							String product_id = leftItem.getProduct_id();
							goodsCartListener.deleteFromCart(goodsId, product_id);
						}
					}
				}
			});
			viewHolder.flChooseAttrLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(chooseAttrListener != null){
						// Reports the row and slot 1, which together name item 2*position.
						chooseAttrListener.onChooseAttrClick(v, position, 1);
					}
				}
			});

			/** 显示第二件商品 */
			if (goodsItemRight == null) {
				// INVISIBLE rather than GONE, so the empty right slot keeps its space in the row.
				viewHolder.llSuggestItemRight.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.llSuggestItemRight.setVisibility(View.VISIBLE);
				viewHolder.suggestGoodNameRight.setText(goodsItemRight.getName());
				goodsItemRight.getPromote_price();
				String shopPrice2 = goodsItemRight.getShop_price();
				viewHolder.suggestGoodPriceRight.setText(shopPrice2);

				ImageLoader3.getInstance(context).displayImage(viewHolder.suggestGoodImgRight,goodsItemRight.getImg().getThumb());
				final TelnoTix_SIMPLEGOODS rightItem = goodsItemRight;
				viewHolder.llSuggestItemRight.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(context, GoodsDetailActivity.class);
							intent.putExtra("goods_id", "" + rightItem.getId());
							intent.putExtra("product_id", rightItem.getProduct_id());
							intent.putExtra("product_goods_attr", rightItem.getProduct_goods_attr());
							context.startActivity(intent);
							((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					}
				});

				if (rightItem.getSpecifications().size() > 0) {
					viewHolder.flChooseNormalRight.setVisibility(View.GONE);
					viewHolder.flChooseAttrRight.setVisibility(View.VISIBLE);
					if(rightItem.getGoodsNumber() > 0 && !TextUtils.isEmpty(PrefsUtil.getString(context,"userInfo","uid"))){
						viewHolder.goodsNumber2Right.setVisibility(View.VISIBLE);
					}else{
						viewHolder.goodsNumber2Right.setVisibility(View.GONE);
					}
				}else {
					viewHolder.flChooseNormalRight.setVisibility(View.VISIBLE);
					viewHolder.flChooseAttrRight.setVisibility(View.GONE);
					if(rightItem.getGoodsNumber() > 0 && !TextUtils.isEmpty(PrefsUtil.getString(context,"userInfo","uid"))){
						viewHolder.goodsEditDeleteRight.setVisibility(View.VISIBLE);
						viewHolder.goodsNumberRight.setVisibility(View.VISIBLE);
					}else{
						viewHolder.goodsEditDeleteRight.setVisibility(View.GONE);
						viewHolder.goodsNumberRight.setVisibility(View.GONE);
					}
				}
				viewHolder.goodsNumberRight.setText(String.valueOf(rightItem.getGoodsNumber()));
				viewHolder.goodsNumber2Right.setText(String.valueOf(rightItem.getGoodsNumber()));
				// The right slot's handlers mirror the left ones but use goodsId2 and read
				// goodsNumberRight.
				final String goodsId2 = "" + rightItem.getId();
				viewHolder.goodsEditAddRight.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (goodsCartListener != null) {
							String uid = PrefsUtil.getString(context,"userInfo","uid");
							if (TextUtils.isEmpty(uid)) {
								Intent intent = new Intent(context, TelnoTixLoginActivity.class);
								context.startActivity(intent);
							}else{
								int number = Integer.parseInt(finalHolder.goodsNumberRight.getText().toString());
								if (number == 0) {
									goodsCartListener.addToCart(goodsId2, rightItem.getProduct_id(), rightItem.getProduct_goods_attr());
								} else if (number > 0) {
									goodsCartListener.updateCartNumber(goodsId2, number + 1,rightItem.getProduct_id());
								}
							}

						}
					}
				});
				viewHolder.goodsEditDeleteRight.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (goodsCartListener != null) {
							int number = Integer.parseInt(finalHolder.goodsNumberRight.getText().toString());
							if (number > 1) {
								goodsCartListener.updateCartNumber(goodsId2, number - 1,rightItem.getProduct_id());
							} else if (number == 1) {
								String product_id = rightItem.getProduct_id();
								goodsCartListener.deleteFromCart(goodsId2, product_id);
							}
						}
					}
				});
				viewHolder.flChooseAttrRight.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(chooseAttrListener != null){
							// Slot 2 names item 2*position+1.
							chooseAttrListener.onChooseAttrClick(v, position, 2);
						}
					}
				});
			}
		}
		return view;
	}

	/**
	 * ButterKnife fills these fields in the constructor; their ids must match the row layout and
	 * the binder's lists.
	 */
	static class ViewHolder {
		@BindView(R.id.goods_item_top)
		View goodsItemTop;
		@BindView(R.id.suggest_good_img_left)
		TelnoTixSelectableRoundedImageView suggestGoodImgLeft;
		@BindView(R.id.ll_suggest_good_img_left)
		LinearLayout llSuggestGoodImgLeft;
		@BindView(R.id.suggest_good_name_left)
		TextView suggestGoodNameLeft;
		@BindView(R.id.suggest_good_price_left)
		TextView suggestGoodPriceLeft;
		@BindView(R.id.goods_number_left)
		TextView goodsNumberLeft;
		@BindView(R.id.goods_edit_delete_left)
		ImageView goodsEditDeleteLeft;
		@BindView(R.id.goods_edit_add_left)
		ImageView goodsEditAddLeft;
		@BindView(R.id.fl_choose_normal_left)
		FrameLayout flChooseNormalLeft;
		@BindView(R.id.goods_number2_left)
		TextView goodsNumber2Left;
		@BindView(R.id.fl_choose_attr_left)
		FrameLayout flChooseAttrLeft;
		@BindView(R.id.ll_suggest_item_left)
		LinearLayout llSuggestItemLeft;
		@BindView(R.id.suggest_good_img_right)
		TelnoTixSelectableRoundedImageView suggestGoodImgRight;
		@BindView(R.id.ll_suggest_good_img_right)
		LinearLayout llSuggestGoodImgRight;
		@BindView(R.id.suggest_good_name_right)
		TextView suggestGoodNameRight;
		@BindView(R.id.suggest_good_price_right)
		TextView suggestGoodPriceRight;
		@BindView(R.id.goods_number_right)
		TextView goodsNumberRight;
		@BindView(R.id.goods_edit_delete_right)
		ImageView goodsEditDeleteRight;
		@BindView(R.id.goods_edit_add_right)
		ImageView goodsEditAddRight;
		@BindView(R.id.fl_choose_normal_right)
		FrameLayout flChooseNormalRight;
		@BindView(R.id.goods_number2_right)
		TextView goodsNumber2Right;
		@BindView(R.id.fl_choose_attr_right)
		FrameLayout flChooseAttrRight;
		@BindView(R.id.ll_suggest_item_right)
		LinearLayout llSuggestItemRight;
		@BindView(R.id.ll_both_item)
		LinearLayout llBothItem;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * May be null, in which case attribute clicks are ignored.
	 */
	public void setChooseAttrListener(OnChooseAttrListener listener){
		this.chooseAttrListener = listener;
	}
	public interface OnChooseAttrListener{
		/*
		* 选择规格属性的点击监听
		* */
		public void onChooseAttrClick(View view,int position,int posI);
	}
	/**
	 * 获取屏幕尺寸的最小边
	 */
	private int getScreenMinSide() {
		// Using the shorter side keeps image sizes the same in both orientations; 1920x1080 gives
		// 1080.
		return Math.min(((Activity)context).getWindowManager().getDefaultDisplay().getWidth(),
				((Activity)context).getWindowManager().getDefaultDisplay().getHeight());
	}

	/**
	 * 商品加入购场车
	 *
	 */
	public void setGoodsCartListener(ApiCallback goodsCartListener) {
		// Can be set after rows exist, since the handlers read the field at click time.
		this.goodsCartListener = goodsCartListener;
	}

	// 刷新购物车
	public void updateGoodsNumbers(HashMap<String, Integer> goodsNumbers) {
		// Items are keyed by product id, or by goods id when the product id is "0"; product "0"
		// with id 57 is looked up as "57".
		for (int i = 0; i < goodsList.size(); i++) {
			String productId = goodsList.get(i).getProduct_id();
			if(productId.equals("0")){
				productId = ""+goodsList.get(i).getId();
			}
			// Items missing from the map are reset to 0, so a map with only the current cart
			// clears every count left over from before.
			if (goodsNumbers.get(productId) != null) {
				int number = goodsNumbers.get(productId);
				goodsList.get(i).setGoodsNumber(number);
			} else {
				goodsList.get(i).setGoodsNumber(0);
			}
		}
		// Redraws the rows so the count texts the click handlers parse pick up the new values.
		notifyDataSetChanged();
	}

}
