/*
 * Binds the two annotated views of OrderReturnMethodActivity by resource id and clears them again
 * on unbind.
 */
package com.telnotix.hamster.refund;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.shop.R;

public class OrderReturnMethodActivity$$ViewBinder<T extends OrderReturnMethodActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    BindingUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws if the id is absent from source, so a layout missing either view
    // fails at bind time.
    target.refund_method_topview = finder.castView(finder.findRequiredView(source, R.id.refund_method_topview, "field 'refund_method_topview'"), R.id.refund_method_topview, "field 'refund_method_topview'");
    target.method_list = finder.castView(finder.findRequiredView(source, R.id.method_list, "field 'method_list'"), R.id.method_list, "field 'method_list'");
    return unbinder;
  }

  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<T>(target);
  }

  protected static class BindingUnbinder<T extends OrderReturnMethodActivity> implements Unbinder {
    private T target;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding works once; a second call throws because target was already set to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Protected so a subclass of the binder can clear further fields.
     */
    protected void clearFields(T target) {
      target.refund_method_topview = null;
      target.method_list = null;
    }
  }
}
