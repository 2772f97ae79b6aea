package com.e247.juke.entities;

import org.json.JSONObject;

/** The server's answer about a device: status 0 is ok, 1 means the account has too many devices. */
public class DeviceResponse {
    private final int status;
    private final String token;
    private final boolean active;

    public DeviceResponse(JSONObject json) {
        status = json.optInt("status", -1);
        token = Json.text(json, "token");
        active = json.optBoolean("active");
    }

    public int getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public boolean isActive() {
        return active;
    }
}
