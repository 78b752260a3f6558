/*
 * Shows the shop's product categories in an animated expandable list with a search bar, and opens
 * goods or search screens from it. onCreateView creates a CategoryRequest once and builds the
 * adapter on that loader's categories list, so the two share one list. When the category response
 * succeeds, onHttpResponse refreshes the adapter and expands every group. The "shop_close"
 * preference and the scroll position both decide whether the search bar is shown. Tapping the bar
 * starts three animations that open the search screen, and onActivityResult plays them in reverse.
 * EventBus registration is tied to the view's lifetime.
 */
package com.telnotix.hamster.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.component.cart.CategoryRequest;
import com.telnotix.component.view.TelnoTixAnimatedExpandableListView;
import com.telnotix.component.view.TelnoTixCloseShopView;
import com.telnotix.hamster.activity.TelnoTixGoodsListActivity;
import com.telnotix.hamster.activity.TelnoTixSearchActivity;
import com.telnotix.hamster.adapter.CategoryAdapter2;
import com.telnotix.hamster.location.TelnoTixSellerListActivity;
import com.telnotix.hamster.model.TelnoTix_CATEGORY;
import com.telnotix.hamster.model.TelnoTix_FILTER;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.shop.R;
import com.telnotix.util.PrefsUtil;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.telnotix.util.Logger;
import com.telnotix.util.event.EventMessage;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import org.json.JSONException;

