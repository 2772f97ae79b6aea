/*
 * Forwards a dialog's positive answer to a LoginResultHandler, giving it the stored LoginManager;
 * a negative answer does nothing.
 */
package com.e247.juke.gui.activities;

import com.e247.juke.gui.DialogListener;
import com.e247.juke.gui.activities.settings.LoginResultHandler;
import com.e247.juke.login.LoginManager;

class WelcomeDialogCallback implements DialogListener {

    final WelcomeActivity activity;
    final LoginResultHandler callback;
    final LoginManager result;

    WelcomeDialogCallback(WelcomeActivity welcomeActivity, LoginResultHandler handler, LoginManager loginManager) {
        this.activity = welcomeActivity;
        this.callback = handler;
        this.result = loginManager;
    }

    @Override
    public void onPositive() {
        this.callback.handle(this.result);
    }

    @Override
    public void onNegative() {
    }
}
