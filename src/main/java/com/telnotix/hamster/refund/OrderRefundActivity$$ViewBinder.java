/*
 * Binds the refund screen's views from a Finder source into an OrderRefundActivity, routes clicks
 * on twelve of them to the target's onClick, and returns an unbinder that undoes the binding. bind
 * finds each view by id, casts it to the field's declared type and assigns it. For each clickable
 * view it also records the View in the unbinder and attaches a debouncing listener. The unbinder
 * keeps the target until unbind runs; a second unbind throws because the target reference is
 * already null.
 */
package com.telnotix.hamster.refund;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.view.TelnoTixSelectableRoundedImageView;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.shop.R;

/**
 * 订单申请退单页面
 */
public class OrderRefundActivity$$ViewBinder<T extends OrderRefundActivity> implements ViewBinder<T> {

    /**
     * Every lookup goes through findRequiredView and castView with a description that names the
     * field, plus "method 'onClick'" for clickable views, so a missing id or wrong view type is
     * reported against the binding that needed it. The steps run in a fixed order: create the
     * unbinder, then bind each field, then return the unbinder to the caller, who must keep it in
     * order to release the bindings later.
     */
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before any lookup so each clickable view can be stored in it as
        // soon as it is found.
        OrderRefundUnbinder<T> unbinder = createUnbinder(target);
        target.refund_topview = (TelnoTixTopView) finder.castView((View) finder.findRequiredView(source, R.id.refund_topview, "field 'refund_topview'"), R.id.refund_topview, "field 'refund_topview'");
        target.order_refund_lis = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.order_refund_lis, "field 'order_refund_lis'"), R.id.order_refund_lis, "field 'order_refund_lis'");
        target.order_retreat_goods_amount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_retreat_goods_amount, "field 'order_retreat_goods_amount'"), R.id.order_retreat_goods_amount, "field 'order_retreat_goods_amount'");
        target.order_balance_freigh = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_balance_freigh, "field 'order_balance_freigh'"), R.id.order_balance_freigh, "field 'order_balance_freigh'");
        target.order_balance_total = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_balance_total, "field 'order_balance_total'"), R.id.order_balance_total, "field 'order_balance_total'");
        // Clickable views are looked up once into a local variable so the same View instance
        // becomes the target field, is recorded in the unbinder and receives the listener.
        View order_reason_txtView = (View) finder.findRequiredView(source, R.id.order_reason_txt, "field 'order_reason_txt' and method 'onClick'");
        target.order_reason_txt = (TextView) finder.castView(order_reason_txtView, R.id.order_reason_txt, "field 'order_reason_txt'");
        // The unbinder keeps its own reference so unbindViews can clear the listener without
        // relying on the target's field, which it nulls in the same pass.
        unbinder.orderReasonView = order_reason_txtView;
        // The debouncing listener suppresses rapid repeat clicks, so a quick double tap on a view
        // reaches the target's onClick only once.
        order_reason_txtView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // All twelve clickable views call the same target.onClick, which tells them apart
                // by view id.
                target.onClick(view);
            }
        });
        // Same pattern as the reason label; in the activity this view submits the refund
        // application.
        View buttom_itemView = (View) finder.findRequiredView(source, R.id.buttom_item, "field 'buttom_item' and method 'onClick'");
        target.buttom_item = (FrameLayout) finder.castView(buttom_itemView, R.id.buttom_item, "field 'buttom_item'");
        unbinder.buttomItemView = buttom_itemView;
        buttom_itemView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The description field is bound without a listener; the activity reads its text on
        // submit.
        target.binding_mobile_edt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.binding_mobile_edt, "field 'binding_mobile_edt'"), R.id.binding_mobile_edt, "field 'binding_mobile_edt'");
        // The five upload labels act as "add picture" buttons, one per slot, each wired to onClick
        // like the views above.
        View tv_upload1View = (View) finder.findRequiredView(source, R.id.tv_upload1, "field 'tv_upload1' and method 'onClick'");
        target.tv_upload1 = (TextView) finder.castView(tv_upload1View, R.id.tv_upload1, "field 'tv_upload1'");
        unbinder.uploadView1 = tv_upload1View;
        tv_upload1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View tv_upload2View = (View) finder.findRequiredView(source, R.id.tv_upload2, "field 'tv_upload2' and method 'onClick'");
        target.tv_upload2 = (TextView) finder.castView(tv_upload2View, R.id.tv_upload2, "field 'tv_upload2'");
        unbinder.uploadView2 = tv_upload2View;
        tv_upload2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View tv_upload3View = (View) finder.findRequiredView(source, R.id.tv_upload3, "field 'tv_upload3' and method 'onClick'");
        target.tv_upload3 = (TextView) finder.castView(tv_upload3View, R.id.tv_upload3, "field 'tv_upload3'");
        unbinder.uploadView3 = tv_upload3View;
        tv_upload3View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View tv_upload4View = (View) finder.findRequiredView(source, R.id.tv_upload4, "field 'tv_upload4' and method 'onClick'");
        target.tv_upload4 = (TextView) finder.castView(tv_upload4View, R.id.tv_upload4, "field 'tv_upload4'");
        unbinder.uploadView4 = tv_upload4View;
        tv_upload4View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View tv_upload5View = (View) finder.findRequiredView(source, R.id.tv_upload5, "field 'tv_upload5' and method 'onClick'");
        target.tv_upload5 = (TextView) finder.castView(tv_upload5View, R.id.tv_upload5, "field 'tv_upload5'");
        unbinder.uploadView5 = tv_upload5View;
        tv_upload5View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The five thumbnail views only display pictures, so they get no listener and the unbinder
        // keeps no reference to them.
        target.iv_upload1 = (TelnoTixSelectableRoundedImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_upload1, "field 'iv_upload1'"), R.id.iv_upload1, "field 'iv_upload1'");
        target.iv_upload2 = (TelnoTixSelectableRoundedImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_upload2, "field 'iv_upload2'"), R.id.iv_upload2, "field 'iv_upload2'");
        target.iv_upload3 = (TelnoTixSelectableRoundedImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_upload3, "field 'iv_upload3'"), R.id.iv_upload3, "field 'iv_upload3'");
        target.iv_upload4 = (TelnoTixSelectableRoundedImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_upload4, "field 'iv_upload4'"), R.id.iv_upload4, "field 'iv_upload4'");
        target.iv_upload5 = (TelnoTixSelectableRoundedImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_upload5, "field 'iv_upload5'"), R.id.iv_upload5, "field 'iv_upload5'");
        // The five delete icons remove the picture in their slot; each is recorded in the unbinder
        // so its listener can be detached.
        View iv_del_pic1View = (View) finder.findRequiredView(source, R.id.iv_del_pic1, "field 'iv_del_pic1' and method 'onClick'");
        target.iv_del_pic1 = (ImageView) finder.castView(iv_del_pic1View, R.id.iv_del_pic1, "field 'iv_del_pic1'");
        unbinder.deletePicView1 = iv_del_pic1View;
        iv_del_pic1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View iv_del_pic2View = (View) finder.findRequiredView(source, R.id.iv_del_pic2, "field 'iv_del_pic2' and method 'onClick'");
        target.iv_del_pic2 = (ImageView) finder.castView(iv_del_pic2View, R.id.iv_del_pic2, "field 'iv_del_pic2'");
        unbinder.deletePicView2 = iv_del_pic2View;
        iv_del_pic2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View iv_del_pic3View = (View) finder.findRequiredView(source, R.id.iv_del_pic3, "field 'iv_del_pic3' and method 'onClick'");
        target.iv_del_pic3 = (ImageView) finder.castView(iv_del_pic3View, R.id.iv_del_pic3, "field 'iv_del_pic3'");
        unbinder.deletePicView3 = iv_del_pic3View;
        iv_del_pic3View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View iv_del_pic4View = (View) finder.findRequiredView(source, R.id.iv_del_pic4, "field 'iv_del_pic4' and method 'onClick'");
        target.iv_del_pic4 = (ImageView) finder.castView(iv_del_pic4View, R.id.iv_del_pic4, "field 'iv_del_pic4'");
        unbinder.deletePicView4 = iv_del_pic4View;
        iv_del_pic4View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View iv_del_pic5View = (View) finder.findRequiredView(source, R.id.iv_del_pic5, "field 'iv_del_pic5' and method 'onClick'");
        target.iv_del_pic5 = (ImageView) finder.castView(iv_del_pic5View, R.id.iv_del_pic5, "field 'iv_del_pic5'");
        unbinder.deletePicView5 = iv_del_pic5View;
        iv_del_pic5View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The remaining views are the fee summary rows and their values, which the activity fills
        // and shows or hides after the order detail loads.
        target.order_balance_freigh_lin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.order_balance_freigh_lin, "field 'order_balance_freigh_lin'"), R.id.order_balance_freigh_lin, "field 'order_balance_freigh_lin'");
        target.refund_goods_integral_lin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.refund_goods_integral_lin, "field 'refund_goods_integral_lin'"), R.id.refund_goods_integral_lin, "field 'refund_goods_integral_lin'");
        target.refund_goods_invoice_lin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.refund_goods_invoice_lin, "field 'refund_goods_invoice_lin'"), R.id.refund_goods_invoice_lin, "field 'refund_goods_invoice_lin'");
        target.refund_goods_integral = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.refund_goods_integral, "field 'refund_goods_integral'"), R.id.refund_goods_integral, "field 'refund_goods_integral'");
        target.refund_goods_invoice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.refund_goods_invoice, "field 'refund_goods_invoice'"), R.id.refund_goods_invoice, "field 'refund_goods_invoice'");
        target.refund_handling_fee_lin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.refund_handling_fee_lin, "field 'refund_handling_fee_lin'"), R.id.refund_handling_fee_lin, "field 'refund_handling_fee_lin'");
        target.refund_handling_fee = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.refund_handling_fee, "field 'refund_handling_fee'"), R.id.refund_handling_fee, "field 'refund_handling_fee'");
        // The caller must keep this unbinder and call unbind once to release the target's view
        // references.
        return unbinder;
    }

    /**
     * Protected factory so a subclass of this binder can supply its own unbinder subtype, for
     * example one that overrides unbindViews.
     */
    protected OrderRefundUnbinder<T> createUnbinder(T target) {
        return new OrderRefundUnbinder<T>(target);
    }

    /**
     * Holds a reference to each clickable view plus the target. The view fields are
     * package-private so bind can assign them directly.
     */
    protected static class OrderRefundUnbinder<T extends OrderRefundActivity> implements Unbinder {
        View orderReasonView;
        View buttomItemView;
        View uploadView1;

        View uploadView2;
        View uploadView3;
        View uploadView4;
        View uploadView5;
        View deletePicView1;
        View deletePicView2;
        View deletePicView3;
        View deletePicView4;
        View deletePicView5;
        /**
         * Set to null by unbind, so it also marks whether the bindings have already been cleared.
         */
        private T target;

        protected OrderRefundUnbinder(T target) {
            this.target = target;
        }

        /**
         * Marked final so the check, clear and null sequence cannot be changed; subclasses extend
         * unbindViews instead.
         */
        @Override
        public final void unbind() {
            // A second call finds the target already null and fails rather than touching views
            // again.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            // Runs before the target is dropped because unbindViews needs it to null the fields.
            unbindViews(target);
            // After this, the unbinder no longer holds the activity.
            target = null;
        }

        /**
         * Mirrors bind in the same order. For each clickable view it removes the listener, whose
         * anonymous class captures the target, and then nulls the field. Views without listeners
         * are simply nulled.
         */
        protected void unbindViews(T target) {
            target.refund_topview = null;
            target.order_refund_lis = null;
            target.order_retreat_goods_amount = null;
            target.order_balance_freigh = null;
            target.order_balance_total = null;
            // Clearing the listener through the stored View drops the reference the listener holds
            // to the target.
            orderReasonView.setOnClickListener(null);
            target.order_reason_txt = null;
            buttomItemView.setOnClickListener(null);
            target.buttom_item = null;
            target.binding_mobile_edt = null;
            uploadView1.setOnClickListener(null);
            target.tv_upload1 = null;
            uploadView2.setOnClickListener(null);
            target.tv_upload2 = null;
            uploadView3.setOnClickListener(null);
            target.tv_upload3 = null;
            uploadView4.setOnClickListener(null);
            target.tv_upload4 = null;
            uploadView5.setOnClickListener(null);
            target.tv_upload5 = null;
            target.iv_upload1 = null;
            target.iv_upload2 = null;
            target.iv_upload3 = null;
            target.iv_upload4 = null;
            target.iv_upload5 = null;
            deletePicView1.setOnClickListener(null);
            target.iv_del_pic1 = null;
            deletePicView2.setOnClickListener(null);
            target.iv_del_pic2 = null;
            deletePicView3.setOnClickListener(null);
            target.iv_del_pic3 = null;
            deletePicView4.setOnClickListener(null);
            target.iv_del_pic4 = null;
            deletePicView5.setOnClickListener(null);
            target.iv_del_pic5 = null;
            target.order_balance_freigh_lin = null;
            target.refund_goods_integral_lin = null;
            target.refund_goods_invoice_lin = null;
            target.refund_goods_integral = null;
            target.refund_goods_invoice = null;
            target.refund_handling_fee_lin = null;
            target.refund_handling_fee = null;
        }
    }
}
