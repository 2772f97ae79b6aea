/*
 * Drives Facebook login from the welcome screen against the test server, with Session.signIn
 * setting what Facebook answers. A linked account goes straight to the main screen. An unlinked
 * one is sent to AcceptTermsActivity, and its accepted result registers the account. Failed
 * access, a missing permission, a changed token and a blocked country each end in their own toast
 * or request. A different stored user is replaced only after the dialog's positive button.
 */
package com.e247.juke.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.e247.juke.AppTest;
import com.e247.juke.ApplicationController;
import com.e247.juke.R;
import com.e247.juke.data.local.UserSettings;
import com.e247.juke.server.StandInServer;
import com.facebook.Session;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

public class FacebookLoginTest extends AppTest {
    private WelcomeActivity pressFacebook() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.facebookButton).performClick();
        return welcome;
    }

    /**
     * An account whose username and facebookId are both the Facebook id, typed utPaying so that
     * its login is accepted.
     */
    private void linkedAccount(String facebookId) {
        StandInServer.Account account = server.createAccount(facebookId, "unused", "Fay", "Bell");
        account.facebookId = facebookId;
        server.setUserType(facebookId, "utPaying");
    }

    /**
     * Searches Robolectric's captured log, because the registration events are checked by what
     * they write under these tags.
     */
    private boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    /**
     * Waits for the welcome screen to start its next screen, takes that intent and asserts it is
     * the terms screen; the intent carries the Facebook data on to registration.
     */
    private Intent termsRequest(Activity welcome) throws Exception {
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        Intent intent = shadowOf(welcome).getNextStartedActivity();
        assertEquals(AcceptTermsActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void linkedFacebookUserEntersTheApp() throws Exception {
        linkedAccount("fb1");
        Session.signIn("fb1", "fay@example.com", "token1", Arrays.asList("email"));
        WelcomeActivity welcome = pressFacebook();
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        next(welcome, MainActivity.class);
        // The Facebook id becomes the stored username.
        assertEquals("fb1", new UserSettings().getUsername());
    }

    @Test
    public void unlinkedUserAcceptsTheTermsAndIsRegistered() throws Exception {
        Session.signIn("fb2", "gil@example.com", "token2", Arrays.asList("email"));
        WelcomeActivity welcome = pressFacebook();
        Intent request = termsRequest(welcome);
        assertEquals("fb2", request.getStringExtra("facebook_id"));
        assertEquals("token2", request.getStringExtra("facebook_token"));
        assertEquals("gil@example.com", request.getStringExtra("facebook_email"));
        AcceptTermsActivity terms = Robolectric.buildActivity(AcceptTermsActivity.class, request).setup().get();
        terms.findViewById(R.id.acceptButton).performClick();
        // The terms screen's result is handed back to the welcome screen by hand, because the test
        // builds the two screens separately.
        shadowOf(welcome).receiveResult(request, Activity.RESULT_OK, shadowOf(terms).getResultIntent());

        // Registration succeeds but the new account is not yet activated, so the first login fails
        // with this toast and is logged as FirstLoginFailed.
        waitForToast(string(R.string.user_not_activated));
        assertEquals("fb2", server.account("fb2").facebookId);
        assertTrue(logged("AdjustIo", string(R.string.adjustio_registration_facebook_event_token)));
        assertTrue(logged("EasyTracker", "Registration/FirstLoginFailed/Needs activation"));

        // Once the account is utPaying, logging in again with the same id, token and email is
        // logged as FirstLoginSucceded.
        server.setUserType("fb2", "utPaying");
        welcome.loginWithFacebook("fb2", "token2", "gil@example.com", true);
        waitFor(() -> logged("EasyTracker", "Registration/FirstLoginSucceded"));
    }

    @Test
    public void facebookFailuresAreReported() throws Exception {
        // With no session signed in, Facebook access fails.
        pressFacebook();
        waitForToast(string(R.string.facebook_access_failed));

        // A session without the email permission makes the app ask for it; the requests are
        // cleared first, so only this press counts.
        Session.signIn("fb3", "hal@example.com", "token3", Collections.<String>emptyList());
        Session.permissionRequests.clear();
        pressFacebook();
        waitFor(() -> Session.permissionRequests.contains(Arrays.asList("email")));

        Session.signIn("fb4", "ida@example.com", "token4", Arrays.asList("email"));
        WelcomeActivity welcome = pressFacebook();
        Intent request = termsRequest(welcome);
        // Handing back a token other than the one signed in makes registration fail.
        shadowOf(welcome).receiveResult(request, Activity.RESULT_OK, new Intent(request).putExtra("facebook_token", "forged"));
        waitForToast(string(R.string.register_failed));

        // A blocked SIM country stops Facebook registration the same way it stops the form.
        shadowOf(ApplicationController.getInstance().getSystemService(TelephonyManager.class)).setSimCountryIso("xx");
        server.blockCountry("xx");
        pressFacebook();
        waitForToast(string(R.string.error_registration_geoblocked));
    }

    @Test
    public void anotherStoredUserIsReplacedOnlyWhenConfirmed() throws Exception {
        // Ann is already stored, so pressing Facebook for another linked account asks first; the
        // negative button keeps ann.
        loggedIn("ann@example.com");
        linkedAccount("fb5");
        Session.signIn("fb5", "jo@example.com", "token5", Arrays.asList("email"));
        pressFacebook();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("ann@example.com", new UserSettings().getUsername());

        // reset clears the recorded dialog, so the wait sees only the new one; its positive button
        // replaces the stored user with fb5.
        ShadowAlertDialog.reset();
        pressFacebook();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string(R.string.only_one_user_supported_login), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "fb5".equals(new UserSettings().getUsername()));
    }
}
