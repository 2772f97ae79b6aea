package com.e247.juke.backend.api.loaders;

import android.net.Uri;

import com.e247.juke.data.remote.exceptions.InvalidResponseException;
import com.e247.juke.entities.AlbumCollection;

/** The album collections the server holds by key. */
public class PlaylistLoader {

    /** The collection as last loaded, or null. */
    public AlbumCollection fetchCachedAlbums(String key) {
        return ResponseCache.read(path(key), AlbumCollection::new);
    }

    public AlbumCollection fetchAlbums(String key) throws InvalidResponseException {
        return ResponseCache.fetch(path(key), AlbumCollection::new);
    }

    private static String path(String key) {
        return "/collections/" + Uri.encode(key);
    }
}
