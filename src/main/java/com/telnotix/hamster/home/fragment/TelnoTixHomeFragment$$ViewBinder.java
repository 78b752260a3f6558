/*
 * Binds the home fragment's annotated fields to views found by id and sends clicks from five of
 * those views to the fragment's shared onClick. bind looks up each required view through the
 * Finder and casts it to its field's type. For clickable views it also records the view on the
 * unbinder so the listener can be removed later. It returns that unbinder. unbind works once per
 * bind: it clears the target reference, so a second call throws.
 */
package com.telnotix.hamster.home.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.view.TelnoTixCloseShopView;
import com.telnotix.component.view.TelnoTixTwoDotLoadingView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.shop.R;

public class TelnoTixHomeFragment$$ViewBinder<T extends TelnoTixHomeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any view is found so each clickable view can be stored on it
    // as soon as it is bound. createUnbinder is protected, so a subclass can supply its own
    // unbinder type.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // The quoted description names the field for the error that findRequiredView raises when the
    // id is absent from the source, so every id bound here must exist in the inflated layout.
    target.xlvHome = finder.castView(finder.<View>findRequiredView(source, R.id.xlv_home, "field 'xlvHome'"), R.id.xlv_home, "field 'xlvHome'");
    View view;
    view = finder.<View>findRequiredView(source, R.id.iv_back_top, "field 'ivBackTop' and method 'onClick'");
    target.ivBackTop = finder.castView(view, R.id.iv_back_top, "field 'ivBackTop'");
    unbinder.backTopView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks and then forwards the view to the
    // fragment's onClick, which tells the five buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivHomeLocation = finder.castView(finder.<View>findRequiredView(source, R.id.iv_home_location, "field 'ivHomeLocation'"), R.id.iv_home_location, "field 'ivHomeLocation'");
    view = finder.<View>findRequiredView(source, R.id.ll_home_location, "field 'llHomeLocation' and method 'onClick'");
    target.llHomeLocation = finder.castView(view, R.id.ll_home_location, "field 'llHomeLocation'");
    unbinder.locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvHomeLocation = finder.castView(finder.<View>findRequiredView(source, R.id.tv_home_location, "field 'tvHomeLocation'"), R.id.tv_home_location, "field 'tvHomeLocation'");
    // statusBarFix is declared as a plain View, so it is stored directly without a cast.
    target.statusBarFix = finder.<View>findRequiredView(source, R.id.status_bar_fix, "field 'statusBarFix'");
    view = finder.<View>findRequiredView(source, R.id.iv_home_scan, "field 'ivHomeScan' and method 'onClick'");
    target.ivHomeScan = finder.castView(view, R.id.iv_home_scan, "field 'ivHomeScan'");
    unbinder.scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.<View>findRequiredView(source, R.id.iv_home_search, "field 'ivHomeSearch' and method 'onClick'");
    target.ivHomeSearch = finder.castView(view, R.id.iv_home_search, "field 'ivHomeSearch'");
    unbinder.searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.<View>findRequiredView(source, R.id.iv_home_message, "field 'ivHomeMessage' and method 'onClick'");
    target.ivHomeMessage = finder.castView(view, R.id.iv_home_message, "field 'ivHomeMessage'");
    unbinder.messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.twoDotLoadingView = finder.castView(finder.<View>findRequiredView(source, R.id.twoDotLoadingView, "field 'twoDotLoadingView'"), R.id.twoDotLoadingView, "field 'twoDotLoadingView'");
    target.closeShopView = finder.castView(finder.<View>findRequiredView(source, R.id.closeShopView, "field 'closeShopView'"), R.id.closeShopView, "field 'closeShopView'");
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  /**
   * Keeps its own references to the five clickable views because unbind nulls the fragment's
   * fields but still has to detach the listeners from the views themselves.
   */
  protected static class ViewUnbinder<T extends TelnoTixHomeFragment> implements Unbinder {
    private T target;

    View backTopView;

    View locationView;

    View scanView;

    View searchView;

    View messageView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is the only state that marks the bindings as live; it is nulled after the first
      // unbind, so a repeated call fails here instead of touching the fragment again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    /**
     * Protected hook for subclasses. Each listener is removed before its matching field is nulled,
     * and every field assigned in bind is reset here.
     */
    protected void unbindFields(T target) {
      target.xlvHome = null;
      backTopView.setOnClickListener(null);
      target.ivBackTop = null;
      target.ivHomeLocation = null;
      locationView.setOnClickListener(null);
      target.llHomeLocation = null;
      target.tvHomeLocation = null;
      target.statusBarFix = null;
      scanView.setOnClickListener(null);
      target.ivHomeScan = null;
      searchView.setOnClickListener(null);
      target.ivHomeSearch = null;
      messageView.setOnClickListener(null);
      target.ivHomeMessage = null;
      target.twoDotLoadingView = null;
      target.closeShopView = null;
    }
  }
}
