/*
 * Loads, checks and records the one stored login held in UserSettings. Each constructor reads the
 * stored settings and treats the login as valid only when a uid is stored. It then either
 * publishes that uid and the base URLs to ApplicationController, or clears the controller uid and
 * may record an error resource. After a server reply, handleLoginResult turns the LoginResponse
 * into a new session or into one of the error resource ids. Callers read the outcome through
 * isValid, hasError and getErrorText, and setErrorResId keeps the valid flag and the error id in
 * step.
 */
package com.e247.juke.login;

import android.content.Context;

import com.e247.common.log.Logger;
import com.e247.common.text.StringUtils;
import com.e247.juke.ApplicationController;
import com.e247.juke.R;
import com.e247.juke.data.local.UserSettings;
import com.e247.juke.entities.LoginResponse;
import com.e247.juke.entities.UserType;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LoginManager {
    /**
     * Set from the stored uid in each constructor; after that, setErrorResId rewrites it on every
     * call.
     */
    private boolean valid = false;

    /**
     * -1 means no error resource; any other value is a string resource id that getErrorText passes
     * to Context.getString.
     */
    private int errorResId = -1;
    private String errorMessage = null;

    private String username;
    private String password;
    private String facebookId;

    /**
     * Read from stored settings on construction; a successful handleLoginResult replaces it with a
     * session built from the server reply.
     */
    private UserSettings session = new UserSettings();

    /**
     * String resource ids handed to setErrorResId; getErrorText turns the chosen one into text.
     */
    public static final int onlyOneUserError = R.string.only_one_user_supported_login;
    public static final int loginExpired = R.string.login_expired;
    public static final int invalidLogin = R.string.invalid_login;
    public static final int userNotActivated = R.string.user_not_activated;
    public static final int trialExpired = R.string.trial_expired;
    public static final int payingExpired = R.string.payment_expired;
    public static final int maintenanceError = R.string.error_down_for_maintenance;

    public LoginManager() {
        // A stored, non-empty uid is the only test for validity; the stored credentials are copied
        // so the getters return them.
        valid = !StringUtils.isEmpty(session.getUid());
        this.username = session.getUsername();
        this.password = session.getPassword();
        this.facebookId = session.getFacebookId();
        if (isLoggedIn()) {
            Logger.info("Login", "Login exists: ");
            // Expiry is checked before validity: the error is recorded first, which also sets
            // valid to false, and then logout clears the stored settings and the controller uid.
            if (session.isExpired()) {
                Logger.info("Login", " - but is expired");
                setErrorResId(loginExpired);
                logout();
            }
            else if (valid) {
                Logger.info("Login", " - and is valid!");
                ApplicationController.getInstance().setUid(session.getUid());
                ApplicationController.getInstance().setBaseUrls(session.getBaseUrl(), session.getSecureBaseUrl());
            }
            else {
                Logger.info("Login", " - but is not valid");
                // A row exists but holds no uid, so the controller uid is cleared instead of set.
                ApplicationController.getInstance().setUid(null);
            }
        }
    }

    /**
     * Credentials login: an existing stored login for a different username records
     * onlyOneUserError, which also forces valid to false.
     */
    public LoginManager(String username, String password) {
        valid = !StringUtils.isEmpty(session.getUid());
        this.username = username;
        this.password = password;
        if (isLoggedIn()) {
            Logger.info("Login", "Login exists:");
            // The match is exact and case-sensitive, so a stored "user1" and a new "User1" count
            // as different users and raise the error.
            if (!username.equals(session.getUsername())) {
                Logger.info("Login", " - but is different user name");
                setErrorResId(onlyOneUserError);
                ApplicationController.getInstance().setUid(null);
            }
            else if (valid) {
                Logger.info("Login", " - and is valid!");
                ApplicationController.getInstance().setUid(session.getUid());
                ApplicationController.getInstance().setBaseUrls(session.getBaseUrl(), session.getSecureBaseUrl());
            }
            else {
                Logger.info("Login", " - but is not valid");
                ApplicationController.getInstance().setUid(null);
            }
        }
    }

    /**
     * Same checks as the two-argument form, except that the stored login is matched by facebookId
     * rather than by username.
     */
    public LoginManager(String username, String password, String facebookId) {
        valid = !StringUtils.isEmpty(session.getUid());
        this.username = username;
        this.password = password;
        this.facebookId = facebookId;
        if (isLoggedIn()) {
            Logger.info("Login", "Login exists:");
            if (!facebookId.equals(session.getFacebookId())) {
                Logger.info("Login", " - but is different user name");
                setErrorResId(onlyOneUserError);
                ApplicationController.getInstance().setUid(null);
            }
            else if (valid) {
                Logger.info("Login", " - and is valid!");
                ApplicationController.getInstance().setUid(session.getUid());
                ApplicationController.getInstance().setBaseUrls(session.getBaseUrl(), session.getSecureBaseUrl());
            }
            else {
                Logger.info("Login", " - but is not valid");
                ApplicationController.getInstance().setUid(null);
            }
        }

    }

    /**
     * Static, so it works without an instance: it clears the controller uid, then calls clear and
     * close on a fresh UserSettings.
     */
    public static void logout() {
        Logger.info("Login", "Loging out");
        ApplicationController.getInstance().setUid(null);
        UserSettings session = new UserSettings();
        session.clear();
        session.close();
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getFacebookId() {
        return facebookId;
    }

    /**
     * Read from the current session, so after a successful handleLoginResult it returns the new
     * uid rather than the one read at construction.
     */
    public String getUid() {
        return session.getUid();
    }

    /**
     * Any stored row counts as logged in, even one without a uid; validity is tracked separately
     * in valid.
     */
    public boolean isLoggedIn() {
        return session.getRowCount() != 0;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean hasError() {
        // True when an error resource, a free-text message, or both are set.
        return (errorResId != -1 || errorMessage != null);
    }

    public int getErrorResId() {
        return errorResId;
    }

    /**
     * A free-text message takes priority over the resource id; returns null when neither is set,
     * and uses the Context only in the resource case.
     */
    public String getErrorText(Context context) {
        if (errorResId == -1 && errorMessage == null) {
            return null;
        } else if (errorMessage != null) {
            return errorMessage;
        } else {
            return context.getString(errorResId);
        }
    }

    public void setErrorResId(int id) {
        errorResId = id;
        // Any id other than -1 marks the login invalid, and setErrorResId(-1) makes it valid
        // again.
        valid = (errorResId == -1);
    }

    /**
     * Does nothing on a null response. Otherwise the server's error id is applied first and then
     * overridden: success resets it to -1, and each failure maps to one fixed resource.
     */
    public void handleLoginResult(LoginResponse response) {
        if (response != null) {
            String userId = response.getUid();
            UserType userType = response.getUserType();
            // This also sets valid, but every branch below sets the error id again, so it only
            // serves as a starting value.
            setErrorResId(response.getErrorResId());
            String announcements = response.getAnnouncements();
            if (announcements != null) {
                // Announcements are stored whether or not the login succeeds.
                ApplicationController.getInstance().getCacheEvent().setAnnouncements(announcements);
            }
            boolean hasToken = !StringUtils.isEmpty(userId);
            // Any user type other than these three counts as activated, a null type included.
            boolean activated = (userType != UserType.utNotActivated && userType != UserType.utTrialExpired && userType != UserType.utPayingExpired);
            boolean validated = response.isValidated();

            // All three must hold. For example, a reply with a uid and a normal user type but
            // isValidated false falls to the else chain and ends as invalidLogin.
            if(hasToken && activated && validated){
                setErrorResId(-1);
                ApplicationController.getInstance().setUid(userId);
                ApplicationController.getInstance().setBaseUrls(response.getBaseUrl(), response.getSecureBaseUrl());
                Map<String, Object> data = new HashMap<String, Object>();
                // The same _id of 1 is written on every successful login.
                data.put("_id", 1);
                data.put("username", username);
                data.put("password", password);
                if (facebookId != null) {
                    data.put("facebook_id", facebookId);
                    // The timestamp is stored only for facebookId logins; OfflineLoginHelper adds
                    // the offline days to the stored timestamp to find when offline use ends.
                    data.put("timestamp", (new Date()));
                }
                data.put("uid", userId);
                data.put("base_url", response.getBaseUrl());
                data.put("secure_base_url", response.getSecureBaseUrl());
                data.put("expiration", response.getExpiration());
                // Names are stored only when non-empty, so an empty name leaves the key out.
                if(!StringUtils.isEmpty(response.getFirstName())) {
                    data.put("first_name", response.getFirstName());
                }
                if(!StringUtils.isEmpty(response.getLastName())) {
                    data.put("last_name", response.getLastName());
                }
                data.put("user_type", userType);
                // Replaces the in-memory session; username, password and facebookId stay as the
                // values given to the constructor.
                session = new UserSettings(data);
            }
            else if (userType == UserType.utNotActivated) {
                setErrorResId(userNotActivated);
            } else if (userType == UserType.utTrialExpired) {
                setErrorResId(trialExpired);
            } else if (userType == UserType.utPayingExpired) {
                setErrorResId(payingExpired);
            } else {
                setErrorResId(invalidLogin);
            }
        }
    }

    public void setErrorMessage(String message) {
        if (message == null) {
            errorMessage = null;
        }
        else errorMessage = message;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
