/*
 * Extends ListView with a header whose height follows a downward drag and a footer whose hint
 * follows an upward drag, both handled in onTouchEvent. Releasing past pullDistance calls
 * startRefresh or startLoadMore, which set the busy flags and call the listener with listenerId.
 * The screen must call stopRefresh or stopLoadMore when it is done, because while either flag is
 * set neither action can start again. The list is its own scroll listener and forwards scroll
 * events to any listener the caller sets.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.shop.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A ListView with pull to refresh (drag the top of the list down and let go) and load more (tap
 * the footer, drag the bottom of the list up, or, with auto load on, scroll to the end). The
 * listener is told with the id it was registered with. With load more off the footer is hidden.
 */
public class TelnoTixXListView extends ListView implements AbsListView.OnScrollListener {

    /** The screen that fills the list. */
    public interface XListViewListener {
        void onRefresh(int id);

        void onLoadMore(int id);
    }

    /** How far (dp) the header or footer must be dragged before letting go starts the action. */
    static final int PULL_DISTANCE_DP = 60;
    /** Drag distance is divided by this, so the list follows the finger with some resistance. */
    private static final float OFFSET_RADIO = 1.8f;

    private XListViewListener listener;
    private int listenerId;
    private OnScrollListener userScrollListener;

    private LinearLayout headerView;
    private View headerContent;
    private TextView headerHint;
    private TextView headerTime;
    private int headerHeight;

    private LinearLayout footerView;
    private TextView footerHint;
    private boolean footerAdded;

    private boolean pullRefreshEnable = true;
    private boolean pullRefreshing;
    private boolean pullLoadEnable;
    private boolean autoLoadEnable;
    private boolean pullLoading;

    /**
     * -1 marks that no finger position is known yet.
     */
    private float lastY = -1;
    /**
     * Counts how far the footer has been dragged, in pixels; unlike the header, it changes no
     * size, only the hint text.
     */
    private int footerPull;
    private final int pullDistance;

    public TelnoTixXListView(Context context) {
        this(context, null);
    }

