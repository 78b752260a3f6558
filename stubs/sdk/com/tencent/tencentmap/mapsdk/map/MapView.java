/*
 * Stand-in for the Tencent raster map SDK's MapView (com.tencent.tencentmap.mapsdk.map): a plain view,
 * usable in layouts, holding one TencentMap (see there: it keeps what the code adds and draws nothing).
 * The lifecycle calls the screens forward are kept as a state readable by tests.
 */
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

    private final TencentMap map = new TencentMap(this);
    private String lifecycleState = "created";

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TencentMap getMap() {
        return map;
    }

    public void onResume() {
        lifecycleState = "resumed";
    }

    public void onPause() {
        lifecycleState = "paused";
    }

    public void onDestroy() {
        lifecycleState = "destroyed";
    }

    /** "created", "resumed", "paused" or "destroyed". */
    public String getLifecycleState() {
        return lifecycleState;
    }
}
