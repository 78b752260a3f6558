/*
 * Shop comment screen with a header and five comment-type tabs. A summary request for the "all"
 * type fills the percentage header, the star rating and the per-type tab counts. Five
 * ShopCommentsListFragment children, one per comment type, each load their own list. Tab positions
 * 1 to 5 map to children 0 to 4, and switchFragment hides and shows the children inside
 * comment_list_frame so that a list keeps its state when the user returns to it. The response
 * listener is detached in onPause and attached again in onResume.
 */
package com.telnotix.module.shops;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telnotix.component.cart.CommentManager;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.module.goods.view.CommentViewPager;
import com.telnotix.shop.R;
import com.telnotix.util.PriceUtil;
import com.telnotix.util.httputil.HttpResponseListener2;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class ShopCommentsFragment extends BaseShopFragment implements HttpResponseListener2 {

    private CommentViewPager viewPager;
    private LinearLayout tabLayout;
    private CommentTabsController tabController;
    private Fragment currentFragment;
    /**
     * The five children in tab order (all, good, general, low, picture); a child's index is its
     * tab position minus one.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private CommentManager commentRequest;
    private TextView commentPercentText;
    private RatingBar ratingBar;

    private ArrayList<String> tabTitles = new ArrayList<>();
    private ArrayList<String> tabKeys = new ArrayList<>();


    private String merchantId;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root;
        root = inflater.inflate(R.layout.frag_shop_comments, null);
        // initData runs first because it fills fragments and sets merchantId before tab selection
        // or the request uses them.
        initData();

        initViews(root);
        return root;
    }

    private void initData() {

        initFragments();
        loadComments();
    }

    private void initViews(View root) {
        viewPager = root.findViewById(R.id.comment_list_vierpager);
        tabLayout = root.findViewById(R.id.comment_list_tablayout);
        commentPercentText = root.findViewById(R.id.tv_goods_comment_cent);
        ratingBar = root.findViewById(R.id.shop_ratingbar);

        tabLayout = root.findViewById(R.id.comment_list_tablayout);
        initTabs();
        // Position 1 is the all-comments tab in onTabSelected below.
        tabController.selectTab(1);

    }

    /**
     * tabs
     */
    private void initTabs() {
        tabController = new CommentTabsController(this, tabLayout) {

            @Override
            public void onTabSelected(int position) {
                switch (position) {
                    case 1: // 全部评论
                        switchFragment(fragments.get(0),"one");
                        break;
                    case 2: // 好评
                        switchFragment(fragments.get(1),"two");
                        break;
                    case 3: // 中评
                        switchFragment(fragments.get(2),"three");
                        break;
                    case 4: // 差评
                        switchFragment(fragments.get(3),"four");
                        break;
                    case 5: // 有图
                        switchFragment(fragments.get(4),"five");
                        break;
                }
            }
        };
    }



    /*
    为了要切换fragment的时候保存原来的状态，不需要重新加载，那么就要调用下面这个方法
     */
    public void switchFragment(Fragment targetFragment,String tag) {

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager
                .beginTransaction();
        // 先判断是否被add过
        if (currentFragment == null){
            // On the first call the frame is still empty, so fragments.get(0), the all list, is
            // added without a tag.
            transaction.add(R.id.comment_list_frame,fragments.get(0)).commit();

        }else if (currentFragment != targetFragment ){
            if (!targetFragment.isAdded()){ // 如果没被add过

                transaction.hide(currentFragment).add(R.id.comment_list_frame,targetFragment,tag).commit();


            }else {
                transaction.hide(currentFragment).show(targetFragment).commit();

            }

        }
        currentFragment = targetFragment;
    }
    //请求店铺评论
    private void loadComments() {
        // This request asks for the "all" type only to fill the header percent and the tab counts.
        // Each list fragment sends its own request.
        commentRequest = new CommentManager(getActivity());
        commentRequest.addResponseListener(ShopCommentsFragment.this);
        commentRequest.getComments(merchantId, "all", false);

    }

    private void initFragments() {
        // merchantId comes from the activity intent and is set here, before loadComments sends it.
        merchantId = activity.getIntent().getStringExtra("merchant_id");
        fragments.add(new ShopCommentsListFragment("all"));
        fragments.add(new ShopCommentsListFragment("good"));
        fragments.add(new ShopCommentsListFragment("general"));
        fragments.add(new ShopCommentsListFragment("low"));
        fragments.add(new ShopCommentsListFragment("picture"));
    }


    @Override
    public void onPause() {

        // Detaches this fragment from commentRequest while paused; onResume attaches it again.
        commentRequest.removeResponseListeners();

        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();
        commentRequest.addResponseListener(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    @Override
    public void onHttpResponse(String urlString, String json, ApiResult resultMsg) {
        // Only a successful store/comments response updates the header and tabs; other URLs and
        // failures are ignored.
        if (urlString.equals("store/comments") && resultMsg.getSucceed() == 1) {

            commentPercentText.setText("(" + commentRequest.commentPercent + "%)");
            // The percentage is scaled to a five-star rating, e.g. 80 gives 80 / 100 * 5 = 4.0
            // stars.
            ratingBar.setRating(PriceUtil.toFloat(commentRequest.commentPercent) / 100.0F * 5.0F);
            //清空
            tabTitles.clear();
            tabTitles.add(resources.getString(R.string.comment_type_all));
            tabTitles.add(resources.getString(R.string.comment_type_positive));
            tabTitles.add(resources.getString(R.string.comment_type_moderate));
            tabTitles.add(resources.getString(R.string.comment_type_negative));
            tabTitles.add(resources.getString(R.string.comment_type_showorder));
            //清空
            tabKeys.clear();
            // Counts are turned into strings in the same order as tabTitles, so each title pairs
            // with the count at its index.
            tabKeys.add(commentRequest.commentCounts.getAll() + "");
            tabKeys.add(commentRequest.commentCounts.getGood() + "");
            tabKeys.add(commentRequest.commentCounts.getGeneral() + "");
            tabKeys.add(commentRequest.commentCounts.getLow() + "");
            tabKeys.add(commentRequest.commentCounts.getPicture() + "");

            tabController.setTabs(tabTitles, tabKeys);

        }
    }


}
