/*
 * Adapter for artist rows: each bind looks up the row's title view by id and sets it to the
 * artist's name, leaving the row's other views as they are.
 */
package com.e247.juke.gui.activities;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.e247.juke.R;
import com.e247.juke.entities.Artist;
import com.e247.juke.gui.adapters.ArtistAdapterBase;

import java.util.List;

class ArtistNameAdapter extends ArtistAdapterBase {

	final ArtistActivity activity;
	
	ArtistNameAdapter(ArtistActivity activity, Context context, List<Artist> artists) {
		super(context, artists);
		this.activity = activity;
	}

	@Override
	public void bindView(View row, Context context, int position, Artist artist) {
		TextView title_text = (TextView) row.findViewById(R.id.title);
		title_text.setText(artist.getName());
	}
}
