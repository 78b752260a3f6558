/*
 * ButterKnife binder that looks up the activity's top bar and bank list by id, casts them to the
 * field types and assigns them. It returns an Unbinder that later sets both fields back to null.
 */
package com.telnotix.hamster.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.shop.R;

public class TelnoTixUserInfoBankcardActivity$$ViewBinder<T extends TelnoTixUserInfoBankcardActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, final T target, Object source) {
        Unbinder unbinder = createUnbinder(target);
        // findRequiredView fails, naming the quoted field, when the layout has no view with that
        // id.
        target.bank_captcha_topview = finder.castView(finder.findRequiredView(source, R.id.bank_captcha_topview,"field 'bank_captcha_topview'"), R.id.bank_captcha_topview, "field 'bank_captcha_topview'");
        target.bank_list = finder.castView(finder.findRequiredView(source, R.id.bank_list,"field 'bank_list'"), R.id.bank_list, "field 'bank_list'");

        return unbinder;
    }

    protected BankcardUnbinder<T> createUnbinder(T target) {
        return new BankcardUnbinder<>(target);
    }

    /**
     * Keeps the target only until unbind; a second unbind call throws because the reference has
     * already been cleared.
     */
    protected static class BankcardUnbinder<T extends TelnoTixUserInfoBankcardActivity> implements Unbinder {
        private T target;

        protected BankcardUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {

            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            clearBindings(target);

            target = null;
        }

        protected void clearBindings(T target) {
            target.bank_captcha_topview = null;
            target.bank_list = null;

        }
    }
}
