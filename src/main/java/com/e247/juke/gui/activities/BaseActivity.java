/*
 * Base of the app's screens. onCreate gives each subclass a notifier, a favorites manager, an
 * inflater, the shared image loader and a navigator, so these can be used only after
 * super.onCreate. The resume and pause hooks record the screen in front in a static field.
 */
package com.e247.juke.gui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.e247.juke.gui.Navigator;
import com.e247.juke.gui.Notifier;
import com.e247.juke.managers.FavoritesManager;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BaseActivity extends Activity {
    /**
     * Static, so it outlives any one screen. Each resume sets it, and only the same activity's
     * pause clears it.
     */
    private static Activity currentActivity;

    public Notifier notifier;
    public FavoritesManager favorites;
    public LayoutInflater inflater;
    public ImageLoader imageLoader;
    private Navigator navigator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notifier = new Notifier(this);
        favorites = new FavoritesManager();
        inflater = getLayoutInflater();
        imageLoader = ImageLoader.getInstance();
        navigator = new Navigator(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentActivity = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the field only if no other screen has taken it since this one resumed.
        if (currentActivity == this) {
            currentActivity = null;
        }
    }

    /** The activity of the app that is resumed, or null. */
    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public Navigator getNavigator() {
        return navigator;
    }
}
