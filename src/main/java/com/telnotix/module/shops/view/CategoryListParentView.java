/*
 * Records the Y position on touch down and, while the finger moves, reports onMove(true) every
 * time it is more than a quarter of the view's height above that start. It never reports false,
 * and it always leaves the interception decision to LinearLayout.
 */
package com.telnotix.module.shops.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * The shop page's body (header, tabs and pages). Tells its listener when it is dragged up to the
 * top, where the sticky header shows.
 */
public class CategoryListParentView extends LinearLayout {

    public interface CategoryMoveListener {
        void onMove(boolean isAtTop);
    }

    private CategoryMoveListener moveListener;
    private float downY;

    public CategoryListParentView(Context context) {
        super(context);
    }

    public CategoryListParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        setOrientation(VERTICAL);
    }

    public void setMoveMentListener(CategoryMoveListener listener) {
        this.moveListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && moveListener != null) {
            // Example: in an 800 px tall view the threshold is 200; a touch down at 600 that moves
            // to 390 gives 210, which is above 200, so it fires, and it fires again on every later
            // move past that point.
            if (downY - event.getY() > getHeight() / 4f) {
                moveListener.onMove(true);
            }
        }
        return super.onInterceptTouchEvent(event);
    }
}
