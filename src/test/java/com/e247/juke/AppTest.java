package com.e247.juke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.e247.juke.data.remote.ApiClient;
import com.e247.juke.gui.activities.LoginFormActivity;
import com.e247.juke.login.LoginManager;
import com.e247.juke.login.OfflineLoginHelper;
import com.e247.juke.server.StandInServer;
import com.facebook.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** Runs the app under Robolectric against the server stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        ApplicationController.getInstance().setBaseUrls(server.url(), server.url());
        // The process outlives one test here: start each from the state a new process has.
        LoginFormActivity.loggedIn = false;
        Field helper = OfflineLoginHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
        Session.signOut();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets the app's threads and the main looper work until the condition holds. */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }

    protected void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected String string(int id, Object... args) {
        return ApplicationController.getInstance().getString(id, args);
    }

    /** Opens the screen that the activity started last, which must be of the given class. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** An active account on the stand-in, logged in with a stored session. */
    protected String loggedIn(String username) throws Exception {
        server.createAccount(username, "secret", "Ann", "Lee");
        server.setUserType(username, "utPaying");
        LoginManager login = new LoginManager(username, "secret");
        login.handleLoginResult(ApiClient.authenticate(username, "secret", "device"));
        LoginFormActivity.loggedIn = true;
        return login.getUid();
    }
}
