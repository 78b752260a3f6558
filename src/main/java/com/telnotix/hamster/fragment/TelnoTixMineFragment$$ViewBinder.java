/*
 * Connects TelnoTixMineFragment's annotated view fields to the views of an inflated layout. bind
 * looks up each of thirteen resource ids in the source view through Butter Knife's Finder, casts
 * the result to the field's type and stores it on the target. It returns a FragmentUnbinder that
 * holds the same target and, when unbind is called, sets those thirteen fields back to null. The
 * fields are usable only between bind and unbind, and unbind may run only once per bind.
 */
package com.telnotix.hamster.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.imagecircle.TelnoTixCircleImage;
import com.telnotix.component.view.TelnoTixScrollView_Main;
import com.telnotix.shop.R;

public class TelnoTixMineFragment$$ViewBinder<T extends TelnoTixMineFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is made first through the overridable createUnbinder, so it captures this
        // target before any field is assigned.
        FragmentUnbinder<T> unbinder = createUnbinder(target);
        View view;

        // findRequiredView fails instead of returning null when the id is missing, and castView
        // fails on a type mismatch; the quoted field name is what Butter Knife puts into that
        // error.
        view = finder.findRequiredView(source, R.id.mine_wallet_balance_ll, "field 'mine_wallet_balance_ll'");
        target.mine_wallet_balance_ll = (LinearLayout) finder.castView(view, R.id.mine_wallet_balance_ll, "field 'mine_wallet_balance_ll'");
        // The description names the Java field mineLogin, not the id, so an error message points
        // at the field to look at.
        view = finder.findRequiredView(source, R.id.mine_login, "field 'mineLogin'");
        target.mineLogin = (TextView) finder.castView(view, R.id.mine_login, "field 'mineLogin'");
        view = finder.findRequiredView(source, R.id.mine_users, "field 'mine_users'");
        target.mine_users = (LinearLayout) finder.castView(view, R.id.mine_users, "field 'mine_users'");
        view = finder.findRequiredView(source, R.id.mine_vip_code, "field 'mine_vip_code'");
        target.mine_vip_code = (LinearLayout) finder.castView(view, R.id.mine_vip_code, "field 'mine_vip_code'");
        view = finder.findRequiredView(source, R.id.mine_scrollview, "field 'mine_scrollview'");
        target.mine_scrollview = (TelnoTixScrollView_Main) finder.castView(view, R.id.mine_scrollview, "field 'mine_scrollview'");
        view = finder.findRequiredView(source, R.id.mine_user_image, "field 'mine_user_image'");
        target.mine_user_image = (TelnoTixCircleImage) finder.castView(view, R.id.mine_user_image, "field 'mine_user_image'");
        view = finder.findRequiredView(source, R.id.mine_top_name, "field 'mine_top_name'");
        target.mine_top_name = (TextView) finder.castView(view, R.id.mine_top_name, "field 'mine_top_name'");
        view = finder.findRequiredView(source, R.id.mine_name, "field 'mine_name'");
        target.mine_name = (TextView) finder.castView(view, R.id.mine_name, "field 'mine_name'");
        view = finder.findRequiredView(source, R.id.mine_user_level, "field 'mine_user_level'");
        target.mine_user_level = (TextView) finder.castView(view, R.id.mine_user_level, "field 'mine_user_level'");
        view = finder.findRequiredView(source, R.id.mine_top_vip, "field 'mine_top_vip'");
        target.mine_top_vip = (ImageView) finder.castView(view, R.id.mine_top_vip, "field 'mine_top_vip'");
        view = finder.findRequiredView(source, R.id.mine_item, "field 'mine_item'");
        target.mine_item = (LinearLayout) finder.castView(view, R.id.mine_item, "field 'mine_item'");
        view = finder.findRequiredView(source, R.id.mine_item1, "field 'mine_item1'");
        target.mine_item1 = (LinearLayout) finder.castView(view, R.id.mine_item1, "field 'mine_item1'");
        view = finder.findRequiredView(source, R.id.mine_about, "field 'mine_about'");
        target.mine_about = (LinearLayout) finder.castView(view, R.id.mine_about, "field 'mine_about'");
        // The fragment keeps this object and calls unbind on it when its view is destroyed.
        return unbinder;
    }

    /**
     * Protected hook: a subclass binder can return its own FragmentUnbinder subclass that clears
     * extra fields.
     */
    protected FragmentUnbinder<T> createUnbinder(T target) {
        return new FragmentUnbinder<T>(target);
    }

    protected static class FragmentUnbinder<T extends TelnoTixMineFragment> implements Unbinder {
        private T target;

        protected FragmentUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second call after the target was cleared throws rather than silently succeeding.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            // Dropping the reference marks the bindings as cleared and stops the unbinder from
            // holding on to the fragment.
            target = null;
        }

        /**
         * Must null exactly the fields that bind assigns; a view added to bind but not here stays
         * referenced after unbind.
         */
        protected void clearFields(T target) {
            target.mine_wallet_balance_ll = null;
            target.mineLogin = null;
            target.mine_users = null;
            target.mine_vip_code = null;
            target.mine_scrollview = null;
            target.mine_user_image = null;
            target.mine_top_name = null;
            target.mine_name = null;
            target.mine_user_level = null;
            target.mine_top_vip = null;
            target.mine_item = null;
            target.mine_item1 = null;
            target.mine_about = null;
        }
    }
}
