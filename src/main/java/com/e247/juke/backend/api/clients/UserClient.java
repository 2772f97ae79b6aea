package com.e247.juke.backend.api.clients;

import android.net.Uri;

import com.e247.juke.data.remote.ApiClient;
import com.e247.juke.data.remote.exceptions.InvalidResponseException;
import com.e247.juke.entities.Mixtape;
import com.e247.juke.entities.UserProfile;

/** The current user's profile and playlists. */
public class UserClient {

    public UserProfile getProfile() throws InvalidResponseException {
        return ApiClient.call("GET", "/users/" + ApiClient.uid() + "/profile", null, UserProfile::new);
    }

    /** Adds the track with the hash key to the user's playlist; answers the playlist as it is now. */
    public Mixtape addToPlaylist(String playlistId, String userId, String hashKey) throws InvalidResponseException {
        String path = "/users/" + Uri.encode(userId) + "/playlists/" + Uri.encode(playlistId) + "/items";
        return ApiClient.call("POST", path, ApiClient.body("hash_key", hashKey), Mixtape::new);
    }

    /** A new playlist of the current user that holds the track with the hash key. */
    public Mixtape createPlaylist(String title, String hashKey) throws InvalidResponseException {
        return ApiClient.call("POST", "/users/" + ApiClient.uid() + "/playlists", ApiClient.body("title", title, "hash_key", hashKey), Mixtape::new);
    }
}
