/*
 * Adds to the tapped playlist when the popup is idle. The playlist id comes from the Mixtape tag
 * that PlaylistAdapter sets on each row, and the user id and hash key come from the popup
 * activity.
 */
package com.e247.juke.gui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.e247.juke.entities.Mixtape;

class PlaylistItemClickListener implements AdapterView.OnItemClickListener {

    final PlaylistPopupActivity activity;

    PlaylistItemClickListener(PlaylistPopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        // Taps made while the activity reports busy are dropped, not queued.
        if (!this.activity.isBusy()) {
            new PlaylistItemTask(this,
                    ((Mixtape) v.getTag()).getId(),
                    this.activity.userId,
                    this.activity.hashKey).start();
        }
    }
}
