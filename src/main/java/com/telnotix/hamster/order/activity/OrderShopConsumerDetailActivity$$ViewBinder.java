/*
 * Finds each required view of the order detail screen in the given source by resource id, casts it
 * to its widget type and stores it in the matching activity field, then returns an unbinder that
 * later sets those same fields back to null. bind has to run after the layout is inflated, because
 * a required lookup fails when an id is absent from source. The returned unbinder can be used
 * once; a second unbind call throws.
 */
package com.telnotix.hamster.order.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shop.R;

public class OrderShopConsumerDetailActivity$$ViewBinder<T extends OrderShopConsumerDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    target.tv_trade_seller_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_trade_seller_name, "field 'tv_trade_seller_name'"), R.id.tv_trade_seller_name, "field 'tv_trade_seller_name'");
    target.shop_consumer = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.shop_consumer, "field 'shop_consumer'"), R.id.shop_consumer, "field 'shop_consumer'");
    target.tv_youhui_lin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.tv_youhui_lin, ""), R.id.tv_youhui_lin, "");
    target.tv_hongbao_lin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.tv_hongbao_lin, "field 'tv_hongbao_lin'"), R.id.tv_hongbao_lin, "field 'tv_hongbao_lin'");
    target.tv_jifen_lin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.tv_jifen_lin, "field 'tv_jifen_lin'"), R.id.tv_jifen_lin, "field 'tv_jifen_lin'");
    target.order_refund = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_refund, "field 'order_refund'"), R.id.order_refund, "field 'order_refund'");
    target.order_apply_goods = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_apply_goods, "field 'order_apply_goods'"), R.id.order_apply_goods, "field 'order_apply_goods'");
    target.order_apply = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_apply, "field 'order_apply'"), R.id.order_apply, "field 'order_apply'");
    target.order_goods_all = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.order_goods_all, "field 'order_goods_all'"), R.id.order_goods_all, "field 'order_goods_all'");
    target.order_mygrt_lin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.order_mygrt_lin, "field 'order_mygrt_lin'"), R.id.order_mygrt_lin, "field 'order_mygrt_lin'");
    target.balance_mygrtxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_mygrtxt, "field 'balance_mygrtxt'"), R.id.order_mygrtxt, "field 'balance_mygrtxt'");
    target.balance_img = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.order_img, "field 'balance_img'"), R.id.order_img, "field 'balance_img'");
    target.order_buy_again2 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.order_buy_again2, "field 'order_buy_again2'"), R.id.order_buy_again2, "field 'order_buy_again2'");
    target.order_refund_again = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_refund_again, "field 'order_refund_again'"), R.id.order_refund_again, "field 'order_refund_again'");
    target.order_payitem_lin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.order_payitem_lin, "field 'order_payitem_lin'"), R.id.order_payitem_lin, "field 'order_payitem_lin'");
    return unbinder;
  }

  /**
   * Being protected and non-final, this lets a subclass binder return its own ViewUnbinder
   * subtype, which can clear extra fields.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * The target reference is the only state here. It stays set until unbind runs and is null
   * afterwards.
   */
  protected static class ViewUnbinder<T extends OrderShopConsumerDetailActivity> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after clearing marks this unbinder as used, so a repeated unbind call fails
      // on this check instead of clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    /**
     * Nulls the same fifteen fields that bind assigned, so the activity keeps no view references
     * after unbinding. A field added to bind needs a matching line here.
     */
    protected void clearFields(T target) {
      target.tv_trade_seller_name = null;
      target.shop_consumer = null;
      target.tv_youhui_lin = null;
      target.tv_hongbao_lin = null;
      target.tv_jifen_lin = null;
      target.order_refund = null;
      target.order_apply_goods = null;
      target.order_apply = null;
      target.order_goods_all = null;
      target.order_mygrt_lin = null;
      target.balance_mygrtxt = null;
      target.balance_img = null;
      target.order_buy_again2 = null;
      target.order_refund_again = null;
      target.order_payitem_lin = null;
    }
  }
}
