/*
 * Shows one comment type's list for a shop. Each instance owns a CommentManager, requests comments
 * for its own type when its view is first built, and shows them in a pull-to-refresh list whose
 * adapter is built on the manager's comments. Pull-down refresh and load-more both go back to the
 * manager. onHttpResponse then stops the list indicators, turns load-more on or off from the
 * pagination flag, and switches between the list and the empty view.
 */
package com.telnotix.module.shops;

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
import com.telnotix.module.shops.adapter.CommentListAdapter;
import com.telnotix.shop.R;
import com.telnotix.util.httputil.HttpResponseListener2;

/**
 * 店铺评论列表
 */
@SuppressLint("ValidFragment")
public class ShopCommentsListFragment extends BaseShopFragment implements TelnoTixXListView.XListViewListener, HttpResponseListener2 {
    /**
     * Set by the constructor, then read again from the arguments in initArguments, so the value is
     * also present after re-creation through the no-arg constructor.
     */
    String commentType;

    private CommentManager commentRequest;
    private TelnoTixXListView listView;
    /**
     * Kept across view re-creation, so the inflated view and its loaded data are reused instead of
     * being fetched again.
     */
    private View rootView;
    private CommentListAdapter adapter;
    private FrameLayout emptyView;

    private String merchantId;

    /**
     * Used when the system re-creates the fragment; commentType then comes from the arguments.
     */
    public ShopCommentsListFragment() {
    }

    @SuppressLint("ValidFragment")
    public ShopCommentsListFragment(String commentType) {
        this.commentType = commentType;
        Bundle arguments = new Bundle();
        arguments.putString("comment_type", commentType);
        setArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // An existing view is first detached from its old parent, since a View can have only one
        // parent and the returned view is added to a container again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_goodsdetail_comment, null);
            // initData must come before initViews because the adapter is built on
            // commentRequest.comments, which exists only after loadComments creates the manager.
            initData();
            initViews(rootView);
        }

        return rootView;
    }

    private void initData() {
        initArguments();
        loadComments();

    }

    private void initViews(View rootView) {
        emptyView = rootView.findViewById(R.id.no_comment);
        listView = rootView.findViewById(R.id.comment_list);
        listView.setPullLoadEnable(true);
        listView.setRefreshTime();

        listView.setXListViewListener(this, 1);

        adapter = new CommentListAdapter(activity, commentRequest.comments);
        listView.setAdapter(adapter);
    }


    private void loadComments() {
        commentRequest = new CommentManager(getActivity());
        commentRequest.addResponseListener(ShopCommentsListFragment.this);
        commentRequest.getComments(merchantId, commentType, false);

    }

    private void initArguments() {
        merchantId = activity.getIntent().getStringExtra("merchant_id");
        commentType = getArguments().getString("comment_type");

    }

    /**
     * 刷新界面
     */
    public void refreshView() {

        // An empty result shows no_comment in place of the list.
        if (commentRequest.comments.size() > 0) {
            //显示列表
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            adapter.notifyDataSetChanged();

        } else {
            //显示空页面
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        commentRequest.addResponseListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        commentRequest.removeResponseListeners();

    }


    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(int id) {
        // true marks this request as a refresh, unlike the first load in loadComments, which
        // passes false.
        commentRequest.getComments(merchantId, commentType, true);


    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(int id) {
        commentRequest.getCommentsMore(merchantId, commentType);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    @Override
    public void onHttpResponse(String urlString, String json, ApiResult resultMsg) {
        switch (urlString) {
            case "store/comments":
                // Both refresh and load-more are stopped, whichever of them triggered the
                // request, and whether or not it succeeded.
                listView.stopRefresh();
                listView.stopLoadMore();
                if (resultMsg.getSucceed() == 1) {
                    listView.setRefreshTime();
                    // A more value of 0 means there is no further page, so pull-to-load is turned
                    // off; any other value turns it back on.
                    if (commentRequest.pagination.getMore() == 0) {
                        listView.setPullLoadEnable(false);
                    } else {
                        listView.setPullLoadEnable(true);
                    }
                    refreshView();
                }
                break;
            default:
                break;
        }

    }
}
