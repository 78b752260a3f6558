/*
 * Connects a BalanceFragment to its inflated layout. bind looks up each required view id in the
 * source, casts the view to the field's declared type and stores it directly in the fragment's
 * package-visible fields, then returns an unbinder. The unbinder holds the same fragment. On
 * unbind it sets every one of those fields back to null and forgets the fragment, so bind must
 * come first and unbind may run only once per bind. A missing id or a view of the wrong type stops
 * binding with an exception from the ButterKnife finder.
 */
package com.telnotix.hamster.balance;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.view.TelnoTixMyGridView;
import com.telnotix.shop.R;

/**
 * Generic in the fragment type, so the same lookups also fill subclasses of BalanceFragment. It
 * has no fields of its own, so one instance can bind any number of targets.
 */
public class BalanceFragment$$ViewBinder<T extends BalanceFragment> implements ViewBinder<T> {
  /**
   * Takes the finder, the fragment whose fields are filled, and the source searched for views. For
   * this fragment the source is the inflated root view that onCreateView passes to
   * ButterKnife.bind.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first and returned last. If any lookup below throws, binding stops
    // partway: earlier fields are already set and no unbinder is handed back.
    BalanceFragment$$ViewBinder.BalanceFragmentUnbinder<T> unbinder = createUnbinder(target);
    // Each line follows one pattern. findRequiredView throws when the id is absent, castView
    // throws when the view is not of the needed type, and both messages name the field through the
    // description text. The result is then written straight into the fragment's field, which works
    // because those fields are not private.
    target.tvAddressNameMobile = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_address_name_mobile, "field 'tvAddressNameMobile'"), R.id.tv_address_name_mobile, "field 'tvAddressNameMobile'");
    target.tvCarAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_car_address, "field 'tvCarAddress'"), R.id.tv_car_address, "field 'tvCarAddress'");
    // Address block: the name, phone and address texts plus the containers around them. The
    // change-address frame is one of the rows the fragment registers for clicks.
    target.llCarSend = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_car_send, "field 'llCarSend'"), R.id.ll_car_send, "field 'llCarSend'");
    target.flChangeAddress = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_change_address, "field 'flChangeAddress'"), R.id.fl_change_address, "field 'flChangeAddress'");
    target.llLayoutAddress = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_layout_address, "field 'llLayoutAddress'"), R.id.ll_layout_address, "field 'llLayoutAddress'");
    target.balanceDistance = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.balance_distance, "field 'balanceDistance'"), R.id.balance_distance, "field 'balanceDistance'");
    // Single-item row: one ImageView and four TextViews for name, spec, price and count, plus
    // their container. The fragment fills these when the checkout holds exactly one item.
    target.ivBalanceGoodsSingle = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_balance_goods_single, "field 'ivBalanceGoodsSingle'"), R.id.iv_balance_goods_single, "field 'ivBalanceGoodsSingle'");
    target.tvBalanceGoodsSingleName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_balance_goods_single_name, "field 'tvBalanceGoodsSingleName'"), R.id.tv_balance_goods_single_name, "field 'tvBalanceGoodsSingleName'");
    target.tvBalanceGoodsSingleSpec = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_balance_goods_single_spec, "field 'tvBalanceGoodsSingleSpec'"), R.id.tv_balance_goods_single_spec, "field 'tvBalanceGoodsSingleSpec'");
    target.tvBalanceGoodsSingleFee = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_balance_goods_single_fee, "field 'tvBalanceGoodsSingleFee'"), R.id.tv_balance_goods_single_fee, "field 'tvBalanceGoodsSingleFee'");
    target.tvBalanceGoodsSingleNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_balance_goods_single_num, "field 'tvBalanceGoodsSingleNum'"), R.id.tv_balance_goods_single_num, "field 'tvBalanceGoodsSingleNum'");
    target.llBalanceGoodsSingleItem = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_balance_goods_single_item, "field 'llBalanceGoodsSingleItem'"), R.id.ll_balance_goods_single_item, "field 'llBalanceGoodsSingleItem'");
    // Multi-item strip: three repeated triples of image, count text and count frame, one per
    // thumbnail. The fragment hides each frame when that item's count is one or less.
    target.ivBalanceGoods1 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_balance_goods1, "field 'ivBalanceGoods1'"), R.id.iv_balance_goods1, "field 'ivBalanceGoods1'");
    target.tvBalanceGoodsNum1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_balance_goods_num1, "field 'tvBalanceGoodsNum1'"), R.id.tv_balance_goods_num1, "field 'tvBalanceGoodsNum1'");
    target.flBalanceGoodsNum1 = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_balance_goods_num1, "field 'flBalanceGoodsNum1'"), R.id.fl_balance_goods_num1, "field 'flBalanceGoodsNum1'");
    target.ivBalanceGoods2 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_balance_goods2, "field 'ivBalanceGoods2'"), R.id.iv_balance_goods2, "field 'ivBalanceGoods2'");
    target.tvBalanceGoodsNum2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_balance_goods_num2, "field 'tvBalanceGoodsNum2'"), R.id.tv_balance_goods_num2, "field 'tvBalanceGoodsNum2'");
    target.flBalanceGoodsNum2 = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_balance_goods_num2, "field 'flBalanceGoodsNum2'"), R.id.fl_balance_goods_num2, "field 'flBalanceGoodsNum2'");
    target.ivBalanceGoods3 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_balance_goods3, "field 'ivBalanceGoods3'"), R.id.iv_balance_goods3, "field 'ivBalanceGoods3'");
    target.tvBalanceGoodsNum3 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_balance_goods_num3, "field 'tvBalanceGoodsNum3'"), R.id.tv_balance_goods_num3, "field 'tvBalanceGoodsNum3'");
    target.flBalanceGoodsNum3 = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_balance_goods_num3, "field 'flBalanceGoodsNum3'"), R.id.fl_balance_goods_num3, "field 'flBalanceGoodsNum3'");
    // Total goods count text, the container for the third thumbnail, and the two layouts that
    // switch between single and multiple display.
    target.tvBalanceGoodsAllNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_balance_goods_all_num, "field 'tvBalanceGoodsAllNum'"), R.id.tv_balance_goods_all_num, "field 'tvBalanceGoodsAllNum'");
    target.llBalanceGoodsRight = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_balance_goods_right, "field 'llBalanceGoodsRight'"), R.id.ll_balance_goods_right, "field 'llBalanceGoodsRight'");
    target.llBalanceGoodsMultiple = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_balance_goods_multiple, "field 'llBalanceGoodsMultiple'"), R.id.ll_balance_goods_multiple, "field 'llBalanceGoodsMultiple'");
    target.llBalanceGoodsArea = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_balance_goods_area, "field 'llBalanceGoodsArea'"), R.id.ll_balance_goods_area, "field 'llBalanceGoodsArea'");
    // Payment, shipping and date rows. The date row's container is found here even though the
    // fragment shows it only for some shipping choices, because a view set to GONE is still in the
    // hierarchy.
    target.balancePayType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.balance_pay_type, "field 'balancePayType'"), R.id.balance_pay_type, "field 'balancePayType'");
    target.balanceDisType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.balance_dis_type, "field 'balanceDisType'"), R.id.balance_dis_type, "field 'balanceDisType'");
    target.balanceDateType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.balance_date_type, "field 'balanceDateType'"), R.id.balance_date_type, "field 'balanceDateType'");
    target.balanceDateTypeLin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.balance_date_type_lin, "field 'balanceDateTypeLin'"), R.id.balance_date_type_lin, "field 'balanceDateTypeLin'");
    target.balancePay = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.balance_pay, "field 'balancePay'"), R.id.balance_pay, "field 'balancePay'");
    target.balanceDis = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.balance_dis, "field 'balanceDis'"), R.id.balance_dis, "field 'balanceDis'");
    // Invoice rows: label, payee text, icon and the clickable container that opens the invoice
    // screen.
    target.tvInvoice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_invoice, "field 'tvInvoice'"), R.id.tv_invoice, "field 'tvInvoice'");
    target.balanceInvoiceMessage = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.balance_invoice_message, "field 'balanceInvoiceMessage'"), R.id.balance_invoice_message, "field 'balanceInvoiceMessage'");
    target.ivInvoice = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_invoice, "field 'ivInvoice'"), R.id.iv_invoice, "field 'ivInvoice'");
    target.balanceInvoice = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.balance_invoice, "field 'balanceInvoice'"), R.id.balance_invoice, "field 'balanceInvoice'");
    // The remark id is cast to TextView, so an EditText in the layout also passes, since EditText
    // extends TextView.
    target.etRemark = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'"), R.id.et_remark, "field 'etRemark'");
    target.balanceRemark = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.balance_remark, "field 'balanceRemark'"), R.id.balance_remark, "field 'balanceRemark'");
    target.balanceGoodsNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.balance_goods_num, "field 'balanceGoodsNum'"), R.id.balance_goods_num, "field 'balanceGoodsNum'");
    target.balanceGoods = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.balance_goods, "field 'balanceGoods'"), R.id.balance_goods, "field 'balanceGoods'");
    // Red packet rows: label, status, chosen packet text, icon and the clickable container.
    target.tvRedPaper = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_redPaper, "field 'tvRedPaper'"), R.id.tv_redPaper, "field 'tvRedPaper'");
    target.tvRedpagerStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_redpager_status, "field 'tvRedpagerStatus'"), R.id.tv_redpager_status, "field 'tvRedpagerStatus'");
    target.balanceRedPaperName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.balance_redPaper_name, "field 'balanceRedPaperName'"), R.id.balance_redPaper_name, "field 'balanceRedPaperName'");
    target.ivRedpager = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_redpager, "field 'ivRedpager'"), R.id.iv_redpager, "field 'ivRedpager'");
    target.balanceRedPaper = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.balance_redPaper, "field 'balanceRedPaper'"), R.id.balance_redPaper, "field 'balanceRedPaper'");
    // Points rows: label, status, deducted amount, icon and the clickable container.
    target.tvIntegral = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_integral, "field 'tvIntegral'"), R.id.tv_integral, "field 'tvIntegral'");
    target.tvIntegralStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_integral_status, "field 'tvIntegralStatus'"), R.id.tv_integral_status, "field 'tvIntegralStatus'");
    target.balanceIntegralNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.balance_integral_num, "field 'balanceIntegralNum'"), R.id.balance_integral_num, "field 'balanceIntegralNum'");
    target.ivIntegral = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_integral, "field 'ivIntegral'"), R.id.iv_integral, "field 'ivIntegral'");
    target.balanceIntegral = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.balance_integral, "field 'balanceIntegral'"), R.id.balance_integral, "field 'balanceIntegral'");
    // Cost breakdown: the body container, goods cost, and the discount line with its two
    // containers.
    target.balanceMoreitemBody = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.balance_moreitem_body, "field 'balanceMoreitemBody'"), R.id.balance_moreitem_body, "field 'balanceMoreitemBody'");
    target.tvCast = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_cast, "field 'tvCast'"), R.id.tv_cast, "field 'tvCast'");
    target.balanceCastText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.balance_cast_text, "field 'balanceCastText'"), R.id.balance_cast_text, "field 'balanceCastText'");
    target.balanceGoodcast = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.balance_goodcast, "field 'balanceGoodcast'"), R.id.balance_goodcast, "field 'balanceGoodcast'");
    target.balanceGobackText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.balance_goback_text, "field 'balanceGobackText'"), R.id.balance_goback_text, "field 'balanceGobackText'");
    target.balanceGoback = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.balance_goback, "field 'balanceGoback'"), R.id.balance_goback, "field 'balanceGoback'");
    target.balanceGobackLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.balance_goback_ll, "field 'balanceGobackLl'"), R.id.balance_goback_ll, "field 'balanceGobackLl'");
    // Shipping fee line, the red packet and points deduction lines, and the invoice fee line with
    // its container.
    target.balanceFees = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.balance_fees, "field 'balanceFees'"), R.id.balance_fees, "field 'balanceFees'");
    target.llShippingFee = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_shipping_fee, "field 'llShippingFee'"), R.id.ll_shipping_fee, "field 'llShippingFee'");
    target.balanceRedpagerUseText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.balance_redpager_use_text, "field 'balanceRedpagerUseText'"), R.id.balance_redpager_use_text, "field 'balanceRedpagerUseText'");
    target.balanceRedpagerUseLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.balance_redpager_use_ll, "field 'balanceRedpagerUseLl'"), R.id.balance_redpager_use_ll, "field 'balanceRedpagerUseLl'");
    target.balanceIntegralUseText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.balance_integral_use_text, "field 'balanceIntegralUseText'"), R.id.balance_integral_use_text, "field 'balanceIntegralUseText'");
    target.balanceIntegralUseLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.balance_integral_use_ll, "field 'balanceIntegralUseLl'"), R.id.balance_integral_use_ll, "field 'balanceIntegralUseLl'");
    target.tvInvoiceFee = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_invoice_fee, "field 'tvInvoiceFee'"), R.id.tv_invoice_fee, "field 'tvInvoiceFee'");
    target.invoiceLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.invoice_layout, "field 'invoiceLayout'"), R.id.invoice_layout, "field 'invoiceLayout'");
    // Seller name, total text and the submit container that the fragment disables while an order
    // is being sent.
    target.tvBalanceSeller = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_balance_seller, "field 'tvBalanceSeller'"), R.id.tv_balance_seller, "field 'tvBalanceSeller'");
    target.balanceTotal = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.balance_total, "field 'balanceTotal'"), R.id.balance_total, "field 'balanceTotal'");
    target.balanceSubmit = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.balance_submit, "field 'balanceSubmit'"), R.id.balance_submit, "field 'balanceSubmit'");
    // Fields with underscores are bound the same way. Field names only feed the error
    // descriptions, never the lookup itself.
    target.goods_shop = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.goods_shop, "field 'goods_shop'"), R.id.goods_shop, "field 'goods_shop'");
    target.goods_totalcost = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.goods_totalcost, "field 'goods_totalcost'"), R.id.goods_totalcost, "field 'goods_totalcost'");
    // These ids must hold an TelnoTixMyGridView or a subclass; any other view type fails the cast.
    target.balance_mygrid = (TelnoTixMyGridView) finder.castView((View) finder.findRequiredView(source, R.id.balance_mygrid, "field 'balance_mygrid'"), R.id.balance_mygrid, "field 'balance_mygrid'");
    target.balance_mygrid_all = (TelnoTixMyGridView) finder.castView((View) finder.findRequiredView(source, R.id.balance_mygrid_all, "field 'balance_mygrid_all'"), R.id.balance_mygrid_all, "field 'balance_mygrid_all'");
    target.tv_balance_addres = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_balance_addres, "field 'tv_balance_addres'"), R.id.tv_balance_addres, "field 'tv_balance_addres'");
    // Controls that expand and collapse the goods list: the label, its clickable container and the
    // arrow image.
    target.balance_mygrtxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.balance_mygrtxt, "field 'balance_mygrtxt'"), R.id.balance_mygrtxt, "field 'balance_mygrtxt'");
    target.balance_mygrt_lin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.balance_mygrt_lin, "field 'balance_mygrt_lin'"), R.id.balance_mygrt_lin, "field 'balance_mygrt_lin'");
    target.balance_img = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.balance_img, "field 'balance_img'"), R.id.balance_img, "field 'balance_img'");
    // After this last lookup, every field the fragment binds is non-null.
    target.balance_balance_fees_text = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.balance_balance_fees_text, "field 'balance_balance_fees_text'"), R.id.balance_balance_fees_text, "field 'balance_balance_fees_text'");
    // The caller must keep this unbinder, because it is the only way to clear these fields again.
    return unbinder;
  }

  /**
   * Protected hook, so a binder for a subclass can return an unbinder that also clears the
   * subclass's own fields.
   */
  protected BalanceFragmentUnbinder<T> createUnbinder(T target) {
    return new BalanceFragmentUnbinder<>(target);
  }

