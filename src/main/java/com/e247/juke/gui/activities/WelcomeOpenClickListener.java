/*
 * On a tap, defers a WelcomeCheckRunnable through runWhenReady, and that runnable starts the
 * country check that comes before the registration form.
 */
package com.e247.juke.gui.activities;

import android.view.View;

class WelcomeOpenClickListener implements View.OnClickListener {

    final WelcomeActivity activity;

    WelcomeOpenClickListener(WelcomeActivity welcomeActivity) {
        this.activity = welcomeActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.runWhenReady(new WelcomeCheckRunnable(this));
    }
}
