/*
 * Binds the refund list activity's three view fields to their views by id, and returns an unbinder
 * that clears them again. bind looks up each required view in the source and casts it into the
 * target's field. The unbinder holds the target until unbind, which nulls those same fields and
 * then drops its reference, so a second unbind call throws IllegalStateException.
 */
package com.telnotix.hamster.refund;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shop.R;

public class TelnoTixOrderRefundListActivity$$ViewBinder<T extends TelnoTixOrderRefundListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    target.topview_refund_list = finder.castView(finder.findRequiredView(source, R.id.topview_refund_list, "field 'topview_refund_list'"), R.id.topview_refund_list, "field 'topview_refund_list'");
    target.refund_list = finder.castView(finder.findRequiredView(source, R.id.refund_list, "field 'refund_list'"), R.id.refund_list, "field 'refund_list'");
    target.null_pager = finder.castView(finder.findRequiredView(source, R.id.null_pager, "field 'null_pager'"), R.id.null_pager, "field 'null_pager'");
    return unbinder;
  }

  /**
   * A subclass can override this factory to supply an unbinder that clears more fields; bind calls
   * it before assigning any view.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<>(target);
  }

  protected static class ActivityUnbinder<T extends TelnoTixOrderRefundListActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.topview_refund_list = null;
      target.refund_list = null;
      target.null_pager = null;
    }
  }
}
