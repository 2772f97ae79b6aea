/*
 * Builds an album from server JSON, including its artist and tracks, and shows itself as a marquee
 * item. Only id is required; the other fields fall back to null, 0 or an empty list.
 */
package com.e247.juke.entities;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Album implements MarqueeItem {
    private final int id;
    private final String title;
    private final String version;
    private final int year;
    private final String label;
    private final Artist artist;
    private final String coverUrl;
    private final List<Track> tracks = new ArrayList<Track>();

    public Album(JSONObject json) throws JSONException {
        // getInt throws when id is missing or not a number, which fails the whole album parse.
        id = json.getInt("id");
        title = Json.text(json, "title");
        version = Json.text(json, "version");
        // A missing year reads as 0.
        year = json.optInt("year");
        label = Json.text(json, "label");
        JSONObject artistJson = json.optJSONObject("artist");
        // With no artist object, getArtist and getArtistName both return null.
        artist = artistJson == null ? null : new Artist(artistJson);
        coverUrl = Json.text(json, "cover");
        // A missing tracks array leaves the list empty.
        for (JSONObject track : Json.objects(json, "tracks")) {
            tracks.add(new Track(track));
        }
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getVersion() {
        return version;
    }

    public int getYear() {
        return year;
    }

    public String getLabel() {
        return label;
    }

    public Artist getArtist() {
        return artist;
    }

    public String getArtistName() {
        return artist == null ? null : artist.getName();
    }

    public String getSubtitle() {
        // The marquee subtitle is the artist's name, or null when there is no artist.
        return getArtistName();
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public Artwork getArtwork() {
        // Each call makes a new Artwork that wraps the cover URL, which may be null.
        return new Artwork(coverUrl);
    }

    public List<Track> getTracks() {
        return tracks;
    }
}
