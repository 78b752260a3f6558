/*
 * Binds three views of OtherGoodsListActivity by id in the Butter Knife ViewBinder manner: the top
 * bar, the goods list and the empty-page view. The returned unbinder sets those same fields back
 * to null when it is called.
 */
package com.telnotix.module.goods;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shop.R;

public class OtherGoodsListActivity$$ViewBinder<T extends com.telnotix.module.goods.OtherGoodsListActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        Unbinder unbinder = createUnbinder(target);

        View view;
        // findRequiredView throws, naming the quoted field, when the id is missing from the
        // layout. ButterKnife.bind must therefore run after setContentView.
        view = finder.findRequiredView(source, R.id.goods_list_topview, "field 'goodsListTopview'");
        target.goodsListTopview = finder.castView(view, R.id.goods_list_topview, "field 'goodsListTopview'");
        view = finder.findRequiredView(source, R.id.xlv_goods_list, "field 'xlvGoodsList'");
        target.xlvGoodsList = finder.castView(view, R.id.xlv_goods_list, "field 'xlvGoodsList'");
        view = finder.findRequiredView(source, R.id.null_pager, "field 'nullPager'");
        target.nullPager = finder.castView(view, R.id.null_pager, "field 'nullPager'");
        return unbinder;
    }

    /**
     * Protected factory, so a subclass binder can supply an unbinder that also clears its own
     * fields.
     */
    protected com.telnotix.module.goods.OtherGoodsListActivity$$ViewBinder.OtherGoodsUnbinder<T> createUnbinder(T target) {
        return new OtherGoodsUnbinder<T>(target);
    }

    protected static class OtherGoodsUnbinder<T extends com.telnotix.module.goods.OtherGoodsListActivity> implements Unbinder {
        private T target;

        protected OtherGoodsUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Because target is set to null after the first call, unbinding twice throws instead
            // of doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);
            target = null;
        }

        protected void unbindViews(T target) {
            target.goodsListTopview = null;
            target.xlvGoodsList = null;
            target.nullPager = null;
        }
    }
}
