package com.e247.juke.gui.activities;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.e247.juke.R;
import com.e247.juke.entities.Track;
import com.e247.juke.gui.adapters.TrackAdapter;

import java.util.List;

/**
 * Builds track rows for the artist screen. The artist line shows the album title, each row loads
 * its own cover, and the arrow is hidden.
 */
class ArtistTrackAdapter extends TrackAdapter {

    final ArtistActivity activity;

    ArtistTrackAdapter(ArtistActivity artistActivity, Context context, List objects) {
        super(context, objects);
        this.activity = artistActivity;
    }

    @Override
    public void bindTrack(View v, Context context, int position, Track track) {
        ((TextView) v.findViewById(R.id.title)).setText(track.getTitle());
        ((TextView) v.findViewById(R.id.artist)).setText(track.getAlbumTitle());
        this.activity.imageLoader.displayImage(track.getCoverUrl(), (ImageView) v.findViewById(R.id.cover));
        v.findViewById(R.id.arrow).setVisibility(View.GONE);
    }
}
