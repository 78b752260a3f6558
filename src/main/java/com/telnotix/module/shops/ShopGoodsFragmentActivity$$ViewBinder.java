package com.telnotix.module.shops;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.imagecircle.TelnoTixCircleImage;
import com.telnotix.hamster.home.view.TelnoTixUpMarqueeView;
import com.telnotix.module.shops.view.CategoryListParentView;
import com.telnotix.shop.R;

/**
 * Binds every field by id and routes the click ids to the activity's onClick. findRequiredView
 * throws when an id is missing from the inflated layout, so every id here must exist in it.
 */
public class ShopGoodsFragmentActivity$$ViewBinder<T extends ShopGoodsFragmentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so each click-bound view can be stored on it and later have its listener
    // removed.
    ShopGoodsUnbinder<T> unbinder = createUnbinder(target);
    target.shopGoodsTopview = finder.castView(finder.findRequiredView(source, R.id.fl_topview, "field 'shopGoodsTopview'"), R.id.fl_topview, "field 'shopGoodsTopview'");
    target.goodDetailShoppingCart = finder.castView(finder.findRequiredView(source, R.id.good_detail_shopping_cart, "field 'goodDetailShoppingCart'"), R.id.good_detail_shopping_cart, "field 'goodDetailShoppingCart'");
    target.shoppingCartNum = finder.castView(finder.findRequiredView(source, R.id.shopping_cart_num, "field 'shoppingCartNum'"), R.id.shopping_cart_num, "field 'shoppingCartNum'");
    target.ivShopGoodsSearchTop = finder.castView(finder.findRequiredView(source, R.id.iv_shop_goods_search_top, "field 'ivShopGoodsSearchTop'"), R.id.iv_shop_goods_search_top, "field 'ivShopGoodsSearchTop'");
    View guideView;
    // The description names both the field and the method, so a missing-view error says which
    // binding needed it.
    guideView = finder.findRequiredView(source, R.id.iv_shop_goods_guide, "field 'ivShopGoodsGuide' and method 'onClick'");
    target.ivShopGoodsGuide = finder.castView(guideView, R.id.iv_shop_goods_guide, "field 'ivShopGoodsGuide'");
    unbinder.guideButton = guideView;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not start two
    // screens or dialogs.
    guideView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View balanceView;
    balanceView = finder.findRequiredView(source, R.id.iv_to_balance, "field 'iv_to_balance' and method 'onClick'");
    target.iv_to_balance = finder.castView(balanceView, R.id.iv_to_balance, "field 'iv_to_balance'");
    unbinder.balanceButton = balanceView;
    balanceView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View backView;
    backView = finder.findRequiredView(source, R.id.top_view_back, "field 'topViewBack' and method 'onClick'");
    target.topViewBack = finder.castView(backView, R.id.top_view_back, "field 'topViewBack'");
    unbinder.backButton = backView;
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View headChangeView;
    headChangeView = finder.findRequiredView(source, R.id.iv_head_change, "field 'topHeadChange' and method 'onClick'");
    target.topHeadChange = finder.castView(headChangeView, R.id.iv_head_change, "field 'topHeadChange'");
    unbinder.headChangeButton = headChangeView;
    headChangeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.topViewText = finder.castView(finder.findRequiredView(source, R.id.top_view_text, "field 'topViewText'"), R.id.top_view_text, "field 'topViewText'");
    target.llHeadAll = finder.castView(finder.findRequiredView(source, R.id.ll_head_all, "field 'llHeadAll'"), R.id.ll_head_all, "field 'llHeadAll'");
    target.iv_shop_goods_head = finder.castView(finder.findRequiredView(source, R.id.iv_shop_goods_head, "field 'iv_shop_goods_head'"), R.id.iv_shop_goods_head, "field 'iv_shop_goods_head'");
    // view_shadow, shop_goods_main, noFavourItem and empty_view are plain View fields, so no cast
    // is needed.
    target.view_shadow = finder.findRequiredView(source, R.id.view_shadow, "field 'view_shadow'");
    target.ll_shop_detail = finder.castView(finder.findRequiredView(source, R.id.ll_shop_detail, "field 'll_shop_detail'"), R.id.ll_shop_detail, "field 'll_shop_detail'");
    target.civ_shop = finder.castView(finder.findRequiredView(source, R.id.civ_shop, "field 'civ_shop'"), R.id.civ_shop, "field 'civ_shop'");
    target.tv_shop_name = finder.castView(finder.findRequiredView(source, R.id.tv_shop_name, "field 'tv_shop_name'"), R.id.tv_shop_name, "field 'tv_shop_name'");
    // shop_goods_main is bound to ll_search. This is the view that expandCart and collapseCart
    // scale and fade.
    target.shop_goods_main = finder.findRequiredView(source, R.id.ll_search, "field 'shop_goods_main'");
    target.tv_shop_self_manage = finder.castView(finder.findRequiredView(source, R.id.tv_shop_self_manage, "field 'tv_shop_self_manage'"), R.id.tv_shop_self_manage, "field 'tv_shop_self_manage'");
    target.tv_shop_manage_time = finder.castView(finder.findRequiredView(source, R.id.tv_shop_manage_time, "field 'tv_shop_manage_time'"), R.id.tv_shop_manage_time, "field 'tv_shop_manage_time'");
    target.tv_shop_distance = finder.castView(finder.findRequiredView(source, R.id.tv_shop_distance, "field 'tv_shop_distance'"), R.id.tv_shop_distance, "field 'tv_shop_distance'");
    target.cart_total_fl = finder.castView(finder.findRequiredView(source, R.id.cart_total_fl, "field 'cart_total_fl'"), R.id.cart_total_fl, "field 'cart_total_fl'");
    target.cart_total_ll = finder.castView(finder.findRequiredView(source, R.id.cart_total_ll, "field 'cart_total_ll'"), R.id.cart_total_ll, "field 'cart_total_ll'");
    target.cart_empty_attention = finder.castView(finder.findRequiredView(source, R.id.cart_empty_attention, "field 'cart_empty_attention'"), R.id.cart_empty_attention, "field 'cart_empty_attention'");
    target.cart_total_price = finder.castView(finder.findRequiredView(source, R.id.cart_total_price, "field 'cart_total_price'"), R.id.cart_total_price, "field 'cart_total_price'");
    target.cart_total_saving = finder.castView(finder.findRequiredView(source, R.id.cart_total_saving, "field 'cart_total_saving'"), R.id.cart_total_saving, "field 'cart_total_saving'");
    target.tabLayout = finder.castView(finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'"), R.id.tabLayout, "field 'tabLayout'");
    target.viewpager = finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'"), R.id.viewpager, "field 'viewpager'");
    // Each click-bound view follows the same steps: find it, cast it into the field, store it on
    // the unbinder, then attach the listener.
    View searchView;
    searchView = finder.findRequiredView(source, R.id.iv_shop_goods_search, "field 'ivShopGoodsSearch' and method 'onClick'");
    target.ivShopGoodsSearch = finder.castView(searchView, R.id.iv_shop_goods_search, "field 'ivShopGoodsSearch'");
    unbinder.searchButton = searchView;
    searchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvShopManageNotice = finder.castView(finder.findRequiredView(source, R.id.tv_shop_manage_notice, "field 'tvShopManageNotice'"), R.id.tv_shop_manage_notice, "field 'tvShopManageNotice'");
    View noticeView;
    noticeView = finder.findRequiredView(source, R.id.ll_shop_manage_notice, "field 'llShopManageNotice' and method 'onClick'");
    target.llShopManageNotice = finder.castView(noticeView, R.id.ll_shop_manage_notice, "field 'llShopManageNotice'");
    unbinder.manageNoticeView = noticeView;
    noticeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.upMarqueeView = finder.castView(finder.findRequiredView(source, R.id.upmarqueeview, "field 'upMarqueeView'"), R.id.upmarqueeview, "field 'upMarqueeView'");
    View favourView;
    favourView = finder.findRequiredView(source, R.id.ll_favour_item, "field 'llFavourItem' and method 'onClick'");
    target.llFavourItem = finder.castView(favourView, R.id.ll_favour_item, "field 'llFavourItem'");
    unbinder.favourItemView = favourView;
    favourView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.noFavourItem = finder.findRequiredView(source, R.id.no_favour_item, "field 'noFavourItem'");
    target.tvFavourNum = finder.castView(finder.findRequiredView(source, R.id.tv_favour_num, "field 'tvFavourNum'"), R.id.tv_favour_num, "field 'tvFavourNum'");
    target.shopGoods_check = finder.castView(finder.findRequiredView(source, R.id.shopGoods_check, "field 'shopGoods_check'"), R.id.shopGoods_check, "field 'shopGoods_check'");
    target.iv_to_balance_two = finder.castView(finder.findRequiredView(source, R.id.iv_to_balance_two, "field 'iv_to_balance_two'"), R.id.iv_to_balance_two, "field 'iv_to_balance_two'");
    target.iv_shop_goods_scavenging_top = finder.castView(finder.findRequiredView(source, R.id.iv_shop_goods_scavenging_top, "field 'iv_shop_goods_scavenging_top'"), R.id.iv_shop_goods_scavenging_top, "field 'iv_shop_goods_scavenging_top'");
    target.cart_closed = finder.castView(finder.findRequiredView(source, R.id.cart_closed, "field 'cart_closed'"), R.id.cart_closed, "field 'cart_closed'");
    target.shop_closed = finder.castView(finder.findRequiredView(source, R.id.shop_closed, "field 'shop_closed'"), R.id.shop_closed, "field 'shop_closed'");
    target.shop_closed_time = finder.castView(finder.findRequiredView(source, R.id.shop_closed_time, "field 'shop_closed_time'"), R.id.shop_closed_time, "field 'shop_closed_time'");
    target.linear_bar = finder.castView(finder.findRequiredView(source, R.id.ll_bar, "field 'linear_bar'"), R.id.ll_bar, "field 'linear_bar'");
    View attentionView;
    attentionView = finder.findRequiredView(source, R.id.iv_shop_goods_attention, "field 'iv_shop_goods_attention' and method 'onClick'");
    target.iv_shop_goods_attention = finder.castView(attentionView, R.id.iv_shop_goods_attention, "field 'iv_shop_goods_attention'");
    unbinder.attentionButton = attentionView;
    attentionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // empty_view is bound last. The activity attaches its touch listener itself in initViews.
    target.empty_view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    return unbinder;
  }

  /**
   * Protected so a subclass can supply its own unbinder subclass.
   */
  protected ShopGoodsUnbinder<T> createUnbinder(T target) {
    return new ShopGoodsUnbinder<>(target);
  }

  /**
   * Holds the click-bound views so unbind can detach their listeners. target is nulled after
   * unbinding.
   */
  protected static class ShopGoodsUnbinder<T extends ShopGoodsFragmentActivity> implements Unbinder {
    private T target;

    View guideButton;

    View balanceButton;

    View backButton;

    View headChangeButton;

    View searchButton;

    View manageNoticeView;

    View favourItemView;

    View attentionButton;

    protected ShopGoodsUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of silently clearing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Listeners are removed through the unbinder's own view references, so the views stop calling
     * into the activity even if something else still holds them. Every bound field is then set to
     * null.
     */
    protected void unbindViews(T target) {
      target.shopGoodsTopview = null;
      target.goodDetailShoppingCart = null;
      target.shoppingCartNum = null;
      target.ivShopGoodsSearchTop = null;
      guideButton.setOnClickListener(null);
      target.ivShopGoodsGuide = null;
      balanceButton.setOnClickListener(null);
      target.iv_to_balance = null;
      backButton.setOnClickListener(null);
      target.topViewBack = null;
      headChangeButton.setOnClickListener(null);
      target.topHeadChange = null;
      target.topViewText = null;
      target.llHeadAll = null;
      target.iv_shop_goods_head = null;
      target.view_shadow = null;
      target.ll_shop_detail = null;
      target.civ_shop = null;
      target.tv_shop_name = null;
      target.shop_goods_main = null;
      target.tv_shop_self_manage = null;
      target.tv_shop_manage_time = null;
      target.tv_shop_distance = null;
      target.cart_total_fl = null;
      target.cart_total_ll = null;
      target.cart_empty_attention = null;
      target.cart_total_price = null;
      target.cart_total_saving = null;
      target.tabLayout = null;
      target.viewpager = null;
      searchButton.setOnClickListener(null);
      target.ivShopGoodsSearch = null;
      target.tvShopManageNotice = null;
      manageNoticeView.setOnClickListener(null);
      target.llShopManageNotice = null;
      target.upMarqueeView = null;
      favourItemView.setOnClickListener(null);
      target.llFavourItem = null;
      target.noFavourItem = null;
      target.tvFavourNum = null;
      target.shopGoods_check = null;
      target.iv_to_balance_two = null;
      target.iv_shop_goods_scavenging_top = null;
      target.cart_closed = null;
      target.shop_closed = null;
      target.shop_closed_time = null;
      target.linear_bar = null;
      attentionButton.setOnClickListener(null);
      target.iv_shop_goods_attention = null;
      target.empty_view = null;
    }
  }
}
