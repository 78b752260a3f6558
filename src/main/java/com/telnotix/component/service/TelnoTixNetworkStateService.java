/*
 * While the service exists, a registered receiver rewrites a static flag from the active network
 * on each connectivity broadcast. isConnected reads that flag from anywhere; onDestroy
 * unregisters, after which the last value stays.
 */
package com.telnotix.component.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;

/**
 * Watches the network while the app runs: on every connectivity change it keeps whether the
 * device is online (isConnected()).
 */
public class TelnoTixNetworkStateService extends Service {

    /**
     * Starts true, so callers read online before the service has been created; volatile because
     * the receiver writes it while other threads may read it.
     */
    private static volatile boolean connected = true;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            connected = isOnline(context);
        }
    };

    public static boolean isConnected() {
        return connected;
    }

    static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No ConnectivityManager or no active network counts as offline.
        return info != null && info.isConnected();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Read once at start, because the flag otherwise changes only when a broadcast arrives.
        connected = isOnline(this);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // From API 33 the receiver is registered with the flag that marks it as not exported.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
