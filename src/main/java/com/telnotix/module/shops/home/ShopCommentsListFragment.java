/*
 * One tab's list of shop comments of a single type. The first onCreateView reads the merchant id
 * and type, creates a CommentManager, requests the first page and binds an adapter to the
 * manager's commentList. Later calls reuse the cached view, so no new request or adapter is made.
 * Pull to refresh and load more send requests to the same manager. Each store/comments response
 * stops both indicators, and a successful one sets load more from the pagination flag and switches
 * between the list and the empty view.
 */
package com.telnotix.module.shops.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telnotix.component.cart.CommentManager;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.module.goods.adapter.CommentAdapter;
import com.telnotix.shop.R;
import com.telnotix.util.httputil.HttpResponseListener2;

/**
 * 店铺评论页面
 */
@SuppressLint("ValidFragment")
public class ShopCommentsListFragment extends BaseShopFragment implements TelnoTixXListView.XListViewListener, HttpResponseListener2 {
	private String merchantId;
	/**
	 * Set by the constructor, then read again from the arguments in loadArguments.
	 */
	String commentType;

	private CommentManager commentManager;
	private CommentAdapter adapter;
	private TelnoTixXListView listView;
	private FrameLayout noCommentView;

	private View rootView;

	public ShopCommentsListFragment() {
		super();
	}

	/**
	 * Keeps commentType in the arguments too, where a fragment that the system re-creates with
	 * the no-arg constructor reads it back.
	 */
	@SuppressLint("ValidFragment")
	public ShopCommentsListFragment(String commentType) {
		super();
		this.commentType = commentType;
		Bundle arguments = new Bundle();
		arguments.putString("comment_type", commentType);
		setArguments(arguments);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Reuse the cached view, detaching it from its previous parent first
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				// A view can have only one parent, so adding it to a new container without this
				// throws IllegalStateException.
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.fragment_goodsdetail_comment, null);
			// init must come first, because the adapter is built on commentManager.commentList.
			init();
			initViews(rootView);
		}
		return rootView;
	}

	private void init(){
		loadArguments();
		loadComments();

	}

	private void initViews(View parentview){
		noCommentView = (FrameLayout) parentview.findViewById(R.id.no_comment);
		listView = (TelnoTixXListView) parentview.findViewById(R.id.comment_list);
		listView.setPullLoadEnable(true);
		listView.setRefreshTime();
		listView.setXListViewListener(this, 1);
		// Each successful response leads to refreshList, which notifies this adapter.
		adapter = new CommentAdapter(activity, commentManager.commentList);
		listView.setAdapter(adapter);
	}

	private void loadComments(){
		commentManager = new CommentManager(getActivity());
		commentManager.addResponseListener(this);
		commentManager.getComments(merchantId, commentType, false);
	}

	private void loadArguments(){
		merchantId = activity.getIntent().getStringExtra("merchant_id");
		// Needs arguments; the one-argument constructor sets them.
		commentType = getArguments().getString("comment_type");
	}

	public void refreshList() {
		// An empty list hides the list view and shows the no-comment view.
		if (commentManager.commentList.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			noCommentView.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
		} else {
			listView.setVisibility(View.GONE);
			noCommentView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		commentManager.addResponseListener(this);

	}

	@Override
	public void onPause() {
		super.onPause();
		commentManager.removeResponseListener();
	}

	@Override
	public void onRefresh(int id) {
		// Unlike the first load, which passes false, a refresh passes true.
		commentManager.getComments(merchantId, commentType, true);
	}

	@Override
	public void onLoadMore(int id) {
		commentManager.getCommentsMore(merchantId, commentType);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onHttpResponse(String url, String jsonObject, ApiResult bean) {
		switch (url) {
			case "store/comments": {
				// Both indicators stop on every store/comments response, failed ones too.
				listView.stopRefresh();
				listView.stopLoadMore();
				if (bean.getSucceed() == 1) {
					listView.setRefreshTime();
					// A more flag of 0 marks the last page and turns off pull-up loading; any
					// other value turns it back on.
					if (commentManager.pagination.getMore() == 0) {
						listView.setPullLoadEnable(false);
					} else {
						listView.setPullLoadEnable(true);
					}
					refreshList();
				}
				break;
			}
			default:
				break;
		}
    }
}
