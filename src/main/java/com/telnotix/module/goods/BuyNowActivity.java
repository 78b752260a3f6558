/*
 * Lets the user pick a quantity between 1 and the stock passed in as "num", showing the price
 * passed in as "price". It then closes with one of two result codes. The chosen quantity goes back
 * under "quantity" in the same intent that started the screen, so the caller gets its own extras
 * back as well.
 */
package com.telnotix.module.goods;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.shop.R;

/**
 * The quantity sheet of a goods (extras goods_id, price, num: the stock): answers 10016 to put the goods
 * in the cart or 10017 to buy it now.
 */
public class BuyNowActivity extends BaseActivity {

    public static final int RESULT_ADD_TO_CART = 10016;
    public static final int RESULT_BUY_NOW = 10017;

    /**
     * Starts at 1 and never drops below it, because the minus button only decrements while above
     * 1.
     */
    private int quantity = 1;
    private int store;
    private TextView quantityText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_now);
        // Defaults to 0 when "num" is absent. The plus button then never raises the quantity,
        // which stays at 1.
        store = getIntent().getIntExtra("num", 0);
        ((TextView) findViewById(R.id.buy_now_price)).setText(getIntent().getStringExtra("price"));
        quantityText = (TextView) findViewById(R.id.buy_now_quantity);
        showQuantity();
        findViewById(R.id.buy_now_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (quantity > 1) quantity--;
                showQuantity();
            }
        });
        findViewById(R.id.buy_now_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Caps at the stock: with num 3 the taps go 1, 2, 3 and then stay at 3.
                if (quantity < store) quantity++;
                showQuantity();
            }
        });
        findViewById(R.id.buy_now_add_to_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(RESULT_ADD_TO_CART);
            }
        });
        findViewById(R.id.buy_now_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(RESULT_BUY_NOW);
            }
        });
    }

    private void showQuantity() {
        quantityText.setText(String.valueOf(quantity));
    }

    private void finishWith(int result) {
        // Puts the quantity into the launching intent and returns that same intent, so extras such
        // as goods_id come back to the caller unchanged.
        getIntent().putExtra("quantity", quantity);
        setResult(result, getIntent());
        finish();
    }
}
