package com.e247.juke.entities;

/** An item that the front page shows in a section's row. */
public interface MarqueeItem {
    String getTitle();

    Artwork getArtwork();
}
