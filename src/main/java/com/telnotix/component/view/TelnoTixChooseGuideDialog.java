/*
 * Shows a full-width dialog at the bottom of the screen with one row per supported map app, each
 * shown only when the caller says that app is installed. Tapping a row builds that app's
 * driving-route link from the two stored locations through routeUri. It then starts the app with
 * an intent pinned to that app's package and dismisses the dialog whether or not the start
 * succeeded. The cancel row only dismisses.
 */
package com.telnotix.component.view;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.telnotix.hamster.model.TelnoTix_LOCATION;
import com.telnotix.shop.R;
import com.telnotix.util.Logger;

/**
 * Lets the user pick which installed map app guides them from one place to another. Only the
 * apps the screen found installed are offered; a choice opens that app's route planner.
 */
public class TelnoTixChooseGuideDialog extends Dialog {

    /**
     * These package names decide both the intent target and the link format chosen in routeUri.
     */
    static final String TENCENT_PACKAGE = "com.tencent.map";
    static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";
    static final String AMAP_PACKAGE = "com.autonavi.minimap";

    private final TelnoTix_LOCATION from;
    private final TelnoTix_LOCATION to;

    public TelnoTixChooseGuideDialog(Context context, TelnoTix_LOCATION from, TelnoTix_LOCATION to,
                                     boolean hasTencentMap, boolean hasBaiduMap, boolean hasAutonaviMap) {
        super(context, R.style.dialog);
        this.from = from;
        this.to = to;
        setContentView(R.layout.dialog_choose_guide);
        bind(R.id.choose_guide_tencent, hasTencentMap, TENCENT_PACKAGE);
        bind(R.id.choose_guide_baidu, hasBaiduMap, BAIDU_PACKAGE);
        bind(R.id.choose_guide_amap, hasAutonaviMap, AMAP_PACKAGE);
        findViewById(R.id.choose_guide_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Bottom gravity with match-parent width and wrap-content height makes the dialog sit as a
        // sheet along the screen's bottom edge.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private void bind(int id, boolean installed, final String packageName) {
        View row = findViewById(id);
        // A hidden row keeps its click listener, but a GONE view cannot be tapped.
        row.setVisibility(installed ? View.VISIBLE : View.GONE);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(routeUri(packageName, from, to)));
                // setPackage limits the intent to that one app, so no chooser appears; if the app
                // is missing, ActivityNotFoundException is thrown and logged below.
                intent.setPackage(packageName);
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (!(getContext() instanceof android.app.Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                try {
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Logger.error("no map app " + packageName);
                }
                dismiss();
            }
        });
    }

    /** The route-planning link the map app in packageName understands, for driving from to to. */
    static String routeUri(String packageName, TelnoTix_LOCATION from, TelnoTix_LOCATION to) {
        // Each point is written as latitude then longitude; latitude 1.5 and longitude 2.5 give
        // 1.5,2.5.
        String fromCoord = from.getLatitude() + "," + from.getLongitude();
        String toCoord = to.getLatitude() + "," + to.getLongitude();
        if (BAIDU_PACKAGE.equals(packageName)) {
            return "baidumap://map/direction?origin=" + fromCoord + "&destination=" + toCoord
                    + "&coord_type=gcj02&mode=driving";
        }
        // Any package not matched by these two checks falls through to the qqmap link at the end.
        if (AMAP_PACKAGE.equals(packageName)) {
            return "amapuri://route/plan/?slat=" + from.getLatitude() + "&slon=" + from.getLongitude()
                    + "&dlat=" + to.getLatitude() + "&dlon=" + to.getLongitude() + "&dev=0&t=0";
        }
        return "qqmap://map/routeplan?type=drive&fromcoord=" + fromCoord + "&tocoord=" + toCoord;
    }

    public void setOutsideCancelable(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }
}
