/*
 * Attaches the nine views of the recharge payment layout to the activity's fields and later
 * detaches them. bind resolves each id against source through the Finder, casts the view to its
 * field's type and assigns it, then returns an unbinder holding the target. The unbinder's unbind
 * nulls the same nine fields and forgets the target, so the activity must not touch those views
 * after unbinding, and a second unbind throws IllegalStateException.
 */
package com.telnotix.hamster.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.shop.R;

public class RechargePaymentActivity$$ViewBinder<T extends RechargePaymentActivity> implements ViewBinder<T> {
	/**
	 * Lookups run in field order; if an id is missing or a cast fails, Butterknife raises an error
	 * naming the quoted field, and fields assigned before it stay set.
	 */
	@Override public Unbinder bind(final Finder finder, final T target, Object source) {
		RechargePaymentActivity$$ViewBinder.RechargePaymentUnbinder<T> viewBinding = createUnbinder(target);
		View view;
		view = finder.findRequiredView(source, R.id.recharge_in_topview, "field 'recharge_in_topview'");
		target.recharge_in_topview = (TelnoTixTopView) finder.castView(view, R.id.recharge_in_topview, "field 'recharge_in_topview'");
		view = finder.findRequiredView(source, R.id.payment_money, "field 'payment_money'");
		target.payment_money = (TextView) finder.castView(view, R.id.payment_money, "field 'payment_money'");
		view = finder.findRequiredView(source, R.id.payment_name, "field 'payment_name'");
		target.payment_name = (TextView) finder.castView(view, R.id.payment_name, "field 'payment_name'");
		view = finder.findRequiredView(source, R.id.payment_choose_login, "field 'payment_choose_login'");
		target.payment_choose_login = (Button) finder.castView(view, R.id.payment_choose_login, "field 'payment_choose_login'");
		view = finder.findRequiredView(source, R.id.payment_item_alipay, "field 'payment_item_alipay'");
		target.payment_item_alipay = (ImageView) finder.castView(view, R.id.payment_item_alipay, "field 'payment_item_alipay'");
		view = finder.findRequiredView(source, R.id.payment_item_select, "field 'payment_item_select'");
		target.payment_item_select = (ImageView) finder.castView(view, R.id.payment_item_select, "field 'payment_item_select'");
		// textView5 is bound like the others even though its id has no descriptive name; the
		// activity shows it only when no payment method is preselected.
		view = finder.findRequiredView(source, R.id.textView5, "field 'textView5'");
		target.textView5 = (TextView) finder.castView(view, R.id.textView5, "field 'textView5'");
		view = finder.findRequiredView(source, R.id.payment_item_select_lin, "field 'payment_item_select_lin'");
		target.payment_item_select_lin = (LinearLayout) finder.castView(view, R.id.payment_item_select_lin, "field 'payment_item_select_lin'");
		view = finder.findRequiredView(source, R.id.payment_item_alipay_lin, "field 'payment_item_alipay_lin'");
		target.payment_item_alipay_lin = (LinearLayout) finder.castView(view, R.id.payment_item_alipay_lin, "field 'payment_item_alipay_lin'");
		return viewBinding;
	}

	/**
	 * A subclass binder can override this factory to return an unbinder that also clears its own
	 * fields, since unbindViews is protected.
	 */
	protected RechargePaymentActivity$$ViewBinder.RechargePaymentUnbinder<T> createUnbinder(T target) {
		return new RechargePaymentActivity$$ViewBinder.RechargePaymentUnbinder<T>(target);
	}

	protected static class RechargePaymentUnbinder<T extends RechargePaymentActivity> implements Unbinder {
		private T target;

		protected RechargePaymentUnbinder(T target) {
			this.target = target;
		}

		/**
		 * The target is nulled after clearing so a repeated unbind throws instead of quietly
		 * passing.
		 */
		@Override public final void unbind() {
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbindViews(target);

			target = null;
		}

		/**
		 * Must list exactly the fields bind assigned; a field left out here keeps its view
		 * reachable after unbind.
		 */
		protected void unbindViews(T target) {
			target.recharge_in_topview = null;
			target.payment_money = null;
			target.payment_name = null;
			target.payment_choose_login = null;
			target.payment_item_alipay = null;
			target.payment_item_select = null;
			target.textView5 = null;
			target.payment_item_select_lin = null;
			target.payment_item_alipay_lin = null;
		}
	}
}
