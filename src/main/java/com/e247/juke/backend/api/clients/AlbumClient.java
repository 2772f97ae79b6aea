/*
 * Fetches a single album by its numeric id from the plain base URL; answers are not cached.
 */
package com.e247.juke.backend.api.clients;

import com.e247.juke.data.remote.ApiClient;
import com.e247.juke.data.remote.exceptions.InvalidResponseException;
import com.e247.juke.entities.Album;

public class AlbumClient {

    /** The album with its tracks. */
    public Album getAlbum(int id) throws InvalidResponseException {
        return ApiClient.call("GET", "/albums/" + id, null, Album::new);
    }
}
