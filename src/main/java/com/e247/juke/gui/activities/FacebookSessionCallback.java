/*
 * Reacts to status changes of the Facebook session opened from the welcome screen. A failed login
 * shows an access error, and a session that is not open only logs any exception. An open session
 * without the email permission asks for it and returns without logging in. With email granted it
 * sends an asynchronous "/me" request, and FacebookMeCallback turns the reply into a login.
 */
package com.e247.juke.gui.activities;

import com.e247.common.log.Logger;
import com.e247.juke.R;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;

import java.util.Arrays;
import java.util.List;

class FacebookSessionCallback implements Session.StatusCallback {

    final WelcomeActivity activity;

    FacebookSessionCallback(WelcomeActivity welcomeActivity) {
        this.activity = welcomeActivity;
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
        if (state.equals(SessionState.CLOSED_LOGIN_FAILED)) {
            Logger.error("WelcomeActivity", "Failed to open facebook session", exception);
            this.activity.notifier.show(R.string.facebook_access_failed);
            return;
        }
        // Both the reported state and the session itself must be open. Otherwise nothing is shown
        // to the user, and only an exception, if there is one, is logged.
        if (!state.isOpened() || !session.isOpened()) {
            if (exception != null) {
                Logger.error("WelcomeActivity", "Failed to open facebook session", exception);
            }
        } else {
            List<String> requiredPermissions;
            try {
                requiredPermissions = Arrays.asList("email");
                if (!session.getPermissions().containsAll(requiredPermissions)) {
                    // When email is still missing and an exception came with this call, the
                    // permission request is not sent again; the error is logged and shown instead.
                    if (exception != null) {
                        Logger.error("WelcomeActivity", "Failed to open facebook session", exception);
                        this.activity.notifier.show(R.string.facebook_access_failed);
                        return;
                    } else {
                        session.requestNewReadPermissions(new Session.NewPermissionsRequest(this.activity, requiredPermissions));
                        return;
                    }
                }
                Request request = new Request(session, "/me");
                request.setCallback(new FacebookMeCallback(this, session));
                request.executeAsync();
            } catch (Exception e) {
                Logger.error("WelcomeActivity", "Failed to open facebook session", e);
                this.activity.notifier.show(R.string.facebook_access_failed);
            }
        }
    }
}
