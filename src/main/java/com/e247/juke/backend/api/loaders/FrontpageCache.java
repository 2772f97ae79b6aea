/*
 * Reads the front page either from the last cached answer or fresh from the server.
 */
package com.e247.juke.backend.api.loaders;

import com.e247.juke.data.remote.exceptions.InvalidResponseException;
import com.e247.juke.entities.FrontpageData;

public class FrontpageCache {
    /**
     * The same path serves as the request path and as the cache key, which is how the cached read
     * finds what the fetch stored.
     */
    private static final String PATH = "/frontpage";

    /** The front page as last loaded, or null. */
    public FrontpageData getCachedFrontpage() {
        return ResponseCache.read(PATH, FrontpageData::new);
    }

    public FrontpageData getFrontpage() throws InvalidResponseException {
        return ResponseCache.fetch(PATH, FrontpageData::new);
    }
}
