/*
 * Drives the order screen: a title bar whose tap opens a scope popup, and a scrollable TabLayout
 * bound to a GoodsViewPager through TabPageAdapter. onCreateView builds a BalanceRequest and
 * registers this fragment as its response listener, then initViews wires the views. Tapping the
 * title flips rankFlag and the arrow icon, and toggleRankPopup then shows or dismisses the popup
 * to match rankFlag. The popup is built on first use. Picking a scope in the popup stores it in
 * shopOnly and asks the BalanceRequest for either the refund list or the order list, depending on
 * currentTab.
 */
package com.telnotix.hamster.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telnotix.component.cart.BalanceRequest;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.module.goods.view.GoodsViewPager;
import com.telnotix.shop.R;
import com.telnotix.util.Logger;
import com.telnotix.util.httputil.HttpResponseListener2;

import java.util.ArrayList;
import java.util.List;

public class TelnoTixOrderFragment extends TelnoTixBaseFragment implements HttpResponseListener2 {
    private BalanceRequest orderPresenter;
    private LinearLayout topLayout;
    private ImageView arrowImage;
    private TextView titleText;
    /**
     * Whether the scope popup should be open. The title tap flips it, and every popup action that
     * dismisses the popup resets it to false, which keeps the popup, the flag and the arrow image
     * in step.
     */
    boolean rankFlag = false;
    /**
     * Built once by createRankPopup and reused afterwards, so the option highlight chosen last
     * time is still shown when it reopens.
     */
    private PopupWindow rankPopup;
    private Boolean shopOnly = true;  // true店铺 false全部
    /**
     * Compared against 5, the index of "退款/售后" in titles, to choose the return list over the order
     * list. Set by TelnoTixOrderListFragment to this page's position in its pager.
     */
    int currentTab = 0;

    private TabLayout tabLayout;
    private  GoodsViewPager viewPager;
    /**
     * TabPageAdapter keeps a reference to this same list, so the pager's page count follows
     * whatever the list holds.
     */
    private ArrayList<Fragment> pageFragments = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View itemView = inflater.inflate(R.layout.trade_order_list,null);
        // BalanceRequest is given mainActivity, and registering this fragment makes it the
        // receiver of the presenter's responses in onHttpResponse.
        orderPresenter =new BalanceRequest(mainActivity);
        orderPresenter.addResponseListener(this);

        initViews(itemView);

