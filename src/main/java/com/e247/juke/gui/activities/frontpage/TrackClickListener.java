/*
 * Click handler for one front-page track: each click opens AlbumActivity for the album that
 * contains the track, so the "id" extra carries the track's album id rather than any track id.
 */
package com.e247.juke.gui.activities.frontpage;

import android.content.Intent;
import android.view.View;

import com.e247.juke.entities.FrontpageSection;
import com.e247.juke.entities.Track;
import com.e247.juke.gui.activities.AlbumActivity;

/** Opens the screen of the track's album. */
class TrackClickListener implements View.OnClickListener {

	final FrontpageActivity activity;
	final Track track;

	TrackClickListener(FrontpageActivity activity, Track track, FrontpageSection section) {
		this.activity = activity;
		this.track = track;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, AlbumActivity.class).putExtra("id", track.getAlbumId()));
	}
}
