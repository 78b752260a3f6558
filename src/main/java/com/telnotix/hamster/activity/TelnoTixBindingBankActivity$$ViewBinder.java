/*
 * Wires the twelve view fields of the bank-card binding activity to views found by resource id in
 * a given source, and returns an unbinder that later nulls the same twelve fields. bind creates
 * the unbinder first and then assigns each field in turn, so the returned object already holds the
 * target. The unbinder may be used only once.
 */
package com.telnotix.hamster.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shop.R;

/**
 * T is bounded by the activity so this binder can write its package-private fields directly.
 */
public class TelnoTixBindingBankActivity$$ViewBinder<T extends com.telnotix.hamster.activity.TelnoTixBindingBankActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is built before any lookup, so it holds the target even though it is only
    // returned after all twelve assignments succeed.
    BankActivityUnbinder<T> unbinder = createUnbinder(target);
    // Each view is found through findRequiredView, so a layout that lacks any of these ids stops
    // the whole bind. castView then converts the view to the declared field type, and the quoted
    // field name only labels the error.
    target.bank_bingding_topview = finder.castView(finder.findRequiredView(source, R.id.bank_bingding_topview, "field 'bank_bingding_topview'"), R.id.bank_bingding_topview, "field 'bank_bingding_topview'");
    target.setting_exitLogin = finder.castView(finder.findRequiredView(source, R.id.setting_exitLogin, "field 'setting_exitLogin'"), R.id.setting_exitLogin, "field 'setting_exitLogin'");
    target.bank_peopl_name_et = finder.castView(finder.findRequiredView(source, R.id.bank_peopl_name_et, "field 'bank_peopl_name_et'"), R.id.bank_peopl_name_et, "field 'bank_peopl_name_et'");
    target.bank_lin = finder.castView(finder.findRequiredView(source, R.id.bank_lin, "field 'bank_lin'"), R.id.bank_lin, "field 'bank_lin'");
    target.bank_name_et = finder.castView(finder.findRequiredView(source, R.id.bank_name_et, "field 'bank_name_et'"), R.id.bank_name_et, "field 'bank_name_et'");
    target.bank_ba_name_et = finder.castView(finder.findRequiredView(source, R.id.bank_ba_name_et, "field 'bank_ba_name_et'"), R.id.bank_ba_name_et, "field 'bank_ba_name_et'");
    target.bank_number_et = finder.castView(finder.findRequiredView(source, R.id.bank_number_et, "field 'bank_number_et'"), R.id.bank_number_et, "field 'bank_number_et'");
    target.bank_paytime_phone = finder.castView(finder.findRequiredView(source, R.id.bank_paytime_phone, "field 'bank_paytime_phone'"), R.id.bank_paytime_phone, "field 'bank_paytime_phone'");
    target.pay_phone_bank = finder.castView(finder.findRequiredView(source, R.id.pay_phone_bank, "field 'pay_phone_bank'"), R.id.pay_phone_bank, "field 'pay_phone_bank'");
    target.bank_code_et = finder.castView(finder.findRequiredView(source, R.id.bank_code_et, "field 'bank_code_et'"), R.id.bank_code_et, "field 'bank_code_et'");
    target.delete_exitLogin = finder.castView(finder.findRequiredView(source, R.id.delete_exitLogin, "field 'delete_exitLogin'"), R.id.delete_exitLogin, "field 'delete_exitLogin'");
    target.bank_name_imga = finder.castView(finder.findRequiredView(source, R.id.bank_name_imga, "field 'bank_name_imga'"), R.id.bank_name_imga, "field 'bank_name_imga'");
    return unbinder;
  }

  /**
   * This is an overridable hook, and bind returns whatever it produces.
   */
  protected BankActivityUnbinder<T> createUnbinder(T target) {
    return new BankActivityUnbinder<>(target);
  }

  protected static class BankActivityUnbinder<T extends com.telnotix.hamster.activity.TelnoTixBindingBankActivity> implements Unbinder {
    private T target;

    protected BankActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first one sets target to null right after clearing the
      // views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * This must null exactly the fields that bind assigned, so adding a bound view to the activity
     * means updating both lists.
     */
    protected void unbindViews(T target) {
      target.bank_bingding_topview = null;
      target.setting_exitLogin = null;
      target.bank_peopl_name_et = null;
      target.bank_lin = null;
      target.bank_name_et = null;
      target.bank_ba_name_et = null;
      target.bank_number_et = null;
      target.bank_paytime_phone = null;
      target.pay_phone_bank = null;
      target.bank_code_et = null;
      target.delete_exitLogin = null;
      target.bank_name_imga = null;
    }
  }
}
