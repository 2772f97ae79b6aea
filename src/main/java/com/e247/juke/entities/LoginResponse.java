/*
 * Turns the server's login answer into typed fields. It maps the user_type text to a UserType and
 * the error text to a string resource id. Expiration is read as milliseconds. Missing text fields
 * read as null, and missing flags read as false.
 */
package com.e247.juke.entities;

import com.e247.juke.R;

import org.json.JSONObject;

import java.util.Date;

public class LoginResponse {
    private final String uid;
    private final UserType userType;
    private final int errorResId;
    private final String message;
    private final String announcements;
    private final boolean validated;
    private final String baseUrl;
    private final String secureBaseUrl;
    private final Date expiration;
    private final String firstName;
    private final String lastName;

    public LoginResponse(JSONObject json) {
        uid = Json.text(json, "uid");
        String type = Json.text(json, "user_type");
        UserType knownType = null;
        // Matches the exact enum name, so a missing, differently cased or unknown type leaves
        // userType null.
        for (UserType value : UserType.values()) {
            if (value.name().equals(type)) {
                knownType = value;
            }
        }
        userType = knownType;
        String error = Json.text(json, "error");
        if (error == null) {
            // -1 means the answer carried no error.
            errorResId = -1;
        } else if (error.equals("maintenance")) {
            errorResId = R.string.error_down_for_maintenance;
        } else {
            // Any error other than maintenance is shown as an invalid login.
            errorResId = R.string.invalid_login;
        }
        message = Json.text(json, "message");
        announcements = Json.text(json, "announcements");
        // A missing validated field reads as false.
        validated = json.optBoolean("validated");
        baseUrl = Json.text(json, "base_url");
        secureBaseUrl = Json.text(json, "secure_base_url");
        // Expiration is read as milliseconds since the epoch; without the key it stays null.
        expiration = json.has("expiration") ? new Date(json.optLong("expiration")) : null;
        firstName = Json.text(json, "first_name");
        lastName = Json.text(json, "last_name");
    }

    public String getUid() {
        return uid;
    }

    public UserType getUserType() {
        return userType;
    }

    public int getErrorResId() {
        return errorResId;
    }

    /** The server's word on a failed login, such as not_connected_facebook_user. */
    public String getMessage() {
        return message;
    }

    public String getAnnouncements() {
        return announcements;
    }

    public boolean isValidated() {
        return validated;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getSecureBaseUrl() {
        return secureBaseUrl;
    }

    public Date getExpiration() {
        return expiration;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
