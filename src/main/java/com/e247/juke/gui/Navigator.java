package com.e247.juke.gui;

import android.app.Activity;
import android.content.Intent;

/** Opens the screens that a key names; the intent says which screen. */
public class Navigator {
    private final Activity activity;

    public Navigator(Activity activity) {
        this.activity = activity;
    }

    public void navigate(String key, Intent intent) {
        activity.startActivity(intent);
    }
}
