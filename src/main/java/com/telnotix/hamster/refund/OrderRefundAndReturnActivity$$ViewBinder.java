/*
 * Copies five views found in the refund and return screen's layout into its fields, and returns an
 * unbinder that later nulls the same five fields. bind looks up each id in source, casts the view
 * to the field's type and assigns it. The unbinder keeps the target until unbind runs once; a
 * second call throws because the target is then null.
 */
package com.telnotix.hamster.refund;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.shop.R;

public class OrderRefundAndReturnActivity$$ViewBinder<T extends
		com.telnotix.hamster.refund.OrderRefundAndReturnActivity> implements
		ViewBinder<T> {

	/**
	 * Each lookup passes the view id and a field description for the failure message. The view
	 * under refund_retun_topview is stored in the field wrefund_retun_topview, so the id and the
	 * field name differ here.
	 */
	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		RefundActivityUnbinder<T> unbinder = createUnbinder(target);

		target.wrefund_retun_topview = finder.castView(
				(View) finder.findRequiredView(source,
						R.id.refund_retun_topview,
						"field 'wrefund_retun_topview'"),
				R.id.refund_retun_topview, "field 'wrefund_retun_topview'");

		target.refund_only = finder.castView(
				(View) finder.findRequiredView(source, R.id.refund_only,
						"field 'refund_only'"), R.id.refund_only,
				"field 'refund_only'");

		target.returned_only = finder.castView(
				(View) finder.findRequiredView(source, R.id.returned_only,
						"field 'returned_only'"), R.id.returned_only,
				"field 'returned_only'");

		target.query_list = finder.castView(
				(View) finder.findRequiredView(source, R.id.query_list,
						"field 'query_list'"), R.id.query_list,
				"field 'query_list'");

		target.order_jindu = finder.castView(
				(View) finder.findRequiredView(source, R.id.order_jindu,
						"field 'order_jindu'"), R.id.order_jindu,
				"field 'order_jindu'");

		return unbinder;
	}

	/**
	 * A subclass binder can override this hook to return an unbinder that also clears its own
	 * fields.
	 */
	protected RefundActivityUnbinder<T> createUnbinder(T target) {
		return new RefundActivityUnbinder<T>(target);
	}

	protected static class RefundActivityUnbinder<T extends com.telnotix.hamster.refund.OrderRefundAndReturnActivity>
			implements Unbinder {
		private T target;

		protected RefundActivityUnbinder(T target) {
			this.target = target;
		}

		/**
		 * Fields are cleared before the target is dropped, and the null check limits unbind to one
		 * call per bind.
		 */
		@Override
		public final void unbind() {
			if (target == null)
				throw new IllegalStateException("Bindings already cleared.");

			clearFields(target);

			target = null;
		}

		/**
		 * Must null exactly the fields that bind assigned; a field added to bind but not here
		 * keeps its view after unbind.
		 */
		protected void clearFields(T target) {

			target.wrefund_retun_topview = null;

			target.refund_only = null;

			target.returned_only = null;

			target.query_list = null;

			target.order_jindu = null;
		}
	}
}
