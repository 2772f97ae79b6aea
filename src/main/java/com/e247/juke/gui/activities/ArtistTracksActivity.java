package com.e247.juke.gui.activities;

import android.os.Bundle;

import com.e247.juke.backend.api.loaders.ArtistLoader;
import com.e247.juke.entities.Track;

import java.util.ArrayList;
import java.util.List;

/** The titles of an artist's tracks. Extra "id": the artist id as an int. */
public class ArtistTracksActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArtistActivity.showList(this, String.valueOf(getIntent().getIntExtra("id", 0)), id -> {
			List<String> titles = new ArrayList<String>();
			for (Track track : new ArtistLoader().getTracks(id)) {
				titles.add(track.getTitle());
			}
			return titles;
		});
	}
}
