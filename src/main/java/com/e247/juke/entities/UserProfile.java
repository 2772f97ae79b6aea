/*
 * Reads a user's profile JSON into the list of their mixtapes, one Mixtape per object under
 * "mixtapes".
 */
package com.e247.juke.entities;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UserProfile {
    private final List<Mixtape> mixtapes = new ArrayList<Mixtape>();

    public UserProfile(JSONObject json) throws JSONException {
        for (JSONObject mixtape : Json.objects(json, "mixtapes")) {
            mixtapes.add(new Mixtape(mixtape));
        }
    }

    /**
     * Returns the list itself, so a caller's changes show in the profile.
     */
    public List<Mixtape> getMixtapes() {
        return mixtapes;
    }
}
