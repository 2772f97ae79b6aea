package com.e247.juke.gui.activities;

import android.view.View;

import com.e247.juke.entities.Album;

/** Flips the favorite button and saves the album's new state in the background. */
class FavoriteClickListener implements View.OnClickListener {

    final AlbumLoadTask albumTask;
    final Album album;

    FavoriteClickListener(AlbumLoadTask albumTask, Album album) {
        this.albumTask = albumTask;
        this.album = album;
    }

    @Override
    public void onClick(View v) {
        boolean selected = !albumTask.activity.favoriteButton.isSelected();
        albumTask.activity.favoriteButton.setSelected(selected);
        new FavoriteToggleTask(this, selected).execute();
    }
}
