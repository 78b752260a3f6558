/*
 * Looks up the five views of ShopGoodsFragment by resource id and assigns them to its fields, and
 * returns an unbinder that sets those fields back to null. bind and clearFields must list the same
 * fields.
 */
package com.telnotix.module.shops;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.view.TelnoTixErrorView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.shop.R;

public class ShopGoodsFragment$$ViewBinder<T extends ShopGoodsFragment> implements ViewBinder<T> {
  /**
   * findRequiredView throws an exception naming the field when an id is missing from source, so
   * the layout must contain all five ids; castView converts each view to its field's declared
   * type.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.right_goods_list_new, "field 'xlvGoods'");
    target.xlvGoods = finder.castView(view, R.id.right_goods_list_new, "field 'xlvGoods'");
    view = finder.findRequiredView(source, R.id.category_name, "field 'category_name'");
    target.category_name = finder.castView(view, R.id.category_name, "field 'category_name'");
    view = finder.findRequiredView(source, R.id.category_name_goodsnumber, "field 'category_name_goodsnumber'");
    target.category_name_goodsnumber = finder.castView(view, R.id.category_name_goodsnumber, "field 'category_name_goodsnumber'");
    view = finder.findRequiredView(source, R.id.left_category_list_new, "field 'category_listView'");
    target.category_listView = finder.castView(view, R.id.left_category_list_new, "field 'category_listView'");
    view = finder.findRequiredView(source, R.id.null_pager, "field 'null_result'");
    target.null_result = finder.castView(view, R.id.null_pager, "field 'null_result'");
    return unbinder;
  }

  /**
   * Protected so a subclass can return its own unbinder, for example one that also clears extra
   * fields.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends ShopGoodsFragment> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * Can run only once: the target is dropped after clearing, so a second call throws
     * IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Nulls exactly the fields assigned in bind.
     */
    protected void clearFields(T target) {
      target.xlvGoods = null;
      target.category_name = null;
      target.category_name_goodsnumber = null;
      target.category_listView = null;
      target.null_result = null;
    }
  }
}
