// Stand-in for the Adjust SDK (the service can't be had here): each event is logged.
package com.adeven.adjustio;

import android.util.Log;

public class AdjustIo {
    public static void trackEvent(String eventToken) {
        Log.i("AdjustIo", "event " + eventToken);
    }
}
