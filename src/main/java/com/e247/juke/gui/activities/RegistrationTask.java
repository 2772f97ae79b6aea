/*
 * Sends a new registration built from the form values and reports the outcome on the registration
 * form. A missing result or an error shows the offline or network notice. A failing status shows a
 * user-exists or generic failure text, logs the server message and sends an analytics event.
 * Success marks the activity as registered and opens CongratulationsActivity with the email and
 * password.
 */
package com.e247.juke.gui.activities;

import android.content.Intent;
import android.os.Bundle;

import com.e247.common.log.Logger;
import com.e247.juke.R;
import com.e247.juke.data.remote.exceptions.OfflineException;
import com.e247.juke.entities.RegistrationResult;
import com.e247.juke.entities.RegistrationStatus;
import com.e247.juke.login.tasks.BackgroundTask;
import com.e247.juke.login.tasks.LoginTask;

import com.google.analytics.tracking.android.EasyTracker;

class RegistrationTask extends LoginTask {

    final RegistrationSubmitListener listener;

    RegistrationTask(RegistrationSubmitListener registrationSubmitListener, String lastName, String firstName, String email, String password, String confirmPassword, boolean acceptTerm) {
        // The email fills both the first and the fifth argument of the LoginTask base constructor.
        super(email, password, firstName, lastName, email, acceptTerm);
        this.listener = registrationSubmitListener;
    }

    @Override
    public void onCompleted(BackgroundTask<RegistrationResult> task) {
        // An OfflineException gets the offline notice; any other error, or no result with no
        // error, gets the generic network error.
        if (!task.hasResult() || task.hasError()) {
            if (task.getError() instanceof OfflineException) {
                this.listener.activity.notifier.show(R.string.offline_notice);
            } else {
                this.listener.activity.notifier.show(R.string.network_error);
            }
            this.listener.activity.registerButton.setEnabled(true);
            return;
        }
        RegistrationResult result = task.getResult();
        if (result.getStatus() != RegistrationStatus.SUCCESS) {
            // Only ERROR_USER_ALREADY_EXIST has its own message; every other failing status falls
            // through to the generic register_failed text.
            switch (result.getStatus()) {
                case ERROR_USER_ALREADY_EXIST:
                    this.listener.activity.notifier.show(this.listener.activity.getString(R.string.register_user_exists));
                    break;
                default:
                    this.listener.activity.notifier.show(this.listener.activity.getString(R.string.register_failed));
                    break;
            }
            Logger.error("RegistrationFormActivity", result.getMessage());
            this.listener.activity.registerButton.setEnabled(true);
            EasyTracker.getTracker().trackEvent("Registration", "Failed", result.getMessage(), 0L);
        } else {
            this.listener.activity.registered = true;
            Intent intent = new Intent(this.listener.activity, CongratulationsActivity.class);
            Bundle extras = new Bundle();
            // The email and password are read again from the form fields at completion, not taken
            // from the values given to the constructor.
            extras.putString("email", this.listener.activity.emailField.getText().toString());
            extras.putString("password", this.listener.activity.passwordField.getText().toString());
            intent.putExtras(extras);
            this.listener.activity.startActivity(intent);
        }
        // Runs after both the failure and the success branch; the early return above enables the
        // button itself.
        this.listener.activity.registerButton.setEnabled(true);
    }
}
