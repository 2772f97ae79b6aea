/*
 * Click handler that opens the artist's album list. It passes the current artist's id as an
 * integer extra named "id" and navigates under the "ArtistList" key.
 */
package com.e247.juke.gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ArtistAlbumsClickListener implements View.OnClickListener {
	final ArtistActivity activity;

	ArtistAlbumsClickListener(ArtistActivity artistActivity) {
		this.activity = artistActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.getBaseContext(),ArtistAlbumsActivity.class);
		Bundle args = new Bundle();
		// Integer.parseInt throws NumberFormatException for an id that is not a plain decimal
		// number.
		args.putInt("id", Integer.parseInt(activity.artist.getId()));
		intent.putExtras(args);
		activity.getNavigator().navigate("ArtistList", intent);
	}
}
