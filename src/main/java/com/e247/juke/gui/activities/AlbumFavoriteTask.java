/*
 * Toggles an album's favorite state on its own thread: an album the favorites manager does not yet
 * hold is added, otherwise removed. A network failure is reported through the activity's notifier.
 */
package com.e247.juke.gui.activities;

import com.e247.juke.R;
import com.e247.juke.data.remote.exceptions.NetworkException;
import com.e247.juke.entities.Album;
import com.e247.juke.managers.FavoritesManager;

class AlbumFavoriteTask extends Thread {
	
	final ArtistActivity activity;
	final Album album;
	
	AlbumFavoriteTask(ArtistActivity activity, Album album) {
		this.activity = activity;
		this.album = album;
	}
	
	@Override
	public void run() {
		FavoritesManager favoritesManager = new FavoritesManager();
		// The state is read once before the change, so the thread flips whatever state it finds at
		// the start.
		boolean saved = favoritesManager.isFavorite(album);
		try {
			if (!saved) {
				favoritesManager.addFavorite(album);
			} else {
				favoritesManager.removeFavorite(album);
			}
		} catch (NetworkException e) {
			activity.notifier.show(R.string.network_error);
		}
	}
}
