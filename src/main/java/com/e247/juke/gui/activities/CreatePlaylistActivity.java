/*
 * Creates a playlist from the typed name. create checks the name, then runs a BackgroundTask that
 * calls UserClient.createPlaylist with the name and the track key extra. On success the screen
 * finishes with RESULT_OK.
 */
package com.e247.juke.gui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.e247.common.text.StringUtils;
import com.e247.juke.R;
import com.e247.juke.backend.api.clients.UserClient;
import com.e247.juke.data.remote.exceptions.InvalidResponseException;
import com.e247.juke.entities.Mixtape;
import com.e247.juke.login.tasks.BackgroundTask;

/** Creates a playlist that holds the track of extra "hash_key"; answers RESULT_OK once it exists. */
public class CreatePlaylistActivity extends BaseActivity {

    private EditText nameField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_playlist);
        nameField = (EditText) findViewById(R.id.playlist_name);
        findViewById(R.id.create).setOnClickListener(this::create);
    }

    private void create(View button) {
        // Spaces around the name are dropped before it is checked and sent.
        final String name = nameField.getText().toString().trim();
        // A blank name only shows a notice, and no request is made.
        if (StringUtils.isEmpty(name)) {
            notifier.show(R.string.playlist_name_empty);
            return;
        }
        // Read when the button is pressed; a missing extra sends null as the key.
        final String hashKey = getIntent().getStringExtra("hash_key");
        new BackgroundTask<Mixtape>() {
            @Override
            protected void execute() throws InvalidResponseException {
                // Runs in the background. Inside the task, setResult resolves to the task's own
                // method, so it stores the created Mixtape in the task, not the activity's result.
                setResult(new UserClient().createPlaylist(name, hashKey));
            }

            @Override
            protected void onCompleted(BackgroundTask<Mixtape> task) {
                // On failure the screen stays open, so the user can try again.
                if (task.hasError()) {
                    notifier.show(R.string.network_error);
                } else {
                    // The activity is named explicitly, because inside the task a plain setResult
                    // would call the task's own method.
                    CreatePlaylistActivity.this.setResult(RESULT_OK);
                    finish();
                }
            }
        }.start(button, nameField);
    }
}
