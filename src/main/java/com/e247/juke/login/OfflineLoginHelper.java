/*
 * Decides when offline use has run out and reacts to it. The allowed span is a configured number
 * of days added to the timestamp stored in UserSettings. checkOfflineAccess compares that expiry
 * with now; once it has passed, it either shows a dialog offering login or exit, or starts a
 * ReloginTask when the device is online and not in offline mode. One shared instance reads the
 * cache settings, resources and day count once, at creation.
 */
package com.e247.juke.login;

import android.app.Activity;
import android.content.res.Resources;

import com.e247.common.net.ConnectionCheck;
import com.e247.juke.ApplicationController;
import com.e247.juke.CacheEvent;
import com.e247.juke.R;
import com.e247.juke.data.local.UserSettings;
import com.e247.juke.gui.DialogHelper;
import com.e247.juke.gui.activities.BaseActivity;
import com.e247.juke.gui.activities.LoginFormActivity;
import com.e247.juke.gui.activities.MainActivity;

import java.util.Calendar;
import java.util.Date;

public class OfflineLoginHelper {
    private static OfflineLoginHelper instance;
    /**
     * Guards creation of the shared instance and the reads of the computed expiry.
     */
    private static final Object lock = new Object();
    private CacheEvent settings;
    private Resources resources;
    /**
     * Read once, at construction, from R.integer.config_offline_mode_days.
     */
    private int offlineDays;

    private OfflineLoginHelper() {
        settings = ApplicationController.getInstance().getCacheEvent();
        resources = ApplicationController.getInstance().getResources();
        offlineDays = resources.getInteger(R.integer.config_offline_mode_days);
    }

    /**
     * Creates the instance lazily under lock, so concurrent first calls get the same object.
     */
    public static OfflineLoginHelper getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new OfflineLoginHelper();
            }
        }

        return instance;
    }

    /**
     * Returns null when no timestamp is stored. Days are added as hours: 7 days becomes 168 hours
     * after the timestamp.
     */
    private Date getOfflineExpiry() {
        UserSettings userSession = new UserSettings();
        Calendar calOfflineExpiry = Calendar.getInstance();
        Date offlineExpiryTime;

        if (userSession.getTimestamp() == null) {
            offlineExpiryTime = null;
        }
        else {
            calOfflineExpiry.setTime(userSession.getTimestamp());
            calOfflineExpiry.add(Calendar.HOUR, OfflineLoginHelper.this.offlineDays * 24);

            synchronized (lock) {
                offlineExpiryTime = calOfflineExpiry.getTime();
            }
        }

        return offlineExpiryTime;
    }

    public void checkOfflineAccess(final Activity activity) {
        // Does nothing until the main activity exists.
        if (MainActivity.getInstance() == null) {
            return;
        }

        // true once the offline period has passed or no login time is stored
        if (isWithinOfflineWindow()) {
            // With offline mode on or no connection, the dialog is shown; otherwise a ReloginTask
            // is started with this helper and the given activity.
            if (settings.isOfflineMode() || !ConnectionCheck.isOnline()) {
                showOfflineExpiredDialog();
            }
            else {
                new ReloginTask(this, activity).start();
            }
        }
    }

    private boolean isWithinOfflineWindow() {
        Date currentTime = new Date();
        Date offlineExpiryTime = getOfflineExpiry();

        if (offlineExpiryTime != null) {
            synchronized (lock) {
                // An expiry equal to now still returns false, since the difference is zero. With
                // an expiry of 10:00 and a current time of 10:01, the difference is -60000 ms, so
                // the method returns true.
                if (offlineExpiryTime.getTime() - currentTime.getTime() >= 0) {
                    return false;
                }
            }
        }

        return true;
    }

    final void showOfflineExpiredDialog() {
        // The dialog is shown only when the login form has recorded a login and the app is in the
        // foreground; it attaches to whichever activity is current.
        if (LoginFormActivity.loggedIn && ApplicationController.getInstance().isInForeground()) {
            OfflineDialogCallback callback = new OfflineDialogCallback(this);
            new DialogHelper(BaseActivity.getCurrentActivity()).show("", 1118208,
                    resources.getString(R.string.offline_login_expired_message),
                    resources.getString(R.string.ok),
                    resources.getString(R.string.exit_app),
                    callback);
        }
    }
}
