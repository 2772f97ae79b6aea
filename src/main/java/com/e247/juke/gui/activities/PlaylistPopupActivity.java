/*
 * Lets the user put a track into a playlist. onCreate reads the user and track extras, wires the
 * create button, and starts a ProfileLoadTask with a new UserClient. showMixtapes fills the list
 * and adds its click listener. A RESULT_OK returned for request code 1 closes this screen.
 */
package com.e247.juke.gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.e247.juke.R;
import com.e247.juke.backend.api.clients.UserClient;
import com.e247.juke.entities.Mixtape;

import java.util.List;

/**
 * Lets the user pick a playlist for a track or create a new one. Extras "user_id" and "hash_key":
 * the user and the track.
 */
public class PlaylistPopupActivity extends BaseActivity {

    String userId;
    String hashKey;
    private ListView playlists;
    private ProfileLoadTask profileTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playlist_popup);
        userId = getIntent().getStringExtra("user_id");
        hashKey = getIntent().getStringExtra("hash_key");
        playlists = (ListView) findViewById(R.id.playlists);
        findViewById(R.id.create_playlist).setOnClickListener(new CreatePlaylistClickListener(this));
        profileTask = new ProfileLoadTask(this, new UserClient());
        profileTask.start();
    }

    boolean isBusy() {
        // The screen counts as busy until the profile task has either a result or an error.
        return !profileTask.hasResult() && !profileTask.hasError();
    }

    void showMixtapes(List<Mixtape> mixtapes) {
        // The item click listener is set only once the list has content.
        playlists.setAdapter(new PlaylistAdapter(this, this, R.layout.list_item_simple, mixtapes));
        playlists.setOnItemClickListener(new PlaylistItemClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled. Any result other than RESULT_OK from that screen leaves
        // this one open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
