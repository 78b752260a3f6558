/*
 * Binds the goods-list activity's views. bind looks up each required view in the source by
 * resource id, casts it to the field's type and stores it on the target. It also attaches
 * debounced click listeners to five views, and every one of them forwards to the target's single
 * onClick. Those five views are also kept on a ViewUnbinder, which bind returns. Calling its
 * unbind once nulls the target's view fields and removes the listeners; a second call throws.
 */
package com.telnotix.hamster.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.view.TelnoTixMyEmptyView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.shop.R;

public class TelnoTixGoodsListActivity$$ViewBinder<T extends TelnoTixGoodsListActivity> implements ViewBinder<T>{

	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		// The unbinder is created first so each clickable view can be recorded on it as it is
		// bound, which lets unbind remove the listener later without reading it back from the
		// target's fields.
		ViewUnbinder<T> unbinder = createUnbinder(target);
		
		// findRequiredView throws when the id is absent from the source, naming the quoted field
		// in the message, so binding stops at the first missing view; castView uses the same
		// description when the view's type does not match the field.
		target.goodsListview = finder.castView(finder.findRequiredView(source, R.id.goods_listview, "field 'goodsListview'"), R.id.goods_listview, "field 'goodsListview'");
		target.nullPager = finder.castView(finder.findRequiredView(source, R.id.null_pager, "field 'nullPager'"), R.id.null_pager, "field 'nullPager'");
		target.goodListShoppingCart = finder.castView(finder.findRequiredView(source, R.id.good_list_shopping_cart, "field 'goodListShoppingCart'"), R.id.good_list_shopping_cart, "field 'goodListShoppingCart'");
		target.shoppingCartNum = finder.castView(finder.findRequiredView(source, R.id.shopping_cart_num, "field 'shoppingCartNum'"), R.id.shopping_cart_num, "field 'shoppingCartNum'");
		target.navBackButton = finder.castView(finder.findRequiredView(source, R.id.nav_back_button, "field 'navBackButton'"), R.id.nav_back_button, "field 'navBackButton'");
		target.fragmentCategorySearchlayout = finder.castView(finder.findRequiredView(source, R.id.fragment_category_searchlayout, "field 'fragmentCategorySearchlayout'"), R.id.fragment_category_searchlayout, "field 'fragmentCategorySearchlayout'");
		target.tvNewGoods = finder.castView(finder.findRequiredView(source, R.id.tv_new_goods, "field 'tvNewGoods'"), R.id.tv_new_goods, "field 'tvNewGoods'");
		// Underline views are plain View fields, so they are stored without a cast.
		target.lineNewGoods = finder.findRequiredView(source, R.id.line_new_goods, "field 'lineNewGoods'");
		// Each clickable tab is looked up once and the same view goes to the field, the unbinder
		// and the listener; the description names the method as well because this view also drives
		// onClick.
		View fl_new_goodsView = finder.findRequiredView(source, R.id.fl_new_goods, "field 'flNewGoods' and method 'onClick'");
		target.flNewGoods = finder.castView(fl_new_goodsView, R.id.fl_new_goods, "field 'flNewGoods'");
		unbinder.flNewGoodsView  = fl_new_goodsView;
		  // DebouncingOnClickListener drops a click arriving too soon after another and passes the
		  // rest to doClick, which routes to the activity's onClick where the view id selects the
		  // action.
		  fl_new_goodsView.setOnClickListener(new DebouncingOnClickListener(){
                     @Override
					public void doClick(View arg0) {
						target.onClick(arg0);
					}  
          });
		target.tvHotGoods = finder.castView(finder.findRequiredView(source, R.id.tv_hot_goods, "field 'tvHotGoods'"), R.id.tv_hot_goods, "field 'tvHotGoods'");
		target.lineHotGoods = finder.findRequiredView(source, R.id.line_hot_goods, "field 'lineHotGoods'");
		
		View fl_hot_goodsView = finder.findRequiredView(source, R.id.fl_hot_goods, "field 'flHotGoods' and method 'onClick'");
		target.flHotGoods = finder.castView(fl_hot_goodsView, R.id.fl_hot_goods, "field 'flHotGoods'");		
		unbinder.flHotGoodsView  = fl_hot_goodsView;
		fl_hot_goodsView.setOnClickListener(new DebouncingOnClickListener(){
                    @Override
					public void doClick(View arg0) {
						target.onClick(arg0);
					}} );
		
		
		target.tvPriceDesc = finder.castView(finder.findRequiredView(source, R.id.tv_price_desc, "field 'tvPriceDesc'"), R.id.tv_price_desc, "field 'tvPriceDesc'");
		target.linePriceDesc = finder.findRequiredView(source, R.id.line_price_desc, "field 'linePriceDesc'");
		
		View fl_price_descView = finder.findRequiredView(source, R.id.fl_price_desc, "field 'flPriceDesc' and method 'onClick'");
		target.flPriceDesc = finder.castView(fl_price_descView, R.id.fl_price_desc, "field 'flPriceDesc'");
		unbinder.flPriceDescView  = fl_price_descView;
		
