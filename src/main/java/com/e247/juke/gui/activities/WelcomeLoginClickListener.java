/*
 * On a tap, defers a WelcomeRetryRunnable through runWhenReady, and that runnable starts the
 * Facebook login on the welcome activity.
 */
package com.e247.juke.gui.activities;

import android.view.View;

class WelcomeLoginClickListener implements View.OnClickListener {

    final WelcomeActivity activity;

    WelcomeLoginClickListener(WelcomeActivity welcomeActivity) {
        this.activity = welcomeActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.runWhenReady(new WelcomeRetryRunnable(this));
    }
}
