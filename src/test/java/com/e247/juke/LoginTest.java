/*
 * Robolectric login tests against the test server: openForm reaches the login form from the
 * welcome screen, submit fills and sends it, and waitForScreen waits until a screen was started.
 * The tests check a full login with device activation and the stored session, refused logins by
 * account type, a second user while one session is stored, an expired stored session, and
 * device-activation failures.
 */
package com.e247.juke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.e247.juke.data.local.UserSettings;
import com.e247.juke.gui.activities.LoginFormActivity;
import com.e247.juke.gui.activities.MainActivity;
import com.e247.juke.gui.activities.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

public class LoginTest extends AppTest {
    private LoginFormActivity openForm() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.loginButton).performClick();
        return next(welcome, LoginFormActivity.class);
    }

    private void submit(LoginFormActivity form, String username, String password) {
        ((EditText) form.findViewById(R.id.usernameField)).setText(username);
        ((EditText) form.findViewById(R.id.passwordField)).setText(password);
        form.findViewById(R.id.loginButton).performClick();
    }

    private void waitForScreen(Activity from) throws Exception {
        // peek leaves the intent queued, so next can still take and check it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
    }

    @Test
    public void activeAccountLogsInAndEntersThroughDeviceActivation() throws Exception {
        server.createAccount("ann@example.com", "pw", "Ann", "Lee");
        server.setUserType("ann@example.com", "utPaying");
        LoginFormActivity form = openForm();
        submit(form, "ann@example.com", "pw");
        // The form opens the welcome screen, which then activates the device and opens
        // MainActivity.
        waitForScreen(form);
        WelcomeActivity welcome = next(form, WelcomeActivity.class);
        waitForScreen(welcome);
        next(welcome, MainActivity.class);

        UserSettings session = new UserSettings();
        // The stored session must hold the account's uid, the server's URL for both base URLs, and
        // a future expiry.
        assertEquals(server.account("ann@example.com").uid, session.getUid());
        assertEquals(server.url(), session.getBaseUrl());
        assertEquals(server.url(), session.getSecureBaseUrl());
        assertTrue(!session.isExpired());
        String token = session.getDeviceToken();
        assertNotNull(token);
        // The device token stored locally must match the one the server recorded for this device
        // id.
        assertEquals(token, server.account("ann@example.com").devices.get(ApplicationController.getInstance().getUniqueDeviceId()));

        // Opening the welcome screen again goes straight to MainActivity, reuses the token and
        // adds no second device.
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitForScreen(again);
        next(again, MainActivity.class);
        assertEquals(token, new UserSettings().getDeviceToken());
        assertEquals(1, server.account("ann@example.com").devices.size());
    }

    @Test
    public void refusedLoginsShowTheirTextAndStayOnTheForm() throws Exception {
        server.createAccount("ann@example.com", "pw", "Ann", "Lee");
        // Each case: password, account type, and the name of the expected string resource.
        String[][] cases = {{"wrong", "utPaying", "invalid_login"}, {"pw", "utNotActivated", "user_not_activated"},
                {"pw", "utTrialExpired", "trial_expired"}, {"pw", "utPayingExpired", "payment_expired"}};
        for (String[] c : cases) {
            server.setUserType("ann@example.com", c[1]);
            LoginFormActivity form = openForm();
            submit(form, "ann@example.com", c[0]);
            // Reflection maps a name such as "trial_expired" to its R.string id.
            int text = R.string.class.getField(c[2]).getInt(null);
            waitForToast(string(text));
            assertNull(shadowOf(form).getNextStartedActivity());
            // A refused login leaves no stored session and starts no screen.
            assertEquals(0, new UserSettings().getRowCount());
        }
    }

    @Test
    public void anotherUserIsRefusedWhileASessionIsStored() throws Exception {
        String uid = loggedIn("ann@example.com");
        server.createAccount("bob@example.com", "pw", "Bob", "Hill");
        server.setUserType("bob@example.com", "utPaying");
        LoginFormActivity form = openForm();
        submit(form, "bob@example.com", "pw");
        // The other user's login is refused and the stored session keeps its uid.
        waitForToast(string(R.string.only_one_user_supported_login));
        assertEquals(uid, new UserSettings().getUid());
    }

    @Test
    public void expiredSessionIsLoggedOutAtStart() throws Exception {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("username", "ann@example.com");
        data.put("uid", "u9");
        // An expiry one second in the past makes the stored session already expired.
        data.put("expiration", new java.util.Date(System.currentTimeMillis() - 1000));
        new UserSettings(data);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitForToast(string(R.string.login_expired));
        assertEquals(0, new UserSettings().getRowCount());
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void deviceActivationFailuresKeepTheWelcomeScreen() throws Exception {
        loggedIn("ann@example.com");
        // A device limit of zero makes registration fail on the next start.
        server.setDeviceLimit(0);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitForToast(string(R.string.device_registration_failed));
        assertNull(shadowOf(welcome).getNextStartedActivity());

        // Without the server, activation fails with the network-error toast and the welcome screen
        // stays.
        server.stop();
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitForToast(string(R.string.network_error));
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }
}
