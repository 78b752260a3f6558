/*
 * Looks up the top bar, the pull-to-refresh list and the empty-state view of the refund list
 * screen, and stores them in the target's fields. It returns an unbinder that later nulls those
 * three fields. The unbinder can run once; a second unbind throws because its target is already
 * null.
 */
package com.telnotix.hamster.refund;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.view.TelnoTixErrorView;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.shop.R;

public class OrderRefundListActivity$$ViewBinder<T extends com.telnotix.hamster.refund.OrderRefundListActivity>
		implements ViewBinder<T> {

	/**
	 * Each required lookup names its field in the message, so a missing id points straight at the
	 * affected field.
	 */
	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		RefundListUnbinder<T> unbinder = createUnbinder(target);

		target.topview_refund_list = finder.castView((View) finder
				.findRequiredView(source, R.id.topview_refund_list,
						"field 'topview_refund_list'"),
				R.id.topview_refund_list, "field 'topview_refund_list'");

		target.refund_list = finder.castView((View) finder.findRequiredView(
				source, R.id.refund_list, "field 'refund_list'"),
				R.id.refund_list, "field 'refund_list'");

		target.null_pager = finder.castView(
				(View) finder.findRequiredView(source, R.id.null_pager,
						"field 'null_pager'"), R.id.null_pager,
				"field 'null_pager'");

		return unbinder;
	}

	/**
	 * A subclass binder can override this to supply an unbinder that clears extra fields.
	 */
	protected RefundListUnbinder<T> createUnbinder(T target) {
		return new RefundListUnbinder<T>(target);
	}

	protected static class RefundListUnbinder<T extends com.telnotix.hamster.refund.OrderRefundListActivity>
			implements Unbinder {
		private T target;

		protected RefundListUnbinder(T target) {
			this.target = target;
		}

		@Override
		public final void unbind() {
			if (target == null)
				throw new IllegalStateException("Bindings already cleared.");

			clearFields(target);

			target = null;
		}

		/**
		 * Keep this in step with bind: every field assigned there must be reset here.
		 */
		protected void clearFields(T target) {

			target.topview_refund_list = null;

			target.refund_list = null;

			target.null_pager = null;
		}
	}
}
