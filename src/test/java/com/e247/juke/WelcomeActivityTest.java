/*
 * Checks that the launch screen's login, register and Facebook buttons show the app's strings for
 * those actions.
 */
package com.e247.juke;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import com.e247.juke.gui.activities.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WelcomeActivityTest extends AppTest {
    @Test
    public void launcherShowsLoginRegisterAndFacebookButtons() {
        // setup takes the screen through create, start and resume, so the buttons are laid out as
        // a user first sees them.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(string(R.string.log_in), ((Button) welcome.findViewById(R.id.loginButton)).getText().toString());
        assertEquals(string(R.string.register), ((Button) welcome.findViewById(R.id.registerButton)).getText().toString());
        assertEquals(string(R.string.facebook_log_in), ((Button) welcome.findViewById(R.id.facebookButton)).getText().toString());
    }
}
