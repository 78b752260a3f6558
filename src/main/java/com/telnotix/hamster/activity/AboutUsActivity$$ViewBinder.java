/*
 * Wires an AboutUsActivity's annotated view fields to views found by id, and clears them again
 * later. bind looks up each of the seven ids in source, casts each view to its field's type and
 * assigns it. It then returns the unbinder made by createUnbinder, and calling unbind on that
 * unbinder nulls the same seven fields.
 */
package com.telnotix.hamster.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.view.TelnoTixMyListView;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.shop.R;

public class AboutUsActivity$$ViewBinder<T extends com.telnotix.hamster.activity.AboutUsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is built before any lookup, so it holds the target from the start; a subclass
    // can override createUnbinder to supply its own.
    AboutUsUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is missing from the
    // layout, so every one of these views must exist.
    view = finder.findRequiredView(source, R.id.about_us_topview, "field 'about_us_topview'");
    target.about_us_topview = finder.castView(view, R.id.about_us_topview, "field 'about_us_topview'");
    view = finder.findRequiredView(source, R.id.mine_official_service, "field 'mine_official_service'");
    target.mine_official_service = finder.castView(view, R.id.mine_official_service, "field 'mine_official_service'");
    view = finder.findRequiredView(source, R.id.mine_official_website, "field 'mine_official_website'");
    target.mine_official_website = finder.castView(view, R.id.mine_official_website, "field 'mine_official_website'");
    view = finder.findRequiredView(source, R.id.mine_official_phone, "field 'mine_official_phone'");
    target.mine_official_phone = finder.castView(view, R.id.mine_official_phone, "field 'mine_official_phone'");
    view = finder.findRequiredView(source, R.id.mine_official_siteurl, "field 'mine_official_siteurl'");
    target.mine_official_siteurl = finder.castView(view, R.id.mine_official_siteurl, "field 'mine_official_siteurl'");
    view = finder.findRequiredView(source, R.id.mlv_mine_expand, "field 'mlvMineExpand'");
    target.mlvMineExpand = finder.castView(view, R.id.mlv_mine_expand, "field 'mlvMineExpand'");
    view = finder.findRequiredView(source, R.id.ll_mine_expand, "field 'llMineExpand'");
    target.llMineExpand = finder.castView(view, R.id.ll_mine_expand, "field 'llMineExpand'");
    return unbinder;
  }

  protected AboutUsUnbinder<T> createUnbinder(T target){
    return new AboutUsUnbinder<>(target);
  }

  protected static class AboutUsUnbinder<T extends com.telnotix.hamster.activity.AboutUsActivity> implements Unbinder {
    private T target;

    protected AboutUsUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call finds target already null and throws, so each binding can be cleared
      // only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Must name the same fields that bind assigns; a field left out here keeps its view after
     * unbind.
     */
    protected void releaseViews(final T target){
      target.about_us_topview = null;
      target.mine_official_service = null;
      target.mine_official_website = null;
      target.mine_official_phone = null;
      target.mine_official_siteurl = null;
      target.mlvMineExpand = null;
      target.llMineExpand = null;
    }
  }
}
