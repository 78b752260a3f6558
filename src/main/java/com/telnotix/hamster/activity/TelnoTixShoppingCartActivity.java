/*
 * Hosts the shopping-cart fragment in its own screen with a back button.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.telnotix.hamster.fragment.TelnoTixShoppingCartFragment;
import com.telnotix.shop.R;

/**
 * The cart on its own screen, as the goods list and the order screens open it.
 */
public class TelnoTixShoppingCartActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shopping_cart);
        findViewById(R.id.shopping_cart_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs only on first creation; after recreation the fragment manager restores the existing
        // fragment, and adding another would stack a second cart on top of it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.shopping_cart_container, new TelnoTixShoppingCartFragment()).commit();
        }
    }
}
