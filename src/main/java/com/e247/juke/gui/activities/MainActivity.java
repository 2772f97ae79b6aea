/*
 * Front page that keeps a static reference to its live instance for other code and runs the
 * offline access check on every resume.
 */
package com.e247.juke.gui.activities;

import android.os.Bundle;

import com.e247.juke.gui.activities.frontpage.FrontpageActivity;
import com.e247.juke.login.OfflineLoginHelper;

/** The main screen: the front page, with the offline access check on each resume. */
public class MainActivity extends FrontpageActivity {
    /**
     * Set at creation and cleared on destruction, so it is null whenever no main screen exists.
     */
    private static MainActivity instance;

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    public void onResume() {
        super.onResume();
        OfflineLoginHelper.getInstance().checkOfflineAccess(this);
    }

    @Override
    protected void onDestroy() {
        // Clears only its own reference, so a newer instance created before this one is destroyed
        // stays reachable.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
