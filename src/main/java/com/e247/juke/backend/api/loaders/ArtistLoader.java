/*
 * Fetches an artist and the artist's albums, tracks and similar artists. Each request goes through
 * ResponseCache.fetch, so every successful answer is also written to the cache under its path.
 * Parse failures surface as InvalidResponseException.
 */
package com.e247.juke.backend.api.loaders;

import android.net.Uri;

import com.e247.juke.data.remote.ApiClient;
import com.e247.juke.data.remote.exceptions.InvalidResponseException;
import com.e247.juke.entities.Album;
import com.e247.juke.entities.Artist;
import com.e247.juke.entities.Track;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/** An artist and the lists of the artist screens. */
public class ArtistLoader {

    public Artist load(String id) throws InvalidResponseException {
        return ResponseCache.fetch(path(id, ""), Artist::new);
    }

    public List<Album> getAlbums(String id) throws InvalidResponseException {
        return list(path(id, "/albums"), "albums", Album::new);
    }

    public List<Track> getTracks(String id) throws InvalidResponseException {
        return list(path(id, "/tracks"), "tracks", Track::new);
    }

    public List<Artist> getSimilarArtists(String id) throws InvalidResponseException {
        return list(path(id, "/similar"), "artists", Artist::new);
    }

    private static String path(String id, String list) {
        // Appends the list suffix to the encoded id; for example, id "a b" and "/albums" give
        // "/artists/a%20b/albums".
        return "/artists/" + Uri.encode(id) + list;
    }

    /**
     * Parses the array under key into items one by one; if the key is missing, getJSONArray throws
     * and the call fails rather than returning an empty list.
     */
    private static <T> List<T> list(String path, String key, ApiClient.Parser<T> item) throws InvalidResponseException {
        // ResponseCache writes its file only after this parser succeeds, so a bad answer never
        // replaces a good cached one.
        return ResponseCache.fetch(path, json -> {
            List<T> items = new ArrayList<T>();
            JSONArray array = json.getJSONArray(key);
            for (int i = 0; i < array.length(); i++) {
                items.add(item.parse(array.getJSONObject(i)));
            }
            return items;
        });
    }
}
