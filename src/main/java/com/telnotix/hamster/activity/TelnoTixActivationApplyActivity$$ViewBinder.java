/*
 * Binds TelnoTixActivationApplyActivity's top bar and activation-apply row to their views by id,
 * and returns an unbinder that clears both fields.
 */
package com.telnotix.hamster.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.shop.R;

public class TelnoTixActivationApplyActivity$$ViewBinder<T extends com.telnotix.hamster.activity.TelnoTixActivationApplyActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Created first so the same unbinder covers both fields; a subclass can override
    // createUnbinder.
    TelnoTixActivationApplyUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Both lookups are required: a layout lacking either id fails binding with a message naming
    // that field.
    view = finder.findRequiredView(source, R.id.bank_actiation_topview, "field 'bank_actiation_topview'");
    target.bank_actiation_topview = finder.castView(view, R.id.bank_actiation_topview, "field 'bank_actiation_topview'");
    view = finder.findRequiredView(source, R.id.actiation_exitLogin, "field 'actiation_exitLogin'");
    target.actiation_exitLogin = finder.castView(view, R.id.actiation_exitLogin, "field 'actiation_exitLogin'");
    return unbinder;
  }

  protected TelnoTixActivationApplyUnbinder<T> createUnbinder(T target){
    return new TelnoTixActivationApplyUnbinder<>(target);
  }

  protected static class TelnoTixActivationApplyUnbinder<T extends com.telnotix.hamster.activity.TelnoTixActivationApplyActivity> implements Unbinder {
    private T target;

    protected TelnoTixActivationApplyUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target becomes null after the first unbind, so calling it again throws instead of nulling
      // the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(final T target){
      // The fields cleared here are exactly the two that bind set.
      target.bank_actiation_topview = null;
      target.actiation_exitLogin = null;
    }
  }
}
