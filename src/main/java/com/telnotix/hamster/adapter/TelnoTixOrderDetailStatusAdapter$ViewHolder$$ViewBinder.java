/*
 * Fills a TelnoTixOrderDetailStatusAdapter.ViewHolder with the nine row views it needs and returns
 * an object that later empties them. bind looks up each view by id in source and assigns it to the
 * matching holder field. It then returns the unbinder made first by createUnbinder. Calling unbind
 * on that unbinder nulls every field through clearFields, and it may run only once.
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

public class TelnoTixOrderDetailStatusAdapter$ViewHolder$$ViewBinder<T extends TelnoTixOrderDetailStatusAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source
  ) {
    // The unbinder is created before any lookup and returned at the end. If a lookup below fails,
    // bind exits by exception and this unbinder is never handed out.
    OrderDetailStatusUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is missing from
    // source. lineTop and lineBottom are plain View fields, so they are assigned without castView.
    view = finder.findRequiredView(source, R.id.line_top, "field 'lineTop'");
    target.lineTop = view;
    view = finder.findRequiredView(source, R.id.line_bottom, "field 'lineBottom'");
    target.lineBottom = view;
    view = finder.findRequiredView(source, R.id.iv_status, "field 'ivStatus'");
    // castView converts the view to the field's declared type, here ImageView, and reports the
    // quoted field if the view is of another type.
    target.ivStatus = finder.castView(view, R.id.iv_status, "field 'ivStatus'");
    view = finder.findRequiredView(source, R.id.iv_status_bg, "field 'ivStatusBg'");
    target.ivStatusBg = finder.castView(view, R.id.iv_status_bg, "field 'ivStatusBg'");
    view = finder.findRequiredView(source, R.id.iv_contact_courier, "field 'ivContactCourier'");
    target.ivContactCourier = finder.castView(view, R.id.iv_contact_courier, "field 'ivContactCourier'");
    view = finder.findRequiredView(source, R.id.ll_status_bg, "field 'llStatusBg'");
    target.llStatusBg = finder.castView(view, R.id.ll_status_bg, "field 'llStatusBg'");
    view = finder.findRequiredView(source, R.id.tv_log_status, "field 'tvLogStatus'");
    target.tvLogStatus = finder.castView(view, R.id.tv_log_status, "field 'tvLogStatus'");
    view = finder.findRequiredView(source, R.id.tv_log_time, "field 'tvLogTime'");
    target.tvLogTime = finder.castView(view, R.id.tv_log_time, "field 'tvLogTime'");
    view = finder.findRequiredView(source, R.id.tv_log_text, "field 'tvLogText'");
    target.tvLogText = finder.castView(view, R.id.tv_log_text, "field 'tvLogText'");
    return unbinder;
  }

  protected OrderDetailStatusUnbinder<T> createUnbinder(T target) {
    return new OrderDetailStatusUnbinder<T>(target);
  }

  protected static class OrderDetailStatusUnbinder<T extends TelnoTixOrderDetailStatusAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected OrderDetailStatusUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second call: after the first unbind, target is null, so repeating it
      // throws instead of quietly doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      clearFields(target);

      this.target = null;
    }

    /**
     * Protected, so a subclass can clear more. It resets exactly the nine fields that bind
     * assigned, so the holder no longer holds the row views.
     */
    protected void clearFields(T target) {
      target.lineTop = null;
      target.lineBottom = null;
      target.ivStatus = null;
      target.ivStatusBg = null;
      target.ivContactCourier = null;
      target.llStatusBg = null;
      target.tvLogStatus = null;
      target.tvLogTime = null;
      target.tvLogText = null;
    }
  }
}
