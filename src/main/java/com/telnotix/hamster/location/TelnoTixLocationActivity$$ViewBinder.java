/*
 * Connects a TelnoTixLocationActivity to its layout: bind looks up each required view in source,
 * casts it into the matching field on the target, and gives five of them a debouncing click
 * listener that forwards to target.onClick. Those five clickable views are also kept on the
 * unbinder that bind returns, so unbind can detach their listeners later. unbind clears the
 * listeners and nulls every bound field, and a second call fails because the stored target is
 * already null.
 */
package com.telnotix.hamster.location;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.view.TelnoTixMyListView;
import com.telnotix.shop.R;

public class TelnoTixLocationActivity$$ViewBinder<T extends com.telnotix.hamster.location.TelnoTixLocationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it while
    // binding goes on.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description when the id is absent, so a layout without
    // this view stops binding here.
    view = finder.findRequiredView(source, R.id.top_view_left_back, "field 'topViewLeftBack' and method 'onClick'");
    target.topViewLeftBack = finder.castView(view, R.id.top_view_left_back, "field 'topViewLeftBack'");
    // Kept only so unbindViews can remove this listener; the field on the target is nulled
    // separately.
    unbinder.topBackView = view;
    // DebouncingOnClickListener drops clicks that arrive while another click is being handled, so
    // a double tap runs target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are only looked up and cast; nothing about them is stored on
    // the unbinder.
    view = finder.findRequiredView(source, R.id.tv_location_name, "field 'tvLocationName'");
    target.tvLocationName = finder.castView(view, R.id.tv_location_name, "field 'tvLocationName'");
    view = finder.findRequiredView(source, R.id.iv_location_arrow, "field 'ivLocationArrow'");
    target.ivLocationArrow = finder.castView(view, R.id.iv_location_arrow, "field 'ivLocationArrow'");
    view = finder.findRequiredView(source, R.id.tv_location_login, "field 'tvLocationLogin' and method 'onClick'");
    target.tvLocationLogin = finder.castView(view, R.id.tv_location_login, "field 'tvLocationLogin'");
    unbinder.loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_location_title, "field 'tvLocationTitle'");
    target.tvLocationTitle = finder.castView(view, R.id.tv_location_title, "field 'tvLocationTitle'");
    view = finder.findRequiredView(source, R.id.ll_location_search, "field 'llLocationSearch' and method 'onClick'");
    target.llLocationSearch = finder.castView(view, R.id.ll_location_search, "field 'llLocationSearch'");
    unbinder.searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_location_now, "field 'llLocationNow' and method 'onClick'");
    target.llLocationNow = finder.castView(view, R.id.ll_location_now, "field 'llLocationNow'");
    unbinder.nowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_location_city, "field 'llLocationCity' and method 'onClick'");
    target.llLocationCity = finder.castView(view, R.id.ll_location_city, "field 'llLocationCity'");
    unbinder.cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mlv_location_address, "field 'mlvLocationAddress'");
    target.mlvLocationAddress = finder.castView(view, R.id.mlv_location_address, "field 'mlvLocationAddress'");
    // The caller keeps this object and calls unbind when the target is torn down.
    return unbinder;
  }

  /**
   * A subclass can override this to return its own unbinder.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  /**
   * Holds the target and the clickable views between bind and unbind.
   */
  protected static class ActivityUnbinder<T extends com.telnotix.hamster.location.TelnoTixLocationActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; the null value marks that bindings were cleared.
     */
    private T target;

    /**
     * This field and the four below are set package-privately by bind and read only by
     * unbindViews.
     */
    View topBackView;

    View loginView;

    View searchView;

    View nowView;

    View cityView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind twice throws here instead of touching views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Clearing the target makes this unbinder single use.
      target = null;
    }

    /**
     * Listeners come off before the fields are nulled so the views hold no callback into the
     * activity.
     */
    protected void unbindViews(T target) {
      topBackView.setOnClickListener(null);
      target.topViewLeftBack = null;
      target.tvLocationName = null;
      target.ivLocationArrow = null;
      loginView.setOnClickListener(null);
      target.tvLocationLogin = null;
      target.tvLocationTitle = null;
      searchView.setOnClickListener(null);
      target.llLocationSearch = null;
      nowView.setOnClickListener(null);
      target.llLocationNow = null;
      cityView.setOnClickListener(null);
      target.llLocationCity = null;
      target.mlvLocationAddress = null;
    }
  }
}
