/*
 * Fetches app information from the API, keyed by the app_label string resource, and stores it as
 * the task result; subclasses supply onCompleted to use it.
 */
package com.e247.juke.login.tasks;

import com.e247.juke.ApplicationController;
import com.e247.juke.R;
import com.e247.juke.data.remote.ApiClient;
import com.e247.juke.data.remote.AppInfo;
import com.e247.juke.data.remote.exceptions.InvalidResponseException;

public abstract class AppLabelTask extends BackgroundTask<AppInfo> {
    public AppLabelTask() {
    }

    @Override
    protected void execute() throws InvalidResponseException {
        setResult(ApiClient.getAppInfo(ApplicationController.getInstance().getResources().getString(R.string.app_label)));
    }
}
