/*
 * ArrayAdapter for artists that owns row creation and leaves filling to subclasses: getView reuses
 * the recycled row or inflates list_item_simple, then calls bindView with the context, position
 * and artist.
 */
package com.e247.juke.gui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.e247.juke.R;
import com.e247.juke.entities.Artist;

import java.util.List;

/** Artist rows (title); subclasses fill them. */
public abstract class ArtistAdapterBase extends ArrayAdapter<Artist> {
    public ArtistAdapterBase(Context context, List<Artist> artists) {
        super(context, R.layout.list_item_simple, artists);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row still shows its last artist, so bindView must set every view it uses.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.list_item_simple, parent, false);
        bindView(row, getContext(), position, getItem(position));
        return row;
    }

    public abstract void bindView(View row, Context context, int position, Artist artist);
}
