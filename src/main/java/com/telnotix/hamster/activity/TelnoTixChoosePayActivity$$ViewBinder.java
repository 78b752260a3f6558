/*
 * Binds four views of the choose-pay layout into fields of a TelnoTixChoosePayActivity and clears
 * them again. bind looks up each required view by id in source, casts it to the field's type and
 * stores it in target. It then returns an unbinder that holds target; unbind sets the same four
 * fields to null and drops the target.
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

import com.telnotix.shop.R;

public class TelnoTixChoosePayActivity$$ViewBinder<T extends TelnoTixChoosePayActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        ViewBinderUnbinder<T> unbinder = createUnbinder(target);

        // findRequiredView fails when the id is not in source, and the quoted text names the field
        // in that error; castView fails the same way when the view has another type.
        target.choosepay_order_payfee = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.choosepay_order_payfee, "field 'choosepay_order_payfee'"), R.id.choosepay_order_payfee, "field 'choosepay_order_payfee'");
        target.payweb_submit = (Button) finder.castView((View) finder.findRequiredView(source, R.id.payweb_submit, "field 'payweb_submit'"), R.id.payweb_submit, "field 'payweb_submit'");
        target.choose_paytype_list = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.choose_paytype_list, "field 'choose_paytype_list'"), R.id.choose_paytype_list, "field 'choose_paytype_list'");
        target.choose_showlist = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.choose_showlist, "field 'choose_showlist'"), R.id.choose_showlist, "field 'choose_showlist'");
        return unbinder;
    }

    /**
     * A subclass can override this to return an unbinder that clears more fields.
     */
    protected ViewBinderUnbinder<T> createUnbinder(T target) {
        return new ViewBinderUnbinder<>(target);
    }

    protected static class ViewBinderUnbinder<T extends TelnoTixChoosePayActivity> implements Unbinder {
        private T target;

        protected ViewBinderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind throws, because the first one set target to null.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearFields(this.target);
            this.target = null;
        }

        protected void clearFields(T target) {
            target.choosepay_order_payfee = null;
            target.payweb_submit = null;
            target.choose_paytype_list = null;
            target.choose_showlist = null;
        }
    }
}