		fl_price_descView.setOnClickListener(new DebouncingOnClickListener(){
                    @Override
					public void doClick(View arg0) {
						target.onClick(arg0);
					}  
			});
		
		target.tvPriceAsc = finder.castView(finder.findRequiredView(source, R.id.tv_price_asc, "field 'tvPriceAsc'"), R.id.tv_price_asc, "field 'tvPriceAsc'");
		target.linePriceAsc = finder.findRequiredView(source, R.id.line_price_asc, "field 'linePriceAsc'");
		
		View fl_price_ascView = finder.findRequiredView(source, R.id.fl_price_asc, "field 'flPriceAsc' and method 'onClick'");
		target.flPriceAsc = finder.castView(fl_price_ascView, R.id.fl_price_asc, "field 'flPriceAsc'");
		unbinder.flPriceAscView  = fl_price_ascView;
		
		fl_price_ascView.setOnClickListener(new DebouncingOnClickListener(){
                     @Override
					public void doClick(View arg0) {
						target.onClick(arg0);
					}  
			});
		
		target.goodslistTopview = finder.castView(finder.findRequiredView(source, R.id.goodslist_topview, "field 'goodslistTopview'"), R.id.goodslist_topview, "field 'goodslistTopview'");
		target.llSearch = finder.castView(finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'"), R.id.ll_search, "field 'llSearch'");
		target.llGoodlistTop = finder.castView(finder.findRequiredView(source, R.id.ll_goodlist_top, "field 'llGoodlistTop'"), R.id.ll_goodlist_top, "field 'llGoodlistTop'");
		target.goods_name = finder.castView(finder.findRequiredView(source, R.id.goods_name, "field 'goods_name'"), R.id.goods_name, "field 'goods_name'");
		 // This view has no field on the activity and is bound only for its click handler, so the
		 // unbinder's searchInView is the only reference kept to it.
		 View fragment_category_searchlayoutView = finder.findRequiredView(source, R.id.fragment_category_searchlayout_in, "method 'onClick'");
		 unbinder.searchInView = fragment_category_searchlayoutView;
		 fragment_category_searchlayoutView.setOnClickListener(new DebouncingOnClickListener(){
                     @Override
					public void doClick(View arg0) {
						target.onClick(arg0);
					}
		});
	
		return unbinder;
	}

	/**
	 * Returns a fresh unbinder tied to target; bind then fills in its clickable-view references
	 * one by one.
	 */
	protected  ViewUnbinder<T>  createUnbinder(T target) {
		  return new ViewUnbinder<T>(target);
	}
	
	/**
	 * Holds the target until unbind plus the five clickable views whose listeners must be cleared;
	 * the view fields are package-visible so bind can assign them directly.
	 */
	protected  static  class ViewUnbinder<T extends TelnoTixGoodsListActivity>  implements Unbinder{
		private T target;
		View flNewGoodsView;
		View flHotGoodsView;
		View flPriceDescView;
		View flPriceAscView;
		View searchInView;

		protected ViewUnbinder(T target) {
			this.target = target;
		}

		@Override
		public final void unbind() {
			// A null target marks an unbinder that has already run, so a second unbind throws
			// instead of silently doing nothing.
			if (target == null)
				throw new IllegalStateException("Bindings already cleared.");
			// Views are released before the target reference is dropped, because unbindViews needs
			// the target to null its fields.
			unbindViews(target);
			target = null;
		}

		/**
		 * Nulls every field bind set on the target and clears listeners through the unbinder's own
		 * view references, which is the only way to reach the search-in view since the target has
		 * no field for it.
		 */
		protected void unbindViews(T target) {
			
			target.goodsListview = null;
			target.nullPager = null;
			target.goodListShoppingCart = null;
			target.shoppingCartNum = null;
			target.navBackButton = null;
			target.fragmentCategorySearchlayout = null;
			target.tvNewGoods =null;
			target.lineNewGoods = null;
			// Clearing the listener detaches the anonymous listener, which captures the target,
			// from a view that may outlive the binding.
			flNewGoodsView.setOnClickListener(null);
			target.flNewGoods = null;
			target.tvHotGoods = null;
			target.lineHotGoods = null;
			flHotGoodsView.setOnClickListener(null);
			target.flHotGoods = null;
			target.tvPriceDesc = null;
			target.linePriceDesc = null;
			flPriceDescView.setOnClickListener(null);
			target.flPriceDesc = null;
			target.tvPriceAsc = null;
			target.linePriceAsc = null;
			flPriceAscView.setOnClickListener(null);
			target.flPriceAsc = null;
			target.goodslistTopview = null;
			target.llSearch = null;
			target.llGoodlistTop = null;
			target.goods_name = null;
			searchInView.setOnClickListener(null);
		}

	}

}
