/*
 * ArrayAdapter for albums that owns row creation and leaves filling to subclasses: getView reuses
 * the recycled row or inflates list_item_detail, then calls bindView with the context, position
 * and album.
 */
package com.e247.juke.gui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.e247.juke.R;
import com.e247.juke.entities.Album;

import java.util.List;

/** Album rows (title, artist, cover); subclasses fill them. */
public abstract class AlbumAdapterBase extends ArrayAdapter<Album> {
    public AlbumAdapterBase(Context context, List<Album> albums) {
        super(context, R.layout.list_item_detail, albums);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row still shows its last album, so bindView must set every view it uses.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.list_item_detail, parent, false);
        bindView(row, getContext(), position, getItem(position));
        return row;
    }

    public abstract void bindView(View row, Context context, int position, Album album);
}
