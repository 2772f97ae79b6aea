// Stand-in for Google Analytics' EasyTracker (the service can't be had here): each event is logged.
package com.google.analytics.tracking.android;

import android.util.Log;

public class EasyTracker {
    private static final EasyTracker tracker = new EasyTracker();

    public static EasyTracker getTracker() {
        return tracker;
    }

    public void trackEvent(String category, String action, String label, Long value) {
        Log.i("EasyTracker", category + "/" + action + "/" + label + "/" + value);
    }
}
