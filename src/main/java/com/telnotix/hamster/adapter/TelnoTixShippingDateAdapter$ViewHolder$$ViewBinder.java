/*
 * Fills a TelnoTixShippingDateAdapter.ViewHolder with its five row views by id and returns an
 * unbinder that later nulls them. bind assigns each view it looks up to its field. The unbinder's
 * unbind can be called once and empties the fields through clearFields.
 */
package com.telnotix.hamster.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shop.R;

public class TelnoTixShippingDateAdapter$ViewHolder$$ViewBinder<T extends TelnoTixShippingDateAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source
  ) {
    ShippingDateUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is missing.
    // middelLine and bottomLine are plain View fields and skip castView, while the other three are
    // cast to their declared widget types.
    view = finder.findRequiredView(source, R.id.tv_shipping_date_name, "field 'tvShippingDateName'");
    target.tvShippingDateName = finder.castView(view, R.id.tv_shipping_date_name, "field 'tvShippingDateName'");
    view = finder.findRequiredView(source, R.id.iv_shipping_date_status, "field 'ivShippingDateStatus'");
    target.ivShippingDateStatus = finder.castView(view, R.id.iv_shipping_date_status, "field 'ivShippingDateStatus'");
    view = finder.findRequiredView(source, R.id.ll_shipping_date_item, "field 'llShippingDateItem'");
    target.llShippingDateItem = finder.castView(view, R.id.ll_shipping_date_item, "field 'llShippingDateItem'");
    view = finder.findRequiredView(source, R.id.shipping_date_item_middel_line, "field 'middelLine'");
    target.middelLine = view;
    view = finder.findRequiredView(source, R.id.shipping_date_item_bottom_line, "field 'bottomLine'");
    target.bottomLine = view;
    return unbinder;
  }

  protected ShippingDateUnbinder<T> createUnbinder(T target) {
    return new ShippingDateUnbinder<T>(target);
  }

  protected static class ShippingDateUnbinder<T extends TelnoTixShippingDateAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ShippingDateUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws rather than clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      clearFields(target);

      this.target = null;
    }

    /**
     * Nulls exactly the five fields that bind assigned, so the holder no longer holds the row
     * views.
     */
    protected void clearFields(T target) {
      target.tvShippingDateName = null;
      target.ivShippingDateStatus = null;
      target.llShippingDateItem = null;
      target.middelLine = null;
      target.bottomLine = null;
    }
  }
}
