/*
 * Looks up country information for the SIM's country code and stores it as the result. An allowed
 * country sets the controller base URLs from its data. A missing or blocked country is reported to
 * analytics once per process.
 */
package com.e247.juke.login.tasks;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.e247.common.log.Logger;
import com.e247.juke.ApplicationController;
import com.e247.juke.data.remote.ApiClient;
import com.e247.juke.data.remote.exceptions.InvalidResponseException;
import com.e247.juke.entities.CountryInfo;
import com.google.analytics.tracking.android.EasyTracker;

public abstract class CountryCheckTask extends BackgroundTask<CountryInfo> {
    private static boolean countryBlockNotified = false;

    public CountryCheckTask() {
    }

    @Override
    protected void execute() throws InvalidResponseException {
        String isoCode;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) ApplicationController.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            isoCode = telephonyManager.getSimCountryIso();
        } catch (Exception e) {
            Logger.error("LoginTask", "Failed to get country from telephony provider", e);
            // A failed lookup falls back to null, which is still passed to getCountryInfo.
            isoCode = null;
        }
        final CountryInfo country = ApiClient.getCountryInfo(isoCode);
        if ((country == null || country.isBlocked())) {
            // The flag is static, so the geoblock event is sent at most once per process, however
            // many of these tasks run.
            if (!countryBlockNotified) {
                EasyTracker.getTracker().trackEvent("Registration", "Geoblocked", isoCode, 0L);
                countryBlockNotified = true;
            }
        } else {
            ApplicationController.getInstance().setBaseUrls(country.getBaseUrl(), country.getSecureBaseUrl());
        }
        setResult(country);
    }
}
