/*
 * The server's answer for a country: whether it is blocked and which base URLs to use.
 */
package com.e247.juke.entities;

import org.json.JSONObject;

public class CountryInfo {
    private final boolean blocked;
    private final String baseUrl;
    private final String secureBaseUrl;

    public CountryInfo(JSONObject json) {
        // A missing blocked field reads as false.
        blocked = json.optBoolean("blocked");
        baseUrl = Json.text(json, "base_url");
        secureBaseUrl = Json.text(json, "secure_base_url");
    }

    public boolean isBlocked() {
        return blocked;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getSecureBaseUrl() {
        return secureBaseUrl;
    }
}
