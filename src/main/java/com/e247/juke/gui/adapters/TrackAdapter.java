/*
 * ArrayAdapter for tracks on the same detail row layout as albums: getView reuses the recycled row
 * or inflates list_item_detail, then calls the subclass's bindTrack with context, position and
 * track.
 */
package com.e247.juke.gui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.e247.juke.R;
import com.e247.juke.entities.Track;

import java.util.List;

/** Track rows (title, duration, artist, cover, arrow); subclasses fill them. */
public abstract class TrackAdapter extends ArrayAdapter<Track> {
    public TrackAdapter(Context context, List<Track> tracks) {
        super(context, R.layout.list_item_detail, tracks);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row keeps its previous track's text and visibilities, so bindTrack must set
        // each of them.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.list_item_detail, parent, false);
        bindTrack(row, getContext(), position, getItem(position));
        return row;
    }

    public abstract void bindTrack(View row, Context context, int position, Track track);
}
