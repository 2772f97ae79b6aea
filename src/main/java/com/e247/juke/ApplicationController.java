/*
 * Holds the process-wide state the rest of the code reads through getInstance: the logged-in uid,
 * the two server base URLs that ApiClient builds requests from, and the CacheEvent. onCreate must
 * run before any of that is used. Both URLs start out as the server_url resource until setBaseUrls
 * replaces them. The class also starts the login screen, closes the front task, and reads the
 * stored session and device id.
 */
package com.e247.juke;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.e247.juke.data.local.UserSettings;
import com.e247.juke.gui.activities.BaseActivity;
import com.e247.juke.gui.activities.LoginFormActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.UUID;

public class ApplicationController extends Application {
    /**
     * Set only in onCreate, so getInstance returns null before then.
     */
    private static ApplicationController instance;

    private String uid;
    private String baseUrl;
    private String secureBaseUrl;
    private CacheEvent cacheEvent;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        cacheEvent = new CacheEvent(this);
        // Plain and secure requests go to the same server until setBaseUrls gives them separate
        // URLs.
        baseUrl = secureBaseUrl = getString(R.string.server_url);
        // The image loader must be initialised once before any screen asks it for images.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static ApplicationController getInstance() {
        return instance;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getSecureBaseUrl() {
        return secureBaseUrl;
    }

    public void setBaseUrls(String baseUrl, String secureBaseUrl) {
        this.baseUrl = baseUrl;
        this.secureBaseUrl = secureBaseUrl;
    }

    public CacheEvent getCacheEvent() {
        return cacheEvent;
    }

    public void showLogin() {
        Intent intent = new Intent(this, LoginFormActivity.class);
        // NEW_TASK is needed because this starts an activity from the application context rather
        // than from an activity. CLEAR_TOP finishes any activities stacked above an existing login
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /** Closes the app: the task of the activity in front is finished. */
    public void exitApp() {
        Activity activity = BaseActivity.getCurrentActivity();
        if (activity != null) {
            activity.finishAndRemoveTask();
        }
    }

    /** True while an activity of the app is resumed. */
    public boolean isInForeground() {
        return BaseActivity.getCurrentActivity() != null;
    }

    /** An id made for this installation once and kept in the app's preferences (Context.getDeviceId, an int, is another thing). */
    public synchronized String getUniqueDeviceId() {
        // Synchronized so two threads that both find no id cannot each make and store a different
        // one.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String deviceId = preferences.getString("device_id", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            // apply writes to disk later, but the preferences in memory hold the new id at once,
            // so the next call returns the same value.
            preferences.edit().putString("device_id", deviceId).apply();
        }
        return deviceId;
    }

    /** The username of the stored session. */
    public String getUsername() {
        // Opens the session database for a single read and closes it again. When no session row is
        // stored, the result is null.
        UserSettings session = new UserSettings();
        String username = session.getUsername();
        session.close();
        return username;
    }
}
