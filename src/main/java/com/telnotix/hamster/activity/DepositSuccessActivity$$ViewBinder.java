/*
 * Binds DepositSuccessActivity's single topView field to the view with id deposit_success_topview,
 * and returns an unbinder that later nulls that field again.
 */
package com.telnotix.hamster.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.shop.R;

public class DepositSuccessActivity$$ViewBinder<T extends com.telnotix.hamster.activity.DepositSuccessActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    DepositSuccessUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The lookup is required, so a layout without this id makes bind fail with an error naming
    // field 'topView'.
    view = finder.findRequiredView(source, R.id.deposit_success_topview, "field 'topView'");
    target.topView = finder.castView(view, R.id.deposit_success_topview, "field 'topView'");
    return unbinder;
  }

  protected DepositSuccessUnbinder<T> createUnbinder(T target){
    return new DepositSuccessUnbinder<>(target);
  }

  protected static class DepositSuccessUnbinder<T extends com.telnotix.hamster.activity.DepositSuccessActivity> implements Unbinder {
    private T target;

    protected DepositSuccessUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws, because target is nulled after the first release.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(final T target){
      // Only topView is cleared, matching the one field that bind assigns.
      target.topView = null;
    }
  }
}
