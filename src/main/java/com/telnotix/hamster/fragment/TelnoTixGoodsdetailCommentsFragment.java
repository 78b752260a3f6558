/*
 * Shows a goods item's comments in a list, or a placeholder view when there are none. The host
 * must call showComments only after onCreateView has run, because the views are looked up there.
 * The list gets a new adapter each time there are comments to show. When the list is null or
 * empty, only the placeholder is shown, and the list keeps any adapter it already had.
 */
package com.telnotix.hamster.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telnotix.module.goods.adapter.CommentAdapter;
import com.telnotix.module.goods.model.Comment;
import com.telnotix.shop.R;
import com.telnotix.util.ListViewUtils;

import java.util.ArrayList;

public class TelnoTixGoodsdetailCommentsFragment extends Fragment {
	private ListView commentsList;
	private CommentAdapter commentsAdapter;
	private LinearLayout noCommentsView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_goodsdetail_comments,
				null);

		commentsList = (ListView) view
				.findViewById(R.id.goodsdetail_comments_list);
		noCommentsView = (LinearLayout) view
				.findViewById(R.id.goodsdetail_comments_none);

		return view;
	}

	public void showComments(ArrayList<Comment> comments) {
		if (comments != null && comments.size() > 0) {
			noCommentsView.setVisibility(View.GONE);
			commentsAdapter = new CommentAdapter(getActivity(), comments);
			commentsList.setAdapter(commentsAdapter);
		} else {
			noCommentsView.setVisibility(View.VISIBLE);
		}
		// Runs in both branches, so the list height is recomputed through ListViewUtils whether or
		// not comments were shown.
		ListViewUtils.setListViewHeight(commentsList, 0, 0);
	}

}
