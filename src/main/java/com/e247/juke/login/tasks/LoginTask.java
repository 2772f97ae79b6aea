/*
 * Logs in on the BackgroundTask worker thread. It first resolves the SIM country and asks the API
 * for country info. A missing or blocked country is tracked and finished with an
 * ERROR_INVALID_RESPONSE result. An allowed country sets the base URLs and then logs in, either
 * with credentials and profile fields or with a token, depending on which constructor was used.
 */
package com.e247.juke.login.tasks;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.e247.common.log.Logger;
import com.e247.juke.ApplicationController;
import com.e247.juke.data.remote.ApiClient;
import com.e247.juke.data.remote.exceptions.ConnectionException;
import com.e247.juke.data.remote.exceptions.NetworkException;
import com.e247.juke.entities.CountryInfo;
import com.e247.juke.entities.RegistrationStatus;
import com.e247.juke.entities.RegistrationResult;
import com.google.analytics.tracking.android.EasyTracker;

public abstract class LoginTask extends BackgroundTask<RegistrationResult> {

    private String username;
    private String password;
    private String firstName;
    private String lastName;
    private String email;
    private boolean acceptedTerms;
    private String token;

    public LoginTask(String username, String password, String firstName, String lastName, String email, boolean acceptedTerms) {
        this.username = username;
        this.password = password;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.acceptedTerms = acceptedTerms;
    }

    /**
     * Token-only login: the credential and profile fields stay null and are not sent.
     */
    public LoginTask(String token) {
        this.token = token;
    }

    @Override
    protected void execute() {

        // The device id is sent with both kinds of login.
        String deviceId = ApplicationController.getInstance().getUniqueDeviceId();
        try {
            String isoCode;
            try {
                TelephonyManager telephonyManager = (TelephonyManager) ApplicationController.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
                isoCode = telephonyManager.getSimCountryIso();
            } catch (Exception e) {
                Logger.error("LoginTask", "Failed to get country from telephony provider", e);
                isoCode = null;
            }

            final CountryInfo country = ApiClient.getCountryInfo(isoCode);
            // Unlike CountryCheckTask, this sends the geoblock event on every such failure.
            if (country == null || country.isBlocked()) {
                EasyTracker.getTracker().trackEvent("Registration", "Geoblocked", isoCode, 0L);
                finishWith(null, createErrorResult("Server did not return valid urls", RegistrationStatus.ERROR_INVALID_RESPONSE));
            } else {
                ApplicationController.getInstance().setBaseUrls(country.getBaseUrl(), country.getSecureBaseUrl());
                // A null token selects the credential login; the reply becomes the result, and
                // storing it dispatches completion.
                setResult(this.token == null ?
                        ApiClient.login(deviceId, this.firstName, this.username, password, this.lastName, this.email, acceptedTerms) :
                        ApiClient.loginWithToken(deviceId, token));
            }
        } catch (ConnectionException ex) {
            // A connection failure keeps the exception and also supplies a result with
            // ERROR_CONTACTING_SERVER, so onCompleted sees both; other network errors set only the
            // error.
            finishWith(ex, createErrorResult(ex.getMessage(), RegistrationStatus.ERROR_CONTACTING_SERVER));
        } catch (NetworkException ex) {
            setError(ex);
        }
    }

    private RegistrationResult createErrorResult(String message, RegistrationStatus type) {
        RegistrationResult errorResult = new RegistrationResult();
        errorResult.setMessage(message);
        errorResult.setStatus(type);
        return errorResult;
    }
}
