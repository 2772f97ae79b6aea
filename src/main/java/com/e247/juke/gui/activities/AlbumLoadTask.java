/*
 * Loads one album by id on a worker thread and fills the owning album screen with it. onPreExecute
 * shows the progress view, doInBackground fetches the album through AlbumClient, and onPostExecute
 * passes the result to showAlbum. showAlbum writes the album, a copy of its tracks and a new
 * adapter into the activity's fields. A NetworkException becomes a null result, which showAlbum
 * reports through onAlbumLoadFailed.
 */
package com.e247.juke.gui.activities;

import android.os.AsyncTask;
import android.view.View;

import com.e247.juke.backend.api.clients.AlbumClient;
import com.e247.juke.data.remote.exceptions.NetworkException;
import com.e247.juke.entities.Album;
import com.e247.juke.entities.Track;

import java.util.ArrayList;
import java.util.List;

class AlbumLoadTask extends AsyncTask<Integer, Object, Album> {

    final AlbumActivity activity;

    AlbumLoadTask(AlbumActivity albumActivity) {
        this.activity = albumActivity;
    }

    @Override
    protected void onPreExecute() {
        this.activity.progressView.setVisibility(View.VISIBLE);
    }

    @Override
    protected Album doInBackground(Integer... params) {
        // Only params[0] is read, so execute must be given the album id as its first argument.
        try {
            return new AlbumClient().getAlbum(params[0]);
        } catch (NetworkException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Album album) {
        showAlbum(album);
    }

    /**
     * The finally block hides the progress view on every path, including the null early return and
     * any exception thrown while binding.
     */
    protected void showAlbum(Album album) {
        try {
            if (album == null) {
                this.activity.onAlbumLoadFailed();
                return;
            }
            // The album is stored before the adapter is built because AlbumTrackAdapter reads
            // activity.album for every row it binds.
            this.activity.album = album;
            this.activity.titleView.setText(album.getTitle());
            this.activity.artistView.setText(album.getArtistName());
            this.activity.subtitleView.setText(this.activity.getSubtitle(album));
            this.activity.detailsView.setText(this.activity.getDetails(album));
            this.activity.imageLoader.displayImage(album.getCoverUrl(), this.activity.coverView);
            this.activity.favoriteButton.setSelected(this.activity.favorites.isFavorite(album));
            this.activity.favoriteButton.setOnClickListener(new FavoriteClickListener(this, album));
            List<Track> albumTracks = album.getTracks();
            // activity.tracks gets its own list, filled element by element, while the adapter
            // receives albumTracks itself.
            this.activity.tracks = new ArrayList<>();
            for (Track track : albumTracks) {
                this.activity.tracks.add(track);
            }
            this.activity.trackList.setAdapter(new AlbumTrackAdapter(this, this.activity.getBaseContext(), albumTracks));
        } finally {
            this.activity.progressView.setVisibility(View.GONE);
        }
    }
}
