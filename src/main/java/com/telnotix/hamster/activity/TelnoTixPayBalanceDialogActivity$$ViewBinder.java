/*
 * Binds the pay-balance dialog activity's three view fields to views looked up by id and returns
 * an Unbinder that clears them again. bind calls createUnbinder first, then finds each required
 * view in the source, casts it to the field's type and stores it on the target. The unbinder works
 * once: after unbind its target reference is null, so a second call throws.
 */
package com.telnotix.hamster.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shop.R;
import com.telnotix.util.ECJialineCaptchaImageCodeView;

public class TelnoTixPayBalanceDialogActivity$$ViewBinder<T extends TelnoTixPayBalanceDialogActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    // The quoted description names the field in the error Butter Knife raises when the view is
    // missing or has the wrong type.
    target.pay_balance_img = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.pay_balance_img, "field 'pay_balance_img'"), R.id.pay_balance_img, "field 'pay_balance_img'");
    target.pay_balance_forget = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.pay_balance_forget, "field 'pay_balance_forget'"), R.id.pay_balance_forget, "field 'pay_balance_forget'");
    target.pay_balance_verificationcodeview = (ECJialineCaptchaImageCodeView) finder.castView((View) finder.findRequiredView(source, R.id.pay_balance_verificationcodeview, "field 'pay_balance_verificationcodeview'"), R.id.pay_balance_verificationcodeview, "field 'pay_balance_verificationcodeview'");
    return unbinder;
  }

  /**
   * Protected so a subclass can return its own unbinder, for example one whose clearViews also
   * nulls extra fields.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<>(target);
  }

  protected static class ActivityUnbinder<T extends TelnoTixPayBalanceDialogActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target reference doubles as the unbound flag: once cleared below, a repeated unbind
      // fails here instead of touching the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Nulls exactly the fields bind assigned, so the activity keeps no view references after
     * unbinding.
     */
    protected void clearViews(T target) {
      target.pay_balance_img = null;
      target.pay_balance_forget = null;
      target.pay_balance_verificationcodeview = null;
    }
  }
}
