/*
 * Binds nine views of a WeXinBindingPlatformActivity by id and clears them on unbind. bind creates
 * the unbinder, then looks up each required view in the source; eight are cast to their field's
 * declared type, while platform_withdraw_view is assigned as a plain View. The binding_list field
 * is filled from the id platform_binding_list, so field names and ids do not match one to one in
 * this binder. unbind nulls the same nine fields and may be called only once.
 */
package com.telnotix.hamster.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.shop.R;

public class WeXinBindingPlatformActivity$$ViewBinder<T extends WeXinBindingPlatformActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is built before the lookups and keeps the target; createUnbinder is the
    // overridable hook for supplying another unbinder type.
    PlatformUnbinder<T> unbinder = createUnbinder(target);
    target.platform_center_topview = finder.castView(finder.findRequiredView(source, R.id.platform_center_topview, "field 'platform_center_topview'"), R.id.platform_center_topview, "field 'platform_center_topview'");
    // The field name differs from the layout id; the description string names the field, so a
    // failed lookup reports binding_list rather than the id.
    target.binding_list = finder.castView(finder.findRequiredView(source, R.id.platform_binding_list, "field 'binding_list'"), R.id.platform_binding_list, "field 'binding_list'");
    target.platform_card_name = finder.castView(finder.findRequiredView(source, R.id.platform_card_name, "field 'platform_card_name'"), R.id.platform_card_name, "field 'platform_card_name'");
    target.platform_withdraw_yes = finder.castView(finder.findRequiredView(source, R.id.platform_withdraw_yes, "field 'platform_withdraw_yes'"), R.id.platform_withdraw_yes, "field 'platform_withdraw_yes'");
    target.platform_img = finder.castView(finder.findRequiredView(source, R.id.platform_img, "field 'platform_img'"), R.id.platform_img, "field 'platform_img'");
    target.ll_platform_withdraw = finder.castView(finder.findRequiredView(source, R.id.ll_platform_withdraw, "field 'll_platform_withdraw'"), R.id.ll_platform_withdraw, "field 'll_platform_withdraw'");
    target.platform_binding_text = finder.castView(finder.findRequiredView(source, R.id.platform_binding_text, "field 'platform_binding_text'"), R.id.platform_binding_text, "field 'platform_binding_text'");
    target.platform_img_new = finder.castView(finder.findRequiredView(source, R.id.platform_img_new, "field 'platform_img_new'"), R.id.platform_img_new, "field 'platform_img_new'");
    // No castView here because the field is typed View, so any view type carrying this id fits.
    target.platform_withdraw_view = finder.findRequiredView(source, R.id.platform_withdraw_view, "field 'platform_withdraw_view'");
    return unbinder;
  }

  protected PlatformUnbinder<T> createUnbinder(T target) {
    return new PlatformUnbinder<T>(target);
  }

  protected static class PlatformUnbinder<T extends WeXinBindingPlatformActivity> implements Unbinder {
    private T target;

    protected PlatformUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after clearing, so a second call throws rather than clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Must list every field that bind sets, otherwise the activity would still hold that view
     * after unbind.
     */
    protected void clearFields(T target) {
      target.platform_center_topview = null;
      target.binding_list = null;
      target.platform_card_name = null;
      target.platform_withdraw_yes = null;
      target.platform_img = null;
      target.ll_platform_withdraw = null;
      target.platform_binding_text = null;
      target.platform_img_new = null;
      target.platform_withdraw_view = null;
    }
  }
}
