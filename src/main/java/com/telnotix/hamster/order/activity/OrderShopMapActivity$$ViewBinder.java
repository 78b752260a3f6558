/*
 * Binds the map activity's layout views to its fields and routes three clickable views to its
 * onClick method, returning an unbinder that undoes both. bind looks each view up by id in the
 * source, casts it to the field's type and stores it on the target; the click views are kept on
 * the unbinder so their listeners can be cleared later. A caller may call unbind at most once
 * after bind, because the unbinder drops its target on the first call.
 */
package com.telnotix.hamster.order.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.view.TelnoTixMyListView;
import com.telnotix.component.view.TelnoTixScrollView_Main;
import com.telnotix.shop.R;
import com.tencent.tencentmap.mapsdk.map.MapView;

public class OrderShopMapActivity$$ViewBinder<T extends OrderShopMapActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so the click views found below can be stored on it for later
    // release.
    OrderShopMapActivity$$ViewBinder.OrderShopMapUnbinder<T> unbinder = createUnbinder(target);

    // findRequiredView fails if the id is absent from the source, and the quoted description names
    // the field in that failure; castView then checks the view against the field's type.
    target.mapView = (MapView) finder.castView((View) finder.findRequiredView(source, R.id.mapView, "field 'mapView'"), R.id.mapView, "field 'mapView'");
    target.tvShopName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'"), R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_shop_address, "field 'tvShopAddress'"), R.id.tv_shop_address, "field 'tvShopAddress'");
    // logistiob_back is stored as a plain View, so no cast is needed.
    target.logistiob_back = (View) finder.findRequiredView(source, R.id.logistiob_back, "field 'logistiob_back'");
    target.order_scrollview_main = (TelnoTixScrollView_Main) finder.castView((View) finder.findRequiredView(source, R.id.order_scrollview_main, "field 'order_scrollview_main'"), R.id.order_scrollview_main, "field 'order_scrollview_main'");
    target.lv_order_status = (TelnoTixMyListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_order_status, "field 'lv_order_status'"), R.id.lv_order_status, "field 'lv_order_status'");
    target.linear_bar = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_bar, "field 'linear_bar'"), R.id.ll_bar, "field 'linear_bar'");
    target.top_view_store_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.top_view_store_name, "field 'top_view_store_name'"), R.id.top_view_store_name, "field 'top_view_store_name'");
    unbinder.backView = (View) finder.findRequiredView(source, R.id.fl_top_back, "method 'onClick'");
    // DebouncingOnClickListener forwards to doClick while suppressing rapid repeat clicks, and
    // every tap lands in the activity's single onClick, which tells the views apart by id.
    unbinder.backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    unbinder.myLocationView = (View) finder.findRequiredView(source, R.id.iv_back_mylocation, "method 'onClick'");
    unbinder.myLocationView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    unbinder.startGuideView = (View) finder.findRequiredView(source, R.id.iv_start_guide, "method 'onClick'");
    unbinder.startGuideView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own unbinder subclass with extra views to
   * release.
   */
  protected OrderShopMapActivity$$ViewBinder.OrderShopMapUnbinder<T> createUnbinder(
      T target) {
    return new OrderShopMapActivity$$ViewBinder.OrderShopMapUnbinder<T>(target);
  }

  protected static class OrderShopMapUnbinder<T extends OrderShopMapActivity> implements Unbinder {
    private T target;

    View backView;

    View myLocationView;

    View startGuideView;

    protected OrderShopMapUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target null and throws, so bindings are cleared exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      releaseViews(target);

      target = null;
    }

    protected void releaseViews(T target) {
      target.mapView = null;
      target.tvShopName = null;
      target.tvShopAddress = null;
      target.logistiob_back = null;
      target.order_scrollview_main = null;
      target.lv_order_status = null;
      target.linear_bar = null;
      target.top_view_store_name = null;

      // Listeners are detached so the views no longer hold anonymous listeners that reference the
      // activity.
      backView.setOnClickListener(null);
      myLocationView.setOnClickListener(null);
      startGuideView.setOnClickListener(null);
    }
  }
}
