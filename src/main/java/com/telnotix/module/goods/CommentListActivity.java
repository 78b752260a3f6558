/*
 * Shows the comments of one goods item in a pull-to-refresh list. onCreate reads the goods id from
 * the intent, registers this activity as the CommentManager's response listener and asks for the
 * first page. onRefresh and onLoadMore send further requests. onHttpResponse ends the loading
 * indicators, sets paging from the manager's pagination and calls refreshComments, which copies
 * the manager's comments into the local list that the adapter reads.
 */
package com.telnotix.module.goods;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telnotix.component.cart.CommentManager;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.module.goods.adapter.CommentAdapter;
import com.telnotix.module.goods.model.Comment;
import com.telnotix.shop.R;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

public class CommentListActivity extends BaseActivity implements com.telnotix.component.view.TelnoTixXListView.XListViewListener, HttpResponseListener2 {

	private com.telnotix.component.view.TelnoTixXListView listView;
	private CommentManager commentManager;
	private CommentAdapter commentAdapter;
	private String goodsId;
	private FrameLayout noCommentView;
	/**
	 * Backing list handed to CommentAdapter. The adapter is built over this same list, so later
	 * results are added to it in place and the adapter is only notified, never rebuilt.
	 */
	ArrayList<Comment> comments = new ArrayList<Comment>();
	private ImageView imageView;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_comment);
		
		initTopView();

		PushAgent.getInstance(this).onAppStart();
		
		goodsId = getIntent().getStringExtra("goods_id");

		noCommentView = (FrameLayout) findViewById(R.id.no_comment);
		listView = (TelnoTixXListView) findViewById(R.id.comment_list);
		listView.setPullLoadEnable(true);
		listView.setRefreshTime();
		// Both onRefresh and onLoadMore ignore the id they receive, so the value passed here does
		// not change their behaviour.
		listView.setXListViewListener(this,1);

		commentManager = new CommentManager(this);
		commentManager.addResponseListener(this);
		commentManager.getCommentList(goodsId,"good", true);
		
	}
	
	@Override
	public void initTopView() {
		super.initTopView();

		topView = (TelnoTixTopView) findViewById(R.id.comment_topview);
		topView.setTitleText(R.string.gooddetail_commit);
		topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onRefresh(int id) {
		// Clearing and notifying before the request empties the visible rows at once.
		// refreshComments appends to this list, so without the clear the reloaded page would be
		// added after the old rows.
		comments.clear();
		if (commentAdapter != null) {
			commentAdapter.notifyDataSetChanged();
		}
		commentManager.getCommentList(goodsId,"good", true);
	}

	@Override
	public void onLoadMore(int id) {
		commentManager.getCommentListMore(goodsId, "good");
	}

	/**
	 * Appends every item of commentManager.comments to the local list. The adapter is created and
	 * attached on the first non-empty result and is only notified after that. When the manager
	 * holds no comments, the list is hidden and the empty view is shown.
	 */
	public void refreshComments() {
		if (commentManager.comments.size() > 0) {
			listView.setVisibility(View.VISIBLE);

			if (commentAdapter == null) {
				for (int i = 0; i < commentManager.comments.size(); i++) {
					comments.add(commentManager.comments.get(i));
				}
				commentAdapter = new CommentAdapter(CommentListActivity.this, comments);
				listView.setAdapter(commentAdapter);
			} else {
				for (int i = 0; i < commentManager.comments.size(); i++) {
					comments.add(commentManager.comments.get(i));
				}
				commentAdapter.notifyDataSetChanged();
			}
		} else {
			listView.setVisibility(View.GONE);
			noCommentView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onHttpResponse(String urlString, String json, ApiResult result) {
		if (urlString == "goods/comments") {

			// A failed response only stops the loading indicators.
			listView.stopRefresh();
			listView.stopLoadMore();
			if (result.getSucceed() == 1) {
				listView.setRefreshTime();
				// Pull-to-load-more stays enabled only while the manager's pagination reports a
				// value other than 0 for more.
				if (commentManager.pagination.getMore() == 0) {
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
				}
				refreshComments();
			}
		}
	}

}
