package com.telnotix.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.telnotix.cart.ShopFlows;
import com.telnotix.hamster.activity.DepositSuccessActivity;
import com.telnotix.hamster.activity.RechargePaymentActivity;
import com.telnotix.hamster.activity.TelnoTixAccountActivity;
import com.telnotix.hamster.activity.TelnoTixDepositActivity;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.home.HomeTestSupport;
import com.telnotix.shop.R;
import com.telnotix.start.AppLauncher;
import com.telnotix.stub.pay.PayStandIn;
import com.telnotix.testing.AppTestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Paying a recharge with Alipay, as the wallet record screen opens it; on success the deposit page. A WeChat top-up from the wallet. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    /**
     * Naming the server here starts it and points the app's API setting at it before Robolectric
     * creates the application and its first requests go out.
     */
    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @After
    public void unpaidAgain() {
        // A test that switched PayStandIn to paid would otherwise leak that into the next test,
        // which relies on the first attempt failing.
        PayStandIn.answerPaid(false);
    }

    @Test
    public void aRechargeIsPaidWithAlipayAndEndsOnTheDepositPage() throws Exception {
        ShopFlows.resetShop();
        AppTestSupport.signIn();
        // The record's account_id r77 and amount 50.00 match the Account_id and money extras
        // below, and pay_status 0 leaves it unpaid, so the screen has an open recharge for the id
        // it is handed.
        JSONObject recharge = new JSONObject()
                .put("account_id", "r77").put("user_id", "1").put("type", "deposit").put("amount", "50.00")
                .put("pay_id", "3").put("pay_code", "pay_alipay").put("pay_name", "Alipay").put("pay_status", "0")
                .put("pay_fee", "0.00").put("add_time", "2026-12-16 10:00:00").put("order_sn", "D2026000077");
        AppTestSupport.server().state().accountRecords.add(recharge);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargePaymentActivity.class);
        intent.putExtra("Payment_id", "3");
        intent.putExtra("Account_id", "r77");
        intent.putExtra("money", "50.00");
        intent.putExtra("name", "Alipay");
        intent.putExtra("Pay_code", "pay_alipay");
        // setup runs create, start and resume; awaitReplies then lets the screen's opening
        // requests be answered before any tap.
        RechargePaymentActivity screen = Robolectric.buildActivity(RechargePaymentActivity.class, intent).setup().get();
        AppTestSupport.awaitReplies();

        screen.findViewById(R.id.payment_choose_login).performClick();            // Alipay answers unpaid
        AppTestSupport.awaitReplies();
        // With an unpaid answer the user stays on this screen: the fail message is shown and no
        // activity is started.
        assertEquals(screen.getString(R.string.payment_payfail), ShopFlows.lastMessage());
        assertNull(shadowOf(screen).getNextStartedActivity());

        PayStandIn.answerPaid(true);
        screen.findViewById(R.id.payment_choose_login).performClick();
        AppTestSupport.awaitReplies();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DepositSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("pay_alipay", next.getStringExtra("pay_code"));
        // The started intent is built into a live activity so its title bar can be read.
        DepositSuccessActivity page = Robolectric.buildActivity(DepositSuccessActivity.class, next).setup().get();
        AppTestSupport.awaitReplies();
        assertEquals(page.getString(R.string.deposit_paysuccess_title),
                ((TextView) page.findViewById(R.id.deposit_success_topview).findViewById(R.id.top_view_title_text)).getText().toString());
    }

    /** The screen the last tap started, opened with the intent the app made. */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call moves to
        // the next screen; when nothing was started, getComponent below throws on the null intent.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T opened = Robolectric.buildActivity(screen, next).setup().get();
        AppTestSupport.awaitReplies();
        return opened;
    }

    @Test
    public void aWeChatTopUpFromTheWalletSendsWeChatsPaymentAndReachesWeChat() {
        ShopFlows.resetShop();
        AppTestSupport.signIn();
        // The wallet is reached as a user reaches it: the Mine tab first, then the wallet balance
        // row.
        TelnoTixMainActivity main = AppLauncher.launch().get();
        HomeTestSupport.drain();
        main.findViewById(R.id.main_tabs_mine).performClick();
        AppTestSupport.awaitReplies();
        main.findViewById(R.id.mine_wallet_balance_ll).performClick();
        TelnoTixAccountActivity wallet = follow(main, TelnoTixAccountActivity.class);
        wallet.findViewById(R.id.account_rechange).performClick();
        TelnoTixDepositActivity deposit = follow(wallet, TelnoTixDepositActivity.class);
        ((EditText) deposit.findViewById(R.id.wallet_amount)).setText("30");
        deposit.findViewById(R.id.wallet_amount_submit).performClick();
        AppTestSupport.awaitReplies();
        RechargePaymentActivity screen = follow(deposit, RechargePaymentActivity.class);
        String recordId = screen.getIntent().getStringExtra("Account_id");

        screen.findViewById(R.id.payment_item_select_lin).performClick();           // WeChat
        screen.findViewById(R.id.payment_choose_login).performClick();
        AppTestSupport.awaitReplies();

        // findFirst().get() throws when no record has this id, so the lookup also shows that the
        // deposit created one.
        JSONObject record = AppTestSupport.server().state().accountRecords.stream()
                .filter(r -> r.optString("account_id").equals(recordId)).findFirst().get();
        assertEquals("4", record.optString("pay_id"));                               // the shop's WeChat Pay
        List<String> asked = PayStandIn.requests();
        assertEquals("wxpay:wx" + recordId, asked.get(asked.size() - 1));
        assertEquals(screen.getString(R.string.payment_payfail), ShopFlows.lastMessage());    // WeChat answers unpaid
        // The unpaid answer leaves the record's pay_status at 0.
        assertEquals("0", record.optString("pay_status"));
    }
}
