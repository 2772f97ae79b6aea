/*
 * Holds the front page as an ordered list of sections.
 */
package com.e247.juke.entities;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class FrontpageData {
    private final List<FrontpageSection> sections = new ArrayList<FrontpageSection>();

    /**
     * Makes an empty page that is filled through addSection.
     */
    public FrontpageData() {
    }

    public FrontpageData(JSONObject json) throws JSONException {
        // Sections keep the server's order; with no sections array the page stays empty.
        for (JSONObject section : Json.objects(json, "sections")) {
            addSection(new FrontpageSection(section));
        }
    }

    public void addSection(FrontpageSection section) {
        sections.add(section);
    }

    public List<FrontpageSection> getSections() {
        return sections;
    }
}
