/*
 * Binds three views of FlashSaleGoodsListFragmentActivity by id, following the Butter Knife
 * ViewBinder contract. bind looks each view up in source, casts it to the field's type and stores
 * it in the target. The unbinder it returns later sets those same three fields back to null.
 */
package com.telnotix.module.goods;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shop.R;

public class FlashSaleGoodsListFragmentActivity$$ViewBinder<T extends com.telnotix.module.goods.FlashSaleGoodsListFragmentActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        Unbinder unbinder = createUnbinder(target);

        View view;
        // findRequiredView throws, naming the quoted field, when the id is not in the inflated
        // layout. The target's content view must therefore be set before bind runs.
        view = finder.findRequiredView(source, R.id.goods_flash_sale_topview, "field 'goods_flash_sale_topview'");
        target.goods_flash_sale_topview = finder.castView(view, R.id.goods_flash_sale_topview, "field 'goods_flash_sale_topview'");
        view = finder.findRequiredView(source, R.id.home_tablayout, "field 'homeTablayout'");
        target.homeTablayout = finder.castView(view, R.id.home_tablayout, "field 'homeTablayout'");
        view = finder.findRequiredView(source, R.id.home_viewpager, "field 'homeViewpager'");
        target.homeViewpager = finder.castView(view, R.id.home_viewpager, "field 'homeViewpager'");
        return unbinder;
    }

    /**
     * Protected factory, so a subclass of this binder can return its own unbinder that clears
     * extra fields.
     */
    protected com.telnotix.module.goods.FlashSaleGoodsListFragmentActivity$$ViewBinder.FlashSaleUnbinder<T> createUnbinder(T target) {
        return new FlashSaleUnbinder<T>(target);
    }

    protected static class FlashSaleUnbinder<T extends com.telnotix.module.goods.FlashSaleGoodsListFragmentActivity> implements Unbinder {
        private T target;

        protected FlashSaleUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is set to null after the first unbind, so a second call throws instead of
            // passing silently.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);
            target = null;
        }

        /**
         * Clears exactly the fields that bind filled, letting the views be released with the
         * layout.
         */
        protected void unbindViews(T target) {
            target.goods_flash_sale_topview = null;
            target.homeTablayout = null;
            target.homeViewpager = null;
        }
    }
}
