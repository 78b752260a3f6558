/*
 * Hosts the comment section of the product page: a CommentTabHeader with five filter tabs above a
 * frame that holds one ProductCommonListFragment per filter. On view creation it reads the goods
 * id from the activity intent and builds the five list fragments. It also asks its own
 * CommentManager for the all-comments list, and the response supplies the per-type counts for the
 * header. Choosing a tab makes the header call onSlideStart, which swaps the visible list fragment
 * by hiding and showing, so each list keeps its loaded data. The response listener is removed in
 * onPause and added again in onResume.
 */
package com.telnotix.module.goods.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import com.telnotix.component.cart.CommentManager;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.module.goods.view.CommentViewPager;
import com.telnotix.shop.R;
import com.telnotix.util.httputil.HttpResponseListener2;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class ProductCommonFragment extends GoodsDetailBaseFragment implements HttpResponseListener2 {

	private CommentViewPager viewPager;
	private LinearLayout tabLayout;
	Activity hostActivity;
	private String goodsId;
	private String productId;
	private CommentManager commentPresenter;
	private CommentTabHeader commentHeader;
	private Fragment currentFragment;
	private ArrayList<Fragment> fragments = new ArrayList<>();
	private ArrayList<String> titles = new ArrayList<>();
	private ArrayList<String> counts = new ArrayList<>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		hostActivity = activity;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_common, null);

		// initData must run first, because initViews selects tab 1 at once and that reads
		// fragments.get(0), which initIntentAndFragments fills.
		initData();
		initViews(view);

		return view;
	}

	private void initData() {
		initIntentAndFragments();
		initPresenter();
	}

	private void initViews(View view) {
		viewPager = (CommentViewPager) view.findViewById(R.id.comment_list_vierpager);
		tabLayout = (LinearLayout) view.findViewById(R.id.comment_list_tablayout);

		initTabHeader();
		// Highlights the first tab and, through onSlideStart, shows the all-comments list.
		commentHeader.onSlideStep(1);
	}

	private void initTabHeader() {
		commentHeader = new CommentTabHeader(this, tabLayout) {
			@Override
			public void onSlideStart(int index) {
				// Tab index 1 to 5 maps to fragments 0 to 4 in the order all, good, general, low,
				// picture, which is the same order as the titles and counts.
				switch (index) {
				case 1:
					switchFragment(fragments.get(0),"one");
					break;
				case 2:
					switchFragment(fragments.get(1),"two");
					break;
				case 3:
					switchFragment(fragments.get(2),"three");
					break;
				case 4:
					switchFragment(fragments.get(3),"four");
					break;
				case 5:
					switchFragment(fragments.get(4),"five");
					break;
				default:
					break;
				}
			}

		};
	}

	/**
	 * Uses the activity-level fragment manager and the comment_list_frame container. Example:
	 * going from tab 1 to tab 3 hides fragments[0] and adds fragments[2] tagged three. Going back
	 * to tab 1 finds fragments[0] already added, so it hides fragments[2] and shows fragments[0]
	 * again. Choosing the current fragment commits nothing.
	 */
	public void switchFragment(Fragment fragment,String tag) {
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		if (currentFragment == null) {
			transaction.add(R.id.comment_list_frame, fragments.get(0)).commit();
		} else if (currentFragment != fragment) {
			if (!fragment.isAdded()) {
				transaction.hide(currentFragment).add(R.id.comment_list_frame, fragment,tag).commit();
			} else {
				transaction.hide(currentFragment).show(fragment).commit();
			}
		}
		currentFragment = fragment;
	}

	private void initPresenter() {
		commentPresenter = new CommentManager(getActivity());
		commentPresenter.addResponseListener(this);
		// Requests the unfiltered list; only the counts from this response are used here.
		commentPresenter.getCommentList(goodsId, "all", false);
	}

	private void initIntentAndFragments() {
		goodsId = getActivity().getIntent().getStringExtra("goods_id");
		productId = getActivity().getIntent().getStringExtra("product_id");

		fragments.add(new ProductCommonListFragment("all"));
		fragments.add(new ProductCommonListFragment("good"));
		fragments.add(new ProductCommonListFragment("general"));
		fragments.add(new ProductCommonListFragment("low"));
		fragments.add(new ProductCommonListFragment("picture"));
	}

	@Override
	public void onPause() {
		commentPresenter.removeResponseListener();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		commentPresenter.addResponseListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onHttpResponse(String url, String errorMsg, ApiResult returnResult) {
		switch (url) {

		case "goods/comments":
			// Titles and counts are rebuilt in tab order and passed together, matching positions 0
			// to 4 in updateCounts. Counts become strings by concatenation, so 12 becomes "12". A
			// failed response leaves the header as it was.
			if (returnResult.getSucceed() == 1) {
				titles.clear();
				titles.add(hostActivity.getResources().getString(R.string.comment_type_all));
				titles.add(hostActivity.getResources().getString(R.string.comment_type_positive));
				titles.add(hostActivity.getResources().getString(R.string.comment_type_moderate));
				titles.add(hostActivity.getResources().getString(R.string.comment_type_negative));
				titles.add(hostActivity.getResources().getString(R.string.comment_type_showorder));

				counts.clear();
				counts.add(commentPresenter.commentCount.getAllCount()+"");
				counts.add(commentPresenter.commentCount.getGoodCount()+"");
				counts.add(commentPresenter.commentCount.getGeneralCount()+"");
				counts.add(commentPresenter.commentCount.getLowCount()+"");
				counts.add(commentPresenter.commentCount.getPictureCount()+"");

				commentHeader.updateCounts(titles, counts);
			}
			break;
		}
	}
}
