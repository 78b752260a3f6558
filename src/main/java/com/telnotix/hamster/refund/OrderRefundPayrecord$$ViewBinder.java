/*
 * Finds the six views of the payment record screen in source, casts each to its field's type on
 * the target, and returns an unbinder that holds the target. Calling unbind resets the same six
 * fields to null and drops the target. A second call throws IllegalStateException.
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

public class OrderRefundPayrecord$$ViewBinder<T extends com.telnotix.hamster.refund.OrderRefundPayrecord> implements ViewBinder<T> {

    /**
     * Each lookup stands alone, and the first id missing from the layout stops the binding with an
     * error naming that field.
     */
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        PayrecordUnbinder<T> unbinder = createUnbinder(target);


        // The cast type comes from the field being assigned: TelnoTixTopView here, TextView for
        // the three text fields, then ListView and LinearLayout for the last two.
        target.refund_payrecord_topview =  finder.castView((View) finder.findRequiredView(source,
                R.id.refund_payrecord_topview, "field 'refund_payrecord_topview'"), R.id.refund_payrecord_topview,
                "field 'refund_payrecord_topview'");

        target.payrecord_monye =  finder.castView((View) finder.findRequiredView(
                source, R.id.payrecord_monye, "field 'payrecord_monye'"), R.id.payrecord_monye,
                "field 'payrecord_monye'");

        target.payrecord_type =  finder.castView((View) finder.findRequiredView(
                source, R.id.payrecord_type, "field 'payrecord_type'"), R.id.payrecord_type,
                "field 'payrecord_type'");

        target.payrecord_name =  finder.castView((View) finder.findRequiredView(
                source, R.id.payrecord_name, "field 'payrecord_name'"), R.id.payrecord_name,
                "field 'payrecord_name'");

        target.lv_payrecord_status =  finder.castView((View) finder.findRequiredView(
                source, R.id.lv_payrecord_status, "field 'lv_payrecord_status'"), R.id.lv_payrecord_status,
                "field 'lv_payrecord_status'");

        target.refund_payrecord_lin =  finder.castView((View) finder.findRequiredView(
                source, R.id.refund_payrecord_lin, "field 'refund_payrecord_lin'"),
                R.id.refund_payrecord_lin, "field 'refund_payrecord_lin'");

        return unbinder;
    }

    /**
     * Protected so that a subclass binder can return its own unbinder subtype.
     */
    protected PayrecordUnbinder<T> createUnbinder(T target) {
        return new PayrecordUnbinder<T>(target);
    }

    protected static class PayrecordUnbinder<T extends com.telnotix.hamster.refund.OrderRefundPayrecord>
            implements Unbinder {
        /**
         * Non-null from bind until unbind; null marks the bindings as cleared.
         */
        private T target;

        protected PayrecordUnbinder(T target) {
            this.target = target;
        }

        /**
         * The null check makes a repeated unbind throw an exception instead of doing nothing.
         */
        @Override
        public final void unbind() {
            if (target == null)
                throw new IllegalStateException("Bindings already cleared.");

            clearFields(target);

            target = null;
        }

        /**
         * Resets exactly the six fields set in bind, so the screen no longer holds its views after
         * unbinding.
         */
        protected void clearFields(T target) {

            target.refund_payrecord_topview = null;
            target.payrecord_monye = null;
            target.payrecord_type = null;
            target.payrecord_name = null;
            target.lv_payrecord_status = null;
            target.refund_payrecord_lin = null;
        }
    }
}
