/*
 * Runs the country check behind the welcome screen's register button and reaches the activity
 * through its runnable and that runnable's click listener. No result or an error shows the
 * connection error, and a blocked country shows the geoblocking notice. Otherwise the registration
 * form opens and the welcome screen finishes.
 */
package com.e247.juke.gui.activities;

import android.content.Intent;

import com.e247.juke.R;
import com.e247.juke.entities.CountryInfo;
import com.e247.juke.login.tasks.BackgroundTask;
import com.e247.juke.login.tasks.CountryCheckTask;

class RegistrationCheckTask extends CountryCheckTask {

    final WelcomeCheckRunnable runnable;

    RegistrationCheckTask(WelcomeCheckRunnable welcomeCheckRunnable) {
        this.runnable = welcomeCheckRunnable;
    }

    @Override
    public void onCompleted(BackgroundTask<CountryInfo> task) {
        if (!task.hasResult() || task.hasError()) {
            this.runnable.listener.activity.showConnectionError();
            // The register button is set enabled on every outcome: here before the early return,
            // and at the end for the other two cases.
            this.runnable.listener.activity.registerButton.setEnabled(true);
            return;
        }
        if (task.getResult().isBlocked()) {
            this.runnable.listener.activity.notifier.show(this.runnable.listener.activity.getString(R.string.error_registration_geoblocked));
        } else {
            this.runnable.listener.activity.startActivity(new Intent(this.runnable.listener.activity, RegistrationFormActivity.class));
            this.runnable.listener.activity.finish();
        }
        this.runnable.listener.activity.registerButton.setEnabled(true);
    }
}
