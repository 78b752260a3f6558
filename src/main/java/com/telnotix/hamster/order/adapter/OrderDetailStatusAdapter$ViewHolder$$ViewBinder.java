/*
 * Binds the nine view fields of an OrderDetailStatusAdapter.ViewHolder to views found by id in a
 * row, and returns an unbinder that nulls the same fields again. bind looks up each id through the
 * Finder as a required view. It casts the result where the field type is narrower than View.
 * createUnbinder lets a subclass supply its own unbinder, and that unbinder holds the target until
 * unbind is called once; a second call throws.
 */
package com.telnotix.hamster.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shop.R;

public class OrderDetailStatusAdapter$ViewHolder$$ViewBinder<T extends OrderDetailStatusAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made before any field is set, because it only keeps a reference to the
    // target.
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    // lineTop and lineBottom are declared as plain View, so no cast is needed for these two.
    target.lineTop = finder.findRequiredView(source, R.id.line_top, "field 'lineTop'");
    target.lineBottom = finder.findRequiredView(source, R.id.line_bottom, "field 'lineBottom'");
    // castView converts the found view to the field's type, and is given the same id and
    // description again for its error message.
    target.ivStatus = finder.castView(finder.findRequiredView(source, R.id.iv_status, "field 'ivStatus'"), R.id.iv_status, "field 'ivStatus'");
    target.ivStatusBg = finder.castView(finder.findRequiredView(source, R.id.iv_status_bg, "field 'ivStatusBg'"), R.id.iv_status_bg, "field 'ivStatusBg'");
    target.ivContactCourier = finder.castView(finder.findRequiredView(source, R.id.iv_contact_courier, "field 'ivContactCourier'"), R.id.iv_contact_courier, "field 'ivContactCourier'");
    target.llStatusBg = finder.castView(finder.findRequiredView(source, R.id.ll_status_bg, "field 'llStatusBg'"), R.id.ll_status_bg, "field 'llStatusBg'");
    target.tvLogStatus = finder.castView(finder.findRequiredView(source, R.id.tv_log_status, "field 'tvLogStatus'"), R.id.tv_log_status, "field 'tvLogStatus'");
    target.tvLogTime = finder.castView(finder.findRequiredView(source, R.id.tv_log_time, "field 'tvLogTime'"), R.id.tv_log_time, "field 'tvLogTime'");
    target.tvLogText = finder.castView(finder.findRequiredView(source, R.id.tv_log_text, "field 'tvLogText'"), R.id.tv_log_text, "field 'tvLogText'");
    return unbinder;
  }

  /**
   * Protected so that a subclass can return a subclass of ViewHolderUnbinder that also clears its
   * own extra fields.
   */
  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<>(target);
  }

  protected static class ViewHolderUnbinder<T extends OrderDetailStatusAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means unbind already ran, so a repeated call fails loudly instead of doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      // Dropping the reference lets the holder be collected and marks this unbinder as spent.
      target = null;
    }

    /**
     * Must clear exactly the fields that bind assigns, so the two lists have to be kept in step.
     */
    protected void releaseFields(T target) {
      target.lineTop = null;
      target.lineBottom = null;
      target.ivStatus = null;
      target.ivStatusBg = null;
      target.ivContactCourier = null;
      target.llStatusBg = null;
      target.tvLogStatus = null;
      target.tvLogTime = null;
      target.tvLogText = null;
    }
  }
}
