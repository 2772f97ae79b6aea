/*
 * Entry screen. onCreate logs in at once when a stored login exists and is valid, otherwise shows
 * any stored error, and wires the three buttons to their listener classes. The Facebook path runs
 * through a session callback and login, registration-check and register tasks that call back into
 * the methods here. Actions that need the screen in front go through runWhenReady, and onResume
 * drains the queue it fills.
 */
package com.e247.juke.gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.e247.juke.ApplicationController;
import com.e247.juke.R;
import com.e247.juke.gui.ActivationListener;
import com.e247.juke.gui.DialogHelper;
import com.e247.juke.gui.activities.settings.LoginResultHandler;
import com.e247.juke.login.LoginManager;
import com.facebook.Session;

import java.util.ArrayList;
import java.util.List;

/** The launcher: enters the app with a stored login, else offers log-in, registration and Facebook. */
public class WelcomeActivity extends BaseActivity implements ActivationListener, LoginResultHandler {
    /**
     * Request code for the terms step of the Facebook path; onActivityResult acts only on this
     * code with RESULT_OK.
     */
    static final int FACEBOOK_TERMS_REQUEST = 267549362;
    /**
     * Passed to DialogHelper as the dialog's id for the one-user prompt.
     */
    static final int ONLY_ONE_USER_DIALOG = 1;

    View progressBar;
    Button registerButton;
    /**
     * Actions held back while the screen is paused; the next resume runs them oldest first.
     */
    private final List<Runnable> pending = new ArrayList<Runnable>();
    private boolean resumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        progressBar = findViewById(R.id.progressBar);
        registerButton = (Button) findViewById(R.id.registerButton);
        findViewById(R.id.loginButton).setOnClickListener(new LoginButtonListener(this));
        registerButton.setOnClickListener(new WelcomeOpenClickListener(this));
        findViewById(R.id.facebookButton).setOnClickListener(new WelcomeLoginClickListener(this));
        LoginManager login = new LoginManager();
        // Both a stored login and a valid one are needed. Otherwise, a stored error is shown and
        // the choices stay on screen.
        if (login.isLoggedIn() && login.isValid()) {
            onLoginSucceeded();
        } else if (login.hasError()) {
            notifier.show(login.getErrorText(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Each action is removed before it runs, so none runs twice. One queued while draining
        // runs at once, because resumed is already true.
        while (!pending.isEmpty()) {
            pending.remove(0).run();
        }
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause, so actions arriving from here on are queued.
        resumed = false;
        super.onPause();
    }

    /** Runs the action now while the screen is in front, else as soon as it comes back. */
    void runWhenReady(Runnable action) {
        // Must be called on the main thread, because the queue and the flag are not synchronized
        // and the action may run right here.
        if (resumed) {
            action.run();
        } else {
            pending.add(action);
        }
    }

    void startFacebookLogin() {
        // true lets the Facebook SDK show its login screen when no session is cached;
        // FacebookSessionCallback receives the session's state changes.
        Session.openActiveSession(this, true, new FacebookSessionCallback(this));
    }

    void loginWithFacebook(String facebookId, String facebookToken, String facebookEmail, boolean link) {
        // The Facebook id and token are passed twice: first as the login credentials, then again
        // together with the email and the link flag.
        new WelcomeLoginTask(this, facebookId, facebookToken, ApplicationController.getInstance().getUniqueDeviceId(),
                link, facebookId, facebookToken, facebookEmail).start(registerButton);
    }

    void onLoginSucceeded() {
        // Marks the app as logged in for the other screens, then starts a WelcomeLoadTask with
        // this screen as both arguments.
        LoginFormActivity.loggedIn = true;
        new WelcomeLoadTask(this, this).execute();
    }

    void showLoginError(LoginManager login, String message) {
        // Only the one-user error asks the user to choose. Any other failure, or a null login,
        // gets a plain notice.
        if (login != null && login.getErrorResId() == LoginManager.onlyOneUserError) {
            // The dialog has an empty title; its callback receives this screen twice and the
            // failed login.
            new DialogHelper(this).show("", ONLY_ONE_USER_DIALOG, message, getString(R.string.ok),
                    getString(R.string.cancel), new WelcomeDialogCallback(this, this, login));
        } else {
            notifier.show(message);
        }
    }

    void showConnectionError() {
        notifier.show(R.string.network_error);
    }

    void checkFacebookRegistration(String facebookId, String facebookToken, String facebookEmail) {
        new FacebookRegistrationCheckTask(this, facebookId, facebookToken, facebookEmail).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A terms screen closed without RESULT_OK ends the Facebook registration with no notice.
        if (requestCode == FACEBOOK_TERMS_REQUEST && resultCode == RESULT_OK) {
            // The token is read once and passed as both the second and the fourth argument; the id
            // and email come from the same result intent.
            String token = data.getStringExtra("facebook_token");
            new FacebookRegisterTask(this, token, data.getStringExtra("facebook_id"), token,
                    data.getStringExtra("facebook_email")).start();
        }
    }

    @Override
    public void onMessage(int messageId) {
        notifier.show(messageId);
    }

    /** The stored user is logged out and the one who asked is logged in. */
    @Override
    public void handle(LoginManager result) {
        // The stored user is logged out first. The result's username and password are then sent as
        // the Facebook id and token of a new login, with no email and no linking.
        LoginManager.logout();
        loginWithFacebook(result.getUsername(), result.getPassword(), null, false);
    }
}
