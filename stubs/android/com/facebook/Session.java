// Stand-in for the Facebook SDK 3 session (Facebook can't be had here). No user is signed in until a
// test's or a try's own call to signIn sets one; opening a session then gives that user's token and
// permissions, otherwise the login fails. tokenOwner lets the server stand-in check a token.
package com.facebook;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Session {
    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static class NewPermissionsRequest {
        final List<String> permissions;

        public NewPermissionsRequest(Activity activity, List<String> permissions) {
            this.permissions = permissions;
        }
    }

    static class User {
        final String id, email, token;
        final List<String> permissions;

        User(String id, String email, String token, List<String> permissions) {
            this.id = id;
            this.email = email;
            this.token = token;
            this.permissions = permissions;
        }
    }

    private static User signedIn;
    private static final Map<String, String> tokenOwners = new HashMap<String, String>();
    public static final List<List<String>> permissionRequests = new ArrayList<List<String>>();

    final User user;
    private final StatusCallback callback;

    private Session(User user, StatusCallback callback) {
        this.user = user;
        this.callback = callback;
    }

    public static synchronized void signIn(String id, String email, String token, List<String> permissions) {
        signedIn = new User(id, email, token, permissions);
        tokenOwners.put(token, id);
    }

    public static synchronized void signOut() {
        signedIn = null;
    }

    public static synchronized String tokenOwner(String token) {
        return tokenOwners.get(token);
    }

    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        Session session = new Session(signedIn, callback);
        session.report(session.isOpened() ? SessionState.OPENED : SessionState.CLOSED_LOGIN_FAILED,
                session.isOpened() ? null : new Exception("no Facebook user signed in"));
        return session;
    }

    public boolean isOpened() {
        return user != null;
    }

    public String getAccessToken() {
        return isOpened() ? user.token : null;
    }

    public List<String> getPermissions() {
        return isOpened() ? user.permissions : new ArrayList<String>();
    }

    /** No login screen here: the request is recorded and reported as declined. */
    public void requestNewReadPermissions(NewPermissionsRequest request) {
        permissionRequests.add(request.permissions);
        report(SessionState.OPENED_TOKEN_UPDATED, new Exception("permission request declined"));
    }

    private void report(final SessionState state, final Exception exception) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.call(Session.this, state, exception);
            }
        });
    }
}
