/*
 * Holds one mixtape read from a JSON object, with its id, title, link and cover link, and serves
 * as a front-page item whose artwork is built from the cover link.
 */
package com.e247.juke.entities;

import org.json.JSONObject;

public class Mixtape implements MarqueeItem {
    private final String id;
    private final String title;
    private final String url;
    private final String coverUrl;

    public Mixtape(JSONObject json) {
        id = Json.text(json, "id");
        title = Json.text(json, "title");
        url = Json.text(json, "url");
        coverUrl = Json.text(json, "cover");
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * A new Artwork is made on each call; the object keeps only the cover link.
     */
    public Artwork getArtwork() {
        return new Artwork(coverUrl);
    }
}
