/*
 * Adapter that fills each album row of the artist screen with the album title, an artist line and
 * the cover image.
 */
package com.e247.juke.gui.activities;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.e247.common.text.StringUtils;
import com.e247.juke.R;
import com.e247.juke.entities.Album;
import com.e247.juke.entities.Artist;
import com.e247.juke.gui.adapters.AlbumAdapterBase;

import java.util.List;

class ArtistAlbumAdapter extends AlbumAdapterBase {

	final ArtistActivity activity;
	
	ArtistAlbumAdapter(ArtistActivity activity, Context context, List<Album> albums) {
		super(context, albums);
		this.activity = activity;
	}

	@Override
	public void bindView(View row, Context context, int position, Album album) {
		// Views are looked up by id on every bind, so the row layout must contain title, artist
		// and cover views.
		TextView title_text = (TextView) row.findViewById(R.id.title);
		title_text.setText(album.getTitle());
		Artist artist = album.getArtist();
		if (artist != null) {
			String artist_text = artist.getName();
			String version = album.getVersion();
			if (!StringUtils.isEmpty(version)) {
				// A non-empty version is appended in brackets, e.g. artist "X" with version "Live"
				// shows "X (Live)". With no artist, the artist view is emptied.
				artist_text += " (" + version + ")";
			}
			TextView artist_title = (TextView) row.findViewById(R.id.artist);
			artist_title.setText(artist_text);
		} else {
			((TextView) row.findViewById(R.id.artist)).setText("");
		}
		ImageView artwork_image = (ImageView) row.findViewById(R.id.cover);
		// Only the cover URL is passed here; loading and displaying the image are left to the
		// activity's shared image loader.
		activity.imageLoader.displayImage(album.getCoverUrl(), artwork_image);
	}
}
