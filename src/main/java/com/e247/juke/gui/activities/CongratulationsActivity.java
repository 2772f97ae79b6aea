/*
 * Shows the congratulations message with the "email" extra filled in; its button opens the login
 * form and closes this screen.
 */
package com.e247.juke.gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.e247.juke.R;
import com.e247.juke.gui.ActivityLauncher;

/** Shown after a registration: names the account's email and leads to the login form. */
public class CongratulationsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.congratulations);
        ((TextView) findViewById(R.id.message)).setText(getString(R.string.congratulations_message, getIntent().getStringExtra("email")));
        findViewById(R.id.loginButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // FLAG_ACTIVITY_CLEAR_TOP brings back a login form already in the task by closing
                // every screen above it. finish closes this screen in either case.
                ActivityLauncher.start(CongratulationsActivity.this, LoginFormActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                finish();
            }
        });
    }
}
