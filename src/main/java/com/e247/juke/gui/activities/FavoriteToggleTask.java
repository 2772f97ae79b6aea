/*
 * Sets or clears the favorite mark of the album held by a FavoriteClickListener, off the UI
 * thread. doInBackground calls the favorites store and returns a NetworkException as the task's
 * result instead of throwing it. onPostExecute runs on the UI thread and shows a network error
 * notice only when that result is non-null.
 */
package com.e247.juke.gui.activities;

import android.os.AsyncTask;

import com.e247.juke.R;
import com.e247.juke.data.remote.exceptions.NetworkException;

/**
 * Adds the album to or removes it from the favorites in the background.
 */
class FavoriteToggleTask extends AsyncTask<Void, Object, Exception> {

    final FavoriteClickListener listener;
    /**
     * true adds the album to the favorites and false removes it.
     */
    final boolean favorite;

    FavoriteToggleTask(FavoriteClickListener favoriteClickListener, boolean favorite) {
        this.listener = favoriteClickListener;
        this.favorite = favorite;
    }

    @Override
    protected Exception doInBackground(Void... voids) {
        return updateFavorite(voids);
    }

    @Override
    protected void onPostExecute(Exception error) {
        showError(error);
    }

    protected Exception updateFavorite(Void... voids) {
        try {
            if (this.favorite) {
                this.listener.albumTask.activity.favorites.addFavorite(this.listener.album);
            } else {
                this.listener.albumTask.activity.favorites.removeFavorite(this.listener.album);
            }
            // A null result means success, which showError takes as nothing to report.
            return null;
        } catch (NetworkException e) {
            return e;
        }
    }

    protected void showError(Exception error) {
        if (error != null) {
            this.listener.albumTask.activity.notifier.show(R.string.network_error);
        }
    }
}
