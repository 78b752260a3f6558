/*
 * Binds the five view fields of TelnoTixLogoutActivity, looking each view up by id in the source
 * through ButterKnife's Finder and casting it to the field's type. bind returns a ViewUnbinder
 * that holds the activity, and that unbinder's unbind sets the same five fields back to null, once
 * only.
 */
package com.telnotix.hamster.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.imagecircle.TelnoTixCircleImage;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.shop.R;

public class TelnoTixLogoutActivity$$ViewBinder<T extends TelnoTixLogoutActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout, and castView fails when the view is not of the field's type, so a mismatched layout
    // shows up at bind time.
    target.bank_logout_topview = (TelnoTixTopView) finder.castView((View) finder.findRequiredView(source, R.id.bank_logout_topview, "field 'bank_logout_topview'"), R.id.bank_logout_topview, "field 'bank_logout_topview'");
    target.logout_customercenter_img = (TelnoTixCircleImage) finder.castView((View) finder.findRequiredView(source, R.id.logout_customercenter_img, "field 'logout_customercenter_img'"), R.id.logout_customercenter_img, "field 'logout_customercenter_img'");
    target.logout_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.logout_name, "field 'logout_name'"), R.id.logout_name, "field 'logout_name'");
    target.logout_ui = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.logout_ui, "field 'logout_ui'"), R.id.logout_ui, "field 'logout_ui'");
    target.logout_exitLogin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.logout_exitLogin, "field 'logout_exitLogin'"), R.id.logout_exitLogin, "field 'logout_exitLogin'");
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends TelnoTixLogoutActivity> implements Unbinder {
    /**
     * Non-null from construction until the first unbind; null marks the bindings as already
     * cleared.
     */
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of clearing the fields again.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    protected void unbindViews(T target) {
      target.bank_logout_topview = null;
      target.logout_customercenter_img = null;
      target.logout_name = null;
      target.logout_ui = null;
      target.logout_exitLogin = null;
    }
  }
}