public class TelnoTixCategoryFragment extends TelnoTixBaseFragment implements
		View.OnClickListener, HttpResponseListener2 {
	private TextView titleView;

	private EditText searchEdit;
	private CategoryRequest categoryLoader;
	private CategoryAdapter2 categoryAdapter;
	private TelnoTixAnimatedExpandableListView categoryList;

	private View rootView;
	private LinearLayout footerContainer;
	private LinearLayout searchBar;
	private LinearLayout searchContainer;
	private FrameLayout searchFrame;

	private Button[] keywordButtons;
	private View searchLayoutBg;
	private LinearLayout searchLayoutInner;
	private TextView searchCancel;
	private FrameLayout topSearchLayout;

	private FrameLayout searchFrameEdit;

	private FrameLayout searchLayout;
	private FrameLayout headerView;

	/**
	 * Written by the scroll listener: true only during a touch scroll, false on fling or idle.
	 */
	private boolean scrolling;

	private TelnoTixCloseShopView closeShopView;
	/**
	 * Set only by refreshShopState and read by the scroll listener, so the search bar stays hidden
	 * while the shop is closed.
	 */
	private boolean shopClosed;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_category, null);

		// Paired with the unregister in onDestroyView, so the fragment is subscribed once for each
		// view it creates.
		EventBus.getDefault().register(this);

		// Must run before the scroll listener can fire, because that listener uses searchLayout,
		// which is looked up here.
		initViews(rootView);

		// The loader lives on the fragment rather than the view, so recreating the view does not
		// send a second request. It must exist before the adapter is built below, because the
		// adapter takes its categories list.
		if (categoryLoader == null) {
			categoryLoader = new CategoryRequest(getActivity());
			categoryLoader.addResponseListener(this);
			categoryLoader.requestCategories();
		}

		categoryList = (TelnoTixAnimatedExpandableListView) rootView
				.findViewById(R.id.parent_list);

		headerView = (FrameLayout) LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_category_top_search, null);

		// Added before setAdapter: older ListView versions reject header views added after an
		// adapter is set.
		categoryList.addHeaderView(headerView);

		categoryList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					scrolling = false;
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					scrolling = false;
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					scrolling = true;
					break;
				}
			}

			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// The header's measured height sets the threshold; the bar stays visible while y
				// is below twice this height. With a 100px header, y=150 gives 50<100, so the bar
				// is visible; y=250 gives 150, so it is hidden.
				int height = headerView.getMeasuredHeight();

				// This is an estimate from getListScrollY. Once the first visible position is past
				// 1 it returns 2000, so the bar hides unless the header is taller than 1000px.
				int y = getListScrollY();
				// 列表靠近顶部且店铺未关闭时显示搜索栏
				if (y == 0 && !shopClosed) {
					searchLayout.setVisibility(View.VISIBLE);
				} else if (y - height < height && !shopClosed) {
					searchLayout.setVisibility(View.VISIBLE);
				} else {
					searchLayout.setVisibility(View.GONE);
				}

			}

		});

		searchCancel = (TextView) rootView.findViewById(R.id.tv_search_cancel);
		topSearchLayout = (FrameLayout) rootView
				.findViewById(R.id.ll_search_top);
		searchFrameEdit = (FrameLayout) rootView
				.findViewById(R.id.search_frame_edit);

		categoryAdapter = new CategoryAdapter2(getActivity(),
				categoryLoader.categories);

		categoryList.setAdapter(categoryAdapter);

		categoryList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// groupPosition indexes the same list the adapter was built on, so both always
				// refer to the same category.
				TelnoTix_CATEGORY category = categoryLoader.categories
						.get(groupPosition);

				// A category with no children opens its goods list directly. One with children
				// toggles open or closed with animation instead.
				if (category.getChildren().size() == 0) {
					Intent intent = new Intent(getActivity(),
							TelnoTixGoodsListActivity.class);
					// Passed as a string, not a number, by appending an empty string to the id.
					intent.putExtra("category_id", category.getId() + "");
					startActivity(intent);
					getActivity().overridePendingTransition(
							R.anim.push_right_in, R.anim.push_right_out);
				} else {
					if (categoryList.isGroupExpanded(groupPosition)) {
						categoryList.collapseGroupWithAnimation(groupPosition);
					} else {
						categoryList.expandGroupWithAnimation(groupPosition);
					}

				}
				// Returning true consumes the click, so the list's built-in expand and collapse
				// does not also run on top of the animated one.
				return true;
			}
		});

		return rootView;
	}

	private void initViews(View rootView) {
		searchContainer = (LinearLayout) rootView.findViewById(R.id.ll_search);

		closeShopView = (TelnoTixCloseShopView) rootView
				.findViewById(R.id.closeShopView);

		searchLayoutBg = rootView
				.findViewById(R.id.fragment_category_searchlayout_bg);
		searchLayoutInner = (LinearLayout) rootView
				.findViewById(R.id.fragment_category_searchlayout_in);
		titleView = (TextView) rootView
				.findViewById(R.id.fragment_category_title);
		searchLayout = (FrameLayout) rootView
				.findViewById(R.id.fragment_category_searchlayout);

		// Clicks on the bar go to this fragment's onClick, which checks the view id.
		searchLayout.setOnClickListener(this);
	}

	public void refreshShopState() {
		// Returns without doing anything if called before initViews has found these views.
		if (closeShopView == null || searchLayout == null) {
			return;
		}
		// The preference file is "shop" and the key is "shop_close", default 0. Only the value 1
		// selects the closed state; any other value, including the default, selects the open
		// branch.
		int shopOpen = PrefsUtil.getInt(mainActivity, "shop",
				"shop_close", 0);
		if (shopOpen == 1) {
			closeShopView.setVisibility(View.VISIBLE);
			searchLayout.setVisibility(View.GONE);

			shopClosed = true;

			// The listener is replaced on each refresh while the shop is closed; its suggestion
			// opens the seller list from the bottom.
			closeShopView
					.setOnSuggestClickListener(new TelnoTixCloseShopView.OnSuggestClickListener() {
						@Override
						public void onSuggestClick() {
							Intent intent = new Intent(mainActivity,
									TelnoTixSellerListActivity.class);
							startActivity(intent);
							mainActivity
									.overridePendingTransition(
											R.anim.push_buttom_in,
											R.anim.push_buttom_out);
						}
					});

		} else {

			closeShopView.setVisibility(View.GONE);
			shopClosed = false;
			searchLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_category_searchlayout:
			// Three 300ms animations run together: the search container slides up by the title's
			// height, the background shrinks to 85% width, and the inner bar slides left.
			TranslateAnimation animation = new TranslateAnimation(0, 0, 0,
					-titleView.getHeight());
			ScaleAnimation animation2 = new ScaleAnimation(1, 0.85f, 1, 1);

			int screenWidth = getActivity().getWindowManager()
					.getDefaultDisplay().getWidth();
			int tenMargin = (int) getActivity().getResources().getDimension(
					R.dimen.ten_margin);
			// The X offset is -screenWidth/2 + 2*tenMargin + innerWidth/2. With a 1080px screen, a
			// 20px margin and a 400px inner bar: -540 + 40 + 200 = -300px.
			TranslateAnimation animation3 = new TranslateAnimation(0,
					-screenWidth / 2 + tenMargin * 2
							+ searchLayoutInner.getWidth() / 2, 0, 0);

			animation.setDuration(300);
			animation2.setDuration(300);
			animation3.setDuration(300);

			// setFillAfter keeps all three views at their end positions while the search screen is
			// open. onActivityResult later plays the same moves in reverse.
			animation.setFillAfter(true);
			animation2.setFillAfter(true);
			animation3.setFillAfter(true);

			// The listener is attached to only one animation. Because all three share a 300ms
			// duration, the search screen opens once they have all finished.
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {

					Intent intent = new Intent(getActivity(),
							TelnoTixSearchActivity.class);
					TelnoTix_FILTER filter = new TelnoTix_FILTER();
					intent.putExtra("filter", filter.toString());
					// onActivityResult does not check this request code or the result, so any
					// return from the search screen replays the reverse animation.
					startActivityForResult(intent, 100);
					getActivity().overridePendingTransition(R.anim.animation_2,
							R.anim.animation_1);

				}
			});

			searchContainer.startAnimation(animation);
			searchLayoutBg.startAnimation(animation2);
			searchLayoutInner.startAnimation(animation3);
			break;
		}
	}

	/**
	 * Does nothing while the category list is empty. Otherwise it inflates one button per
	 * category, with text from the category's toString and a tag holding its index.
	 */
	public void buildKeywordButtons() {
		if (categoryLoader.categories.size() > 0) {
			keywordButtons = new Button[categoryLoader.categories.size()];
			for (int i = 0; i < categoryLoader.categories.size(); i++) {
				View view = LayoutInflater.from(getActivity()).inflate(
						R.layout.button_view, null);
				keywordButtons[i] = (Button) view
						.findViewById(R.id.search_keyword);
				keywordButtons[i].setText(categoryLoader.categories.get(i)
						.toString());

			}
			for (int i = 0; i < categoryLoader.categories.size(); i++) {
				keywordButtons[i].setTag(i);
				keywordButtons[i].setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The tag maps the clicked view back to its slot in keywordButtons. Its
						// label becomes the filter keyword in the JSON sent to the goods list.
						int tag = (Integer) v.getTag();
						try {
							Intent intent = new Intent(getActivity(),
									TelnoTixGoodsListActivity.class);
							TelnoTix_FILTER filter = new TelnoTix_FILTER();

							filter.setKeywords(keywordButtons[tag].getText()
									.toString());
							intent.putExtra("filter", filter.toJson().toString());
							// If toJson throws JSONException, the catch below drops it and the
							// goods list does not open.
							startActivity(intent);
						} catch (JSONException e) {
						}

					}
				});
			}

		}

	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs on every resume, so a change to the "shop_close" preference made elsewhere shows up
		// on return.
		refreshShopState();

		// Paired with onPageEnd in onPause under the same page name "Search".
		MobclickAgent.onPageStart("Search");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Search");
	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Uses the same offsets as onClick, but as starting points that animate back to 0, and
		// scales from 0.85 back to 1. This undoes the moves held in place by setFillAfter.
		int screenWidth = getActivity().getWindowManager().getDefaultDisplay()
				.getWidth();
		int tenMargin = (int) getActivity().getResources().getDimension(
				R.dimen.ten_margin);

		TranslateAnimation animation = new TranslateAnimation(0, 0,
				-titleView.getHeight(), 0);
		ScaleAnimation animation2 = new ScaleAnimation(0.85f, 1, 1, 1);

		TranslateAnimation animation3 = new TranslateAnimation(-screenWidth / 2
				+ tenMargin * 2 + searchLayoutInner.getWidth() / 2, 0, 0, 0);

		animation.setDuration(300);
		animation2.setDuration(300);
		animation3.setDuration(300);

		animation.setFillAfter(true);
		animation2.setFillAfter(true);
		animation3.setFillAfter(true);

		searchContainer.startAnimation(animation);
		searchLayoutBg.startAnimation(animation2);
		searchLayoutInner.startAnimation(animation3);
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Estimates the list's scroll offset in pixels. It uses the first child's height as the height
	 * of every row above it, and returns a fixed 2000 once the first visible position passes 1.
	 * For example, position 0 with top -30 gives 30; position 1 with top -10 and a child height of
	 * 120 gives 10 + 120 = 130. It returns 0 when no child is laid out yet.
	 */
	public int getListScrollY() {
		View firstChild = categoryList.getChildAt(0);
		int scrollY = 0;
		if (firstChild != null) {
			int firstVisiblePosition = categoryList.getFirstVisiblePosition();
			final int top = firstChild.getTop();
			if (firstVisiblePosition > 1) {
				scrollY += 2000;
			} else {
				scrollY += -top + firstVisiblePosition * firstChild.getHeight();
			}
		}
		return scrollY;
	}

	@Override
	public void onHttpResponse(String url, String content, ApiResult result) {
		// Only a successful response for the category URL is handled; a failure leaves the list
		// unchanged. notifyDataSetChanged is enough because the loader has refilled the list the
		// adapter already holds.
		if (url.equals("merchant/goods/category")) {
			if (result.getSucceed() == 1) {
				categoryAdapter.notifyDataSetChanged();
				for (int i = 0; i < categoryAdapter.getGroupCount(); i++) {
					categoryList.expandGroup(i);
				}
			}
		}
	}

	/**
	 * EventBus calls this method by its onEvent name for every posted EventMessage. Only
	 * "home_location" is acted on: it switches the host to tab 1 and requests the categories
	 * again.
	 */
	public void onEvent(EventMessage event) {
		Logger.debug("===eventc===" + event.getMessage());
		if ("home_location".equals(event.getMessage())) {
			mainActivity.tabsHelper.selectTab(1);
			if (categoryLoader != null) {
				categoryLoader.requestCategories();
			}
		}
	}

}
