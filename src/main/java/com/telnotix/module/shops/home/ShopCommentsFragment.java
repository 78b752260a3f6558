/*
 * Shop comments screen with a header for the overall rating and a strip of five tabs. Each tab is
 * backed by a ShopCommentsListFragment of one comment type, placed in the comment_list_frame
 * container. onCreateView builds the five list fragments and starts an "all" request before the
 * views and tab header exist. When the manager reports a successful store/comments response, the
 * percentage, stars, tab titles and tab counts are filled in. Tab positions 1 to 5 go through
 * showFragment, which adds each list once and then only hides and shows, so every list keeps its
 * loaded state.
 */
package com.telnotix.module.shops.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telnotix.component.cart.CommentManager;
import com.telnotix.module.goods.fragment.CommentTabHeader;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.module.goods.view.CommentViewPager;
import com.telnotix.shop.R;
import com.telnotix.util.PriceUtil;
import com.telnotix.util.httputil.HttpResponseListener2;

import java.util.ArrayList;

/**
 * 店铺评论页面
 */
@SuppressLint("ValidFragment")
public class ShopCommentsFragment extends BaseShopFragment implements HttpResponseListener2 {
	/**
	 * Taken from the host intent's "merchant_id" extra in initFragments, before loadComments sends
	 * it.
	 */
	private String merchantId;

	/**
	 * Index is tab position minus one: all, good, general, low, picture.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Stays null until the first showFragment call, which is the case that adds the first list.
     */
    private Fragment currentFragment;

	private CommentViewPager viewPager;
	private CommentTabHeader tabAdapter;
	private LinearLayout tabLayout;
    private TextView percentText;
    private RatingBar ratingBar;
	/**
	 * tabTitles and tabCounts are parallel, one entry per tab in the same order.
	 */
	private ArrayList<String> tabTitles = new ArrayList<>();
	private ArrayList<String> tabCounts = new ArrayList<>();
	private CommentManager commentManager;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_shop_comments, null);
		// Runs before initViews because that needs the fragments list, and onPause and onResume
		// need commentManager.
		initData();
		initViews(rootView);
		return rootView;
	}

	private void initData() {
		initFragments();
		loadComments();

	}

	private void initViews(View parentView) {
		viewPager = (CommentViewPager) parentView.findViewById(R.id.comment_list_vierpager);
		tabLayout = (LinearLayout) parentView.findViewById(R.id.comment_list_tablayout);
        percentText = (TextView) parentView.findViewById(R.id.tv_goods_comment_cent);
        ratingBar = (RatingBar) parentView.findViewById(R.id.shop_ratingbar);
        tabLayout = (LinearLayout) parentView.findViewById(R.id.comment_list_tablayout);

		initTabs();
        // Asks the header to step to position 1, the first tab of the onSlideStart mapping.
        tabAdapter.onSlideStep(1);
	}

	private void initTabs() {
		tabAdapter = new CommentTabHeader(this,tabLayout) {
			@Override
			public void onSlideStart(int position) {
				// Positions 1 to 5 map to fragments 0 to 4; any other position is ignored.
				switch (position) {
					case 1:
						showFragment(fragments.get(0), "one");
						break;
					case 2:
						showFragment(fragments.get(1), "two");
						break;
					case 3:
						showFragment(fragments.get(2), "three");
						break;
					case 4:
						showFragment(fragments.get(3), "four");
						break;
					case 5:
						showFragment(fragments.get(4), "five");
						break;
					default:
						break;
				}
			}

		};
	}

    public void showFragment(Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // The first call adds fragments.get(0) untagged, whatever fragment is passed.
        if (currentFragment == null) {
            //第一次时将第一个Fragment显示出来
            fragmentTransaction.add(R.id.comment_list_frame, fragments.get(0)).commit();
        } else if (currentFragment != fragment) {
            // A list not yet in the manager is added with its tag, and later visits only show it,
            // so its view and data are kept.
            if (!fragment.isAdded()) {
                // 隐藏当前的fragment，add下一个到Activity中
                fragmentTransaction.hide(currentFragment).add(R.id.comment_list_frame, fragment, tag).commit();
            } else {
                // 隐藏当前的fragment，显示下一个
                fragmentTransaction.hide(currentFragment).show(fragment).commit();
            }
        }
        // Also set when the fragment was already current, which leaves nothing to do on a repeat
        // tap.
        currentFragment = fragment;
    }

	private void loadComments() {
		commentManager = new CommentManager(getActivity());
		commentManager.addResponseListener(this);
		// Only the header figures are read from this result; each list fragment sends its own
		// request.
		commentManager.getComments(merchantId, "all", false);
	}

	private void initFragments() {
		merchantId = activity.getIntent().getStringExtra("merchant_id");
        fragments.add(new ShopCommentsListFragment("all"));
        fragments.add(new ShopCommentsListFragment("good"));
        fragments.add(new ShopCommentsListFragment("general"));
        fragments.add(new ShopCommentsListFragment("low"));
        fragments.add(new ShopCommentsListFragment("picture"));
	}

	@Override
	public void onPause() {
		// Detaches this fragment as listener while paused; onResume adds it back.
		commentManager.removeResponseListener();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
        commentManager.addResponseListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onHttpResponse(String url, String jsonObject, ApiResult bean) {
		// The list fragments use the same url, but each has its own CommentManager, so only this
		// manager's responses arrive here.
		if (url.equals("store/comments") && bean.getSucceed() == 1) {

            percentText.setText("(" + commentManager.commentPercent + "%)");
            // The percent becomes stars out of five: 80 gives 80 / 100 * 5 = 4.0.
            ratingBar.setRating(PriceUtil.toFloat(commentManager.commentPercent) / 100.0F * 5.0F);
			// Cleared first so that a repeated response replaces the titles instead of appending
			// five more.
			tabTitles.clear();
            tabTitles.add(resources.getString(R.string.comment_type_all));
            tabTitles.add(resources.getString(R.string.comment_type_positive));
            tabTitles.add(resources.getString(R.string.comment_type_moderate));
            tabTitles.add(resources.getString(R.string.comment_type_negative));
            tabTitles.add(resources.getString(R.string.comment_type_showorder));
			tabCounts.clear();
            // Counts are turned into strings in the same order as the titles.
            tabCounts.add(commentManager.commentCount.getAllCount() + "");
            tabCounts.add(commentManager.commentCount.getGoodCount() + "");
            tabCounts.add(commentManager.commentCount.getGeneralCount() + "");
            tabCounts.add(commentManager.commentCount.getLowCount() + "");
            tabCounts.add(commentManager.commentCount.getPictureCount() + "");
			tabAdapter.updateCounts(tabTitles,tabCounts);
		}
    }

}
