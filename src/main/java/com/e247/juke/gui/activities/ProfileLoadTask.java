/*
 * Fetches the user's profile through the given UserClient and passes its mixtapes to the playlist
 * popup. execute stores the profile as the task result. onCompleted shows the mixtapes only when a
 * result exists and both the profile and its mixtape list are non-null; otherwise nothing is shown
 * and no error is reported.
 */
package com.e247.juke.gui.activities;

import com.e247.juke.backend.api.clients.UserClient;
import com.e247.juke.data.remote.exceptions.InvalidResponseException;
import com.e247.juke.data.remote.exceptions.ServerException;
import com.e247.juke.entities.UserProfile;
import com.e247.juke.login.tasks.BackgroundTask;

class ProfileLoadTask extends BackgroundTask<UserProfile> {

    final PlaylistPopupActivity activity;
    final UserClient client;

    ProfileLoadTask(PlaylistPopupActivity playlistPopupActivity, UserClient userClient) {
        this.activity = playlistPopupActivity;
        this.client = userClient;
    }

    @Override
    protected void execute() throws ServerException, InvalidResponseException {
        setResult(this.client.getProfile());
    }

    @Override
    protected void onCompleted(BackgroundTask<UserProfile> task) {
        if (task.hasResult()) {
            UserProfile profile = task.getResult();
            if (profile != null && profile.getMixtapes() != null) {
                this.activity.showMixtapes(profile.getMixtapes());
            }
        }
    }
}
