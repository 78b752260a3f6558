/*
 * Connects the logistics screen's view fields to the inflated layout and wires two click handlers,
 * returning an unbinder that can later undo both. bind looks up every required view by resource
 * id, casts it to the field's declared type and stores it on the target. The express-status text
 * and the call icon both route clicks to the target's single onClick method. The unbinder keeps
 * references to those two views so it can detach their listeners when it clears the fields.
 */
package com.telnotix.hamster.order.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.imagecircle.TelnoTixCircleImage;
import com.telnotix.component.view.TelnoTixMyListView;
import com.telnotix.component.view.TelnoTixScrollView_Main;
import com.telnotix.shop.R;
import com.tencent.tencentmap.mapsdk.map.MapView;

/**
 * The type bound on T keeps the binder usable for subclasses of the activity, whose inherited
 * fields are filled the same way.
 */
public class OrderLogisticsActivity$$ViewBinder<T extends OrderLogisticsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the two clickable views can be recorded on it as they are
    // found.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    
    // findRequiredView fails if the id is absent from the layout; the quoted text only names the
    // field in that error.
    target.mMapView = finder.castView(finder.findRequiredView(source, R.id.mapView, "field 'mMapView'"), R.id.mapView, "field 'mMapView'");
    target.civExpressAvatar = finder.castView(finder.findRequiredView(source, R.id.civ_express_avatar, "field 'civExpressAvatar'"), R.id.civ_express_avatar, "field 'civExpressAvatar'");
    target.tvExpressName = finder.castView(finder.findRequiredView(source, R.id.tv_express_name, "field 'tvExpressName'"), R.id.tv_express_name, "field 'tvExpressName'");
    // view is reused for the two ids that also carry click listeners, because the raw view must be
    // kept on the unbinder as well as cast into the field.
    View view;
    view = finder.findRequiredView(source, R.id.tv_express_status, "field 'tvExpressStatus' and method 'onClick'");
    target.tvExpressStatus = finder.castView(view, R.id.tv_express_status, "field 'tvExpressStatus'");
    unbinder.expressStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.top_view_left_back = finder.castView(finder.findRequiredView(source, R.id.top_view_left_back, "field 'top_view_left_back'"), R.id.top_view_left_back, "field 'top_view_left_back'");
    target.top_view_store_name = finder.castView(finder.findRequiredView(source, R.id.top_view_store_name, "field 'top_view_store_name'"), R.id.top_view_store_name, "field 'top_view_store_name'");
    target.order_scrollview_main = finder.castView(finder.findRequiredView(source, R.id.order_scrollview_main, "field 'order_scrollview_main'"), R.id.order_scrollview_main, "field 'order_scrollview_main'");
    // The target field is a plain View, so the found view is stored without a cast.
    target.logistiob_back = finder.findRequiredView(source, R.id.logistiob_back, "field 'logistiob_back'");
    target.linear_bar = finder.castView(finder.findRequiredView(source, R.id.ll_bar, "field 'linear_bar'"), R.id.ll_bar, "field 'linear_bar'");
    target.lv_order_statusTwo = finder.castView(finder.findRequiredView(source, R.id.lv_order_statusTwo, "field 'lv_order_statusTwo'"), R.id.lv_order_statusTwo, "field 'lv_order_statusTwo'");
    target.order_scrollview_mainTwo = finder.castView(finder.findRequiredView(source, R.id.order_scrollview_mainTwo, "field 'order_scrollview_mainTwo'"), R.id.order_scrollview_mainTwo, "field 'order_scrollview_mainTwo'");
    // The call icon has no field on the target; it is looked up only to attach the click handler.
    view = finder.findRequiredView(source, R.id.iv_call_express, "method 'onClick'");
    unbinder.callButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to supply an unbinder that clears extra fields.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  /**
   * Holds the bound target until unbind runs, and the clickable views so their listeners can be
   * removed.
   */
  protected static class ActivityUnbinder<T extends OrderLogisticsActivity> implements Unbinder {
    private T target;

    View expressStatusView;

    View callButtonView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already run, so a second call throws instead of
      // touching the cleared activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.mMapView = null;

      target.civExpressAvatar = null;
      target.tvExpressName = null;
      // The listener is removed before the field is cleared, because the handler refers back to
      // the target.
      expressStatusView.setOnClickListener(null);
      target.tvExpressStatus = null;
      target.top_view_left_back = null;
      target.top_view_store_name = null;
      target.order_scrollview_main = null;
      target.logistiob_back = null;
      target.linear_bar = null;
      target.lv_order_statusTwo = null;
      target.order_scrollview_mainTwo = null;
      callButtonView.setOnClickListener(null);
    }
  }
}
