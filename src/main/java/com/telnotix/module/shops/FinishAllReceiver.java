/*
 * Finishes the registering activity when a broadcast carries its finish action; the context is
 * cast to Activity, so any other context throws ClassCastException.
 */
package com.telnotix.module.shops;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class FinishAllReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if ("com.telnotix.cityo2o.finshAllActivity".equals(intent.getAction())) {
            Activity activity = (Activity) context;
            activity.finish();
        }
    }
}
