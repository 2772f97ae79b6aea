/*
 * Parses a front page section: its key, titles, and items of mixed kinds. The empty constructor
 * leaves every text field null for sections built by hand.
 */
package com.e247.juke.entities;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class FrontpageSection {
    private String key;
    private String title;
    private String defaultTitle;
    private final List<MarqueeItem> items = new ArrayList<MarqueeItem>();

    public FrontpageSection() {
    }

    public FrontpageSection(JSONObject json) throws JSONException {
        key = Json.text(json, "key");
        title = Json.text(json, "title");
        defaultTitle = Json.text(json, "default_title");
        for (JSONObject item : Json.objects(json, "items")) {
            // optString gives "" for a missing type, so such items match no branch.
            String type = item.optString("type");
            // Only album, track, mixtape and radio are kept; items of any other type are skipped,
            // not reported.
            if (type.equals("album")) {
                addItem(new Album(item));
            } else if (type.equals("track")) {
                addItem(new Track(item));
            } else if (type.equals("mixtape")) {
                addItem(new Mixtape(item));
            } else if (type.equals("radio")) {
                addItem(new Radio(item));
            }
        }
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getDefaultTitle() {
        return defaultTitle;
    }

    public void addItem(MarqueeItem item) {
        items.add(item);
    }

    public List<MarqueeItem> getItems() {
        return items;
    }
}
