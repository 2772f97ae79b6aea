/*
 * Callback told which uri's cached data changed, with the current CacheEvent.
 */
package com.e247.juke;

public interface RefreshListener {
    void onCacheChanged(CacheEvent event, String uri);
}
