/*
 * Holds one radio station read from a JSON object, with its title, link and cover link; the cover
 * link becomes artwork each time the front page asks for it.
 */
package com.e247.juke.entities;

import org.json.JSONObject;

public class Radio implements MarqueeItem {
    private final String title;
    private final String url;
    private final String coverUrl;

    public Radio(JSONObject json) {
        title = Json.text(json, "title");
        url = Json.text(json, "url");
        coverUrl = Json.text(json, "cover");
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public Artwork getArtwork() {
        return new Artwork(coverUrl);
    }
}
