/*
 * Robolectric tests of the pay center opened for a new order made from the demo user's cart:
 * balance, bank transfer, cash on delivery and two third-party methods, plus a check on toggling
 * the method list before it arrives. payCenterIntent signs in, fills the cart, creates the order
 * on the server with the chosen pay id and builds the extras checkout sends; payCenter starts the
 * screen with them and waits for its replies. The pay provider is replaced by PayStandIn, reset
 * before each test to answer unpaid, and ShopFlows.lastMessage reads the last message the app
 * showed. Results are checked both on screen and in the server's order and user records.
 */
package com.telnotix.pay;

import static com.telnotix.cart.ShopFlows.APPLES;
import static com.telnotix.cart.ShopFlows.addToCart;
import static com.telnotix.cart.ShopFlows.openStarted;
import static com.telnotix.cart.ShopFlows.returnTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.cart.ShopFlows;
import com.telnotix.hamster.activity.TelnoTixChoosePayActivity;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.activity.TelnoTixOrderDetailsActivity;
import com.telnotix.hamster.activity.TelnoTixPayBalanceDialogActivity;
import com.telnotix.hamster.model.TelnoTix_PAYMENT;
import com.telnotix.hamster.order.activity.OrderDetailActivity;
import com.telnotix.shop.R;
import com.telnotix.stub.pay.PayStandIn;
import com.telnotix.util.httputil.HttpClient;
import com.telnotix.testing.AppTestSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;

/** The pay center, opened as checkout opens it for a new order; and the rules of paying. */
@RunWith(RobolectricTestRunner.class)
public class PayCenterTest {

    /**
     * Only makes sure the server exists; data is reset per test in resetShop.
     */
    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void resetShop() {
        ShopFlows.resetShop();
        PayStandIn.answerPaid(false);
    }

    /** A new order of the user's cart (apples 2 x 12.00) paid with payId, in the pay center. */
    private static TelnoTixChoosePayActivity payCenter(String payId) {
        // setup runs create, start and resume; awaitReplies lets the payment list and order data
        // arrive before anything is read.
        TelnoTixChoosePayActivity screen = Robolectric.buildActivity(TelnoTixChoosePayActivity.class, payCenterIntent(payId)).setup().get();
        AppTestSupport.awaitReplies();
        return screen;
    }

    /** The intent that opens the pay center for a new order of the user's cart, as checkout sends it. */
    private static Intent payCenterIntent(String payId) {
        // Sign-in comes first because the cart and the order belong to the signed-in user; two
        // apples at 12.00 make a 24.00 cart.
        AppTestSupport.signIn();
        addToCart(APPLES, 2);
        String orderId = ShopFlows.order("demo", payId);
        // The order is read back so pay_amount and pay_code match what the server holds for this
        // order and method.
        JSONObject order = AppTestSupport.server().order(orderId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TelnoTixChoosePayActivity.class);
        intent.putExtra("pay_type", "order_id");
        intent.putExtra("order_id", orderId);
        intent.putExtra("pay_is_create", true);
        intent.putExtra("pay_body", "Fuji apples");
        intent.putExtra("pay_amount", order.optString("order_amount"));
        intent.putExtra("pay_code", AppTestSupport.server().state().payment(payId).optString("pay_code"));
        intent.putExtra("quick_Type", "");
        return intent;
    }

