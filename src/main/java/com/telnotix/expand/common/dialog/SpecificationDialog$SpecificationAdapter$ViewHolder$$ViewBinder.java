/*
 * Binds and clears the two views of a specification row holder. bind looks up the required
 * spec_name TextView and spec_gridlayout GridLayout in the source, casts them and stores them in
 * the target's fields. It then returns an unbinder tied to that target. ButterKnife.bind(this,
 * view) in the ViewHolder constructor fills the fields through this class.
 */
package com.telnotix.expand.common.dialog;

import android.widget.GridLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shop.R;

public class SpecificationDialog$SpecificationAdapter$ViewHolder$$ViewBinder<T extends SpecificationDialog.SpecificationAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        ViewHolderUnbinder<T> viewBinding = createUnbinder(target);
        // findRequiredView fails with a message naming the field when the layout lacks the id.
        target.specName = (TextView) finder.castView(finder.findRequiredView(source, R.id.spec_name, "field 'specName'"), R.id.spec_name, "field 'specName'");
        target.specGridlayout = (GridLayout) finder.castView(finder.findRequiredView(source, R.id.spec_gridlayout, "field 'specGridlayout'"), R.id.spec_gridlayout, "field 'specGridlayout'");
        return viewBinding;
    }

    protected ViewHolderUnbinder<T> createUnbinder(T target) {
        return new ViewHolderUnbinder<>(target);
    }

    protected static class ViewHolderUnbinder<T extends SpecificationDialog.SpecificationAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected ViewHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The target is nulled by the first unbind, so a second call throws instead of
            // clearing the fields twice.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbindViews(this.target);
            this.target = null;
        }

        protected void unbindViews(T target) {
            target.specName = null;
            target.specGridlayout = null;
        }
    }
}