  /**
   * Static, so it holds no reference to the binder, only to the fragment.
   */
  protected static class BalanceFragmentUnbinder<T extends BalanceFragment> implements Unbinder {
    /**
     * Non-null between bind and unbind. Null afterwards marks the bindings as cleared.
     */
    private T target;

    protected BalanceFragmentUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so subclasses extend clearFields rather than change the once-only check.
     */
    @Override
    public final void unbind() {
      // A second unbind throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared before the reference is dropped, because clearFields needs the target.
      clearFields(target);
      // Dropping the reference lets the fragment be collected even if the unbinder object is still
      // held.
      target = null;
    }

    /**
     * Nulls the same fields that bind sets, in the same order, so the fragment keeps no views from
     * the unbound layout.
     */
    protected void clearFields(T target) {
      // Address and goods views come first, mirroring the start of bind.
      target.tvAddressNameMobile = null;
      target.tvCarAddress = null;
      target.llCarSend = null;
      target.flChangeAddress = null;
      target.llLayoutAddress = null;
      target.balanceDistance = null;
      target.ivBalanceGoodsSingle = null;
      target.tvBalanceGoodsSingleName = null;
      target.tvBalanceGoodsSingleSpec = null;
      target.tvBalanceGoodsSingleFee = null;
      target.tvBalanceGoodsSingleNum = null;
      target.llBalanceGoodsSingleItem = null;
      target.ivBalanceGoods1 = null;
      target.tvBalanceGoodsNum1 = null;
      target.flBalanceGoodsNum1 = null;
      target.ivBalanceGoods2 = null;
      target.tvBalanceGoodsNum2 = null;
      target.flBalanceGoodsNum2 = null;
      target.ivBalanceGoods3 = null;
      target.tvBalanceGoodsNum3 = null;
      target.flBalanceGoodsNum3 = null;
      target.tvBalanceGoodsAllNum = null;
      target.llBalanceGoodsRight = null;
      target.llBalanceGoodsMultiple = null;
      target.llBalanceGoodsArea = null;
      // Payment, invoice, remark, red packet, points and cost rows, in bind's order.
      target.balancePayType = null;
      target.balanceDisType = null;
      target.balanceDateType = null;
      target.balanceDateTypeLin = null;
      target.balancePay = null;
      target.balanceDis = null;
      target.tvInvoice = null;
      target.balanceInvoiceMessage = null;
      target.ivInvoice = null;
      target.balanceInvoice = null;
      target.etRemark = null;
      target.balanceRemark = null;
      target.balanceGoodsNum = null;
      target.balanceGoods = null;
      target.tvRedPaper = null;
      target.tvRedpagerStatus = null;
      target.balanceRedPaperName = null;
      target.ivRedpager = null;
      target.balanceRedPaper = null;
      target.tvIntegral = null;
      target.tvIntegralStatus = null;
      target.balanceIntegralNum = null;
      target.ivIntegral = null;
      target.balanceIntegral = null;
      target.balanceMoreitemBody = null;
      target.tvCast = null;
      target.balanceCastText = null;
      target.balanceGoodcast = null;
      target.balanceGobackText = null;
      target.balanceGoback = null;
      target.balanceGobackLl = null;
      target.balanceFees = null;
      target.llShippingFee = null;
      target.balanceRedpagerUseText = null;
      target.balanceRedpagerUseLl = null;
      target.balanceIntegralUseText = null;
      target.balanceIntegralUseLl = null;
      target.tvInvoiceFee = null;
      target.invoiceLayout = null;
      target.tvBalanceSeller = null;
      target.balanceTotal = null;
      target.balanceSubmit = null;
      // Header, grids and fee text come last. A field added to bind needs a matching line here, or
      // it keeps its old view after unbind.
      target.goods_shop = null;
      target.goods_totalcost = null;
      target.balance_mygrid = null;
      target.balance_mygrid_all = null;
      target.tv_balance_addres = null;
      target.balance_mygrtxt = null;
      target.balance_mygrt_lin = null;
      target.balance_img = null;
      target.balance_balance_fees_text = null;
    }
  }
}
