/*
 * Wraps an image URL for the marquee items.
 */
package com.e247.juke.entities;

public class Artwork {
    private final String url;

    public Artwork(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
