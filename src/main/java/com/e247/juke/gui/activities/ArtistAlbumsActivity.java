package com.e247.juke.gui.activities;

import android.os.Bundle;

import com.e247.juke.backend.api.loaders.ArtistLoader;
import com.e247.juke.entities.Album;

import java.util.ArrayList;
import java.util.List;

/** The titles of an artist's albums. Extra "id": the artist id as an int. */
public class ArtistAlbumsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArtistActivity.showList(this, String.valueOf(getIntent().getIntExtra("id", 0)), id -> {
			List<String> titles = new ArrayList<String>();
			for (Album album : new ArtistLoader().getAlbums(id)) {
				titles.add(album.getTitle());
			}
			return titles;
		});
	}
}
