/*
 * Runs the add-to-playlist request for one playlist and closes the playlist popup when it
 * completes. onCompleted finishes the activity on both success and error, so no failure is shown
 * here.
 */
package com.e247.juke.gui.activities;

import com.e247.juke.entities.Mixtape;
import com.e247.juke.service.tasks.AddToPlaylistTask;
import com.e247.juke.login.tasks.BackgroundTask;

class PlaylistItemTask extends AddToPlaylistTask {

    final PlaylistItemClickListener listener;

    PlaylistItemTask(PlaylistItemClickListener playlistItemClickListener, String playlistId, String userId, String hashKey) {
        super(playlistId, userId, hashKey);
        this.listener = playlistItemClickListener;
    }

    @Override
    protected void onCompleted(BackgroundTask<Mixtape> task) {
        this.listener.activity.finish();
    }
}
