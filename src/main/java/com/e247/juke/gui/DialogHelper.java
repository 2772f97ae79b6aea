/*
 * Builds and shows a two-button alert over the activity it was made with, and reports which button
 * was pressed to a DialogListener.
 */
package com.e247.juke.gui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class DialogHelper {
    private final Activity activity;

    public DialogHelper(Activity activity) {
        this.activity = activity;
    }

    /** Asks through an AlertDialog; the dialog id is the caller's own number for it, not a resource. */
    public void show(String title, int dialogId, String message, String positive, String negative, final DialogListener listener) {
        // Either button closes the dialog. The listener must not be null, because each click calls
        // it.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs on the main thread when the positive button is pressed; onNegative
                        // is called the same way for the other button.
                        listener.onPositive();
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNegative();
                    }
                })
                .show();
    }
}
