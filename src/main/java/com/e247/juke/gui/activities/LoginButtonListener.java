/*
 * Switches from the welcome screen to the login form. The form starts with
 * FLAG_ACTIVITY_CLEAR_TOP, and the welcome activity then finishes so it is not left underneath.
 */
package com.e247.juke.gui.activities;

import android.content.Intent;
import android.view.View;

import com.e247.juke.gui.ActivityLauncher;

class LoginButtonListener implements View.OnClickListener {

    final WelcomeActivity activity;

    LoginButtonListener(WelcomeActivity welcomeActivity) {
        this.activity = welcomeActivity;
    }

    @Override
    public void onClick(View view) {
        ActivityLauncher.start(this.activity, LoginFormActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.finish();
    }
}
