package com.e247.juke.gui.activities;

import android.os.Bundle;

import com.e247.juke.backend.api.loaders.ArtistLoader;
import com.e247.juke.entities.Artist;

import java.util.ArrayList;
import java.util.List;

/** The names of the artists similar to an artist. Extra "id": the artist id. */
public class ArtistSimilarArtistsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArtistActivity.showList(this, getIntent().getStringExtra("id"), id -> {
			List<String> names = new ArrayList<String>();
			for (Artist artist : new ArtistLoader().getSimilarArtists(id)) {
				names.add(artist.getName());
			}
			return names;
		});
	}
}
