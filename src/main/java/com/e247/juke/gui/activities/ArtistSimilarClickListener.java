/*
 * Click handler that opens the similar-artists screen, passing the artist id unchanged as a string
 * extra "id".
 */
package com.e247.juke.gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ArtistSimilarClickListener implements View.OnClickListener {

	final ArtistActivity activity;
	
	ArtistSimilarClickListener(ArtistActivity activity) {
		this.activity = activity;		
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.getBaseContext(),ArtistSimilarArtistsActivity.class);
		Bundle args = new Bundle();
		args.putString("id", activity.artist.getId());
		intent.putExtras(args);
		// setFlags replaces any earlier flags with NEW_TASK, and CLEAR_TOP is then added, so the
		// launch carries both.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.getNavigator().navigate("ArtistList", intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}
}
