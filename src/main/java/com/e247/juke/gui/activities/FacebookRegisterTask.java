/*
 * Completes a Facebook-based registration started from the welcome screen. A missing result or an
 * error shows the offline or network notice. A status other than SUCCESS shows the registration
 * failure text, logs the server message and sends a failed-registration analytics event. On
 * success it records an Adjust event and logs in with the stored Facebook values, passing true as
 * the last argument.
 */
package com.e247.juke.gui.activities;

import com.adeven.adjustio.AdjustIo;
import com.e247.common.log.Logger;
import com.e247.juke.R;
import com.e247.juke.data.remote.exceptions.OfflineException;
import com.e247.juke.entities.RegistrationResult;
import com.e247.juke.entities.RegistrationStatus;
import com.e247.juke.login.tasks.BackgroundTask;
import com.e247.juke.login.tasks.LoginTask;

import com.google.analytics.tracking.android.EasyTracker;

class FacebookRegisterTask extends LoginTask {

    final WelcomeActivity activity;
    final String facebookId;
    final String facebookToken;
    final String facebookEmail;

    FacebookRegisterTask(WelcomeActivity welcomeActivity, String token, String facebookId, String facebookToken, String facebookEmail) {
        // Only the token is handed to the LoginTask base; the Facebook id, token and email stay in
        // this subclass for the login that follows.
        super(token);
        this.activity = welcomeActivity;
        this.facebookId = facebookId;
        this.facebookToken = facebookToken;
        this.facebookEmail = facebookEmail;
    }

    @Override
    protected void onCompleted(BackgroundTask<RegistrationResult> task) {
        if (!task.hasResult() || task.hasError()) {
            // An OfflineException gets the offline notice; any other error, or no result with no
            // error, gets the generic network error.
            if (task.getError() instanceof OfflineException) {
                this.activity.notifier.show(R.string.offline_notice);
            } else {
                this.activity.notifier.show(R.string.network_error);
            }
            return;
        }
        RegistrationResult result = task.getResult();
        if (result.getStatus() != RegistrationStatus.SUCCESS) {
            this.activity.notifier.show(R.string.register_failed);
            Logger.error("WelcomeActivity", result.getMessage());
            EasyTracker.getTracker().trackEvent("Registration", "Failed", result.getMessage(), 0L);
            return;
        }
        AdjustIo.trackEvent(this.activity.getString(R.string.adjustio_registration_facebook_event_token));
        this.activity.loginWithFacebook(this.facebookId, this.facebookToken, this.facebookEmail, true);
    }
}
