/*
 * Turns a list of Comment objects into rows of the goods_comment_item layout, reusing a recycled
 * row when the list view passes one in and otherwise inflating a new one. Each call rebinds every
 * field of the row, including the reply line's visibility, so a reused row never keeps the
 * previous comment's text or reply.
 */
package com.telnotix.module.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telnotix.module.goods.model.Comment;
import com.telnotix.shop.R;
import com.telnotix.util.PriceUtil;

import java.util.ArrayList;

/**
 * One row per comment: author, stars, time, text, the chosen specification and the shop's reply.
 */
public class CommentAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<Comment> comments;

    public CommentAdapter(Context context, ArrayList<Comment> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public int getCount() {
        // The list is read directly, so it must not be null when the list view asks for a count.
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Inflating against parent with attachToRoot false gives the row the parent's layout
            // params without adding it; the list view adds the row itself.
            view = LayoutInflater.from(context).inflate(R.layout.goods_comment_item, parent, false);
        }
        Comment comment = comments.get(position);
        ((TextView) view.findViewById(R.id.comment_author)).setText(comment.getAuthor());
        ((TextView) view.findViewById(R.id.comment_time)).setText(comment.getAddTime());
        ((TextView) view.findViewById(R.id.comment_content)).setText(comment.getContent());
        ((TextView) view.findViewById(R.id.comment_attr)).setText(comment.getGoodsAttr());
        ((RatingBar) view.findViewById(R.id.comment_rank)).setRating(PriceUtil.toFloat(comment.getRank()));
        TextView reply = (TextView) view.findViewById(R.id.comment_reply);
        // A null and an empty reply both hide the reply line; visibility is set in each branch
        // because a recycled row may still carry the other state from its previous comment.
        if (comment.getReplyContent() == null || comment.getReplyContent().length() == 0) {
            reply.setVisibility(View.GONE);
        } else {
            reply.setVisibility(View.VISIBLE);
            // A reply by user shop with content Thanks reads "shop: Thanks".
            reply.setText(comment.getReplyUsername() + ": " + comment.getReplyContent());
        }
        return view;
    }
}
