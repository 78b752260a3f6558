/*
 * Hosts a goods's detail in a three-page pager, the goods, its details and its comments, kept in
 * step with a row of tabs. It owns the toolbar: back, collect, the cart icon with its count, and
 * checkout. Collect and checkout hand their work to ProductFragment, which holds the goods state.
 * Before collect, cart or checkout it checks sign-in and, when signed out, starts login through
 * that fragment. The fragments call back to switch pages, show the off-shelf and shop-closed
 * layers and update the page hint. Add-to-cart runs as a flying dot that changes the cart only
 * when it arrives, and every cart reply resets the count badge.
 */
package com.telnotix.module.goods;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.component.animation.ParabolaAnimator;
import com.telnotix.component.cart.CartManager;
import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.activity.TelnoTixLoginActivity;
import com.telnotix.hamster.activity.TelnoTixShoppingCartActivity;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.order.ResponseListener;
import com.telnotix.module.goods.adapter.ProductDetailPagerAdapter;
import com.telnotix.module.goods.fragment.GoodsDetailCallback;
import com.telnotix.module.goods.fragment.ProductCommonFragment;
import com.telnotix.module.goods.fragment.ProductDetailFragment;
import com.telnotix.module.goods.fragment.ProductFragment;
import com.telnotix.module.goods.view.GoodsViewPager;
import com.telnotix.shop.R;

import java.util.ArrayList;

/**
 * The goods detail screen (extras goods_id, product_id, product_goods_attr, object_id,
 * rec_type): three pages, the goods, its details and its comments, with the collect button, the
 * cart count and checkout, and the off-shelf and shop-closed states.
 */
