/*
 * Wraps the platform expand and collapse calls with an alpha fade on the child rows that are on
 * screen at that moment. Opening expands at once and fades the rows in from a posted task. Closing
 * fades the visible rows out first and collapses only after the fade ends. Both paths find their
 * rows through visibleChildren, which maps each on-screen view back to its group.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView whose groups can open and close with the child rows fading in or out.
 * Any ExpandableListAdapter works.
 */
public class TelnoTixAnimatedExpandableListView extends ExpandableListView {

    /** Length (ms) of the fade. */
    static final int ANIMATION_DURATION = 250;

    public TelnoTixAnimatedExpandableListView(Context context) {
        super(context);
    }

    public TelnoTixAnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TelnoTixAnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Opens groupPos; its child rows fade in. Returns whether the group was closed before. */
    public boolean expandGroupWithAnimation(final int groupPos) {
        // Expanding happens before any fade because this is what adds the child rows;
        // expandGroup's result is passed back unchanged.
        boolean expanded = expandGroup(groupPos);
        // Posted because the new rows only reach the screen with a later layout; rows that end up
        // below the visible area are never animated.
        post(new Runnable() {
            @Override
            public void run() {
                for (View child : visibleChildren(groupPos)) {
                    AlphaAnimation in = new AlphaAnimation(0f, 1f);
                    in.setDuration(ANIMATION_DURATION);
                    child.startAnimation(in);
                }
            }
        });
        return expanded;
    }

    /** Closes groupPos once its child rows have faded out. Returns whether it was open. */
    public boolean collapseGroupWithAnimation(final int groupPos) {
        if (!isGroupExpanded(groupPos)) {
            return false;
        }
        java.util.List<View> children = visibleChildren(groupPos);
        // A group that is open but scrolled fully out of view has no rows to fade, so it closes at
        // once.
        if (children.isEmpty()) {
            return collapseGroup(groupPos);
        }
        AlphaAnimation out = new AlphaAnimation(1f, 0f);
        out.setDuration(ANIMATION_DURATION);
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The collapse is queued as a new task instead of being run inside the animation's
                // end callback.
                post(new Runnable() {
                    @Override
                    public void run() {
                        collapseGroup(groupPos);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Every visible row shares the one fade-out instance.
        for (View child : children) {
            child.startAnimation(out);
        }
        // Returns true before the group has actually closed; isGroupExpanded stays true until the
        // 250 ms fade ends and the posted collapse runs.
        return true;
    }

    private java.util.List<View> visibleChildren(int groupPos) {
        java.util.List<View> result = new java.util.ArrayList<View>();
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            // getChildAt counts from the first visible row, so the flat position is first + i;
            // with first 5, child 2 is flat position 7, which is then decoded into a group and a
            // child.
            long packed = getExpandableListPosition(first + i);
            if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_CHILD
                    && getPackedPositionGroup(packed) == groupPos) {
                result.add(getChildAt(i));
            }
        }
        return result;
    }
}
