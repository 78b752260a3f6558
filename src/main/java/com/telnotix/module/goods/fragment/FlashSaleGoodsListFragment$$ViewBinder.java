/*
 * Binds the flash-sale fragment's list view, empty-state layout and "more" TextView by resource
 * id, and returns an Unbinder that later nulls those same three fields.
 */
package com.telnotix.module.goods.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.shop.R;

public class FlashSaleGoodsListFragment$$ViewBinder<T extends FlashSaleGoodsListFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    // findRequiredView fails when the id is absent from the layout and castView checks the view's
    // type; the string names the field in either error.
    target.xlvGoodsList = (TelnoTixXListView) finder.castView((View) finder.findRequiredView(source, R.id.xlv_goods_list, "field 'xlvGoodsList'"), R.id.xlv_goods_list, "field 'xlvGoodsList'");
    target.nullPager = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.null_pager, "field 'nullPager'"), R.id.null_pager, "field 'nullPager'");
    target.cuxiao_more = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.cuxiao_more, "field 'cuxiao_more'"), R.id.cuxiao_more, "field 'cuxiao_more'");
    return unbinder;
  }

  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<T>(target);
  }

  protected static class FragmentUnbinder<T extends FlashSaleGoodsListFragment> implements Unbinder {
    private T target;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    /**
     * Usable once: target is nulled after clearing, so a second call throws.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.xlvGoodsList = null;
      target.nullPager = null;
      target.cuxiao_more = null;
    }
  }
}
