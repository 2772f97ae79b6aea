/*
 * Loads one artist by the id in the first parameter and fills the artist screen. The progress bar
 * replaces the content while loading. On success the artist is bound and the albums, tracks and
 * similar-artist tasks start with its id, while a missing artist ends the activity.
 */
package com.e247.juke.gui.activities;

import android.os.AsyncTask;
import android.view.View;

import com.e247.common.log.Logger;
import com.e247.juke.data.remote.exceptions.NetworkException;
import com.e247.juke.entities.Artist;

class ArtistLoadTask extends AsyncTask<String, Void, Artist> {
	final ArtistActivity activity;

	ArtistLoadTask(ArtistActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute() {
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.content.setVisibility(View.GONE);
	}

	@Override
	protected Artist doInBackground(String... params) {
		return loadArtist(params);
	}

	@Override
	protected void onPostExecute(Artist artist) {
		showArtist(artist);
	}

	protected Artist loadArtist(String... params) {
		try {
			return activity.artistLoader.load(params[0]);
		} catch (NetworkException ex) {
			// A network failure becomes null, which showArtist handles like a missing artist.
			return null;
		}
	}

	protected void showArtist(Artist artist) {
		if (isCancelled())
			return;
		activity.artist = artist;
		if (artist == null) {
			activity.showEmptyState();
			activity.finish();
			activity.reset();
			return;
		}
		try {
			ArtistActivity.bindArtist(activity, artist);
			activity.bound = true;
			// Each of these must be a fresh AsyncTask, because execute on an already started task
			// throws; such an error is caught and logged below.
			activity.albumsTask.execute(artist.getId());
			activity.tracksTask.execute(artist.getId());
			activity.similarTask.execute(artist.getId());
		} catch (Exception e) {
			Logger.error("ArtistActivity", "Failed to bind artist", e);
		} finally {
			activity.content.setVisibility(View.VISIBLE);
			activity.progressBar.setVisibility(View.GONE);
		}
	}
}
