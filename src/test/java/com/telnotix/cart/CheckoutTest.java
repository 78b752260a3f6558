/*
 * Tests the checkout screen opened with the extras the cart sends: seller "1", an empty address id
 * and the server's rec_id list for two apples and one broccoli, 29.80 of goods. Each sub-screen
 * that checkout starts is opened from its started intent with openStarted, and its result is
 * handed back with returnTo. That way the whole flow runs inside one test. The tests read the
 * totals shown and the order the server stored on submit, so the screen's sums are checked against
 * the server's.
 */
package com.telnotix.cart;

import static com.telnotix.cart.ShopFlows.APPLES;
import static com.telnotix.cart.ShopFlows.BROCCOLI;
import static com.telnotix.cart.ShopFlows.addToCart;
import static com.telnotix.cart.ShopFlows.openStarted;
import static com.telnotix.cart.ShopFlows.returnTo;
import static com.telnotix.cart.ShopFlows.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telnotix.hamster.activity.TelnoTixAddressManageActivity;
import com.telnotix.hamster.activity.TelnoTixChoosePayActivity;
import com.telnotix.hamster.balance.BalanceFragmentActivity;
import com.telnotix.hamster.balance.IntegralActivity;
import com.telnotix.hamster.balance.InvoiceActivity;
import com.telnotix.hamster.balance.PaymentAndShippingActivity;
import com.telnotix.hamster.balance.RedPacketsActivity;
import com.telnotix.hamster.balance.RemarkActivity;
import com.telnotix.hamster.balance.ShippingDateActivity;
import com.telnotix.hamster.balance.model.PAYMENT;
import com.telnotix.shop.R;
import com.telnotix.testing.AppTestSupport;
import com.telnotix.util.PrefsUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Checkout, opened the way the cart and shop screens open it; and the rules of its totals. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    @BeforeClass
    public static void startServer() {
        // Called once before the tests so the server is up before any screen sends a request.
        AppTestSupport.server();
    }

    @Before
    public void cartOfApplesAndBroccoli() {
        // Reset, then sign in, so the cart filled below is demo's and starts empty.
        ShopFlows.resetShop();
        AppTestSupport.signIn();
        addToCart(APPLES, 2);       // 24.00
        addToCart(BROCCOLI, 1);     // 5.80
    }

    private static BalanceFragmentActivity openCheckout() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BalanceFragmentActivity.class);
        intent.putExtra("seller_id", "1");
        // With address_id empty, the screen shows the user's own address, as the first test
        // asserts.
        intent.putExtra("address_id", "");
        intent.putExtra("rec_ids", ShopFlows.recIds());
        BalanceFragmentActivity screen = Robolectric.buildActivity(BalanceFragmentActivity.class, intent).setup().get();
        // Waits for the screen's start-up requests to be answered before any test reads it.
        AppTestSupport.awaitReplies();
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Clicks each radio button in the group whose label equals name exactly; with no match nothing
     * is clicked and the group keeps its choice.
     */
    private static void choose(Activity screen, int group, String name) {
        RadioGroup radios = (RadioGroup) screen.findViewById(group);
        for (int i = 0; i < radios.getChildCount(); i++) {
            RadioButton button = (RadioButton) radios.getChildAt(i);
            if (button.getText().toString().equals(name)) {
                button.performClick();
            }
        }
    }

    @Test
    public void checkoutShowsTheOrderAndSubmitsItToThePayCenter() {
        BalanceFragmentActivity screen = openCheckout();
        // Name and mobile are separated by four spaces in the shown text.
        assertEquals("Demo User    13800000001", text(screen, R.id.tv_address_name_mobile));
        assertEquals("Balance", text(screen, R.id.balance_pay_type));
        assertEquals("Shop delivery", text(screen, R.id.balance_dis_type));
        assertEquals("+￥5.00", text(screen, R.id.balance_fees));
        assertEquals("29.80", text(screen, R.id.balance_cast_text));
        // Goods 29.80 + the 5.00 shop delivery fee = 34.80.
        assertEquals("¥34.80", text(screen, R.id.goods_totalcost));
        assertEquals(View.GONE, screen.findViewById(R.id.balance_mygrid).getVisibility());   // folded: the first three only

        screen.findViewById(R.id.balance_submit).performClick();
        AppTestSupport.awaitReplies();
        // Submitting stores the order on the server and, after its reply, starts the pay screen.
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(TelnoTixChoosePayActivity.class.getName(), pay.getComponent().getClassName());
        List<JSONObject> orders = AppTestSupport.server().ordersOf("demo");
        JSONObject order = orders.get(0);
        // The pay screen gets the id of the order the server stored.
        assertEquals(order.optString("order_id"), pay.getStringExtra("order_id"));
        assertEquals("34.80", order.optString("order_amount"));
        assertEquals("34.80", pay.getStringExtra("pay_amount"));
        // The ordered lines are taken out of demo's cart, leaving it empty.
        assertEquals(0, AppTestSupport.server().cartOf("demo").size());
    }

    @Test
    public void aRememberedPaymentTheShopNoLongerOffersAddsNoFee() throws Exception {
        // A saved payment whose pay_code the shop does not offer; the total stays goods plus
        // delivery, 34.80, with no payment fee.
        PAYMENT gone = PAYMENT.fromJson(new JSONObject().put("pay_code", "pay_gone"));
        PrefsUtil.putObject(RuntimeEnvironment.getApplication(), "payment", "payment", gone);
        BalanceFragmentActivity screen = openCheckout();
        assertEquals("¥34.80", text(screen, R.id.goods_totalcost));
    }

    @Test
    public void addressDeliveryTimeAndRemarkAreChangedAndGoWithTheOrder() {
        BalanceFragmentActivity screen = openCheckout();
        screen.findViewById(R.id.fl_change_address).performClick();
        TelnoTixAddressManageActivity addresses = openStarted(screen, TelnoTixAddressManageActivity.class);
        // Row 1 of the address list is the office; clicking it sets the result that returnTo hands
        // back.
        row((ListView) addresses.findViewById(R.id.address_list), 1).performClick();   // the office
        returnTo(screen, addresses);
        assertEquals("Demo Office    13800000001", text(screen, R.id.tv_address_name_mobile));

        screen.findViewById(R.id.balance_pay).performClick();
        // The payment and shipping choice itself opens the date picker, so results are handed back
        // in order: dates to the choice, then the choice to checkout.
        PaymentAndShippingActivity choice = openStarted(screen, PaymentAndShippingActivity.class);
        choice.findViewById(R.id.payment_shipping_date).performClick();
        ShippingDateActivity dates = openStarted(choice, ShippingDateActivity.class);
        ListView days = (ListView) dates.findViewById(R.id.shipping_date_list);
        days.performItemClick(row(days, 1), 1, 1);                                       // tomorrow
        ListView slots = (ListView) dates.findViewById(R.id.shipping_time_list);
        slots.performItemClick(row(slots, 1), 1, 1);                                     // 14:00-18:00
        returnTo(choice, dates);
        choice.findViewById(R.id.payment_shipping_submit).performClick();
        returnTo(screen, choice);
        // The shown text is kept so that it can be compared with the stored order.
        String deliveryTime = text(screen, R.id.balance_date_type);
        // Only the time slot after the two spaces is asserted, because the date part depends on
        // the day the test runs.
        assertTrue(deliveryTime, deliveryTime.endsWith("  14:00-18:00"));

        screen.findViewById(R.id.balance_remark).performClick();
        RemarkActivity remark = openStarted(screen, RemarkActivity.class);
        ((EditText) remark.findViewById(R.id.remark_edit)).setText("Ring twice");
        remark.findViewById(R.id.remark_submit).performClick();
        returnTo(screen, remark);

        screen.findViewById(R.id.balance_submit).performClick();
        AppTestSupport.awaitReplies();
        JSONObject order = AppTestSupport.server().ordersOf("demo").get(0);
        assertEquals("Demo Office", order.optJSONObject("address").optString("consignee"));
        assertEquals(deliveryTime, order.optString("expect_shipping_time"));
        // The stored order carries the office consignee, the delivery text exactly as shown and
        // the remark as postscript.
        assertEquals("Ring twice", order.optString("postscript"));
    }

    @Test
    public void redPacketPointsAndInvoiceChangeTheTotalAsTheServerDoes() {
        BalanceFragmentActivity screen = openCheckout();

        screen.findViewById(R.id.balance_redPaper).performClick();               // the 5.00 off over 20.00
        RedPacketsActivity packets = openStarted(screen, RedPacketsActivity.class);
        ListView list = (ListView) packets.findViewById(R.id.red_packet_list);
        // Row 0 is the usable 5.00 packet; its tick box must be clicked before submitting.
        row(list, 0).findViewById(R.id.choose_item).performClick();
        packets.findViewById(R.id.red_papaer_submit).performClick();
        returnTo(screen, packets);
        // 34.80 - 5.00 = 29.80.
        assertEquals("¥29.80", text(screen, R.id.goods_totalcost));

        screen.findViewById(R.id.balance_integral).performClick();               // 200 points = 2.00
        IntegralActivity points = openStarted(screen, IntegralActivity.class);
        ((EditText) points.findViewById(R.id.integral_input)).setText("200");
        points.findViewById(R.id.integral_submit).performClick();
        // The points screen asks the server before it sets its result, so the reply is awaited
        // before handing it back.
        AppTestSupport.awaitReplies();
        returnTo(screen, points);
        // 29.80 - 2.00 = 27.80.
        assertEquals("¥27.80", text(screen, R.id.goods_totalcost));

        screen.findViewById(R.id.balance_invoice).performClick();                // 6% of the goods: 1.79
        InvoiceActivity invoice = openStarted(screen, InvoiceActivity.class);
        choose(invoice, R.id.invoice_type_group, "VAT invoice");
        invoice.findViewById(R.id.invoice_submit).performClick();
        returnTo(screen, invoice);
        // 6% of the 29.80 of goods is 1.788, rounded to 1.79; 27.80 + 1.79 = 29.59.
        assertEquals("¥29.59", text(screen, R.id.goods_totalcost));

        screen.findViewById(R.id.balance_submit).performClick();
        AppTestSupport.awaitReplies();
        JSONObject order = AppTestSupport.server().ordersOf("demo").get(0);
        assertEquals("29.59", order.optString("order_amount"));
        assertEquals("5.00", order.optString("bonus"));
        assertEquals("1.79", order.optString("tax"));
        // Spending 200 points leaves 1800, so the reset data gives demo 2000.
        assertEquals(1800, AppTestSupport.server().user("demo").optInt("pay_points"));
    }

    @Test
    public void cashOnDeliveryWithACourierThatDoesNotTakeItIsRefused() {
        // The order count before submit shows that the refused submit stores nothing.
        int orders = AppTestSupport.server().ordersOf("demo").size();
        BalanceFragmentActivity screen = openCheckout();
        screen.findViewById(R.id.balance_pay).performClick();
        PaymentAndShippingActivity choice = openStarted(screen, PaymentAndShippingActivity.class);
        choose(choice, R.id.payment_group, "Cash on delivery");
        choose(choice, R.id.shipping_group, "Express courier");
        choice.findViewById(R.id.payment_shipping_submit).performClick();
        returnTo(screen, choice);
        assertEquals("Cash on delivery", text(screen, R.id.balance_pay_type));
        assertEquals("Express courier", text(screen, R.id.balance_dis_type));
        // The screen accepts the pair and shows the 39.80 total; the refusal comes only when
        // submitting.
        assertEquals("¥39.80", text(screen, R.id.goods_totalcost));

        screen.findViewById(R.id.balance_submit).performClick();
        AppTestSupport.awaitReplies();
        // The server's refusal is shown as the not-supported message; no pay screen starts and no
        // order is added.
        assertEquals(screen.getString(R.string.balance_notsupport_COD), ShopFlows.lastMessage());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(orders, AppTestSupport.server().ordersOf("demo").size());
    }
}
