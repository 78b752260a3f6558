/*
 * Binds the five annotated views of OrderShippingDateActivity, namely two lists, their two
 * containers and the close image, by resource id, and clears them on unbind. ButterKnife.bind must
 * run before the activity touches any of these fields.
 */
package com.telnotix.hamster.refund;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shop.R;

public class OrderShippingDateActivity$$ViewBinder<T extends OrderShippingDateActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    BindingUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup uses findRequiredView, so a layout that lacks any of the five ids throws during
    // bind and leaves no field half-set for later use.
    target.lvShippingDate = finder.castView(finder.findRequiredView(source, R.id.lv_shipping_date, "field 'lvShippingDate'"), R.id.lv_shipping_date, "field 'lvShippingDate'");
    target.llShippingDate = finder.castView(finder.findRequiredView(source, R.id.ll_shipping_date, "field 'llShippingDate'"), R.id.ll_shipping_date, "field 'llShippingDate'");
    target.lvShippingTime = finder.castView(finder.findRequiredView(source, R.id.lv_shipping_time, "field 'lvShippingTime'"), R.id.lv_shipping_time, "field 'lvShippingTime'");
    target.llShippingTime = finder.castView(finder.findRequiredView(source, R.id.ll_shipping_time, "field 'llShippingTime'"), R.id.ll_shipping_time, "field 'llShippingTime'");
    target.iv_top_close = finder.castView(finder.findRequiredView(source, R.id.iv_top_close, "field 'iv_top_close'"), R.id.iv_top_close, "field 'iv_top_close'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass can return an unbinder that clears extra fields.
   */
  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<T>(target);
  }

  protected static class BindingUnbinder<T extends OrderShippingDateActivity> implements Unbinder {
    private T target;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding is one-shot; calling it again throws because target is already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Nulling each field drops the activity's references to the bound views once unbinding starts.
     */
    protected void clearFields(T target) {
      target.lvShippingDate = null;
      target.llShippingDate = null;
      target.lvShippingTime = null;
      target.llShippingTime = null;
      target.iv_top_close = null;
    }
  }
}
