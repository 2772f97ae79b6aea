/*
 * Click handler that opens the artist's track list, passing the artist id as an integer extra "id"
 * under the "ArtistTracks" key.
 */
package com.e247.juke.gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ArtistTracksClickListener implements View.OnClickListener {

	final ArtistActivity activity;

	ArtistTracksClickListener(ArtistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.getBaseContext(),ArtistTracksActivity.class);
		Bundle args = new Bundle();
		// The id string must parse as an int, or parseInt throws before navigation.
		args.putInt("id", Integer.parseInt(activity.artist.getId()));
		intent.putExtras(args);
		activity.getNavigator().navigate("ArtistTracks", intent);
	}
}
