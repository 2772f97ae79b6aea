/*
 * Connects a FrontpageListener to connectivity broadcasts: register wraps it in a new
 * BroadcastReceiver on the application context that calls onConnectionChanged for each
 * CONNECTIVITY_ACTION, without reading the intent.
 */
package com.e247.juke.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.e247.juke.ApplicationController;

/** Tells a listener each time the network connection changes. */
public class FrontpageRegistrar {

    public void register(final FrontpageListener listener) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                listener.onConnectionChanged();
            }
        };
        // Each call adds one more receiver, so registering the same listener twice doubles its
        // callbacks.
        ApplicationController.getInstance().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
