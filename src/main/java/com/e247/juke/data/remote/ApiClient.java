/*
 * Sends JSON requests to the server and turns the answers into entities through a Parser. Plain
 * calls go to the application's base URL; account creation and login use secureCall, which goes to
 * the secure base URL. Every call ends in request. request checks the network, sets the X-Uid
 * header once a uid is known, writes the body, and reads the answer. It maps each failure to one
 * subtype of InvalidResponseException: OfflineException, ConnectionException, ServerException, or
 * the base type for JSON that does not parse.
 */
package com.e247.juke.data.remote;

import com.e247.common.net.ConnectionCheck;
import com.e247.juke.ApplicationController;
import com.e247.juke.data.remote.exceptions.ConnectionException;
import com.e247.juke.data.remote.exceptions.InvalidResponseException;
import com.e247.juke.data.remote.exceptions.OfflineException;
import com.e247.juke.data.remote.exceptions.ServerException;
import com.e247.juke.entities.CountryInfo;
import com.e247.juke.entities.DeviceResponse;
import com.e247.juke.entities.LoginResponse;
import com.e247.juke.entities.RegistrationResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** JSON over HTTP to the server at the current base URLs, sending the uid once it is known. */
public class ApiClient {

    /**
     * Builds a result from a parsed answer; a JSONException it throws reaches callers as
     * InvalidResponseException.
     */
    public interface Parser<T> {
        T parse(JSONObject json) throws JSONException;
    }

    public static AppInfo getAppInfo(String label) throws InvalidResponseException {
        return call("GET", "/app?label=" + encode(label), null, AppInfo::new);
    }

    public static CountryInfo getCountryInfo(String isoCode) throws InvalidResponseException {
        // A null code is sent as an empty iso parameter.
        return call("GET", "/country?iso=" + encode(isoCode == null ? "" : isoCode), null, CountryInfo::new);
    }

    /** Creates an account. */
    public static RegistrationResult login(String deviceId, String firstName, String username, String password,
                                           String lastName, String email, boolean acceptedTerms) throws InvalidResponseException {
        JSONObject body = body("device_id", deviceId, "first_name", firstName, "username", username,
                "password", password, "last_name", lastName, "email", email, "accepted_terms", acceptedTerms);
        return secureCall("/accounts", body, RegistrationResult::new);
    }

    /** Creates an account for the owner of a Facebook token. */
    public static RegistrationResult loginWithToken(String deviceId, String token) throws InvalidResponseException {
        return secureCall("/accounts/facebook", body("device_id", deviceId, "token", token), RegistrationResult::new);
    }

    public static LoginResponse authenticate(String username, String password, String deviceId) throws InvalidResponseException {
        return secureCall("/login", body("username", username, "password", password, "device_id", deviceId), LoginResponse::new);
    }

    public static DeviceResponse registerDevice(String deviceId) throws InvalidResponseException {
        return call("POST", "/users/" + uid() + "/devices", body("device_id", deviceId), DeviceResponse::new);
    }

    public static DeviceResponse validateDeviceToken(String token) throws InvalidResponseException {
        return call("GET", "/devices/" + encode(token), null, DeviceResponse::new);
    }

    public static DeviceResponse activateDevice(String token) throws InvalidResponseException {
        // An empty object is sent as the body, so the POST carries a JSON body and content type.
        return call("POST", "/devices/" + encode(token) + "/activate", new JSONObject(), DeviceResponse::new);
    }

    /** The current user's path on the server. */
    public static String uid() {
        // String.valueOf in encode turns a null uid into the text null in the path.
        return encode(ApplicationController.getInstance().getUid());
    }

    /**
     * Takes alternating keys and values; for example, body("a", 1, "b", true) gives
     * {"a":1,"b":true}. An odd count throws ArrayIndexOutOfBoundsException, and a key that is not
     * a String throws ClassCastException. A null value leaves its key out, because org.json put
     * with null removes the mapping.
     */
    public static JSONObject body(Object... pairs) {
        JSONObject body = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                body.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return body;
    }

    private static <T> T secureCall(String path, JSONObject body, Parser<T> parser) throws InvalidResponseException {
        return request("POST", ApplicationController.getInstance().getSecureBaseUrl() + path, body, parser);
    }

    public static <T> T call(String method, String path, JSONObject body, Parser<T> parser) throws InvalidResponseException {
        return request(method, ApplicationController.getInstance().getBaseUrl() + path, body, parser);
    }

    private static <T> T request(String method, String url, JSONObject body, Parser<T> parser) throws InvalidResponseException {
        // Checked before connecting. OfflineException extends ConnectionException, so code that
        // catches ConnectionException also catches this case.
        if (!ConnectionCheck.isOnline()) {
            throw new OfflineException("No network");
        }
        String answer;
        int status;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Waits at most 10 seconds to connect and 20 seconds for data.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setRequestMethod(method);
            String uid = ApplicationController.getInstance().getUid();
            if (uid != null) {
                // The header is sent only after a uid has been set, so calls made before login go
                // without it.
                connection.setRequestProperty("X-Uid", uid);
            }
            if (body != null) {
                // setDoOutput must be called before getOutputStream, or writing the body fails.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                OutputStream out = connection.getOutputStream();
                out.write(body.toString().getBytes("UTF-8"));
                out.close();
            }
            // getResponseCode sends the request and waits for the status.
            status = connection.getResponseCode();
            // Statuses of 400 and above carry their body on the error stream, which can be null;
            // null is read as an empty answer.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            answer = in == null ? "" : read(in);
            connection.disconnect();
        } catch (IOException e) {
            throw new ConnectionException(method + " " + url + ": " + e.getMessage());
        }
        // The message holds the status and the body text, for example "GET url answered 404 ...".
        if (status >= 400) {
            throw new ServerException(method + " " + url + " answered " + status + " " + answer);
        }
        try {
            // An empty answer is not valid JSON, so it ends in InvalidResponseException.
            return parser.parse(new JSONObject(answer));
        } catch (JSONException e) {
            throw new InvalidResponseException(method + " " + url + ": " + e.getMessage());
        }
    }

    /**
     * The bytes are gathered and decoded once at the end, so a multi-byte UTF-8 character split
     * across two 4096-byte reads still decodes whole.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }

    private static String encode(String value) {
        try {
            // Form encoding turns spaces into +, so "de fr" becomes "de+fr".
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
