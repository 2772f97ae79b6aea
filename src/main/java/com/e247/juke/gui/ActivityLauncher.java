/*
 * Starts an activity of the given class from another after adding each given intent flag; with no
 * flags the intent is plain.
 */
package com.e247.juke.gui;

import android.app.Activity;
import android.content.Intent;

public class ActivityLauncher {
    public static void start(Activity activity, Class<?> target, int... flags) {
        Intent intent = new Intent(activity, target);
        for (int flag : flags) {
            intent.addFlags(flag);
        }
        activity.startActivity(intent);
    }
}
