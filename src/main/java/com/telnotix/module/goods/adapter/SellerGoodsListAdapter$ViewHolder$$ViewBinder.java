/*
 * Fills the seventeen @BindView fields of a SellerGoodsListAdapter.ViewHolder from a row view, and
 * clears them again later. bind looks up each id through the Finder, casts the view to the field's
 * type and assigns it, then returns an Unbinder that holds the same holder. Calling unbind on that
 * object nulls every field and drops its own reference to the holder. A second call to unbind
 * throws, so each bind allows exactly one unbind.
 */
package com.telnotix.module.goods.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shop.R;

public class SellerGoodsListAdapter$ViewHolder$$ViewBinder<T extends SellerGoodsListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup but only returned at the end. If a required view
    // is missing, findRequiredView fails and nothing is returned, while the fields assigned before
    // that point stay set.
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // sellerGoodsItemTop is declared as a plain View, so the found view is assigned without
    // castView. Every other field goes through castView, which checks the view against the field's
    // widget type. The quoted text names the field in any error about a missing or wrongly typed
    // view.
    view = finder.findRequiredView(source, R.id.seller_goods_item_top, "field 'sellerGoodsItemTop'");
    target.sellerGoodsItemTop = view;
    view = finder.findRequiredView(source, R.id.tv_seller_name, "field 'tvSellerName'");
    target.tvSellerName = finder.castView(view, R.id.tv_seller_name, "field 'tvSellerName'");
    view = finder.findRequiredView(source, R.id.tv_seller_goods_num, "field 'tvSellerGoodsNum'");
    target.tvSellerGoodsNum = finder.castView(view, R.id.tv_seller_goods_num, "field 'tvSellerGoodsNum'");
    view = finder.findRequiredView(source, R.id.ll_seller_enter, "field 'llSellerEnter'");
    target.llSellerEnter = finder.castView(view, R.id.ll_seller_enter, "field 'llSellerEnter'");
    view = finder.findRequiredView(source, R.id.iv_seller_goods1, "field 'ivSellerGoods1'");
    target.ivSellerGoods1 = finder.castView(view, R.id.iv_seller_goods1, "field 'ivSellerGoods1'");
    view = finder.findRequiredView(source, R.id.tv_seller_goods_name1, "field 'tvSellerGoodsName1'");
    target.tvSellerGoodsName1 = finder.castView(view, R.id.tv_seller_goods_name1, "field 'tvSellerGoodsName1'");
    view = finder.findRequiredView(source, R.id.tv_seller_goods_price1, "field 'tvSellerGoodsPrice1'");
    target.tvSellerGoodsPrice1 = finder.castView(view, R.id.tv_seller_goods_price1, "field 'tvSellerGoodsPrice1'");
    view = finder.findRequiredView(source, R.id.ll_seller_goods_item1, "field 'llSellerGoodsItem1'");
    target.llSellerGoodsItem1 = finder.castView(view, R.id.ll_seller_goods_item1, "field 'llSellerGoodsItem1'");
    view = finder.findRequiredView(source, R.id.iv_seller_goods2, "field 'ivSellerGoods2'");
    target.ivSellerGoods2 = finder.castView(view, R.id.iv_seller_goods2, "field 'ivSellerGoods2'");
    view = finder.findRequiredView(source, R.id.tv_seller_goods_name2, "field 'tvSellerGoodsName2'");
    target.tvSellerGoodsName2 = finder.castView(view, R.id.tv_seller_goods_name2, "field 'tvSellerGoodsName2'");
    view = finder.findRequiredView(source, R.id.tv_seller_goods_price2, "field 'tvSellerGoodsPrice2'");
    target.tvSellerGoodsPrice2 = finder.castView(view, R.id.tv_seller_goods_price2, "field 'tvSellerGoodsPrice2'");
    view = finder.findRequiredView(source, R.id.ll_seller_goods_item2, "field 'llSellerGoodsItem2'");
    target.llSellerGoodsItem2 = finder.castView(view, R.id.ll_seller_goods_item2, "field 'llSellerGoodsItem2'");
    view = finder.findRequiredView(source, R.id.iv_seller_goods3, "field 'ivSellerGoods3'");
    target.ivSellerGoods3 = finder.castView(view, R.id.iv_seller_goods3, "field 'ivSellerGoods3'");
    view = finder.findRequiredView(source, R.id.tv_seller_goods_name3, "field 'tvSellerGoodsName3'");
    target.tvSellerGoodsName3 = finder.castView(view, R.id.tv_seller_goods_name3, "field 'tvSellerGoodsName3'");
    view = finder.findRequiredView(source, R.id.tv_seller_goods_price3, "field 'tvSellerGoodsPrice3'");
    target.tvSellerGoodsPrice3 = finder.castView(view, R.id.tv_seller_goods_price3, "field 'tvSellerGoodsPrice3'");
    view = finder.findRequiredView(source, R.id.ll_seller_goods_item3, "field 'llSellerGoodsItem3'");
    target.llSellerGoodsItem3 = finder.castView(view, R.id.ll_seller_goods_item3, "field 'llSellerGoodsItem3'");
    // The outer container is bound last. The adapter toggles its visibility to hide or show all
    // three product slots at once.
    view = finder.findRequiredView(source, R.id.ll_seller_goods_item, "field 'llSellerGoodsItem'");
    target.llSellerGoodsItem = finder.castView(view, R.id.ll_seller_goods_item, "field 'llSellerGoodsItem'");
    return unbinder;
  }

  /**
   * This is protected so that a subclass binder can supply an Unbinder that also clears its own
   * extra fields. bind always returns whatever this method gives.
   */
  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<>(target);
  }

  /**
   * Keeps the bound holder until unbind is called. A null target marks bindings that have already
   * been cleared, which is what the guard in unbind checks.
   */
  protected static class ViewHolderUnbinder<T extends SellerGoodsListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    /**
     * This is final so the guard against a second call cannot be skipped; subclasses extend
     * unbindFields instead. The fields are cleared before target is nulled, because unbindFields
     * needs the holder.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    /**
     * Sets the same seventeen fields that bind assigned back to null, so the holder no longer
     * references the row's views. Any field added to bind has to be added here too.
     */
    protected void unbindFields(T target) {
      target.sellerGoodsItemTop = null;
      target.tvSellerName = null;
      target.tvSellerGoodsNum = null;
      target.llSellerEnter = null;
      target.ivSellerGoods1 = null;
      target.tvSellerGoodsName1 = null;
      target.tvSellerGoodsPrice1 = null;
      target.llSellerGoodsItem1 = null;
      target.ivSellerGoods2 = null;
      target.tvSellerGoodsName2 = null;
      target.tvSellerGoodsPrice2 = null;
      target.llSellerGoodsItem2 = null;
      target.ivSellerGoods3 = null;
      target.tvSellerGoodsName3 = null;
      target.tvSellerGoodsPrice3 = null;
      target.llSellerGoodsItem3 = null;
      target.llSellerGoodsItem = null;
    }
  }
}
