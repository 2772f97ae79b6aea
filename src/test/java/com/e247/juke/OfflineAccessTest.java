/*
 * Checks when the app makes the user log in again. With offline mode set or no network, the
 * session that loggedIn stores is treated as too old and the expired-login dialog appears: its
 * negative button finishes the main screen and its positive button opens the login form. Online,
 * the stored username and password are used for one new login, and only a refused login shows the
 * dialog. A fresh session timestamp, a paused screen or a logged-out state shows no dialog.
 */
package com.e247.juke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.e247.juke.data.local.UserSettings;
import com.e247.juke.gui.activities.LoginFormActivity;
import com.e247.juke.gui.activities.MainActivity;
import com.e247.juke.login.OfflineLoginHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class OfflineAccessTest extends AppTest {
    /**
     * Clears the active network info, so the app sees no connection at all; the tests use this in
     * place of the offline_mode preference.
     */
    private void goOffline() {
        shadowOf(ApplicationController.getInstance().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /**
     * Clicks a button of the expired dialog, then runs the main looper so that whatever the click
     * posts (finishing the screen, starting the login form) has happened before the asserts.
     */
    private void press(int button) {
        expiredDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The latest dialog, asserted to carry the expired-login message, so a press never lands on
     * some other dialog.
     */
    private AlertDialog expiredDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string(R.string.offline_login_expired_message), shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void offlineTooLongAsksToLogInOrExit() throws Exception {
        loggedIn("ann@example.com");
        // Offline mode alone, with the network still up, is enough to bring up the dialog when the
        // main screen opens.
        PreferenceManager.getDefaultSharedPreferences(ApplicationController.getInstance()).edit().putBoolean("offline_mode", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());

        // Clearing the preferences turns offline mode off again, so the second round reaches the
        // dialog only through the lost network.
        PreferenceManager.getDefaultSharedPreferences(ApplicationController.getInstance()).edit().clear().commit();
        goOffline();
        Robolectric.buildActivity(MainActivity.class).setup();
        press(AlertDialog.BUTTON_POSITIVE);
        // The login form started by the positive button is read from the application's shadow, not
        // the activity's, which is where this test finds it.
        Intent login = shadowOf(ApplicationController.getInstance()).getNextStartedActivity();
        assertEquals(LoginFormActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void onlineTheStoredLoginIsRenewedOrRefused() throws Exception {
        loggedIn("ann@example.com");
        // The login count before the screen opens; the renewal shows up as exactly one more login
        // on the server.
        int logins = server.account("ann@example.com").logins;
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> server.account("ann@example.com").logins == logins + 1);
        // Gives the renewal's result time to post back and then runs it, so a dialog raised late
        // would still fail the null check.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With the type utPayingExpired the renewed login is no longer accepted, so ReloginTask
        // shows the expired dialog.
        server.setUserType("ann@example.com", "utPayingExpired");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        expiredDialog();
    }

    @Test
    public void recentLoginIsLeftAlone() throws Exception {
        loggedIn("ann@example.com");
        // Stores the same username, password and uid again, but with the current time as the
        // timestamp, by passing the map to the UserSettings constructor.
        UserSettings session = new UserSettings();
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("username", session.getUsername());
        data.put("password", session.getPassword());
        data.put("uid", session.getUid());
        data.put("timestamp", new Date());
        new UserSettings(data);
        int logins = server.account("ann@example.com").logins;
        // Offline with a fresh timestamp: no dialog appears and no login is attempted, as the
        // unchanged login count shows.
        goOffline();
        Robolectric.buildActivity(MainActivity.class).setup();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(logins, server.account("ann@example.com").logins);
    }

    @Test
    public void noDialogWhenLoggedOutOrInTheBackground() throws Exception {
        loggedIn("ann@example.com");
        // A paused main screen: calling checkOfflineAccess directly while offline still raises no
        // dialog.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.pause();
        goOffline();
        OfflineLoginHelper.getInstance().checkOfflineAccess(main.get());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With loggedIn false, a new main screen shows nothing, even though the network is still
        // down from the first half.
        LoginFormActivity.loggedIn = false;
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
