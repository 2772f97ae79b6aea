/*
 * Drives registration from the welcome screen. The register button opens the form; fill types a
 * whole form and presses register; the outcome is read from the next screen started, the latest
 * toast, or the account on the test server. The tests cover two sign-ups in a row, the country
 * check that either sets the secure server URL or blocks registration, form mistakes that are
 * caught before any request is sent, a taken email and a stopped server, and the AppLabelTask that
 * reads the server's app info.
 */
package com.e247.juke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.e247.juke.data.remote.AppInfo;
import com.e247.juke.gui.activities.CongratulationsActivity;
import com.e247.juke.gui.activities.LoginFormActivity;
import com.e247.juke.gui.activities.RegistrationFormActivity;
import com.e247.juke.gui.activities.WelcomeActivity;
import com.e247.juke.login.tasks.AppLabelTask;
import com.e247.juke.login.tasks.BackgroundTask;
import com.e247.juke.server.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RegistrationTest extends AppTest {
    /**
     * Presses register on a new welcome screen and waits, because the form is started only after
     * background work, then builds the started form.
     */
    private RegistrationFormActivity openForm() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.registerButton).performClick();
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        return next(welcome, RegistrationFormActivity.class);
    }

    /**
     * The last name is always Lee. Pressing register at the end means every call either sends the
     * form or raises a validation toast.
     */
    private void fill(RegistrationFormActivity form, String first, String email, String password, String confirm, boolean terms) {
        ((EditText) form.findViewById(R.id.firstNameField)).setText(first);
        ((EditText) form.findViewById(R.id.lastNameField)).setText("Lee");
        ((EditText) form.findViewById(R.id.emailField)).setText(email);
        ((EditText) form.findViewById(R.id.passwordField)).setText(password);
        ((EditText) form.findViewById(R.id.confirmPasswordField)).setText(confirm);
        ((CheckBox) form.findViewById(R.id.termsCheckBox)).setChecked(terms);
        form.findViewById(R.id.registerButton).performClick();
    }

    @Test
    public void twoPeopleRegisterAndReachTheCongratulations() throws Exception {
        // Two rounds in one test show that a second sign-up still works after the first one
        // reached the congratulations screen.
        for (String first : new String[]{"Ann", "Bob"}) {
            String email = first.toLowerCase() + "@example.com";
            RegistrationFormActivity form = openForm();
            fill(form, first, email, "pw1", "pw1", true);
            waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
            CongratulationsActivity done = next(form, CongratulationsActivity.class);
            // The congratulations message is formatted with the email that was typed.
            assertEquals(string(R.string.congratulations_message, email), ((TextView) done.findViewById(R.id.message)).getText().toString());
            done.findViewById(R.id.loginButton).performClick();
            next(done, LoginFormActivity.class);
            StandInServer.Account account = server.account(email);
            assertEquals(first, account.firstName);
            assertEquals("pw1", account.password);
            // The new account keeps the first name and password as typed and comes out as
            // utNotActivated.
            assertEquals("utNotActivated", account.userType);
        }
    }

    @Test
    public void countryCheckBlocksOrSetsTheServer() throws Exception {
        // The secure base URL starts out different from the server's URL; after the form has
        // opened it must equal the server's URL.
        ApplicationController.getInstance().setBaseUrls(server.url(), "http://127.0.0.1:9");
        openForm();
        assertEquals(server.url(), ApplicationController.getInstance().getSecureBaseUrl());

        TelephonyManager telephony = ApplicationController.getInstance().getSystemService(TelephonyManager.class);
        // For a SIM country that the server blocks, the geoblocked toast shows, no screen opens
        // and the register button is enabled again.
        shadowOf(telephony).setSimCountryIso("xx");
        server.blockCountry("xx");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.registerButton).performClick();
        waitForToast(string(R.string.error_registration_geoblocked));
        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertTrue(welcome.findViewById(R.id.registerButton).isEnabled());
    }

    @Test
    public void formMistakesAreNamedAndNothingIsSent() throws Exception {
        RegistrationFormActivity form = openForm();
        CheckBox terms = (CheckBox) form.findViewById(R.id.termsCheckBox);
        // Tapping the terms text toggles the check box both ways.
        form.findViewById(R.id.termsText).performClick();
        assertTrue(terms.isChecked());
        form.findViewById(R.id.termsText).performClick();
        assertFalse(terms.isChecked());

        // Each fill carries exactly one mistake, in this order: first name, email, password match,
        // terms. Each mistake must bring up its own toast.
        fill(form, "", "ann@example.com", "pw", "pw", true);
        waitForToast(string(R.string.form_field_missing, string(R.string.first_name)));
        fill(form, "Ann", "ann@", "pw", "pw", true);
        waitForToast(string(R.string.form_email_invalid));
        fill(form, "Ann", "ann@example.com", "pw", "other", true);
        waitForToast(string(R.string.form_passwords_differ));
        fill(form, "Ann", "ann@example.com", "pw", "pw", false);
        waitForToast(string(R.string.form_terms_missing));
        // None of the four attempts reached the server, so no account exists.
        assertNull(server.account("ann@example.com"));
    }

    @Test
    public void takenEmailOrNoServerIsReportedAndTheButtonComesBack() throws Exception {
        // An existing account with the same email makes the server refuse, and the button is
        // enabled again so the user can retry.
        server.createAccount("ann@example.com", "pw", "Ann", "Lee");
        RegistrationFormActivity form = openForm();
        fill(form, "Ann", "ann@example.com", "pw", "pw", true);
        waitForToast(string(R.string.register_user_exists));
        assertTrue(form.findViewById(R.id.registerButton).isEnabled());

        // With the server stopped, the next attempt fails as a network error; the button is again
        // usable and no screen is started.
        server.stop();
        fill(form, "Bob", "bob@example.com", "pw", "pw", true);
        waitForToast(string(R.string.network_error));
        assertTrue(form.findViewById(R.id.registerButton).isEnabled());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void appLabelTaskGetsTheServersAppInfo() throws Exception {
        // A one-element array lets the anonymous task's onCompleted hand its result out to the
        // test thread, which polls it.
        AppInfo[] info = new AppInfo[1];
        new AppLabelTask() {
            @Override
            protected void onCompleted(BackgroundTask<AppInfo> task) {
                info[0] = task.getResult();
            }
        }.start();
        waitFor(() -> info[0] != null);
        // The label must match the app's own app_label string, and the version must be the one the
        // server reports.
        assertEquals(string(R.string.app_label), info[0].getLabel());
        assertEquals("2.4.0", info[0].getVersion());
    }
}