        return itemView;
    }

    private void initViews(View view) {
        topLayout = (LinearLayout) view.findViewById(R.id.goodslist_topviews);
        arrowImage = (ImageView) view.findViewById(R.id.top_view_imags);
        titleText = (TextView) view.findViewById(R.id.top_view_texts);
        ((LinearLayout) view.findViewById(R.id.top_view_lays)).setVisibility(View.VISIBLE);
        ((LinearLayout) view.findViewById(R.id.top_view_lay)).setVisibility(View.GONE);
        titleText.setText("我的订单");
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is offered only when the application has a cart with a non-empty id.
                // Otherwise the tap does nothing, and rankFlag and the arrow stay as they were.
                if (application.getCart()!=null&&!TextUtils.isEmpty(application.getCart().getId())) {
                    // The flag is flipped before toggleRankPopup, which reads the new value: true
                    // shows the popup with the alternate arrow, and false dismisses it and
                    // restores the white arrow.
                    if(rankFlag){
                        rankFlag = false;
                        arrowImage.setImageResource(R.drawable.public_arrow_down_white);
                    }else{
                        rankFlag = true;
                        arrowImage.setImageResource(R.drawable.public_arrow_down_whites);
                    }

                    toggleRankPopup();
                }
            }
        });

        tabLayout = (TabLayout) view.findViewById(R.id.order_tablayout);
        viewPager = (GoodsViewPager) view.findViewById(R.id.order_viewpager);

        tabLayout.setSelectedTabIndicatorColor(resources.getColor(R.color.public_theme_color_normal));
        tabLayout.setTabTextColors(resources.getColor(R.color.my_black), resources.getColor(R.color.public_theme_color_normal));
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // getPageTitle indexes this array by page position, so pageFragments must hold at most six
        // pages.
        String[] titles = {"全部", "待付款", "待发货", "待收货", "已完成", "退款/售后"};

        TabPageAdapter tabPageAdapter = new TabPageAdapter(getFragmentManager(), pageFragments, titles);

        viewPager.setAdapter(tabPageAdapter);
        // setupWithViewPager builds the tabs from the adapter, so the tab count equals
        // pageFragments.size() and the labels come from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void toggleRankPopup() {
        // The popup and its listeners are created on the first tap that reaches here, and every
        // later tap reuses them.
        if (rankPopup == null) {
            createRankPopup();
        }

        Logger.log("=====rankFlag="+rankFlag);

        // Only rankFlag decides here. The popup's own showing state is not checked, so dismiss may
        // also be called on a popup that is already hidden.
        if(rankFlag) {
            rankPopup.showAsDropDown(topLayout, 0, 0);
        }else {
            rankPopup.dismiss();
        }
    }

    private void createRankPopup() {
        View view = View.inflate(mainActivity, R.layout.layout_pw_goodslist_ranks, null);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT for width and height, so the popup fills the
        // space below topLayout and its empty area can receive taps.
        rankPopup = new PopupWindow(view, -1, -1);

        final TextView dianpuText = (TextView) view.findViewById(R.id.pw_dianpu);
        final TextView suoyouText = (TextView) view.findViewById(R.id.pw_suoyou);

        // The shop option starts highlighted, matching shopOnly's initial true. This runs only at
        // creation, and later picks repaint both options themselves.
        dianpuText.setTextColor(getResources().getColor(R.color.public_theme_color_normal));
        dianpuText.setBackgroundResource(R.drawable.pw_text_goodslist_itme);
        suoyouText.setTextColor(getResources().getColor(R.color.my_black));
        suoyouText.setBackgroundResource(R.drawable.pw_text_goodslist_itmes);

        // A tap on the empty area closes the popup without changing the scope. It also resets
        // rankFlag and the arrow, so the next title tap opens the popup again.
        view.findViewById(R.id.rankpw_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rankPopup.dismiss();
                rankFlag = false;
                arrowImage.setImageResource(R.drawable.public_arrow_down_white);
            }
        });
        dianpuText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen option gets the theme colour and the selected background, and the
                // other option reverts to black with the plain background.
                dianpuText.setTextColor(getResources().getColor(R.color.public_theme_color_normal));
                dianpuText.setBackgroundResource(R.drawable.pw_text_goodslist_itme);
                suoyouText.setTextColor(getResources().getColor(R.color.my_black));
                suoyouText.setBackgroundResource(R.drawable.pw_text_goodslist_itmes);

                shopOnly = true;

                // Both branches pass the same empty string and true. Only shopOnly, set just
                // above, distinguishes this request from the one made by the other option.
                if(currentTab == 5) {
                    orderPresenter.getRefundList("",true, shopOnly);
                }else {
                    orderPresenter.getOrderList("",true, shopOnly);
                }


                // This is the same close-and-reset as the empty-area tap, so the title's next tap
                // reopens the popup.
                rankPopup.dismiss();
                rankFlag = false;
                arrowImage.setImageResource(R.drawable.public_arrow_down_white);
            }
        });
        suoyouText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This mirrors the shop handler with the highlight reversed and shopOnly set to
                // false.
                dianpuText.setTextColor(getResources().getColor(R.color.my_black));
                dianpuText.setBackgroundResource(R.drawable.pw_text_goodslist_itmes);
                suoyouText.setTextColor(getResources().getColor(R.color.public_theme_color_normal));
                suoyouText.setBackgroundResource(R.drawable.pw_text_goodslist_itme);

                shopOnly = false;
                if(currentTab == 5) {
                    orderPresenter.getRefundList("",true, shopOnly);
                }else {
                    orderPresenter.getOrderList("",true, shopOnly);
                }

                rankPopup.dismiss();
                rankFlag = false;
                arrowImage.setImageResource(R.drawable.public_arrow_down_white);
            }
        });

    }


    @Override
    public void onHttpResponse(String urlPath, String json, ApiResult apir) {

    }

    /**
     * Pairs a fragment list with a title array, and both are indexed by the same pager position.
     */
    public class TabPageAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;
        private String[] titles;

        public TabPageAdapter(FragmentManager fm,List<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only for positions it has not yet added, so each
            // entry is normally handed over once.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // This throws ArrayIndexOutOfBoundsException when fragments has more entries than
            // titles.
            return titles[position];
        }
    }
}
