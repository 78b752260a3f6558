package com.telnotix.module.shops.home;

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

public class ShopGoodsMainFragment$$ViewBinder<T extends com.telnotix.module.shops.home.ShopGoodsMainFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first, so click targets can be stored on it as their views are
    // bound.
    ShopGoodsMainFragment$$ViewBinder.FragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.fl_topview, "field 'shopGoodsTopview'");
    target.shopGoodsTopview = finder.castView(view, R.id.fl_topview, "field 'shopGoodsTopview'");
    view = finder.findRequiredView(source, R.id.good_detail_shopping_cart, "field 'goodDetailShoppingCart'");
    target.goodDetailShoppingCart = finder.castView(view, R.id.good_detail_shopping_cart, "field 'goodDetailShoppingCart'");
    view = finder.findRequiredView(source, R.id.shopping_cart_num, "field 'shoppingCartNum'");
    target.shoppingCartNum = finder.castView(view, R.id.shopping_cart_num, "field 'shoppingCartNum'");
    view = finder.findRequiredView(source, R.id.iv_shop_goods_search_top, "field 'ivShopGoodsSearchTop'");
    target.ivShopGoodsSearchTop = finder.castView(view, R.id.iv_shop_goods_search_top, "field 'ivShopGoodsSearchTop'");
    // Views with a bound click keep a reference in the unbinder so unbind can clear the listener.
    // The listener forwards to the fragment's onClick, which switches on the view id.
    view = finder.findRequiredView(source, R.id.iv_shop_goods_guide, "field 'ivShopGoodsGuide' and method 'onClick'");
    target.ivShopGoodsGuide = finder.castView(view, R.id.iv_shop_goods_guide, "field 'ivShopGoodsGuide'");
    unbinder.guideClickTarget = view;
    // DebouncingOnClickListener ignores clicks that arrive before it resets, so a quick double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_to_balance, "field 'iv_to_balance' and method 'onClick'");
    target.iv_to_balance = finder.castView(view, R.id.iv_to_balance, "field 'iv_to_balance'");
    unbinder.balanceClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_view_back, "field 'topViewBack' and method 'onClick'");
    target.topViewBack = finder.castView(view, R.id.top_view_back, "field 'topViewBack'");
    unbinder.backClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_head_change, "field 'topHeadChange' and method 'onClick'");
    target.topHeadChange = finder.castView(view, R.id.iv_head_change, "field 'topHeadChange'");
    unbinder.headChangeClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_view_text, "field 'topViewText'");
    target.topViewText = finder.castView(view, R.id.top_view_text, "field 'topViewText'");
    view = finder.findRequiredView(source, R.id.ll_head_all, "field 'llHeadAll'");
    target.llHeadAll = finder.castView(view, R.id.ll_head_all, "field 'llHeadAll'");
    view = finder.findRequiredView(source, R.id.iv_shop_goods_head, "field 'iv_shop_goods_head'");
    target.iv_shop_goods_head = finder.castView(view, R.id.iv_shop_goods_head, "field 'iv_shop_goods_head'");
    view = finder.findRequiredView(source, R.id.view_shadow, "field 'view_shadow'");
    // Fields typed as View are assigned without a cast.
    target.view_shadow = (View) view;
    view = finder.findRequiredView(source, R.id.ll_shop_detail, "field 'll_shop_detail'");
    target.ll_shop_detail = finder.castView(view, R.id.ll_shop_detail, "field 'll_shop_detail'");
    view = finder.findRequiredView(source, R.id.civ_shop, "field 'civ_shop'");
    target.civ_shop = finder.castView(view, R.id.civ_shop, "field 'civ_shop'");
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tv_shop_name'");
    target.tv_shop_name = finder.castView(view, R.id.tv_shop_name, "field 'tv_shop_name'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'shop_goods_main'");
    target.shop_goods_main = (View) view;
    view = finder.findRequiredView(source, R.id.tv_shop_self_manage, "field 'tv_shop_self_manage'");
    target.tv_shop_self_manage = finder.castView(view, R.id.tv_shop_self_manage, "field 'tv_shop_self_manage'");
    view = finder.findRequiredView(source, R.id.tv_shop_manage_time, "field 'tv_shop_manage_time'");
    target.tv_shop_manage_time = finder.castView(view, R.id.tv_shop_manage_time, "field 'tv_shop_manage_time'");
    view = finder.findRequiredView(source, R.id.tv_shop_distance, "field 'tv_shop_distance'");
    target.tv_shop_distance = finder.castView(view, R.id.tv_shop_distance, "field 'tv_shop_distance'");
    view = finder.findRequiredView(source, R.id.cart_total_fl, "field 'cart_total_fl'");
    target.cart_total_fl = finder.castView(view, R.id.cart_total_fl, "field 'cart_total_fl'");
    view = finder.findRequiredView(source, R.id.cart_total_ll, "field 'cart_total_ll'");
    target.cart_total_ll = finder.castView(view, R.id.cart_total_ll, "field 'cart_total_ll'");
    view = finder.findRequiredView(source, R.id.cart_empty_attention, "field 'cart_empty_attention'");
    target.cart_empty_attention = finder.castView(view, R.id.cart_empty_attention, "field 'cart_empty_attention'");
    view = finder.findRequiredView(source, R.id.cart_total_price, "field 'cart_total_price'");
    target.cart_total_price = finder.castView(view, R.id.cart_total_price, "field 'cart_total_price'");
    view = finder.findRequiredView(source, R.id.cart_total_saving, "field 'cart_total_saving'");
    target.cart_total_saving = finder.castView(view, R.id.cart_total_saving, "field 'cart_total_saving'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.iv_shop_goods_search, "field 'ivShopGoodsSearch' and method 'onClick'");
    target.ivShopGoodsSearch = finder.castView(view, R.id.iv_shop_goods_search, "field 'ivShopGoodsSearch'");
    unbinder.searchClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shop_manage_notice, "field 'tvShopManageNotice'");
    target.tvShopManageNotice = finder.castView(view, R.id.tv_shop_manage_notice, "field 'tvShopManageNotice'");
    view = finder.findRequiredView(source, R.id.ll_shop_manage_notice, "field 'llShopManageNotice' and method 'onClick'");
    target.llShopManageNotice = finder.castView(view, R.id.ll_shop_manage_notice, "field 'llShopManageNotice'");
    unbinder.noticeClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.upmarqueeview, "field 'upMarqueeView'");
    target.upMarqueeView = finder.castView(view, R.id.upmarqueeview, "field 'upMarqueeView'");
    view = finder.findRequiredView(source, R.id.ll_favour_item, "field 'llFavourItem' and method 'onClick'");
    target.llFavourItem = finder.castView(view, R.id.ll_favour_item, "field 'llFavourItem'");
    unbinder.favourClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.no_favour_item, "field 'noFavourItem'");
    target.noFavourItem = (View) view;
    view = finder.findRequiredView(source, R.id.tv_favour_num, "field 'tvFavourNum'");
    target.tvFavourNum = finder.castView(view, R.id.tv_favour_num, "field 'tvFavourNum'");
    // shopGoods_check is bound as a field only. Its listener is set in initClickListeners and is
    // not cleared by this unbinder.
    view = finder.findRequiredView(source, R.id.shopGoods_check, "field 'shopGoods_check'");
    target.shopGoods_check = finder.castView(view, R.id.shopGoods_check, "field 'shopGoods_check'");
    view = finder.findRequiredView(source, R.id.iv_to_balance_two, "field 'iv_to_balance_two'");
    target.iv_to_balance_two = finder.castView(view, R.id.iv_to_balance_two, "field 'iv_to_balance_two'");
    view = finder.findRequiredView(source, R.id.iv_shop_goods_scavenging_top, "field 'iv_shop_goods_scavenging_top'");
    target.iv_shop_goods_scavenging_top = finder.castView(view, R.id.iv_shop_goods_scavenging_top, "field 'iv_shop_goods_scavenging_top'");
    view = finder.findRequiredView(source, R.id.cart_closed, "field 'cart_closed'");
    target.cart_closed = finder.castView(view, R.id.cart_closed, "field 'cart_closed'");
    view = finder.findRequiredView(source, R.id.shop_closed, "field 'shop_closed'");
    target.shop_closed = finder.castView(view, R.id.shop_closed, "field 'shop_closed'");
    view = finder.findRequiredView(source, R.id.shop_closed_time, "field 'shop_closed_time'");
    target.shop_closed_time = finder.castView(view, R.id.shop_closed_time, "field 'shop_closed_time'");
    view = finder.findRequiredView(source, R.id.ll_bar, "field 'linear_bar'");
    target.linear_bar = finder.castView(view, R.id.ll_bar, "field 'linear_bar'");
    view = finder.findRequiredView(source, R.id.iv_shop_goods_attention, "field 'iv_shop_goods_attention' and method 'onClick'");
    target.iv_shop_goods_attention = finder.castView(view, R.id.iv_shop_goods_attention, "field 'iv_shop_goods_attention'");
    unbinder.attentionClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.empty_view = (View) view;
    // The fragment stores the returned unbinder and calls it in onDestroyView.
    return unbinder;
  }

  /**
   * Subclasses can return an extended unbinder here.
   */
  protected ShopGoodsMainFragment$$ViewBinder.FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<>(target);
  }

  /**
   * Holds the target and every view that got a click listener in bind. It can be used once.
   */
  protected static class FragmentUnbinder<T extends com.telnotix.module.shops.home.ShopGoodsMainFragment> implements Unbinder {
    private T target;

    View guideClickTarget;

    View balanceClickTarget;

    View backClickTarget;

    View headChangeClickTarget;

    View searchClickTarget;

    View noticeClickTarget;

    View favourClickTarget;

    View attentionClickTarget;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind throws, because the target is cleared after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    protected void unbindViews(T target) {

      target.shopGoodsTopview=null;

      target.goodDetailShoppingCart=null;

      target.shoppingCartNum=null;

      target.ivShopGoodsSearchTop=null;


      // Each click target is set in bind. Clearing it removes the forwarding listener that refers
      // to the fragment.
      guideClickTarget.setOnClickListener(null);
      target.ivShopGoodsGuide=null;

      balanceClickTarget.setOnClickListener(null);
      target.iv_to_balance=null;

      backClickTarget.setOnClickListener(null);
      target.topViewBack=null;

      headChangeClickTarget.setOnClickListener(null);
      target.topHeadChange=null;
      target.topViewText=null;

      target.llHeadAll=null;

      target.iv_shop_goods_head=null;

      target.view_shadow=null;
      target.ll_shop_detail=null;

      target.civ_shop=null;
      target.tv_shop_name=null;

      target.shop_goods_main=null;

      target.tv_shop_self_manage=null;

      target.tv_shop_manage_time=null;

      target.tv_shop_distance=null;

      target.cart_total_fl=null;

      target.cart_total_ll=null;

      target.cart_empty_attention=null;

      target.cart_total_price=null;

      target.cart_total_saving=null;

      target.tabLayout=null;

      target.viewpager=null;


      searchClickTarget.setOnClickListener(null);
      target.ivShopGoodsSearch=null;

      target.tvShopManageNotice=null;


      noticeClickTarget.setOnClickListener(null);
      target.llShopManageNotice=null;

      target.upMarqueeView=null;


      favourClickTarget.setOnClickListener(null);
      target.llFavourItem=null;

      target.noFavourItem=null;

      target.tvFavourNum=null;

      target.shopGoods_check=null;

      target.iv_to_balance_two=null;

      target.iv_shop_goods_scavenging_top=null;


      target.cart_closed=null;

      target.shop_closed=null;

      target.shop_closed_time=null;

      target.linear_bar=null;


      attentionClickTarget.setOnClickListener(null);
      target.iv_shop_goods_attention=null;

      target.empty_view=null;

    }
  }
}
