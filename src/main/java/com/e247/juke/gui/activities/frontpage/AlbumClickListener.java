/*
 * Click handler for one front-page album: it holds the front-page activity and the album, and each
 * click starts AlbumActivity with the album's id in the "id" extra.
 */
package com.e247.juke.gui.activities.frontpage;

import android.content.Intent;
import android.view.View;

import com.e247.juke.entities.Album;
import com.e247.juke.gui.activities.AlbumActivity;

/** Opens the album screen. */
class AlbumClickListener implements View.OnClickListener {

	final FrontpageActivity activity;
	final Album album;

	AlbumClickListener(FrontpageActivity activity, Album album) {
		this.activity = activity;
		this.album = album;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, AlbumActivity.class).putExtra("id", album.getId()));
	}
}
