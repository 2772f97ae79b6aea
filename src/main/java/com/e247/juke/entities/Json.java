/*
 * Helpers for the entity parsers that turn absent fields into nulls or empty lists instead of
 * exceptions.
 */
package com.e247.juke.entities;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Reads the server's JSON fields; a missing or null field gives null. */
class Json {
    static String text(JSONObject json, String key) {
        // isNull is true both for a missing key and for JSON null. Other values come back as text,
        // so 42 becomes "42".
        return json.isNull(key) ? null : json.optString(key);
    }

    static List<JSONObject> objects(JSONObject json, String key) throws JSONException {
        List<JSONObject> objects = new ArrayList<JSONObject>();
        JSONArray array = json.optJSONArray(key);
        // A missing array gives an empty list, but an element that is not an object throws.
        for (int i = 0; array != null && i < array.length(); i++) {
            objects.add(array.getJSONObject(i));
        }
        return objects;
    }
}
