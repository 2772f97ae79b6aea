/*
 * Logs the user in. The button runs an AuthenticationTask with the typed username and password
 * plus the device id. Its completion callback opens the welcome screen on a valid login, and
 * otherwise shows a network error or the login's own error text.
 */
package com.e247.juke.gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.e247.juke.ApplicationController;
import com.e247.juke.R;
import com.e247.juke.gui.ActivityLauncher;
import com.e247.juke.login.LoginManager;
import com.e247.juke.service.tasks.auth.AuthenticationTask;

/** Log in with a username and password. */
public class LoginFormActivity extends BaseActivity {
    /**
     * Static and shared across screens. It is set true here and by WelcomeActivity after a
     * successful login, and nothing in this class resets it.
     */
    public static boolean loggedIn = false;

    EditText usernameField;
    EditText passwordField;
    View loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_form);
        usernameField = (EditText) findViewById(R.id.usernameField);
        passwordField = (EditText) findViewById(R.id.passwordField);
        loginButton = findViewById(R.id.loginButton);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
    }

    void login() {
        // The fields are read exactly as typed when the button is pressed, with no trimming and no
        // empty check.
        new AuthenticationTask(usernameField.getText().toString(), passwordField.getText().toString(),
                ApplicationController.getInstance().getUniqueDeviceId()) {
            @Override
            public void onLoginCompleted(LoginManager login, Exception error) {
                // A null login is treated as a failed request. A non-null but invalid one carries
                // its own error text.
                if (login != null && login.isValid()) {
                    loggedIn = true;
                    // CLEAR_TOP brings back the welcome screen by closing the screens above it,
                    // and finish removes this form as well.
                    ActivityLauncher.start(LoginFormActivity.this, WelcomeActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    finish();
                } else if (login == null) {
                    notifier.show(R.string.network_error);
                } else {
                    // The error text comes from the login result, with this activity as the
                    // context.
                    notifier.show(login.getErrorText(LoginFormActivity.this));
                }
            }
        }.start(loginButton);
    }
}