    /** The pay center's balance dialog with the pay password typed in. */
    private static TelnoTixPayBalanceDialogActivity typePayPassword(TelnoTixChoosePayActivity screen, String password) {
        // payweb_submit starts the balance dialog activity, which openStarted takes from the
        // started intent and opens.
        screen.findViewById(R.id.payweb_submit).performClick();
        TelnoTixPayBalanceDialogActivity dialog = openStarted(screen, TelnoTixPayBalanceDialogActivity.class);
        ((EditText) dialog.findViewById(R.id.pay_balance_verificationcodeview)).setText(password);
        // Typing the password is what submits it; after the reply a correct password leaves the
        // dialog finishing.
        AppTestSupport.awaitReplies();
        return dialog;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void balancePaymentPaysTheOrderAndShowsTheBalancePage() {
        TelnoTixChoosePayActivity screen = payCenter("1");                          // 24.00 + 5.00 delivery
        assertEquals("Balance", text(screen, R.id.choosepay_order_payment_first_name));
        assertTrue(text(screen, R.id.choosepay_order_shouldpay_money).contains("29.00"));

        TelnoTixPayBalanceDialogActivity dialog = typePayPassword(screen, "123456");
        assertTrue(dialog.isFinishing());
        // returnTo hands the finished dialog back to the pay center, which then shows its success
        // page.
        returnTo(screen, dialog);
        // Worked balance: the seeded 500.00 minus 29.00 due leaves 471.00, both in the message and
        // on the server.
        assertEquals("余额支付成功，您的可用余额为￥471.00。", text(screen, R.id.success_title));
        assertEquals("471.00", AppTestSupport.server().user("demo").optString("user_money"));
        JSONObject order = AppTestSupport.server().ordersOf("demo").get(0);
        // pay_status "2" marks the order paid; the refusal test expects "0" for unpaid.
        assertEquals("2", order.optString("pay_status"));
        assertEquals("await_ship", order.optString("order_status_code"));

        screen.findViewById(R.id.choosepay_succeed_scan_order).performClick();       // "view order"
        // The view-order button starts OrderDetailActivity with the new order's id as its order_id
        // extra.
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(order.optString("order_id"), detail.getStringExtra("order_id"));
    }

    @Test
    public void thePaymentListToggleDoesNothingUntilTheListHasArrived() throws Exception {
        Intent intent = payCenterIntent("1");
        CountDownLatch hold = new CountDownLatch(1);
        // The latch task is queued on the app's HTTP executor ahead of the screen's requests, so
        // the payment list cannot answer while the latch is closed.
        HttpClient.EXECUTOR.submit(() -> { hold.await(); return null; });   // holds the payment list request back
        TelnoTixChoosePayActivity screen;
        try {
            screen = Robolectric.buildActivity(TelnoTixChoosePayActivity.class, intent).setup().get();
            // This click happens before the payment list has arrived.
            screen.findViewById(R.id.choose_paytype_list).performClick();
        } finally {
            // countDown in finally frees the executor even if setup throws, so later work is not
            // stuck behind the held task.
            hold.countDown();
        }
        AppTestSupport.awaitReplies();
        screen.findViewById(R.id.choose_paytype_list).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.choosepay_order_payment_list).getVisibility());
    }

    @Test
    public void bankTransferShowsTheBankDetailsAndContinueShoppingGoesHome() {
        // Worked amount for pay id 5: 29.00 plus 1% of 29.00 (0.29) gives the ¥29.29 shown on the
        // success block.
        TelnoTixChoosePayActivity screen = payCenter("5");                          // 29.00 + 1% fee
        screen.findViewById(R.id.payweb_submit).performClick();
        AppTestSupport.awaitReplies();
        assertEquals("Transfer to ICBC 6222 0000 1111 2222, TelnoTix Ltd", text(screen, R.id.choosepay_order_paysucceed_desc));
        // The amount is looked up inside the success block because the same id also sits in the
        // payment part of the screen, as read in the balance test.
        TextView amount = (TextView) screen.findViewById(R.id.choosepay_succeed_ll).findViewById(R.id.choosepay_order_shouldpay_money);
        assertEquals("¥29.29", amount.getText().toString());
        screen.findViewById(R.id.choosepay_succeed_comtinue_shopping).performClick();
        assertEquals(TelnoTixMainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cashOnDeliveryShowsItsPageAndTheOrderAwaitsShipment() {
        TelnoTixChoosePayActivity screen = payCenter("2");
        // Opening the pay center for cash on delivery shows no message.
        assertNull(ShopFlows.lastMessage());
        // The amount text begins with the app's currency unit string.
        assertTrue(text(screen, R.id.choosepay_order_shouldpay_money).startsWith(screen.getString(R.string.yuan_unit)));
        screen.findViewById(R.id.payweb_submit).performClick();
        AppTestSupport.awaitReplies();
        // Cash on delivery's view-order button opens TelnoTixOrderDetailsActivity, not the
        // OrderDetailActivity the balance page opens.
        screen.findViewById(R.id.choosepay_succeed_ll).findViewById(R.id.choosepay_succeed_scan_order).performClick();
        assertEquals(TelnoTixOrderDetailsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.choosepay_succeed_ll).findViewById(R.id.choosepay_succeed_comtinue_shopping).performClick();
        assertEquals(TelnoTixMainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // With no payment taken, the cash order still moves to await_ship.
        assertEquals("await_ship", AppTestSupport.server().ordersOf("demo").get(0).optString("order_status_code"));
    }

    @Test
    public void balancePaymentIsRefusedOnAWrongPasswordOrAShortBalance() throws Exception {
        TelnoTixChoosePayActivity screen = payCenter("1");
        // A wrong password is refused with the server's message, and the balance stays at its
        // seeded 500.00.
        typePayPassword(screen, "000000");
        assertEquals("wrong pay password", ShopFlows.lastMessage());
        assertEquals("500.00", AppTestSupport.server().user("demo").optString("user_money"));

        // The balance is lowered in the server's user record while the screen stays open, to reach
        // the short-balance branch: 5.00 is less than the 29.00 due.
        AppTestSupport.server().user("demo").put("user_money", "5.00");
        typePayPassword(screen, "123456");
        assertEquals("your balance (￥5.00) is less than ￥29.00", ShopFlows.lastMessage());
        // Neither refusal marks the order paid.
        assertEquals("0", AppTestSupport.server().ordersOf("demo").get(0).optString("pay_status"));
    }

    @Test
    public void alipayOrWeChatAnsweringUnpaidLeavesTheOrderUnpaidAndSaysSo() {
        TelnoTixChoosePayActivity screen = payCenter("3");
        assertEquals("Alipay", text(screen, R.id.choosepay_order_payment_first_name));
        screen.findViewById(R.id.payweb_submit).performClick();
        AppTestSupport.awaitReplies();
        JSONObject order = AppTestSupport.server().ordersOf("demo").get(0);
        assertTrue(PayStandIn.requests().get(PayStandIn.requests().size() - 1).contains(order.optString("order_sn")));
        assertEquals(screen.getString(R.string.payment_payfail), ShopFlows.lastMessage());
        assertEquals("await_pay", order.optString("order_status_code"));
        assertEquals("0", order.optString("pay_status"));

        ListView others = (ListView) screen.findViewById(R.id.choosepay_order_payment_list);   // another method
        // Clicks each row whose payment name is the other method, found by index in the adapter.
        for (int i = 0; i < others.getAdapter().getCount(); i++) {
            if ("WeChat Pay".equals(((TelnoTix_PAYMENT) others.getAdapter().getItem(i)).getPayName())) {
                ShopFlows.row(others, i).performClick();
            }
        }
        AppTestSupport.awaitReplies();                                                 // order/update
        // Choosing a method updates the order on the server, so pay_id 4 is stored before the next
        // submit.
        assertEquals("4", AppTestSupport.server().order(order.optString("order_id")).optString("pay_id"));
        screen.findViewById(R.id.payweb_submit).performClick();
        AppTestSupport.awaitReplies();
        assertTrue(PayStandIn.requests().get(PayStandIn.requests().size() - 1).startsWith("wxpay:"));
        assertEquals(screen.getString(R.string.payment_payfail), ShopFlows.lastMessage());
        assertEquals("0", AppTestSupport.server().order(order.optString("order_id")).optString("pay_status"));
    }
}
