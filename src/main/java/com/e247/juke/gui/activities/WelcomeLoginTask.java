/*
 * Authenticates from the welcome screen and turns the outcome into UI and analytics. On success it
 * tells the activity and, for a login that links Facebook, records a first-login event. On failure
 * it picks a message from the server's error code. "not_connected_facebook_user" on a login that
 * does not link Facebook starts the Facebook registration check instead of showing an error.
 * Linking logins also record why the first login failed.
 */
package com.e247.juke.gui.activities;

import com.e247.juke.ApplicationController;
import com.e247.juke.R;
import com.e247.juke.login.LoginManager;
import com.e247.juke.service.tasks.auth.AuthenticationTask;

import com.google.analytics.tracking.android.EasyTracker;

class WelcomeLoginTask extends AuthenticationTask {

    final WelcomeActivity activity;
    final boolean linkFacebook;
    final String facebookId;
    final String facebookToken;
    final String facebookEmail;

    WelcomeLoginTask(WelcomeActivity welcomeActivity, String username, String password, String deviceId, boolean linkFacebook, String facebookId, String facebookToken, String facebookEmail) {
        super(username, password, deviceId);
        this.activity = welcomeActivity;
        this.linkFacebook = linkFacebook;
        this.facebookId = facebookId;
        this.facebookToken = facebookToken;
        this.facebookEmail = facebookEmail;
    }

    @Override
    public void onLoginCompleted(LoginManager loginManager, Exception e) {
        // These defaults describe a missing LoginManager: not valid, no error flag and no message.
        // Traced through the checks below, a null manager matches no error code and ends at the
        // network_error text.
        boolean error = false;
        String errorMsg = null;
        boolean valid = false;
        if (loginManager != null) {
            valid = loginManager.isValid();
            error = loginManager.hasError();
            errorMsg = loginManager.getErrorMessage();
        }
        if (valid) {
            this.activity.onLoginSucceeded();
            if (this.linkFacebook) {
                EasyTracker.getTracker().trackEvent("Registration", "FirstLoginSucceded",
                        ApplicationController.getInstance().getUsername(), 0L);
            }
        } else {
            // Each code is compared with the constant on the left, so a null errorMsg simply fails
            // each test.
            if ("not_connected_facebook_user".equals(errorMsg)) {
                if (this.linkFacebook) {
                    this.activity.showLoginError(loginManager,
                            this.activity.getString(R.string.facebook_registration_failed));
                } else {
                    // No error is shown here. The activity goes on to check whether this Facebook
                    // user may register, using the id, token and email this task was built with.
                    this.activity.checkFacebookRegistration(this.facebookId, this.facebookToken, this.facebookEmail);
                }
            } else if ("juke_user_exists".equals(errorMsg)) {
                this.activity.showLoginError(loginManager,
                        this.activity.getString(R.string.juke_user_exists));
            } else if ("facebook_token_invalid".equals(errorMsg)) {
                this.activity.showLoginError(loginManager,
                        this.activity.getString(R.string.facebook_token_invalid));
            } else if (error) {
                // Reached only with a non-null loginManager, since error can only be true after it
                // was read from one; the manager supplies its own error text.
                this.activity.showLoginError(loginManager,
                        loginManager.getErrorText(this.activity));
            } else {
                this.activity.showLoginError(loginManager,
                        this.activity.getString(R.string.network_error));
            }
            // The analytics label uses the server's error code first, then "Empty server response"
            // for a null LoginManager, then a name mapped from the error resource id. Ids outside
            // the six listed are recorded as "Unknown cause". For example, a manager with no error
            // message whose getErrorResId equals LoginManager.trialExpired is recorded as "Trial
            // expired".
            if (this.linkFacebook) {
                if (errorMsg != null) {
                    EasyTracker.getTracker().trackEvent("Registration", "FirstLoginFailed",
                            errorMsg, 0L);
                } else if (loginManager == null) {
                    EasyTracker.getTracker().trackEvent("Registration", "FirstLoginFailed",
                            "Empty server response", 0L);
                } else {
                    int resId = loginManager.getErrorResId();
                    if (resId == LoginManager.invalidLogin) {
                        EasyTracker.getTracker().trackEvent("Registration", "FirstLoginFailed",
                                "Invalid login", 0L);
                    } else if (resId == LoginManager.loginExpired) {
                        EasyTracker.getTracker().trackEvent("Registration", "FirstLoginFailed",
                                "Login expired", 0L);
                    } else if (resId == LoginManager.userNotActivated) {
                        EasyTracker.getTracker().trackEvent("Registration", "FirstLoginFailed",
                                "Needs activation", 0L);
                    } else if (resId == LoginManager.payingExpired) {
                        EasyTracker.getTracker().trackEvent("Registration", "FirstLoginFailed",
                                "Payment expired", 0L);
                    } else if (resId == LoginManager.maintenanceError) {
                        EasyTracker.getTracker().trackEvent("Registration", "FirstLoginFailed",
                                "Site down for maintenance", 0L);
                    } else if (resId == LoginManager.trialExpired) {
                        EasyTracker.getTracker().trackEvent("Registration", "FirstLoginFailed",
                                "Trial expired", 0L);
                    } else {
                        EasyTracker.getTracker().trackEvent("Registration", "FirstLoginFailed",
                                "Unknown cause", 0L);
                    }
                }
            }
        }
    }
}
