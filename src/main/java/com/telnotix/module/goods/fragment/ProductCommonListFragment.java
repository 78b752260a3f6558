/*
 * Shows one filtered comment list with pull-to-refresh and load-more, backed by its own
 * CommentManager whose commentList the adapter reads directly. The view is inflated and the first
 * request sent only on the first onCreateView; later calls return the cached view. Each response
 * stops both list indicators, sets load-more from the pagination, and switches between the list
 * and the empty view.
 */
package com.telnotix.module.goods.fragment;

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

/**
 * One comment list filtered by commentType. The type comes through the constructor, which also
 * keeps it in the arguments for a fragment that the system re-creates with the no-arg constructor.
 */
@SuppressLint("ValidFragment")
public class ProductCommonListFragment extends GoodsDetailBaseFragment implements TelnoTixXListView.XListViewListener,
		com.telnotix.util.httputil.HttpResponseListener2 {

	private TelnoTixXListView listView;
	private CommentAdapter commentAdapter;
	private FrameLayout emptyView;

	String commentType;
	private View rootView;

	private CommentManager commentPresenter;
	private String goodsId;



	public ProductCommonListFragment() {
	}

	@SuppressLint("ValidFragment")
	public ProductCommonListFragment(String type) {
		this.commentType = type;
		Bundle arguments = new Bundle();
		arguments.putString("comment_type", type);
		setArguments(arguments);
	}


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
						 @Nullable Bundle savedInstanceState) {
		// 缓存的rootView需要判断是否已经被加过parent，
		// 如果有parent需要从parent删除，
		// 要不然会发生这个rootview已经有parent的错误。
		if(rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if(parent != null) {
				parent.removeView(rootView);
			}
		} else {
			// Inflating and loading happen only once, so a later view creation reuses this view
			// and its loaded list instead of sending the request again.
			rootView = inflater.inflate(R.layout.fragment_goodsdetail_comment, null);

			initData();
			// initData creates the presenter first, because initViews hands
			// commentPresenter.commentList to the adapter.
			initViews(rootView);
		}

		return rootView;
	}

	private void initData(){
		// Read from the arguments rather than the field, so the type survives re-creation through
		// the no-arg constructor.
		commentType = getArguments().getString("comment_type");
		initGoodsId();
		initPresenter();
	}

	private void initGoodsId(){
		goodsId = getActivity().getIntent().getStringExtra("goods_id");
	}

	private void initViews(View view){
		//no comment
		emptyView = (FrameLayout) view.findViewById(R.id.no_comment);
		//comment list
		listView = (TelnoTixXListView) view.findViewById(R.id.comment_list);
		listView.setPullLoadEnable(true);
		listView.setRefreshTime();
		listView.setXListViewListener(this, 1);
		commentAdapter = new CommentAdapter(getActivity(), commentPresenter.commentList);
		listView.setAdapter(commentAdapter);

	}

	private void initPresenter(){
		// Each list fragment has its own presenter, so its list and pagination are separate from
		// the other tabs.
		commentPresenter = new CommentManager(getActivity());
		commentPresenter.addResponseListener(this);
		commentPresenter.getCommentList(goodsId, commentType, false);
	}

	/**
	 * The adapter wraps the presenter's list, so notifying it is enough once the list has changed.
	 * With an empty list only the empty view shows.
	 */
	public void updateListState(){
		if(commentPresenter.commentList.size() > 0){
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			commentAdapter.notifyDataSetChanged();
		}else {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		commentPresenter.addResponseListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		commentPresenter.removeResponseListener();

	}

	@Override
	public void onRefresh(int id) {
		// Refresh repeats the first request with the third argument true; load-more asks the
		// presenter for the next page of the same type.
		commentPresenter.getCommentList(goodsId, commentType, true);
	}

	@Override
	public void onLoadMore(int id) {
		commentPresenter.getCommentListMore(goodsId, commentType);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onHttpResponse(String url, String errorMsg, ApiResult returnResult) {
		switch (url){
			case "goods/comments":
				// Both indicators stop for every goods/comments response, before the success
				// check, so a failed request does not leave them running.
				listView.stopRefresh();
				listView.stopLoadMore();
				if(returnResult.getSucceed() == 1){
					listView.setRefreshTime();
					// A more value of 0 disables pulling to load more; any other value enables it.
					if(commentPresenter.pagination.getMore() == 0){
						listView.setPullLoadEnable(false);
					}else {
						listView.setPullLoadEnable(true);
					}

					updateListState();
				}
				break;

		}
	}

}
