/*
 * Keeps the user's favorite albums in step with the server: add and remove send PUT or DELETE for
 * one album, and the id list in the reply replaces a comma-joined copy in default
 * SharedPreferences. Every read works on that local copy only. After each update, all
 * RefreshListeners, held in a static list shared by every instance, get the cache event and a
 * per-album key.
 */
package com.e247.juke.managers;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.e247.juke.ApplicationController;
import com.e247.juke.RefreshListener;
import com.e247.juke.data.remote.ApiClient;
import com.e247.juke.data.remote.exceptions.InvalidResponseException;
import com.e247.juke.entities.Album;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The user's favorite albums: kept on the server, with a local copy of their ids. */
public class FavoritesManager {
    private static final String KEY = "favorite_ids";
    /**
     * Copy-on-write lets update loop over the listeners while others are being added.
     */
    private static final List<RefreshListener> listeners = new CopyOnWriteArrayList<RefreshListener>();

    public boolean isFavorite(Album album) {
        // The id is turned into text because the stored ids are strings.
        return getFavoriteIds().contains(String.valueOf(album.getId()));
    }

    public void addFavorite(Album album) throws InvalidResponseException {
        update("PUT", new JSONObject(), album);
    }

    public void removeFavorite(Album album) throws InvalidResponseException {
        update("DELETE", null, album);
    }

    /** A new list of the album ids. */
    public List<String> getFavoriteIds() {
        // An empty or missing value splits into no ids, so the count is 0; "101,102" gives two
        // ids.
        return new ArrayList<String>(Arrays.asList(TextUtils.split(preferences().getString(KEY, ""), ",")));
    }

    public int getFavoriteCount() {
        return getFavoriteIds().size();
    }

    public void addRefreshListener(RefreshListener listener) {
        listeners.add(listener);
    }

    private void update(String method, JSONObject body, Album album) throws InvalidResponseException {
        String path = "/users/" + ApiClient.uid() + "/favorites/" + album.getId();
        // If call throws, nothing below runs and the local copy stays as it was.
        JSONArray ids = ApiClient.call(method, path, body, json -> json.getJSONArray("ids"));
        List<String> stored = new ArrayList<String>();
        for (int i = 0; i < ids.length(); i++) {
            stored.add(ids.optString(i));
        }
        preferences().edit().putString(KEY, TextUtils.join(",", stored)).apply();
        for (RefreshListener listener : listeners) {
            // Key example: album 201 gives frontpage_genre_201.
            listener.onCacheChanged(ApplicationController.getInstance().getCacheEvent(), "frontpage_genre_" + album.getId());
        }
    }

    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(ApplicationController.getInstance());
    }
}
