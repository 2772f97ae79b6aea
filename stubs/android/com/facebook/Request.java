// Stand-in for the Facebook SDK 3 graph request (Facebook can't be had here): "/me" answers the
// session user's id and email; the callback runs on the main thread, as the SDK's does.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphObject;

import java.util.HashMap;
import java.util.Map;

public class Request {
    public interface Callback {
        void onCompleted(Response response);
    }

    private final Session session;
    private final String graphPath;
    private Callback callback;

    public Request(Session session, String graphPath) {
        this.session = session;
        this.graphPath = graphPath;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void executeAsync() {
        GraphObject graphObject = null;
        if ("/me".equals(graphPath) && session.isOpened()) {
            Map<String, Object> me = new HashMap<String, Object>();
            me.put("id", session.user.id);
            if (session.getPermissions().contains("email")) {
                me.put("email", session.user.email);
            }
            graphObject = new GraphObject(me);
        }
        final Response response = new Response(graphObject);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(response);
            }
        });
    }
}
