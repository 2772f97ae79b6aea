/*
 * Background login: execute builds a LoginManager for the credentials and, unless that already
 * reports an error, authenticates with the server using the device id, applies the response and
 * sets its message as the error message; the manager is the task result either way. On completion
 * the result and any error go to the subclass's onLoginCompleted.
 */
package com.e247.juke.service.tasks.auth;

import com.e247.juke.data.remote.ApiClient;
import com.e247.juke.data.remote.exceptions.ApiException;
import com.e247.juke.entities.LoginResponse;
import com.e247.juke.login.LoginManager;
import com.e247.juke.login.tasks.BackgroundTask;

/** Logs in with a username and password; the server is asked only when the stored session allows it. */
public abstract class AuthenticationTask extends BackgroundTask<LoginManager> {
    private final String username;
    private final String password;
    private final String deviceId;

    public AuthenticationTask(String username, String password, String deviceId) {
        this.username = username;
        this.password = password;
        this.deviceId = deviceId;
    }

    @Override
    protected void execute() throws ApiException {
        LoginManager login = new LoginManager(username, password);
        // With an early error no request is sent, and that manager is returned unchanged.
        if (!login.hasError()) {
            LoginResponse response = ApiClient.authenticate(username, password, deviceId);
            login.handleLoginResult(response);
            login.setErrorMessage(response.getMessage());
        }
        setResult(login);
    }

    @Override
    protected void onCompleted(BackgroundTask<LoginManager> task) {
        onLoginCompleted(task.getResult(), task.getError());
    }

    public abstract void onLoginCompleted(LoginManager login, Exception error);
}
