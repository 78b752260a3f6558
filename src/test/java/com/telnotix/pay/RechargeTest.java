package com.telnotix.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.telnotix.cart.ShopFlows;
import com.telnotix.hamster.activity.DepositSuccessActivity;
import com.telnotix.hamster.activity.RechargePaymentActivity;
import com.telnotix.shop.R;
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

/** Job 5: paying a recharge with Alipay, as the wallet record screen opens it; on success the deposit page. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @After
    public void unpaidAgain() {
        PayStandIn.answerPaid(false);
    }

    @Test
    public void aRechargeIsPaidWithAlipayAndEndsOnTheDepositPage() throws Exception {
        ShopFlows.resetShop();
        AppTestSupport.signIn();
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
        RechargePaymentActivity screen = Robolectric.buildActivity(RechargePaymentActivity.class, intent).setup().get();
        AppTestSupport.awaitReplies();

        screen.findViewById(R.id.payment_choose_login).performClick();            // Alipay answers unpaid
        AppTestSupport.awaitReplies();
        assertEquals(screen.getString(R.string.payment_payfail), ShopFlows.lastMessage());
        assertNull(shadowOf(screen).getNextStartedActivity());

        PayStandIn.answerPaid(true);
        screen.findViewById(R.id.payment_choose_login).performClick();
        AppTestSupport.awaitReplies();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DepositSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("pay_alipay", next.getStringExtra("pay_code"));
        DepositSuccessActivity page = Robolectric.buildActivity(DepositSuccessActivity.class, next).setup().get();
        AppTestSupport.awaitReplies();
        assertEquals(page.getString(R.string.deposit_paysuccess_title),
                ((TextView) page.findViewById(R.id.deposit_success_topview).findViewById(R.id.top_view_title_text)).getText().toString());
    }
}
