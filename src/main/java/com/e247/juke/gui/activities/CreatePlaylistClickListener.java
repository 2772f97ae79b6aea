/*
 * Opens the playlist creation screen from the playlist popup. It passes on the extras the popup
 * was started with and waits for a result under request code 1.
 */
package com.e247.juke.gui.activities;

import android.content.Intent;
import android.view.View;

class CreatePlaylistClickListener implements View.OnClickListener {

    final PlaylistPopupActivity activity;

    CreatePlaylistClickListener(PlaylistPopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, CreatePlaylistActivity.class);
        intent.putExtras(this.activity.getIntent().getExtras());
        this.activity.startActivityForResult(intent, 1);
    }
}
