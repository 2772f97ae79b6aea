/*
 * Deferred action for the welcome login button: when runWhenReady runs it, it starts the Facebook
 * login on the activity.
 */
package com.e247.juke.gui.activities;

class WelcomeRetryRunnable implements Runnable {

    final WelcomeLoginClickListener listener;

    WelcomeRetryRunnable(WelcomeLoginClickListener welcomeLoginClickListener) {
        this.listener = welcomeLoginClickListener;
    }

    @Override
    public void run() {
        this.listener.activity.startFacebookLogin();
    }
}
