package com.e247.juke;

import android.content.Context;
import android.preference.PreferenceManager;

/** The app's settings that the cached data depends on; handed to RefreshListeners when a cache changes. */
public class CacheEvent {
    private final Context context;
    private String announcements;

    CacheEvent(Context context) {
        this.context = context;
    }

    public void setAnnouncements(String announcements) {
        this.announcements = announcements;
    }

    public boolean isOfflineMode() {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("offline_mode", false);
    }

    public boolean isDeviceActivationEnabled() {
        return context.getResources().getBoolean(R.bool.config_device_activation);
    }
}
