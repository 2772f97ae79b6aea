/*
 * Runs the country check before a Facebook user registers. No result or an error shows the
 * connection error, and a blocked country shows the geoblocking notice. Otherwise it opens
 * AcceptTermsActivity for a result under WelcomeActivity.FACEBOOK_TERMS_REQUEST.
 */
package com.e247.juke.gui.activities;

import android.content.Intent;
import android.os.Bundle;

import com.e247.juke.R;
import com.e247.juke.entities.CountryInfo;
import com.e247.juke.login.tasks.BackgroundTask;
import com.e247.juke.login.tasks.CountryCheckTask;

class FacebookRegistrationCheckTask extends CountryCheckTask {

    final WelcomeActivity activity;
    final String facebookId;
    final String facebookToken;
    final String facebookEmail;

    FacebookRegistrationCheckTask(WelcomeActivity welcomeActivity, String facebookId, String facebookToken, String facebookEmail) {
        this.activity = welcomeActivity;
        this.facebookId = facebookId;
        this.facebookToken = facebookToken;
        this.facebookEmail = facebookEmail;
    }

    @Override
    public void onCompleted(BackgroundTask<CountryInfo> task) {
        if (!task.hasResult() || task.hasError()) {
            this.activity.showConnectionError();
        } else if (task.getResult().isBlocked()) {
            this.activity.notifier.show(this.activity.getString(R.string.error_registration_geoblocked));
        } else {
            Intent intent = new Intent(this.activity, AcceptTermsActivity.class);
            // The three Facebook values travel as extras under the keys facebook_id,
            // facebook_token and facebook_email, so any reader of this intent must use the same
            // keys.
            Bundle extras = new Bundle();
            extras.putString("facebook_id", this.facebookId);
            extras.putString("facebook_token", this.facebookToken);
            extras.putString("facebook_email", this.facebookEmail);
            intent.putExtras(extras);
            this.activity.startActivityForResult(intent, WelcomeActivity.FACEBOOK_TERMS_REQUEST);
        }
    }
}
