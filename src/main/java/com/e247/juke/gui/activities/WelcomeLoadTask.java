package com.e247.juke.gui.activities;

import android.content.Intent;
import android.view.View;

import com.e247.juke.gui.ActivityLauncher;
import com.e247.juke.gui.ActivationListener;
import com.e247.juke.login.tasks.DeviceStatus;
import com.e247.juke.login.tasks.DeviceActivationTask;

class WelcomeLoadTask extends DeviceActivationTask {

    final WelcomeActivity activity;

    WelcomeLoadTask(WelcomeActivity welcomeActivity, ActivationListener statusCallback) {
        super(statusCallback);
        this.activity = welcomeActivity;
    }

    @Override
    protected void onPostExecute(DeviceStatus result) {
        handleStatus(result);
    }

    @Override
    protected void onPreExecute() {
        // progressBar may be null, so every access is guarded.
        if (this.activity.progressBar != null) {
            this.activity.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void handleStatus(DeviceStatus status) {
        // On success the main screen opens with CLEAR_TOP, the welcome screen closes and the base
        // handler is skipped. On failure the bar is hidden before the base handler runs.
        if (status.isSuccessful()) {
            ActivityLauncher.start(this.activity, MainActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.activity.finish();
            return;
        }
        if (this.activity.progressBar != null) {
            this.activity.progressBar.setVisibility(View.GONE);
        }
        super.handleStatus(status);
    }
}
