/*
 * Connects each view field of the goods list row holder to its view in an inflated row, looking
 * views up by resource id, and returns an Unbinder that later sets the same fields back to null.
 * bind asks the ButterKnife Finder for each required view, and the Finder raises an error naming
 * the field when the id is absent or the view has the wrong type. The unbinder keeps the holder
 * until unbind runs once, and a second call throws. The fields assigned in bind, the fields
 * cleared in unbindViews and the holder's @BindView fields have to stay in step.
 */
package com.telnotix.hamster.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shop.R;

/**
 * T can be the holder or any subclass of it, so one binder serves both.
 */
public class TelnoTixGoodsListAdapter$ViewHolder$$ViewBinder<T extends TelnoTixGoodsListAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Creates the unbinder before any lookup and then assigns all 24 holder fields in turn; if a
   * lookup fails midway, the fields before it are already set.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // goodsItemTop is declared as a plain View, so it needs no cast; every other field goes
    // through castView to reach its declared widget type.
    target.goodsItemTop = finder.findRequiredView(source, R.id.goods_item_top, "field 'goodsItemTop'");
    // findRequiredView fails when source has no view with this id, and castView fails when the
    // view is not of the field's type; the quoted string names the field in that error.
    target.suggestGoodImgLeft = finder.castView(finder.<View>findRequiredView(source, R.id.suggest_good_img_left, "field 'suggestGoodImgLeft'"), R.id.suggest_good_img_left, "field 'suggestGoodImgLeft'");
    target.llSuggestGoodImgLeft = finder.castView(finder.<View>findRequiredView(source, R.id.ll_suggest_good_img_left, "field 'llSuggestGoodImgLeft'"), R.id.ll_suggest_good_img_left, "field 'llSuggestGoodImgLeft'");
    target.suggestGoodNameLeft = finder.castView(finder.<View>findRequiredView(source, R.id.suggest_good_name_left, "field 'suggestGoodNameLeft'"), R.id.suggest_good_name_left, "field 'suggestGoodNameLeft'");
    target.suggestGoodPriceLeft = finder.castView(finder.<View>findRequiredView(source, R.id.suggest_good_price_left, "field 'suggestGoodPriceLeft'"), R.id.suggest_good_price_left, "field 'suggestGoodPriceLeft'");
    target.goodsNumberLeft = finder.castView(finder.<View>findRequiredView(source, R.id.goods_number_left, "field 'goodsNumberLeft'"), R.id.goods_number_left, "field 'goodsNumberLeft'");
    target.goodsEditDeleteLeft = finder.castView(finder.<View>findRequiredView(source, R.id.goods_edit_delete_left, "field 'goodsEditDeleteLeft'"), R.id.goods_edit_delete_left, "field 'goodsEditDeleteLeft'");
    target.goodsEditAddLeft = finder.castView(finder.<View>findRequiredView(source, R.id.goods_edit_add_left, "field 'goodsEditAddLeft'"), R.id.goods_edit_add_left, "field 'goodsEditAddLeft'");
    target.flChooseNormalLeft = finder.castView(finder.<View>findRequiredView(source, R.id.fl_choose_normal_left, "field 'flChooseNormalLeft'"), R.id.fl_choose_normal_left, "field 'flChooseNormalLeft'");
    target.goodsNumber2Left = finder.castView(finder.<View>findRequiredView(source, R.id.goods_number2_left, "field 'goodsNumber2Left'"), R.id.goods_number2_left, "field 'goodsNumber2Left'");
    target.flChooseAttrLeft = finder.castView(finder.<View>findRequiredView(source, R.id.fl_choose_attr_left, "field 'flChooseAttrLeft'"), R.id.fl_choose_attr_left, "field 'flChooseAttrLeft'");
    target.llSuggestItemLeft = finder.castView(finder.<View>findRequiredView(source, R.id.ll_suggest_item_left, "field 'llSuggestItemLeft'"), R.id.ll_suggest_item_left, "field 'llSuggestItemLeft'");
    // The right column repeats the left column's twelve fields with ids ending in _right, so
    // layout ids in either column must keep this naming.
    target.suggestGoodImgRight = finder.castView(finder.<View>findRequiredView(source, R.id.suggest_good_img_right, "field 'suggestGoodImgRight'"), R.id.suggest_good_img_right, "field 'suggestGoodImgRight'");
    target.llSuggestGoodImgRight = finder.castView(finder.<View>findRequiredView(source, R.id.ll_suggest_good_img_right, "field 'llSuggestGoodImgRight'"), R.id.ll_suggest_good_img_right, "field 'llSuggestGoodImgRight'");
    target.suggestGoodNameRight = finder.castView(finder.<View>findRequiredView(source, R.id.suggest_good_name_right, "field 'suggestGoodNameRight'"), R.id.suggest_good_name_right, "field 'suggestGoodNameRight'");
    target.suggestGoodPriceRight = finder.castView(finder.<View>findRequiredView(source, R.id.suggest_good_price_right, "field 'suggestGoodPriceRight'"), R.id.suggest_good_price_right, "field 'suggestGoodPriceRight'");
    target.goodsNumberRight = finder.castView(finder.<View>findRequiredView(source, R.id.goods_number_right, "field 'goodsNumberRight'"), R.id.goods_number_right, "field 'goodsNumberRight'");
    target.goodsEditDeleteRight = finder.castView(finder.<View>findRequiredView(source, R.id.goods_edit_delete_right, "field 'goodsEditDeleteRight'"), R.id.goods_edit_delete_right, "field 'goodsEditDeleteRight'");
    target.goodsEditAddRight = finder.castView(finder.<View>findRequiredView(source, R.id.goods_edit_add_right, "field 'goodsEditAddRight'"), R.id.goods_edit_add_right, "field 'goodsEditAddRight'");
    target.flChooseNormalRight = finder.castView(finder.<View>findRequiredView(source, R.id.fl_choose_normal_right, "field 'flChooseNormalRight'"), R.id.fl_choose_normal_right, "field 'flChooseNormalRight'");
    target.goodsNumber2Right = finder.castView(finder.<View>findRequiredView(source, R.id.goods_number2_right, "field 'goodsNumber2Right'"), R.id.goods_number2_right, "field 'goodsNumber2Right'");
    target.flChooseAttrRight = finder.castView(finder.<View>findRequiredView(source, R.id.fl_choose_attr_right, "field 'flChooseAttrRight'"), R.id.fl_choose_attr_right, "field 'flChooseAttrRight'");
    target.llSuggestItemRight = finder.castView(finder.<View>findRequiredView(source, R.id.ll_suggest_item_right, "field 'llSuggestItemRight'"), R.id.ll_suggest_item_right, "field 'llSuggestItemRight'");
    // llBothItem is the container the adapter hides when a row has no left item.
    target.llBothItem = finder.castView(finder.<View>findRequiredView(source, R.id.ll_both_item, "field 'llBothItem'"), R.id.ll_both_item, "field 'llBothItem'");
    return unbinder;
  }

  /**
   * Protected hook so a subclass can return an unbinder that clears extra fields; bind calls it
   * once per bind.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Clears the holder's bound views on unbind.
   */
  protected static class ViewUnbinder<T extends TelnoTixGoodsListAdapter.ViewHolder> implements Unbinder {
    /**
     * Set to null by unbind, and that null is how a repeated unbind is detected.
     */
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so subclasses cannot skip the guard or the reset; they widen unbindViews instead.
     */
    @Override public final void unbind() {
      // Guards against a second unbind, which would otherwise null fields on a holder that may
      // have been bound again since.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Dropping the reference lets the holder and its views be collected and marks this unbinder
      // as spent.
      target = null;
    }

    /**
     * Clears the same 24 fields that bind assigns; a field added to bind but not here would keep
     * its view alive after unbind.
     */
    protected void unbindViews(T target) {
      target.goodsItemTop = null;
      target.suggestGoodImgLeft = null;
      target.llSuggestGoodImgLeft = null;
      target.suggestGoodNameLeft = null;
      target.suggestGoodPriceLeft = null;
      target.goodsNumberLeft = null;
      target.goodsEditDeleteLeft = null;
      target.goodsEditAddLeft = null;
      target.flChooseNormalLeft = null;
      target.goodsNumber2Left = null;
      target.flChooseAttrLeft = null;
      target.llSuggestItemLeft = null;
      target.suggestGoodImgRight = null;
      target.llSuggestGoodImgRight = null;
      target.suggestGoodNameRight = null;
      target.suggestGoodPriceRight = null;
      target.goodsNumberRight = null;
      target.goodsEditDeleteRight = null;
      target.goodsEditAddRight = null;
      target.flChooseNormalRight = null;
      target.goodsNumber2Right = null;
      target.flChooseAttrRight = null;
      target.llSuggestItemRight = null;
      target.llBothItem = null;
    }
  }
}
