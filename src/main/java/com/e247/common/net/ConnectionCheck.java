/*
 * Tells whether there is an active network that is connected. It reads the system service through
 * the application instance, so it needs the application's onCreate to have run.
 */
package com.e247.common.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.e247.juke.ApplicationController;

public class ConnectionCheck {
    public static boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) ApplicationController.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
