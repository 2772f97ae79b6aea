/*
 * Lists the user's mixtapes in the playlist popup, one simple row each, with the title set in a
 * bold font.
 */
package com.e247.juke.gui.activities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.e247.juke.R;
import com.e247.juke.entities.Mixtape;
import com.e247.juke.gui.FontUtils;

import java.util.List;

class PlaylistAdapter extends ArrayAdapter<Mixtape> {

    final PlaylistPopupActivity activity;

    PlaylistAdapter(PlaylistPopupActivity playlistPopupActivity, Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
        this.activity = playlistPopupActivity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call, and convertView is not reused.
        View itemView = this.activity.getLayoutInflater().inflate(R.layout.list_item_simple, parent, false);
        FontUtils.apply((TextView) itemView.findViewById(R.id.title), "font/Bold.ttf");
        Mixtape mixtape = getItem(position);
        ((TextView) itemView.findViewById(R.id.title)).setText(mixtape.getTitle());
        // The mixtape is stored as the row's tag because PlaylistItemClickListener reads the
        // tapped item from the view's tag, not from its position.
        itemView.setTag(mixtape);
        return itemView;
    }
}
