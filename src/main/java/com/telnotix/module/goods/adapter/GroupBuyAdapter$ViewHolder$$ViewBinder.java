/*
 * Connects a group-buy list row's views to the holder's fields, and clears them again later. bind
 * looks up thirteen views in the source by resource id, casts each one to its field's type and
 * stores it on the target. It then returns an unbinder that holds that target. The unbinder's
 * unbind nulls the same thirteen fields and drops its own reference, so each bind pairs with
 * exactly one unbind for a target.
 */
package com.telnotix.module.goods.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.view.TelnoTixSelectableRoundedImageView;
import com.telnotix.shop.R;

public class GroupBuyAdapter$ViewHolder$$ViewBinder<T extends GroupBuyAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * The unbinder is created before any lookup. Each findRequiredView and castView pair throws with
   * the quoted field description if the id is absent from source or the view has another type. A
   * failure therefore stops binding partway, and the fields assigned before it stay set.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    HolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.suggest_good_img_left, "field 'suggestGoodImgLeft'");
    target.suggestGoodImgLeft = (TelnoTixSelectableRoundedImageView) finder.castView(view, R.id.suggest_good_img_left, "field 'suggestGoodImgLeft'");
    view = finder.findRequiredView(source, R.id.ll_suggest_good_img_left, "field 'llSuggestGoodImgLeft'");
    target.llSuggestGoodImgLeft = (LinearLayout) finder.castView(view, R.id.ll_suggest_good_img_left, "field 'llSuggestGoodImgLeft'");
    view = finder.findRequiredView(source, R.id.suggest_shop_name_left, "field 'suggestShopNameLeft'");
    target.suggestShopNameLeft = (TextView) finder.castView(view, R.id.suggest_shop_name_left, "field 'suggestShopNameLeft'");
    view = finder.findRequiredView(source, R.id.suggest_good_name_left, "field 'suggestGoodNameLeft'");
    target.suggestGoodNameLeft = (TextView) finder.castView(view, R.id.suggest_good_name_left, "field 'suggestGoodNameLeft'");
    view = finder.findRequiredView(source, R.id.suggest_good_price_left, "field 'suggestGoodPriceLeft'");
    target.suggestGoodPriceLeft = (TextView) finder.castView(view, R.id.suggest_good_price_left, "field 'suggestGoodPriceLeft'");
    view = finder.findRequiredView(source, R.id.ll_suggest_item_left, "field 'llSuggestItemLeft'");
    target.llSuggestItemLeft = (LinearLayout) finder.castView(view, R.id.ll_suggest_item_left, "field 'llSuggestItemLeft'");
    view = finder.findRequiredView(source, R.id.suggest_good_img_right, "field 'suggestGoodImgRight'");
    target.suggestGoodImgRight = (TelnoTixSelectableRoundedImageView) finder.castView(view, R.id.suggest_good_img_right, "field 'suggestGoodImgRight'");
    view = finder.findRequiredView(source, R.id.ll_suggest_good_img_right, "field 'llSuggestGoodImgRight'");
    target.llSuggestGoodImgRight = (LinearLayout) finder.castView(view, R.id.ll_suggest_good_img_right, "field 'llSuggestGoodImgRight'");
    view = finder.findRequiredView(source, R.id.suggest_shop_name_right, "field 'suggestShopNameRight'");
    target.suggestShopNameRight = (TextView) finder.castView(view, R.id.suggest_shop_name_right, "field 'suggestShopNameRight'");
    view = finder.findRequiredView(source, R.id.suggest_good_name_right, "field 'suggestGoodNameRight'");
    target.suggestGoodNameRight = (TextView) finder.castView(view, R.id.suggest_good_name_right, "field 'suggestGoodNameRight'");
    view = finder.findRequiredView(source, R.id.suggest_good_price_right, "field 'suggestGoodPriceRight'");
    target.suggestGoodPriceRight = (TextView) finder.castView(view, R.id.suggest_good_price_right, "field 'suggestGoodPriceRight'");
    view = finder.findRequiredView(source, R.id.ll_suggest_item_right, "field 'llSuggestItemRight'");
    target.llSuggestItemRight = (LinearLayout) finder.castView(view, R.id.ll_suggest_item_right, "field 'llSuggestItemRight'");
    // llBothItem wraps both halves of the row, so the adapter can hide the whole row through this
    // one field.
    view = finder.findRequiredView(source, R.id.ll_both_item, "field 'llBothItem'");
    target.llBothItem = (LinearLayout) finder.castView(view, R.id.ll_both_item, "field 'llBothItem'");
    return unbinder;
  }

  /**
   * Subclasses can override this hook to return an unbinder subclass that clears extra fields.
   */
  protected HolderUnbinder<T> createUnbinder(T target) {
    return new HolderUnbinder<T>(target);
  }

  /**
   * Keeps the single target passed to bind until unbind is called on it.
   */
  protected static class HolderUnbinder<T extends GroupBuyAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected HolderUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call finds target already null and throws, so each unbinder works only once.
     * clearFields runs before target is dropped because it needs that reference.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Mirrors the assignments in bind field for field, so a field added there must also be nulled
     * here.
     */
    protected void clearFields(T target) {
      target.suggestGoodImgLeft = null;
      target.llSuggestGoodImgLeft = null;
      target.suggestShopNameLeft = null;
      target.suggestGoodNameLeft = null;
      target.suggestGoodPriceLeft = null;
      target.llSuggestItemLeft = null;
      target.suggestGoodImgRight = null;
      target.llSuggestGoodImgRight = null;
      target.suggestShopNameRight = null;
      target.suggestGoodNameRight = null;
      target.suggestGoodPriceRight = null;
      target.llSuggestItemRight = null;
      target.llBothItem = null;
    }
  }
}
