// The start command (README): runs the server stand-in on the port of the app's server_url setting,
// opens the launcher under Robolectric and prints the texts its screen shows.
package com.e247.juke.server;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.e247.juke.ApplicationController;
import com.e247.juke.R;
import com.e247.juke.gui.activities.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start(URI.create(ApplicationController.getInstance().getString(R.string.server_url)).getPort());
        try {
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            System.out.println("Screen: " + welcome.getClass().getSimpleName());
            print(welcome.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
