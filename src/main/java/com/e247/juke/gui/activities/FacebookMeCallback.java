/*
 * Handles the reply to the Graph "/me" request that FacebookSessionCallback sends. It reads the id
 * and email from the reply and logs in through the welcome activity with the session's access
 * token, passing false as the last argument.
 */
package com.e247.juke.gui.activities;

import com.e247.common.log.Logger;
import com.e247.juke.R;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;

class FacebookMeCallback implements Request.Callback {

    final FacebookSessionCallback callback;
    final Session session;

    FacebookMeCallback(FacebookSessionCallback facebookSessionCallback, Session session) {
        this.callback = facebookSessionCallback;
        this.session = session;
    }

    @Override
    public void onCompleted(Response response) {
        // Any failure here, such as a null graph object or a property that is not a String, is
        // logged and shown as a Facebook access error.
        try {
            GraphObject meObject = response.getGraphObject();
            String id = (String) meObject.getProperty("id");
            String email = (String) meObject.getProperty("email");
            this.callback.activity.loginWithFacebook(id, this.session.getAccessToken(), email, false);
        } catch (Exception e) {
            Logger.error("WelcomeActivity", "Failed to open facebook session", e);
            this.callback.activity.notifier.show(R.string.facebook_access_failed);
        }
    }
}
