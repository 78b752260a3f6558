/*
 * Drives the wheel widgets with real touch events. One test checks that TelnoTixWheelTimeView
 * selects the item left under the middle after a drag. It also checks that the selection stops at
 * both ends, reports each single step to its listeners, and wraps only when cyclic. The other test
 * builds a three-level region picker over three wheels. It checks that moving the province wheel
 * moves the city and district wheels to the first child of the new parent.
 */
package com.telnotix.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.telnotix.component.wheel.ArrayWheelAdapter;
import com.telnotix.component.wheel.TelnoTixWheelTimeView;
import com.telnotix.component.wheel.ThreeLevelRegionPicker;
import com.telnotix.hamster.model.TelnoTix_REGIONS;
import com.telnotix.shop.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelTest {

    /**
     * Builds a wheel over plain text items, so item i has index i.
     */
    private static TelnoTixWheelTimeView wheel(String... items) {
        TelnoTixWheelTimeView w = new TelnoTixWheelTimeView(RuntimeEnvironment.getApplication());
        w.setAdapter(new ArrayWheelAdapter<>(items));
        return w;
    }

    /** Drags the wheel by dy pixels in small steps, slowly enough not to fling. */
    private static void drag(View v, float dy) {
        // All event times build on one start time, so the drag's timing is fixed by the offsets
        // below.
        long t = SystemClock.uptimeMillis();
        v.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        // Forty moves of 100 ms each spread the drag over 4 s, and the lift comes 1 s after the
        // last move. The speed at release is near zero, so the wheel settles on the nearest item.
        int steps = 40;
        for (int i = 1; i <= steps; i++) {
            v.onTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 10, 500 + dy * i / steps, 0));
        }
        // The lift lands exactly dy from the start, so the total movement is the full distance.
        v.onTouchEvent(MotionEvent.obtain(t, t + steps * 100 + 1000, MotionEvent.ACTION_UP, 10, 500 + dy, 0));
    }

    @Test
    public void draggingSelectsTheItemUnderTheMiddleAndStopsAtTheEnds() {
        // Six items, so valid indices run from 0 to 5.
        TelnoTixWheelTimeView w = wheel("a", "b", "c", "d", "e", "f");
        List<String> changes = new ArrayList<>();
        w.addChangingListener((wheel, oldValue, newValue) -> changes.add(oldValue + ">" + newValue));

        // Dragging up by two item heights moves the selection forward from 0 to 2.
        drag(w, -2 * w.getItemHeight());
        assertEquals(2, w.getCurrentItem());

        drag(w, w.getItemHeight());
        assertEquals(1, w.getCurrentItem());

        // Twenty heights would pass the last item, but the selection stops at index 5.
        drag(w, -20 * w.getItemHeight());
        assertEquals(5, w.getCurrentItem());
        // Every single step fires the listener, so the jump from 1 to 5 gives four separate
        // changes.
        assertEquals(List.of("0>1", "1>2", "2>1", "1>2", "2>3", "3>4", "4>5"), changes);

        // An index past the end on a non-cyclic wheel leaves the selection at 5.
        w.setCurrentItem(9);
        assertEquals(5, w.getCurrentItem());
        w.setCyclic(true);
        // Once cyclic, 7 wraps round six items to 7 − 6 = 1.
        w.setCurrentItem(7);
        assertEquals(1, w.getCurrentItem());
    }

    /**
     * Builds a region from the same JSON keys the app reads: id, name and parent_id.
     */
    private static TelnoTix_REGIONS region(String id, String name, String parent) throws Exception {
        return TelnoTix_REGIONS.fromJson(new JSONObject()
                .put("id", id).put("name", name).put("parent_id", parent));
    }

    @Test
    public void regionPickerFollowsTheProvinceDownToCityAndDistrict() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LinearLayout root = new LinearLayout(app);
        // The picker gets only the root, so the three wheels carry the ids r1 to r3, one per
        // level.
        int[] ids = {R.id.r1, R.id.r2, R.id.r3};
        for (int id : ids) {
            TelnoTixWheelTimeView w = new TelnoTixWheelTimeView(app);
            w.setId(id);
            root.addView(w);
        }
        // Provinces hang under "0", cities under a province id and districts under a city id.
        // South has two cities, so the lists differ in length per parent.
        ArrayList<TelnoTix_REGIONS> provinces = new ArrayList<>(List.of(
                region("1", "North", "0"), region("2", "South", "0")));
        ArrayList<TelnoTix_REGIONS> cities = new ArrayList<>(List.of(
                region("11", "N-City", "1"), region("21", "S-City", "2"), region("22", "S-Town", "2")));
        ArrayList<TelnoTix_REGIONS> districts = new ArrayList<>(List.of(
                region("111", "N-D", "11"), region("211", "S-D1", "21"), region("221", "S-D2", "22")));

        ThreeLevelRegionPicker picker = new ThreeLevelRegionPicker(root);
        picker.baseSize = 720;
        // Starts selected by name on the second province, its second city and that city's
        // district.
        picker.setupRegions(provinces, cities, districts, "South", "S-Town", "S-D2");
        assertArrayEquals(new String[]{"South", "S-Town", "S-D2"}, picker.getSelectedNames());

        // One item height downward moves the province wheel from South back to North.
        drag(root.findViewById(R.id.r1), ((TelnoTixWheelTimeView) root.findViewById(R.id.r1)).getItemHeight());
        // The city and district follow to North's only child at each level, so the picker gives
        // ids 1, 11 and 111.
        assertArrayEquals(new String[]{"1", "11", "111"}, picker.getSelectedIds());
    }
}
