/*
 * A layout that fills its author, time, text, specification and star fields from a Comment; its
 * children must already be inflated, since bindData looks each one up by id.
 */
package com.telnotix.module.goods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telnotix.module.goods.model.Comment;
import com.telnotix.shop.R;
import com.telnotix.util.PriceUtil;

/**
 * One of the first comments shown on the goods page.
 */
public class GoodsCommetView extends LinearLayout {

    public GoodsCommetView(Context context) {
        super(context);
    }

    public GoodsCommetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike a CommentAdapter row it has no reply line; called before the children exist,
     * findViewById gives null and the first setText fails.
     */
    public void bindData(Comment comment) {
        ((TextView) findViewById(R.id.comment_author)).setText(comment.getAuthor());
        ((TextView) findViewById(R.id.comment_time)).setText(comment.getAddTime());
        ((TextView) findViewById(R.id.comment_content)).setText(comment.getContent());
        ((TextView) findViewById(R.id.comment_attr)).setText(comment.getGoodsAttr());
        ((RatingBar) findViewById(R.id.comment_rank)).setRating(PriceUtil.toFloat(comment.getRank()));
    }
}
