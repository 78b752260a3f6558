/*
 * Assigns the list activity's title bar and list view by resource id from the given source, and
 * returns an unbinder that nulls both fields.
 */
package com.telnotix.hamster.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shop.R;

public class TelnoTixBindingBankListActivity$$ViewBinder<T extends com.telnotix.hamster.activity.TelnoTixBindingBankListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    BankListActivityUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView stops the bind if either id is absent from the layout.
    target.bank_list_topview = finder.castView(finder.findRequiredView(source, R.id.bank_list_topview, "field 'bank_list_topview'"), R.id.bank_list_topview, "field 'bank_list_topview'");
    target.bang_bank_list = finder.castView(finder.findRequiredView(source, R.id.bang_bank_list, "field 'bang_bank_list'"), R.id.bang_bank_list, "field 'bang_bank_list'");
    return unbinder;
  }

  protected BankListActivityUnbinder<T> createUnbinder(T target) {
    return new BankListActivityUnbinder<>(target);
  }

  protected static class BankListActivityUnbinder<T extends com.telnotix.hamster.activity.TelnoTixBindingBankListActivity> implements Unbinder {
    private T target;

    protected BankListActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind may run only once, because after the first call target is null and a second call
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.bank_list_topview = null;
      target.bang_bank_list = null;
    }
  }
}
