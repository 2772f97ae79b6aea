/*
 * Holds one track read from a JSON object, with its key, title, length in seconds, artist, album
 * and cover, and offers the formatted length and the artist's name for display.
 */
package com.e247.juke.entities;

import org.json.JSONObject;

public class Track implements MarqueeItem {
    private final String hashKey;
    private final String title;
    private final int duration;
    private final Artist artist;
    private final int albumId;
    private final String albumTitle;
    private final String coverUrl;

    public Track(JSONObject json) {
        hashKey = Json.text(json, "hash_key");
        title = Json.text(json, "title");
        // A missing or non-numeric value becomes 0, which getDuration shows as 0:00.
        duration = json.optInt("duration");
        JSONObject artistJson = json.optJSONObject("artist");
        // Without an artist object the field stays null, and getArtistName and getSubtitle then
        // return null.
        artist = artistJson == null ? null : new Artist(artistJson);
        albumId = json.optInt("album_id");
        albumTitle = Json.text(json, "album_title");
        coverUrl = Json.text(json, "cover");
    }

    public String getHashKey() {
        return hashKey;
    }

    public String getTitle() {
        return title;
    }

    /** The length as minutes:seconds. */
    public String getDuration() {
        // Seconds are split into whole minutes and a zero-padded rest, so 245 gives 4:05 and 3600
        // gives 60:00.
        return String.format("%d:%02d", duration / 60, duration % 60);
    }

    public String getArtistName() {
        return artist == null ? null : artist.getName();
    }

    public String getSubtitle() {
        return getArtistName();
    }

    public int getAlbumId() {
        return albumId;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public Artwork getArtwork() {
        return new Artwork(coverUrl);
    }
}
