/*
 * Artist id and name from JSON; each is null when its field is missing or null.
 */
package com.e247.juke.entities;

import org.json.JSONObject;

public class Artist {
    private final String id;
    private final String name;

    public Artist(JSONObject json) {
        id = Json.text(json, "id");
        name = Json.text(json, "name");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
