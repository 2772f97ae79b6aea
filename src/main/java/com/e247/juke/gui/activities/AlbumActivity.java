/*
 * Shows one album. onCreate binds the views, wires the track and artist taps, and starts an
 * AlbumLoadTask for the id extra, passing it this activity. The fields, getSubtitle, getDetails
 * and onAlbumLoadFailed are package-visible, so other classes in the package can use them. Tapping
 * a track opens the playlist picker for that track, and tapping the artist opens the artist's
 * screen once the album is known.
 */
package com.e247.juke.gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.e247.juke.ApplicationController;
import com.e247.juke.R;
import com.e247.juke.entities.Album;
import com.e247.juke.entities.Track;

import java.util.List;

/** One album: cover, title, artist, year and label, favorite button and tracks. Extra "id": the album id. */
public class AlbumActivity extends BaseActivity {

    View progressView;
    /**
     * Stays null here until set from outside this class; openArtist does nothing while it is null.
     */
    Album album;
    TextView titleView;
    TextView artistView;
    TextView subtitleView;
    TextView detailsView;
    ImageView coverView;
    View favoriteButton;
    List<Track> tracks;
    ListView trackList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album);
        progressView = findViewById(R.id.progressBar);
        titleView = (TextView) findViewById(R.id.album_title);
        artistView = (TextView) findViewById(R.id.album_artist);
        subtitleView = (TextView) findViewById(R.id.album_subtitle);
        detailsView = (TextView) findViewById(R.id.album_details);
        coverView = (ImageView) findViewById(R.id.album_cover);
        favoriteButton = findViewById(R.id.favorite);
        trackList = (ListView) findViewById(R.id.track_list);
        // The row position indexes tracks directly, so the list must show tracks in that same
        // order.
        trackList.setOnItemClickListener((parent, view, position, id) -> openPlaylists(tracks.get(position)));
        artistView.setOnClickListener(v -> openArtist());
        // A missing "id" extra loads album 0.
        new AlbumLoadTask(this).execute(getIntent().getIntExtra("id", 0));
    }

    String getSubtitle(Album album) {
        // A year of 0 or less counts as unknown and is left out.
        String year = album.getYear() > 0 ? String.valueOf(album.getYear()) : "";
        String label = album.getLabel() == null ? "" : album.getLabel();
        // The comma appears only when both parts exist. For example, 1999 with the label "Blue"
        // gives "1999, Blue", year 0 with that label gives "Blue", and neither part gives an empty
        // string.
        return year.isEmpty() || label.isEmpty() ? year + label : year + ", " + label;
    }

    String getDetails(Album album) {
        // Formats the album_track_count string with the number of tracks, so getTracks must not
        // return null here.
        return getString(R.string.album_track_count, album.getTracks().size());
    }

    /**
     * Shows a network notice and closes the screen, returning to the one before it.
     */
    void onAlbumLoadFailed() {
        notifier.show(R.string.network_error);
        finish();
    }

    private void openPlaylists(Track track) {
        Intent intent = new Intent(this, PlaylistPopupActivity.class);
        // The picker gets the current user's id from the application, plus the track's key.
        intent.putExtra("user_id", ApplicationController.getInstance().getUid());
        intent.putExtra("hash_key", track.getHashKey());
        startActivity(intent);
    }

    private void openArtist() {
        // Does nothing until both the album and its artist are known, so taps during loading are
        // ignored.
        if (album != null && album.getArtist() != null) {
            startActivity(new Intent(this, ArtistActivity.class).putExtra("id", album.getArtist().getId()));
        }
    }
}
