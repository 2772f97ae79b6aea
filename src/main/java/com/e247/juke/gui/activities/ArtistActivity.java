/*
 * Shows one artist. onCreate prepares three ListTasks for albums, tracks and similar artists, each
 * loading through one shared ArtistLoader and filling its own list, and then starts an
 * ArtistLoadTask for the id extra. ListTask runs a Source off the main thread and hands a non-null
 * result to a Sink on the main thread. showList reuses it for the single-list screens. reset
 * cancels the three tasks and runs on destroy.
 */
package com.e247.juke.gui.activities;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.e247.juke.R;
import com.e247.juke.backend.api.loaders.ArtistLoader;
import com.e247.juke.data.remote.exceptions.NetworkException;
import com.e247.juke.entities.Album;
import com.e247.juke.entities.Artist;
import com.e247.juke.entities.Track;

import java.util.List;

/** One artist: name, albums, tracks and similar artists. Extra "id": the artist id. */
public class ArtistActivity extends BaseActivity {

	View progressBar;
	View content;
	ArtistLoader artistLoader;
	Artist artist;
	/**
	 * An AsyncTask runs at most once, so each of these three serves a single load; reset cancels
	 * them.
	 */
	ListTask<Album> albumsTask;
	ListTask<Track> tracksTask;
	ListTask<Artist> similarTask;
	boolean bound;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.artist);
		progressBar = findViewById(R.id.progressBar);
		content = findViewById(R.id.content);
		artistLoader = new ArtistLoader();
		ListView albums = (ListView) findViewById(R.id.albums);
		ListView tracks = (ListView) findViewById(R.id.tracks);
		ListView similar = (ListView) findViewById(R.id.similar);
		// The sink runs on the main thread and swaps in a new adapter holding the loaded albums.
		albumsTask = new ListTask<Album>(artistLoader::getAlbums, items -> albums.setAdapter(new ArtistAlbumAdapter(this, this, items)));
		tracksTask = new ListTask<Track>(artistLoader::getTracks, items -> tracks.setAdapter(new ArtistTrackAdapter(this, this, items)));
		similarTask = new ListTask<Artist>(artistLoader::getSimilarArtists, items -> similar.setAdapter(new ArtistNameAdapter(this, this, items)));
		// A long press starts an AlbumFavoriteTask for the pressed album. Returning true consumes
		// the press, so it does not also count as a click.
		albums.setOnItemLongClickListener((parent, view, position, id) -> {
			new AlbumFavoriteTask(this, (Album) parent.getItemAtPosition(position)).start();
			return true;
		});
		// A missing "id" extra passes null to the task.
		new ArtistLoadTask(this).execute(getIntent().getStringExtra("id"));
	}

	@Override
	protected void onDestroy() {
		// Cancelling before the screen goes away keeps pending loads from filling the lists of a
		// destroyed activity.
		reset();
		super.onDestroy();
	}

	void showEmptyState() {
		notifier.show(R.string.artist_not_found);
	}

	/** Stops the list loads; the screen no longer shows an artist. */
	void reset() {
		// cancel(true) also interrupts a load in progress, and a cancelled task never reaches
		// onPostExecute, so no sink runs afterwards.
		albumsTask.cancel(true);
		tracksTask.cancel(true);
		similarTask.cancel(true);
		bound = false;
	}

	/**
	 * Static and given the activity explicitly. It fills in the name and points the three "more"
	 * buttons at listeners that hold this activity.
	 */
	static void bindArtist(ArtistActivity activity, Artist artist) {
		((TextView) activity.findViewById(R.id.name)).setText(artist.getName());
		activity.findViewById(R.id.more_albums).setOnClickListener(new ArtistAlbumsClickListener(activity));
		activity.findViewById(R.id.more_tracks).setOnClickListener(new ArtistTracksClickListener(activity));
		activity.findViewById(R.id.more_similar).setOnClickListener(new ArtistSimilarClickListener(activity));
	}

	/** Sets the activity's content to a plain list of the texts that the source loads for the id. */
	static void showList(Activity activity, String id, ListTask.Source<String> source) {
		// Replaces the whole layout, so any view references the activity held before no longer
		// point at what is shown.
		activity.setContentView(R.layout.artist_list);
		ListView list = (ListView) activity.findViewById(R.id.list);
		// Each call builds and runs a fresh task: the source runs on a background thread and the
		// adapter is set on the main thread.
		new ListTask<String>(source, texts -> list.setAdapter(new ArrayAdapter<String>(activity, R.layout.list_item_simple, R.id.title, texts))).execute(id);
	}

	/** Loads a list for the id given to execute and hands it on; a failed load hands on nothing. */
	static class ListTask<T> extends AsyncTask<String, Void, List<T>> {

		/**
		 * Runs on a background thread; a NetworkException it throws is caught and becomes no
		 * result.
		 */
		interface Source<T> {
			List<T> load(String id) throws NetworkException;
		}

		/**
		 * Called on the main thread, and only with a non-null list.
		 */
		interface Sink<T> {
			void show(List<T> items);
		}

		private final Source<T> source;
		private final Sink<T> sink;

		ListTask(Source<T> source, Sink<T> sink) {
			this.source = source;
			this.sink = sink;
		}

		@Override
		protected List<T> doInBackground(String... ids) {
			try {
				// Only the first id is used, so execute must be given at least one.
				return source.load(ids[0]);
			} catch (NetworkException e) {
				// Null marks a failed load; other exceptions are not caught here.
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<T> items) {
			// An empty list still reaches the sink and shows as an empty list; only a failed load
			// is skipped.
			if (items != null) {
				sink.show(items);
			}
		}
	}
}
