/*
 * Wires seven views from the activity layout into the matching fields of a
 * TelnoTixRechargeDetailActivity and returns an Unbinder that later clears them. bind looks up
 * each required view by id on the given source, casts it to the field's type and stores it on the
 * target. The unbinder keeps the target until unbind is called, then nulls the same seven fields
 * and drops its reference. createUnbinder is the hook a subclass can override to supply its own
 * unbinder.
 */
package com.telnotix.hamster.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shop.R;

public class TelnoTixRechargeDetailActivity$$ViewBinder<T extends TelnoTixRechargeDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    RechargeDetailUnbinder<T> unbinder = createUnbinder(target);
    // A required lookup fails if the id is absent from the layout, and the quoted text names the
    // field in that error, so each id here must exist in the bound layout.
    target.tvRealAmount = finder.castView((View) finder.findRequiredView(source, R.id.tv_real_amount, "field 'tvRealAmount'"), R.id.tv_real_amount, "field 'tvRealAmount'");
    target.tvPayFee = finder.castView((View) finder.findRequiredView(source, R.id.tv_pay_fee, "field 'tvPayFee'"), R.id.tv_pay_fee, "field 'tvPayFee'");
    target.llRaplyPart = finder.castView((View) finder.findRequiredView(source, R.id.ll_raply_part, "field 'llRaplyPart'"), R.id.ll_raply_part, "field 'llRaplyPart'");
    target.tvWithdrawWay = finder.castView((View) finder.findRequiredView(source, R.id.tv_withdraw_way, "field 'tvWithdrawWay'"), R.id.tv_withdraw_way, "field 'tvWithdrawWay'");
    target.tvApplyTimeTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_apply_time_title, "field 'tvApplyTimeTitle'"), R.id.tv_apply_time_title, "field 'tvApplyTimeTitle'");
    target.llPaymentName = finder.castView((View) finder.findRequiredView(source, R.id.ll_payment_name, "field 'llPaymentName'"), R.id.ll_payment_name, "field 'llPaymentName'");
    target.tvOrderSn = finder.castView((View) finder.findRequiredView(source, R.id.tv_order_sn, "field 'tvOrderSn'"), R.id.tv_order_sn, "field 'tvOrderSn'");
    return unbinder;
  }

  protected RechargeDetailUnbinder<T> createUnbinder(T target) {
    return new RechargeDetailUnbinder<T>(target);
  }

  protected static class RechargeDetailUnbinder<T extends TelnoTixRechargeDetailActivity> implements Unbinder {
    private T target;

    protected RechargeDetailUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The held target doubles as the "still bound" flag, so a second unbind throws instead of
      // silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Must list exactly the fields assigned in bind, or a view reference outlives the unbind.
     */
    protected void clearFields(T target) {
      target.tvRealAmount = null;
      target.tvPayFee = null;
      target.llRaplyPart = null;
      target.tvWithdrawWay = null;
      target.tvApplyTimeTitle = null;
      target.llPaymentName = null;
      target.tvOrderSn = null;
    }
  }
}
