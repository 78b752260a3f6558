/*
 * Checks the pull-to-refresh and load-more behaviour of TelnoTixXListView. A recording listener is
 * registered with id 1, and each callback writes its name and that id into calls. Load more is
 * triggered by tapping the footer, the last view in the list's adapter. Refresh is triggered by a
 * downward drag with raw touch events. Each test checks that a call happens only while that
 * feature is enabled, and only once until the matching stop method is called.
 */
package com.telnotix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import com.telnotix.component.view.TelnoTixXListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XListViewTest {

    private TelnoTixXListView list;
    /**
     * Collects callbacks in order and starts empty for each test, since JUnit builds a new
     * instance per test.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        list = new TelnoTixXListView(RuntimeEnvironment.getApplication());
        list.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        // The 1 passed with the listener is the id that comes back in every callback.
        list.setXListViewListener(new TelnoTixXListView.XListViewListener() {
            @Override
            public void onRefresh(int id) {
                calls.add("refresh " + id);
            }

            @Override
            public void onLoadMore(int id) {
                calls.add("more " + id);
            }
        }, 1);
    }

    /**
     * Asks the adapter for the view at the last position, where the list keeps its footer. A new
     * view is built on each call.
     */
    private View footer() {
        ListAdapter adapter = list.getAdapter();
        return adapter.getView(adapter.getCount() - 1, null, list);
    }

    @Test
    public void loadMoreRunsOnlyWhileEnabledAndOnceUntilStopped() {
        list.setPullLoadEnable(false);
        // With loading disabled, the footer's first child is hidden and a tap on the footer does
        // nothing.
        assertEquals(View.GONE, ((android.view.ViewGroup) footer()).getChildAt(0).getVisibility());
        footer().performClick();
        assertTrue(calls.isEmpty());

        list.setPullLoadEnable(true);
        // The second tap adds nothing: a load is still running until stopLoadMore.
        footer().performClick();
        footer().performClick();
        assertEquals(List.of("more 1"), calls);

        // Ending the load lets the next tap start another one.
        list.stopLoadMore();
        footer().performClick();
        assertEquals(List.of("more 1", "more 1"), calls);
    }

    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        // Ten moves, 1 ms apart, take the touch from fromY to toY in equal steps before the lift.
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10;
            list.onTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        list.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void pullDownRefreshesOnlyPastTheThresholdAndWhenEnabled() {
        // The drag lengths are in dp and multiplied by density, so they cover the same screen
        // distance at any density.
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        // 20 dp is short of the refresh threshold, so no refresh starts.
        drag(0, 20 * density);
        assertTrue(calls.isEmpty());

        // 200 dp passes the threshold and starts one refresh. The threshold lies somewhere between
        // 20 and 200 dp.
        drag(0, 200 * density);
        assertEquals(List.of("refresh 1"), calls);

        list.stopRefresh();
        // The first refresh is ended, then refresh is turned off, so the same long drag no longer
        // calls the listener.
        list.setPullRefreshEnable(false);
        drag(0, 200 * density);
        assertEquals(List.of("refresh 1"), calls);
    }
}
