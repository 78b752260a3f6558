/*
 * Binds four views of the refund query screen into the target's fields and returns an unbinder
 * that clears them. The top bar found under refund_retun_topview is stored in the field
 * wrefund_retun_topview. Calling unbind a second time throws, because the first call drops the
 * target.
 */
package com.telnotix.hamster.refund;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.shop.R;

public class OrderRefundQueryActivity$$ViewBinder<T extends com.telnotix.hamster.refund.OrderRefundQueryActivity>
		implements ViewBinder<T> {

	/**
	 * Each castView turns the found view into the field's declared type: a TelnoTixTopView, two
	 * LinearLayouts or a ListView.
	 */
	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		QueryActivityUnbinder<T> unbinder = createUnbinder(target);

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

		return unbinder;
	}

	/**
	 * A subclass binder can override this to return an unbinder that also clears its own fields.
	 */
	protected QueryActivityUnbinder<T> createUnbinder(T target) {
		return new QueryActivityUnbinder<T>(target);
	}

	protected static class QueryActivityUnbinder<T extends com.telnotix.hamster.refund.OrderRefundQueryActivity>
			implements Unbinder {
		private T target;

		protected QueryActivityUnbinder(T target) {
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
		 * Resets the same four fields that bind set; keep both lists identical when adding a view.
		 */
		protected void clearFields(T target) {

			target.wrefund_retun_topview = null;

			target.refund_only = null;

			target.returned_only = null;

			target.query_list = null;
		}
	}
}
