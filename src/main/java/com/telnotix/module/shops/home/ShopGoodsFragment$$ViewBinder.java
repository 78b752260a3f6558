/*
 * Binds five views of the fragment's layout into its fields by id and returns an object that nulls
 * them again. Each lookup is a required one that fails if the id is missing, and castView checks
 * the view against the field's type. The returned unbinder holds the fragment until unbind clears
 * the same five fields and drops it, so unbind works only once.
 */
package com.telnotix.module.shops.home;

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
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder comes from the overridable createUnbinder and is returned only after all five
    // fields are set.
    ShopGoodsFragment$$ViewBinder.FragmentUnbinder<T> unbinder = createUnbinder(target);
    target.xlvGoods = (TelnoTixXListView) finder.castView((View) finder.findRequiredView(source, R.id.right_goods_list_new, "field 'xlvGoods'"), R.id.right_goods_list_new, "field 'xlvGoods'");
    target.category_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.category_name, "field 'category_name'"), R.id.category_name, "field 'category_name'");
    target.category_name_goodsnumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.category_name_goodsnumber, "field 'category_name_goodsnumber'"), R.id.category_name_goodsnumber, "field 'category_name_goodsnumber'");
    target.category_listView = (ExpandableListView) finder.castView((View) finder.findRequiredView(source, R.id.left_category_list_new, "field 'category_listView'"), R.id.left_category_list_new, "field 'category_listView'");
    target.null_result = (TelnoTixErrorView) finder.castView((View) finder.findRequiredView(source, R.id.null_pager, "field 'null_result'"), R.id.null_pager, "field 'null_result'");
    return unbinder;
  }

  /**
   * A subclass binder can return its own unbinder here, for example one whose clearViews also
   * clears more fields.
   */
  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<T>(target);
  }

  protected static class FragmentUnbinder<T extends ShopGoodsFragment> implements Unbinder {
    private T target;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is dropped after the first unbind, so a second call throws here instead of clearing
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Must clear exactly the fields that bind sets; a view added to bind belongs here too.
     */
    protected void clearViews(T target) {
      target.xlvGoods = null;
      target.category_name = null;
      target.category_name_goodsnumber = null;
      target.category_listView = null;
      target.null_result = null;
    }
  }
}
