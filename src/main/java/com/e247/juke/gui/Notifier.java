/*
 * Shows long toasts for a text or a string resource, posting each one to the main thread so
 * background threads can use it.
 */
package com.e247.juke.gui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Shows short notices; callable from any thread. */
public class Notifier {
    private final Context context;

    public Notifier(Context context) {
        this.context = context;
    }

    public void show(int messageId) {
        // The resource is resolved on the calling thread; only the toast is posted.
        show(context.getString(messageId));
    }

    public void show(final String message) {
        // The toast appears once the main loop reaches the post, even when the call already comes
        // from the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
