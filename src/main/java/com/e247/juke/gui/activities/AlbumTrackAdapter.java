/*
 * Binds one track row on the album screen: the title and duration are shown, the cover and arrow
 * are hidden, and the artist line appears only for tracks by other artists. It reads the album
 * through its AlbumLoadTask, so rows can only be bound after showAlbum has set activity.album.
 */
package com.e247.juke.gui.activities;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.e247.juke.R;
import com.e247.juke.entities.Track;
import com.e247.juke.gui.adapters.TrackAdapter;

import java.util.List;

class AlbumTrackAdapter extends TrackAdapter {

    final AlbumLoadTask albumTask;

    AlbumTrackAdapter(AlbumLoadTask albumLoadTask, Context context, List objects) {
        super(context, objects);
        this.albumTask = albumLoadTask;
    }

    @Override
    public void bindTrack(View v, Context context, int position, Track track) {
        ((TextView) v.findViewById(R.id.title)).setText(track.getTitle());
        TextView duration = (TextView) v.findViewById(R.id.duration);
        duration.setText(track.getDuration());
        duration.setVisibility(View.VISIBLE);
        // The artists are compared with equals. With album artist "A" and track artist "B" the row
        // shows "B", and a null album artist hides the line on every row.
        String albumArtist = this.albumTask.activity.album.getArtistName();
        TextView artist = (TextView) v.findViewById(R.id.artist);
        // The artist is shown only for tracks by someone other than the album artist
        if (albumArtist == null || albumArtist.equals(track.getArtistName())) {
            artist.setVisibility(View.GONE);
        } else {
            artist.setText(track.getArtistName());
            artist.setVisibility(View.VISIBLE);
        }
        v.findViewById(R.id.cover).setVisibility(View.GONE);
        v.findViewById(R.id.arrow).setVisibility(View.GONE);
    }
}
