/*
 * Carries the outcome of a registration call as a status and a message, either read from the
 * server's JSON or set by the caller through the empty constructor and the setters.
 */
package com.e247.juke.entities;

import org.json.JSONObject;

public class RegistrationResult {
    private RegistrationStatus status;
    private String message;

    public RegistrationResult() {
    }

    public RegistrationResult(JSONObject json) {
        try {
            // An absent "status" gives an empty string, and any text that names no constant makes
            // valueOf throw, so both end as ERROR_INVALID_RESPONSE.
            status = RegistrationStatus.valueOf(json.optString("status"));
        } catch (IllegalArgumentException e) {
            status = RegistrationStatus.ERROR_INVALID_RESPONSE;
        }
        message = Json.text(json, "message");
    }

    public RegistrationStatus getStatus() {
        return status;
    }

    public void setStatus(RegistrationStatus status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
