/*
 * Wires a TelnoTixShopMapActivity to its layout: bind finds four required views and stores them in
 * the activity's fields. It also attaches debounced click listeners to three more views, each
 * forwarding to the activity's single onClick, and returns an unbinder that holds those three
 * views. Calling unbind on that unbinder reverses the work by nulling the fields and detaching the
 * listeners, and it may be called only once.
 */
package com.telnotix.hamster.order.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shop.R;
import com.tencent.tencentmap.mapsdk.map.MapView;

public class TelnoTixShopMapActivity$$ViewBinder<T extends TelnoTixShopMapActivity> implements ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted field or method description if the id is
   * missing from source, so a layout lacking any of these seven ids stops binding at that view.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    ShopMapUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.mapView = (MapView) finder.castView((View) finder.findRequiredView(source, R.id.mapView, "field 'mapView'"), R.id.mapView, "field 'mapView'");
    target.tvShopName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'"), R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_shop_address, "field 'tvShopAddress'"), R.id.tv_shop_address, "field 'tvShopAddress'");
    target.linear_bar = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_bar, "field 'linear_bar'"), R.id.ll_bar, "field 'linear_bar'");
    view = (View) finder.findRequiredView(source, R.id.fl_top_back, "method 'onClick'");
    // Kept on the unbinder because the activity has no field for this view, and clearViews needs
    // it to remove the listener.
    unbinder.backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_back_mylocation, "method 'onClick'");
    unbinder.myLocationButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_start_guide, "method 'onClick'");
    unbinder.startGuideButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass of this binder can return a ShopMapUnbinder subclass that does extra
   * cleanup.
   */
  protected ShopMapUnbinder<T> createUnbinder(T target) {
    return new ShopMapUnbinder<T>(target);
  }

  protected static class ShopMapUnbinder<T extends TelnoTixShopMapActivity> implements Unbinder {
    private T target;

    View backButton;

    View myLocationButton;

    View startGuideButton;

    protected ShopMapUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target doubles as the bound flag: it is nulled after the first unbind, so a second call
      // throws instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.mapView = null;
      target.tvShopName = null;
      target.tvShopAddress = null;
      target.linear_bar = null;

      backButton.setOnClickListener(null);
      myLocationButton.setOnClickListener(null);
      startGuideButton.setOnClickListener(null);
    }
  }
}
