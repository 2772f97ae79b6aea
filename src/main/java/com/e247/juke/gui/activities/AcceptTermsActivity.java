/*
 * Shows the terms screen; on acceptance it finishes with RESULT_OK and a result intent carrying a
 * copy of the extras it was started with.
 */
package com.e247.juke.gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.e247.juke.R;

/** The terms of use; accepting returns the extras this screen was given. */
public class AcceptTermsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accept_terms);
        findViewById(R.id.acceptButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copying the extras lets the caller read back what it sent, with no state kept
                // here. Leaving without the button gives the default RESULT_CANCELED.
                setResult(RESULT_OK, new Intent().putExtras(getIntent()));
                finish();
            }
        });
    }
}
