package com.e247.juke.service.tasks;

import com.e247.juke.backend.api.clients.UserClient;
import com.e247.juke.data.remote.exceptions.InvalidResponseException;
import com.e247.juke.entities.Mixtape;
import com.e247.juke.login.tasks.BackgroundTask;

/** Adds a track to a user's playlist on the server; the result is the playlist as it is now. */
public abstract class AddToPlaylistTask extends BackgroundTask<Mixtape> {
    private final String playlistId;
    private final String userId;
    private final String hashKey;

    protected AddToPlaylistTask(String playlistId, String userId, String hashKey) {
        this.playlistId = playlistId;
        this.userId = userId;
        this.hashKey = hashKey;
    }

    @Override
    protected void execute() throws InvalidResponseException {
        setResult(new UserClient().addToPlaylist(playlistId, userId, hashKey));
    }
}
