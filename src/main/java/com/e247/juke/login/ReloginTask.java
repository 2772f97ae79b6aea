package com.e247.juke.login;

import android.app.Activity;

import com.e247.juke.ApplicationController;
import com.e247.juke.data.local.UserSettings;
import com.e247.juke.service.tasks.auth.AuthenticationTask;

/** Logs in again with the stored username and password; a refused login asks the user to log in. */
class ReloginTask extends AuthenticationTask {
    final OfflineLoginHelper owner;

    ReloginTask(OfflineLoginHelper owner, Activity activity) {
        this(owner, new UserSettings());
    }

    private ReloginTask(OfflineLoginHelper owner, UserSettings session) {
        super(session.getUsername(), session.getPassword(), ApplicationController.getInstance().getUniqueDeviceId());
        session.close();
        this.owner = owner;
    }

    @Override
    public void onLoginCompleted(LoginManager login, Exception error) {
        if (login == null || !login.isValid()) {
            owner.showOfflineExpiredDialog();
        }
    }
}