public class GoodsDetailActivity extends BaseActivity implements GoodsDetailCallback,
        OnAddToCartAnimationLitsener, ResponseListener {

    /** Told when another product (specification) of the goods is chosen. */
    public interface ProductIdListener {
        void onProductIdChanged(String productId);
    }

    public ImageView collectButton;
    /**
     * Public so a fragment can register itself here; setProductIdListener sets the same field.
     */
    public ProductIdListener productChangeListener;

    private GoodsViewPager viewPager;
    private TextView[] tabs;
    private TextView cartCountText;
    private TextView checkoutButton;
    private TextView pageHintText;
    private View offShelfView;
    private TextView offShelfText;
    private View shopClosedView;
    private TextView shopClosedText;
    private ImageView cartIcon;

    /**
     * Created once in onCreate and handed to the pager. The button handlers call productFragment
     * directly, so they rely on onCreate having run first.
     */
    private ProductFragment productFragment;
    private ProductDetailFragment detailFragment;
    private ProductCommonFragment commonFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);

        collectButton = (ImageView) findViewById(R.id.goods_detail_collect);
        viewPager = (GoodsViewPager) findViewById(R.id.goods_detail_pager);
        cartIcon = (ImageView) findViewById(R.id.goods_detail_cart);
        cartCountText = (TextView) findViewById(R.id.goods_detail_cart_count);
        checkoutButton = (TextView) findViewById(R.id.goods_detail_checkout);
        pageHintText = (TextView) findViewById(R.id.goods_detail_page_hint);
        offShelfView = findViewById(R.id.goods_detail_off_shelf);
        offShelfText = (TextView) findViewById(R.id.goods_detail_off_shelf_text);
        shopClosedView = findViewById(R.id.goods_detail_shop_closed);
        shopClosedText = (TextView) findViewById(R.id.goods_detail_shop_closed_text);
        tabs = new TextView[] { (TextView) findViewById(R.id.goods_detail_tab_goods),
                (TextView) findViewById(R.id.goods_detail_tab_detail),
                (TextView) findViewById(R.id.goods_detail_tab_comments) };

        findViewById(R.id.goods_detail_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        for (int i = 0; i < tabs.length; i++) {
            final int page = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchPage(page);
                }
            });
        }
        collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collecting, the cart and checkout all need a signed-in user; without one they
                // open the login screen and do nothing else.
                if (!isSignedIn()) {
                    signIn();
                } else if (productFragment.isCollected) {
                    productFragment.uncollectGoods();
                } else {
                    productFragment.collectGoods();
                }
            }
        });
        cartIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSignedIn()) {
                    signIn();
                } else {
                    startActivity(new Intent(GoodsDetailActivity.this, TelnoTixShoppingCartActivity.class));
                }
            }
        });
        checkoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSignedIn()) {
                    signIn();
                } else {
                    productFragment.onCheckoutClick();
                }
            }
        });

        productFragment = new ProductFragment();
        detailFragment = new ProductDetailFragment();
        commonFragment = new ProductCommonFragment();
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(productFragment);
        fragments.add(detailFragment);
        fragments.add(commonFragment);
        ArrayList<String> titles = new ArrayList<String>();
        // Page titles are taken from the tab labels, so the pager's titles and the tabs always
        // match in count and order.
        for (TextView tab : tabs) {
            titles.add(tab.getText().toString());
        }
        // A limit of 2 with three pages keeps every fragment alive, so moving between tabs never
        // rebuilds a page or reloads its data.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new ProductDetailPagerAdapter(getSupportFragmentManager(), fragments, titles));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTab(position);
            }
        });
        // The pager reports no selection for its first page, so the tabs are set for page 0 here.
        showTab(0);
    }

    public ProductFragment getProductFragment() {
        return productFragment;
    }

    public void setProductIdListener(ProductIdListener listener) {
        this.productChangeListener = listener;
    }

    private boolean isSignedIn() {
        // Treats a cart with a non-empty id as signed in. A null cart or an empty id counts as
        // signed out.
        return app.getCart() != null && !TextUtils.isEmpty(app.getCart().getId());
    }

    private void signIn() {
        // with the product fragment's own sign-in code: its onActivityResult reloads the detail signed in
        productFragment.startActivityForResult(new Intent(this, TelnoTixLoginActivity.class), ProductFragment.requestLogin);
    }

    @Override
    public void switchPage(int page) {
        viewPager.setCurrentItem(page);
        // Called directly as well as through the page listener, so the tabs are redrawn even when
        // the pager reports no page change.
        showTab(page);
    }

    private void showTab(int page) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == page);
            // The chosen tab takes the theme colour and every other tab the black colour; the
            // selected flag and the colour change together.
            tabs[i].setTextColor(getResources().getColor(i == page ? R.color.public_theme_color_normal : R.color.my_black));
        }
    }

    /**
     * Called by the fragments as the user moves between the top and bottom of the goods page; the
     * two methods set opposite push and pull hints.
     */
    public void onPageOneShown() {
        pageHintText.setText(R.string.detail_refresh_list_push);
    }

    public void onPageTwoShown() {
        pageHintText.setText(R.string.detail_refresh_list_pull);
    }

    public void onGoodsLoaded() {
        offShelfView.setVisibility(View.GONE);
    }

    public void showOffShelf(String message) {
        offShelfText.setText(message);
        offShelfView.setVisibility(View.VISIBLE);
    }

    public void showShopClosed(String tradeTime) {
        shopClosedText.setText(tradeTime);
        shopClosedView.setVisibility(View.VISIBLE);
        // Checkout is disabled while the shop-closed layer shows; hideShopClosed is the only
        // method here that enables it again.
        checkoutButton.setEnabled(false);
    }

    public void hideShopClosed() {
        shopClosedView.setVisibility(View.GONE);
        checkoutButton.setEnabled(true);
    }

    /** Back to the goods page, which reloads signed in when it resumes. */
    public void refreshAfterLogin() {
        // Only switches to the goods page; any reload after sign-in happens in the fragment
        // itself.
        switchPage(0);
    }

    /** Flies a dot from the tapped button to the cart icon (ParabolaAnimator); on arrival the cart changes. */
    @Override
    public void startAddToCartAnimation(int[] location, final UpdateType type, final String goodsId, final int count, final String productId) {
        final ViewGroup root = (ViewGroup) getWindow().getDecorView();
        final ImageView dot = new ImageView(this);
        // The dot's side in pixels is an eighth of the screen density: 480 dpi gives 60 and 160
        // dpi gives 20.
        int size = getResources().getDisplayMetrics().densityDpi / 8;
        // Added to the window's decor view so the dot can fly over every page and toolbar;
        // onFlyEnd removes it again.
        root.addView(dot, new FrameLayout.LayoutParams(size, size));
        int[] target = new int[2];
        // Screen coordinates of the cart icon, the same kind as the start location the caller
        // passes in.
        cartIcon.getLocationOnScreen(target);
        ParabolaAnimator fly = new ParabolaAnimator(dot) {
            @Override
            public void bindView(ImageView view) {
                view.setImageResource(R.drawable.shape_circle_bg);
            }

            @Override
            public void onFlyStart() {
            }

            @Override
            public void onFlyArrive() {
                // The cart changes only when the dot arrives. ADD adds the goods and product; any
                // other type sets the goods's quantity to count.
                if (type == UpdateType.ADD) {
                    productFragment.addItem(goodsId, productId);
                } else {
                    productFragment.updateQuantity(goodsId, count);
                }
            }

            @Override
            public void onFlyEnd() {
                root.removeView(dot);
            }
        };
        // location must hold at least two values, x then y in screen coordinates.
        fly.setPoints(location[0], location[1], target[0], target[1]);
        fly.startAnimation();
    }

    /** Every cart reply of the goods page: the cart count and whether checkout can be used. */
    @Override
    public void onResponse(String api, String content, ApiResult result, CartManager cartManager, String sellerId) {
        int number = 0;
        // The badge shows the total number of units across every seller's goods, not the number of
        // lines: lines with 2 and 3 units show 5.
        for (int i = 0; i < cartManager.sellerGoods.size(); i++) {
            number += cartManager.sellerGoods.get(i).getGoods_number();
        }
        cartCountText.setText(String.valueOf(number));
        // A count of zero hides the badge instead of showing 0.
        cartCountText.setVisibility(number > 0 ? View.VISIBLE : View.GONE);
    }
}
