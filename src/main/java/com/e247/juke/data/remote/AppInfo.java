/*
 * Holds the label and version the server sends for an app. Missing fields read as empty text, not
 * null, because optString is used.
 */
package com.e247.juke.data.remote;

import org.json.JSONObject;

/** What the server holds for an app label. */
public class AppInfo {
    private final String label;
    private final String version;

    public AppInfo(JSONObject json) {
        label = json.optString("label");
        version = json.optString("version");
    }

    public String getLabel() {
        return label;
    }

    public String getVersion() {
        return version;
    }
}
