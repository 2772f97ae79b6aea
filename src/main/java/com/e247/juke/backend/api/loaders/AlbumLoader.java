package com.e247.juke.backend.api.loaders;

import android.net.Uri;

import com.e247.juke.data.remote.exceptions.InvalidResponseException;
import com.e247.juke.entities.Album;
import com.e247.juke.entities.AlbumCollection;

import java.util.List;

/** The albums the server lists for a key (an album id gives the albums of its artist). */
public class AlbumLoader {

    /** The first page as last loaded, or null. */
    public List<Album> loadAlbums(String key) {
        AlbumCollection albums = ResponseCache.read(path(key, 0), AlbumCollection::new);
        return albums == null ? null : albums.getAlbums();
    }

    public List<Album> loadAlbums(String key, int page) throws InvalidResponseException {
        return ResponseCache.fetch(path(key, page), AlbumCollection::new).getAlbums();
    }

    private static String path(String key, int page) {
        return "/albums?key=" + Uri.encode(key) + "&page=" + page;
    }
}
