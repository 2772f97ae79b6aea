/*
 * Callback that receives the LoginManager resulting from a login attempt.
 */
package com.e247.juke.gui.activities.settings;

import com.e247.juke.login.LoginManager;

public interface LoginResultHandler {
    void handle(LoginManager result);
}
