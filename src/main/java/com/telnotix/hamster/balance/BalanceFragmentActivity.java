package com.telnotix.hamster.balance;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.telnotix.config.Constants;
import com.telnotix.shop.R;
import com.telnotix.util.PrefsUtil;

import java.util.ArrayList;

/**
 * Checkout host. Opened with the extras seller_id, address_id and rec_ids (the ticked cart lines);
 * it shows BalanceFragment, which reads those through the getters below.
 */
public class BalanceFragmentActivity extends FragmentActivity {
    /** The checkout mode of the last flow/checkOrder reply (CartManager.TYPE_*) and its raw reply. */
    private int checkoutType = 0;
    private String checkOrderJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_balance_host);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.balance_fragment_container, new BalanceFragment()).commit();
        }
    }

    @SuppressWarnings("unchecked")
    public ArrayList<String> getCartIds() {
        ArrayList<String> ids = (ArrayList<String>) getIntent().getSerializableExtra("rec_ids");
        return ids == null ? new ArrayList<String>() : ids;
    }

    public String getAddressId() {
        return getIntent().getStringExtra("address_id");
    }

    public String getUid() {
        return PrefsUtil.getString(this, Constants.USER_INFO, "uid");
    }

    public void setCheckOrderData(int checkoutType, String json) {
        this.checkoutType = checkoutType;
        this.checkOrderJson = json;
    }
}
