/*
 * Starts a RegistrationCheckTask when run. WelcomeOpenClickListener hands it to runWhenReady, and
 * the task reaches the activity back through this object.
 */
package com.e247.juke.gui.activities;

class WelcomeCheckRunnable implements Runnable {

    final WelcomeOpenClickListener listener;

    WelcomeCheckRunnable(WelcomeOpenClickListener welcomeOpenClickListener) {
        this.listener = welcomeOpenClickListener;
    }

    @Override
    public void run() {
        new RegistrationCheckTask(this).start();
    }
}
