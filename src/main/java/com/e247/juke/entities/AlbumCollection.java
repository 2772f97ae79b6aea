/*
 * Parses the albums array of an answer into Album objects in order.
 */
package com.e247.juke.entities;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AlbumCollection {
    private final List<Album> albums = new ArrayList<Album>();

    public AlbumCollection(JSONObject json) throws JSONException {
        // A missing array gives an empty list; any album that fails to parse fails the whole
        // collection.
        for (JSONObject album : Json.objects(json, "albums")) {
            albums.add(new Album(album));
        }
    }

    public List<Album> getAlbums() {
        return albums;
    }
}
