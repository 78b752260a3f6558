/*
 * Shows flash-sale goods in four tabs, each a FlashSaleGoodsListFragment constructed with its tab
 * index 0 to 3. onCreate binds views with Butter Knife, sets up the top bar and tints the status
 * bar area on API 19 and later. It then gives the fragments and titles to TabPageAdapter and links
 * the TabLayout to the pager, so tab labels come from getPageTitle.
 */
package com.telnotix.module.goods;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.module.goods.fragment.FlashSaleGoodsListFragment;
import com.telnotix.module.goods.view.GoodsViewPager;
import com.telnotix.shop.R;

import java.util.ArrayList;
import java.util.List;

public class FlashSaleGoodsListFragmentActivity extends FragmentActivity {

    @BindView(R.id.home_tablayout)
    public TabLayout            homeTablayout;
    @BindView(R.id.home_viewpager)
    GoodsViewPager homeViewpager;


    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private OnTabChangeListener tabChangeListener = null;
    @BindView(R.id.goods_flash_sale_topview)
    TelnoTixTopView goods_flash_sale_topview;

    public Resources resources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_flash_sale_fragment);

        // Must follow setContentView, because the generated binder looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);

        resources = getResources();

        goods_flash_sale_topview.setTitleText(resources.getString(R.string.promotion_List));
        goods_flash_sale_topview.setLeftType(1);
        goods_flash_sale_topview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // With a translucent status bar the content is drawn under it. A view of status-bar height
        // in the theme colour is therefore inserted at index 0 of the decor view's first child, so
        // it sits behind the status bar.
        if (Build.VERSION.SDK_INT >= 19) {

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            ViewGroup tintLayout = (ViewGroup) ((ViewGroup) getWindow().getDecorView()).getChildAt(0);
            View view = new View(this);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
            view.setBackgroundColor(getResources().getColor(R.color.public_theme_color_normal));

            tintLayout.addView(view, 0, lp);
        }

        homeTablayout.setSelectedTabIndicatorColor(resources.getColor(R.color.public_theme_color_normal));
        homeTablayout.setTabTextColors(resources.getColor(R.color.my_black), resources.getColor(R.color.public_theme_color_normal));

        // The length of titles sets the tab count. Exactly one fragment is built per title, so the
        // fragment list and the title array stay the same size; getItem and getPageTitle index
        // both by the same position.
        String[] titles = {resources.getString(R.string.promotion_today), resources.getString(R.string.promotion_tomorrow), resources.getString(R.string.promotion_After_day), resources.getString(R.string.promotion_More)};

        for (int i = 0; i < titles.length; i++) {
            FlashSaleGoodsListFragment fragment = new FlashSaleGoodsListFragment(i);
            fragments.add(fragment);
        }

        TabPageAdapter tabPageAdapter = new TabPageAdapter(getSupportFragmentManager(), fragments, titles);
        homeViewpager.setAdapter(tabPageAdapter);

        homeTablayout.setupWithViewPager(homeViewpager);


    }

    /**
     * Looks up the platform dimen status_bar_height by name. When the identifier is not found it
     * returns 0, which gives a tint view of zero height.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Returns fragments and titles by pager position. It keeps the list it was given rather than a
     * copy, so getCount follows that list's size.
     */
    public class TabPageAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;
        private String[]       titles;

        public TabPageAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

    }

    public void setTabChangeListener(OnTabChangeListener tabChangeListener) {
        this.tabChangeListener = tabChangeListener;
    }

    public interface OnTabChangeListener {
        void onTabChanged(int position);
    }
}
