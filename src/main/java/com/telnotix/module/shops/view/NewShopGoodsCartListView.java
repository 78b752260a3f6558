/*
 * init must run before any setter, because it inflates the layout and finds the views the setters
 * use. The "all" and "clear" actions reach the cart through the lines adapter's CartItemListener,
 * so they do nothing until setShopGoodsCartListAdapter supplies an adapter that has a listener.
 * The view starts invisible; appear is only stored for callers.
 */
package com.telnotix.module.shops.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.module.shops.adapter.NewShopGoodsCartListAdapter;
import com.telnotix.module.shops.adapter.PromotionsAdapter;
import com.telnotix.module.shops.interfaces.CartActionListener;
import com.telnotix.module.shops.interfaces.CartItemListener;
import com.telnotix.shop.R;

/**
 * The shop's cart panel that slides up over the page: promotions, "all" tick, clear, and the
 * cart lines.
 */
public class NewShopGoodsCartListView extends LinearLayout {

    /**
     * Height of one row in dp. The panel's height counts one extra row besides its lines.
     */
    private static final int ROW_DP = 56;
    private static final int MAX_ROWS = 5;

    private ListView linesList;
    private ListView promotionsList;
    private TextView countText;
    private CheckBox allCheck;
    private NewShopGoodsCartListAdapter linesAdapter;
    private boolean appear;

    public NewShopGoodsCartListView(Context context) {
        super(context);
    }

    public NewShopGoodsCartListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        setOrientation(VERTICAL);
        // Clearing first keeps a repeated init from stacking a second copy of the layout.
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(R.layout.view_shop_cart_list, this, true);
        linesList = (ListView) findViewById(R.id.shop_cart_lines);
        promotionsList = (ListView) findViewById(R.id.shop_cart_promotions);
        countText = (TextView) findViewById(R.id.shop_cart_count);
        allCheck = (CheckBox) findViewById(R.id.shop_cart_all);
        allCheck.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is null until an adapter is set. The tick sends its new state along
                // with every rec id.
                CartItemListener listener = listener();
                if (listener instanceof CartActionListener) {
                    ((CartActionListener) listener).checkAllGoods(allCheck.isChecked(), linesAdapter.getRecIds());
                }
            }
        });
        findViewById(R.id.shop_cart_clear).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CartItemListener listener = listener();
                // Does nothing for an empty cart; otherwise it hands all rec ids to
                // selectAttributes.
                if (listener != null && linesAdapter.getCount() > 0) {
                    listener.selectAttributes(linesAdapter.getRecIds());
                }
            }
        });
        // INVISIBLE hides the panel but keeps its layout space.
        setVisibility(INVISIBLE);
    }

    private CartItemListener listener() {
        return linesAdapter == null ? null : linesAdapter.getCartItemListener();
    }

    public void setShopGoodsCartListAdapter(NewShopGoodsCartListAdapter adapter) {
        this.linesAdapter = adapter;
        // The adapter is set only when it changes, so a refresh with the same adapter does not
        // reset the list.
        if (linesList.getAdapter() != adapter) {
            linesList.setAdapter(adapter);
        }
        // The "all" tick is re-derived from the lines each time an adapter is set, so an empty
        // cart leaves it unticked.
        allCheck.setChecked(adapter.isAllChecked());
    }

    public void setPromotionsAdapter(PromotionsAdapter adapter) {
        if (promotionsList.getAdapter() != adapter) {
            promotionsList.setAdapter(adapter);
        }
        // With no promotions, the list is removed from the layout entirely.
        promotionsList.setVisibility(adapter.getCount() > 0 ? VISIBLE : GONE);
    }

    public void setGoodsNumber(int number) {
        countText.setText(String.valueOf(number));
    }

    public String getGoodsNumberText() {
        return countText.getText().toString();
    }

    /** As tall as its lines, at most MAX_ROWS of them. */
    public void updateViewHeight() {
        int rows = linesAdapter == null ? 0 : Math.min(linesAdapter.getCount(), MAX_ROWS);
        float density = getResources().getDisplayMetrics().density;
        android.view.ViewGroup.LayoutParams params = getLayoutParams();
        // Example at density 2: 3 lines give (3 + 1) * 56 * 2 = 448 px; 8 lines are capped at 5,
        // giving 672 px; no adapter gives one row, 112 px. This needs layout params to exist
        // already.
        params.height = (int) ((rows + 1) * ROW_DP * density);
        setLayoutParams(params);
    }

    public boolean isAppear() {
        return appear;
    }

    public void setAppear(boolean appear) {
        this.appear = appear;
    }
}
