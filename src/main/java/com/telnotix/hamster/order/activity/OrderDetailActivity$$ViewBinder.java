/*
 * Connects the view fields of OrderDetailActivity to the views in its inflated layout, and clears
 * them again later. bind looks up each view by resource id through the Finder, casts it to the
 * field's declared type and assigns it to the target. It then returns an OrderDetailUnbinder that
 * holds the same target. That unbinder's unbind nulls the same set of fields once; calling it a
 * second time throws. The list of fields set in bind and the list cleared in clearFields must be
 * kept in step.
 */
package com.telnotix.hamster.order.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shop.R;

public class OrderDetailActivity$$ViewBinder<T extends com.telnotix.hamster.order.activity.OrderDetailActivity> implements ViewBinder<T> {
  /**
   * The activity calls this through ButterKnife.bind in its onCreate, with source being the
   * activity itself. The unbinder is created first, then every field is filled in declaration
   * order.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Unbinder creation goes through an overridable factory, so a subclass of this binder can
    // return its own unbinder type.
    OrderDetailUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with an exception naming the field when the id is missing from the
    // layout. castView fails when the view is not of the declared type, so a layout change
    // surfaces here at bind time rather than later.
    target.order_refund = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_refund, "field 'order_refund'"), R.id.order_refund, "field 'order_refund'");
    target.order_apply = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_apply, "field 'order_apply'"), R.id.order_apply, "field 'order_apply'");
    target.order_apply_goods = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_apply_goods, "field 'order_apply_goods'"), R.id.order_apply_goods, "field 'order_apply_goods'");
    target.tv_jifen_lin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.tv_jifen_lin, "field 'tv_jifen_lin'"), R.id.tv_jifen_lin, "field 'tv_jifen_lin'");
    target.tv_hongbao_lin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.tv_hongbao_lin, "field 'tv_hongbao_lin'"), R.id.tv_hongbao_lin, "field 'tv_hongbao_lin'");
    target.tv_youhui_lin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.tv_youhui_lin, ""), R.id.tv_youhui_lin, "");
    target.tv_fapiao_lin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.tv_fapiao_lin, "field 'tv_fapiao_lin'"), R.id.tv_fapiao_lin, "field 'tv_fapiao_lin'");
    target.order_traffic_cost_lin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.order_traffic_cost_lin, "field 'order_traffic_cost_lin'"), R.id.order_traffic_cost_lin, "field 'order_traffic_cost_lin'");
    target.tv_take_time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_take_time, "field 'tv_take_time'"), R.id.tv_take_time, "field 'tv_take_time'");
    target.order_detail_courier = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_detail_courier, "field 'order_detail_courier'"), R.id.order_detail_courier, "field 'order_detail_courier'");
    target.oder_default_lin2 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.oder_default_lin2, "field 'oder_default_lin2'"), R.id.oder_default_lin2, "field 'oder_default_lin2'");
    target.oder_default_lin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.oder_default_lin, "field 'oder_default_lin'"), R.id.oder_default_lin, "field 'oder_default_lin'");
    target.order_close_map = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.order_close_map, "field 'order_close_map'"), R.id.order_close_map, "field 'order_close_map'");
    target.order_detail_address = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_detail_address, "field 'order_detail_address'"), R.id.order_detail_address, "field 'order_detail_address'");
    target.order_shipping_code_lin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.order_shipping_code_lin, "field 'order_shipping_code_lin'"), R.id.order_shipping_code_lin, "field 'order_shipping_code_lin'");
    target.tv_receive_time_lin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.tv_receive_time_lin, "field 'tv_receive_time_lin'"), R.id.tv_receive_time_lin, "field 'tv_receive_time_lin'");
    target.order_shop = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_shop, "field 'order_shop'"), R.id.order_shop, "field 'order_shop'");
    target.order_buy_again2 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.order_buy_again2, "field 'order_buy_again2'"), R.id.order_buy_again2, "field 'order_buy_again2'");
    target.order_mygrt_lin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.order_mygrt_lin, "field 'order_mygrt_lin'"), R.id.order_mygrt_lin, "field 'order_mygrt_lin'");
    // The field name and the layout id differ here: balance_mygrtxt is bound from
    // R.id.order_mygrtxt, and the next field, balance_img, from R.id.order_img. Renaming a field
    // does not change the id it is read from.
    target.balance_mygrtxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_mygrtxt, "field 'balance_mygrtxt'"), R.id.order_mygrtxt, "field 'balance_mygrtxt'");
    target.balance_img = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.order_img, "field 'balance_img'"), R.id.order_img, "field 'balance_img'");
    target.order_payitem_lin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.order_payitem_lin, "field 'order_payitem_lin'"), R.id.order_payitem_lin, "field 'order_payitem_lin'");
    target.order_refund_again = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_refund_again, "field 'order_refund_again'"), R.id.order_refund_again, "field 'order_refund_again'");
    target.order_handling_fee = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_handling_fee, "field 'order_handling_fee'"), R.id.order_handling_fee, "field 'order_handling_fee'");
    target.order_handling_fee_lin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.order_handling_fee_lin, "field 'order_handling_fee_lin'"), R.id.order_handling_fee_lin, "field 'order_handling_fee_lin'");
    // The returned unbinder is the only handle that can later clear these fields.
    return unbinder;
  }

  /**
   * Factory hook that a subclass binder can override to supply a subclass of OrderDetailUnbinder
   * with extra fields to clear.
   */
  protected OrderDetailUnbinder<T> createUnbinder(T target) {
    return new OrderDetailUnbinder<T>(target);
  }

  /**
   * Holds the bound activity until unbind. Its generic bound matches the binder's, so clearFields
   * can reach the package-visible fields directly.
   */
  protected static class OrderDetailUnbinder<T extends com.telnotix.hamster.order.activity.OrderDetailActivity> implements Unbinder {
    /**
     * A null target marks the bindings as already cleared.
     */
    private T target;

    protected OrderDetailUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so subclasses change only clearFields, never the single-use check.
     */
    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws instead of silently clearing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Dropping the reference lets the activity be collected even if the unbinder is kept, and
      // arms the check above.
      target = null;
    }

    /**
     * Nulls exactly the fields that bind assigned. A field added to bind but not here would keep
     * its view reference after unbind.
     */
    protected void clearFields(T target) {
      target.order_refund = null;
      target.order_apply = null;
      target.order_apply_goods = null;
      target.tv_jifen_lin = null;
      target.tv_hongbao_lin = null;
      target.tv_youhui_lin = null;
      target.tv_fapiao_lin = null;
      target.order_traffic_cost_lin = null;
      target.tv_take_time = null;
      target.order_detail_courier = null;
      target.oder_default_lin2 = null;
      target.oder_default_lin = null;
      target.order_close_map = null;
      target.order_detail_address = null;
      target.order_shipping_code_lin = null;
      target.tv_receive_time_lin = null;
      target.order_shop = null;
      target.order_buy_again2 = null;
      target.order_mygrt_lin = null;
      target.balance_mygrtxt = null;
      target.balance_img = null;
      target.order_payitem_lin = null;
      target.order_refund_again = null;
      target.order_handling_fee = null;
      target.order_handling_fee_lin = null;
    }
  }
}
