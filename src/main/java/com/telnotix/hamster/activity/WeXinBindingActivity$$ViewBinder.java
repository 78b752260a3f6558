/*
 * Wires the views of a WeXinBindingActivity to its fields and clears them again. bind looks up
 * each of eight required views by id in the source, casts it to the field's declared type and
 * assigns it, then returns an unbinder that was created before the lookups. Calling unbind on that
 * unbinder nulls the same eight fields, so the field lists in bind and clearFields must stay in
 * step with the layout ids and the activity's fields.
 */
package com.telnotix.hamster.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shop.R;

public class WeXinBindingActivity$$ViewBinder<T extends WeXinBindingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first and keeps the target; createUnbinder is a protected hook so a
    // subclass can return its own unbinder type.
    BindingUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is absent from the source, and the description string
    // names the field in that failure; castView then casts the view to the field's declared type,
    // TextView here.
    target.wexin_no = finder.castView(finder.findRequiredView(source, R.id.wexin_no, "field 'wexin_no'"), R.id.wexin_no, "field 'wexin_no'");
    target.wexin_yes_lin = finder.castView(finder.findRequiredView(source, R.id.wexin_yes_lin, "field 'wexin_yes_lin'"), R.id.wexin_yes_lin, "field 'wexin_yes_lin'");
    target.binding_exitLogin = finder.castView(finder.findRequiredView(source, R.id.binding_exitLogin, "field 'binding_exitLogin'"), R.id.binding_exitLogin, "field 'binding_exitLogin'");
    target.wexin_name = finder.castView(finder.findRequiredView(source, R.id.wexin_name, "field 'wexin_name'"), R.id.wexin_name, "field 'wexin_name'");
    target.wx_phone_bank = finder.castView(finder.findRequiredView(source, R.id.wx_phone_bank, "field 'wx_phone_bank'"), R.id.wx_phone_bank, "field 'wx_phone_bank'");
    target.wx_paytime_phone = finder.castView(finder.findRequiredView(source, R.id.wx_paytime_phone, "field 'wx_paytime_phone'"), R.id.wx_paytime_phone, "field 'wx_paytime_phone'");
    target.wx_code_et = finder.castView(finder.findRequiredView(source, R.id.wx_code_et, "field 'wx_code_et'"), R.id.wx_code_et, "field 'wx_code_et'");
    target.wx_phone_lin = finder.castView(finder.findRequiredView(source, R.id.wx_phone_lin, "field 'wx_phone_lin'"), R.id.wx_phone_lin, "field 'wx_phone_lin'");
    return unbinder;
  }

  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<>(target);
  }

  protected static class BindingUnbinder<T extends WeXinBindingActivity> implements Unbinder {
    private T target;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first call, so a second unbind throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Nulls every field that bind assigned, so the activity stops holding its views after unbind;
     * it is overridable so a subclass can clear more fields.
     */
    protected void clearFields(T target) {
      target.wexin_no = null;
      target.wexin_yes_lin = null;
      target.binding_exitLogin = null;
      target.wexin_name = null;
      target.wx_phone_bank = null;
      target.wx_paytime_phone = null;
      target.wx_code_et = null;
      target.wx_phone_lin = null;
    }
  }
}