    public TelnoTixXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 60 dp threshold in pixels, rounded; at density 3.0, 60 × 3 + 0.5 = 180.5 gives 180
        // px.
        pullDistance = (int) (PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        // Registered on super so that the overriding setOnScrollListener below cannot replace it;
        // a caller's listener is stored and called from this one.
        super.setOnScrollListener(this);

        LayoutInflater inflater = LayoutInflater.from(context);
        headerView = (LinearLayout) inflater.inflate(R.layout.view_xlistview_header, null);
        headerContent = headerView.findViewById(R.id.xlistview_header_content);
        headerHint = (TextView) headerView.findViewById(R.id.xlistview_header_hint);
        headerTime = (TextView) headerView.findViewById(R.id.xlistview_header_time);
        // The header row is always in the list but starts collapsed and hidden.
        setHeaderHeight(0);
        addHeaderView(headerView, null, false);

        footerView = (LinearLayout) inflater.inflate(R.layout.view_xlistview_footer, null);
        footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        setPullLoadEnable(false);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, after the screen's own header views.
        if (!footerAdded) {
            // The flag stops a second setAdapter call from adding the same footer again.
            footerAdded = true;
            addFooterView(footerView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(XListViewListener listener, int id) {
        this.listener = listener;
        this.listenerId = id;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    /** Turns load more on or off; off hides the footer. */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (!enable) {
            autoLoadEnable = false;
        }
        pullLoading = false;
        footerPull = 0;
        footerHint.setText(R.string.core_xlistview_footer_more);
        // Only the footer's content is hidden; the footer row itself stays in the list.
        footerView.getChildAt(0).setVisibility(enable ? View.VISIBLE : View.GONE);
        footerView.setClickable(enable);
    }

    /** As setPullLoadEnable(enable); autoLoad also loads more when the list is scrolled to its end. */
    public void setPullLoadEnable(boolean enable, boolean autoLoad) {
        setPullLoadEnable(enable);
        // Auto load is on only when load more is also on.
        autoLoadEnable = enable && autoLoad;
    }

    /** Shows the current time as the time of the last refresh. */
    public void setRefreshTime() {
        headerTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
    }

    public void stopRefresh() {
        if (pullRefreshing) {
            pullRefreshing = false;
        }
        // Collapsing the header to 0 hides it again.
        headerHint.setText(R.string.core_xlistview_header_pull);
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        if (pullLoading) {
            pullLoading = false;
        }
        footerPull = 0;
        footerHint.setText(R.string.core_xlistview_footer_more);
    }

    private void startRefresh() {
        // Refresh and load more exclude each other, and a repeat call while refreshing does
        // nothing.
        if (!pullRefreshEnable || pullRefreshing || pullLoading) {
            return;
        }
        pullRefreshing = true;
        headerHint.setText(R.string.core_xlistview_header_loading);
        // The header stays open at exactly pullDistance while the refresh runs.
        setHeaderHeight(pullDistance);
        if (listener != null) {
            listener.onRefresh(listenerId);
        }
    }

    private void startLoadMore() {
        if (!pullLoadEnable || pullLoading || pullRefreshing) {
            return;
        }
        pullLoading = true;
        footerHint.setText(R.string.core_xlistview_footer_loading);
        if (listener != null) {
            listener.onLoadMore(listenerId);
        }
    }

    private void setHeaderHeight(int height) {
        // Negative heights, as when an upward drag shrinks the header past zero, are clamped to 0,
        // and a height of 0 also hides the content.
        headerHeight = Math.max(0, height);
        ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
        if (lp == null) {
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
        }
        lp.height = headerHeight;
        headerContent.setLayoutParams(lp);
        headerContent.setVisibility(headerHeight > 0 ? View.VISIBLE : View.GONE);
    }

    private boolean atTop() {
        return getFirstVisiblePosition() == 0;
    }

    private boolean atBottom() {
        // A null adapter counts as the bottom. The count includes the header and footer rows, so
        // the footer being on screen is enough.
        return getAdapter() == null || getLastVisiblePosition() >= getAdapter().getCount() - 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // A downward drag at the top grows the header, and once it is open an upward drag
                // shrinks it. The header moves by the finger distance divided by 1.8, so 90 px of
                // finger gives 50 px of header. Returning true keeps the list from scrolling while
                // the header changes.
                if (pullRefreshEnable && !pullRefreshing && atTop() && (deltaY > 0 || headerHeight > 0)) {
                    setHeaderHeight(headerHeight + (int) (deltaY / OFFSET_RADIO));
                    headerHint.setText(headerHeight >= pullDistance
                            ? R.string.core_xlistview_header_ready : R.string.core_xlistview_header_pull);
                    return true;
                }
                // At the bottom, an upward drag (negative deltaY) raises footerPull and a downward
                // one lowers it, never below 0; the event still goes on to scroll the list.
                if (pullLoadEnable && !pullLoading && atBottom() && (deltaY < 0 || footerPull > 0)) {
                    footerPull = Math.max(0, footerPull - (int) (deltaY / OFFSET_RADIO));
                    footerHint.setText(footerPull >= pullDistance
                            ? R.string.core_xlistview_footer_ready : R.string.core_xlistview_footer_more);
                }
                break;
            default:
                // Any other action clears lastY, so the next move starts from a fresh position.
                lastY = -1;
                if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (headerHeight > 0 && !pullRefreshing) {
                        // Only a real release past the threshold starts a refresh; a cancel or a
                        // short pull collapses the header.
                        if (headerHeight >= pullDistance && ev.getAction() == MotionEvent.ACTION_UP) {
                            startRefresh();
                        } else {
                            setHeaderHeight(0);
                        }
                    }
                    if (footerPull > 0) {
                        // footerPull is cleared before the decision is acted on, so the next drag
                        // starts from 0.
                        boolean load = footerPull >= pullDistance && ev.getAction() == MotionEvent.ACTION_UP;
                        footerPull = 0;
                        if (load) {
                            startLoadMore();
                        } else if (!pullLoading) {
                            footerHint.setText(R.string.core_xlistview_footer_more);
                        }
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        userScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Auto load fires only when scrolling stops, at least one data row exists besides the
        // header and footer, and the last row is visible. With one header, one footer and 10 rows
        // the count is 12, and a last visible position of 11 triggers it.
        if (scrollState == SCROLL_STATE_IDLE && autoLoadEnable && getAdapter() != null
                && getAdapter().getCount() > getHeaderViewsCount() + getFooterViewsCount()
                && getLastVisiblePosition() >= getAdapter().getCount() - 1) {
            startLoadMore();
        }
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
