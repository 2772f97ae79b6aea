/*
 * Works out on an AsyncTask thread whether this device may be used, and returns a DeviceStatus.
 * Online, it validates a stored device token, or registers the device and saves the new token when
 * no valid token exists. If the device is still inactive and activation is enabled in the cache
 * settings, it asks the server to activate it. Offline or on network errors, the result is
 * DeviceStatusUnknown. On the main thread the status is mapped to a string resource and passed to
 * the listener, if there is one.
 */
package com.e247.juke.login.tasks;

import android.os.AsyncTask;

import com.e247.common.log.Logger;
import com.e247.common.net.ConnectionCheck;
import com.e247.common.text.StringUtils;
import com.e247.juke.ApplicationController;
import com.e247.juke.R;
import com.e247.juke.data.local.UserSettings;
import com.e247.juke.data.remote.ApiClient;
import com.e247.juke.data.remote.exceptions.NetworkException;
import com.e247.juke.entities.DeviceResponse;
import com.e247.juke.gui.ActivationListener;

public class DeviceActivationTask extends AsyncTask<Void, Void, DeviceStatus> {

    /**
     * May be null, in which case no status is reported.
     */
    private ActivationListener listener;

        public DeviceActivationTask(ActivationListener activationListener) {
            listener = activationListener;
        }

        public DeviceActivationTask() {
            listener = null;
        }

        @Override
        protected void onPostExecute(DeviceStatus status) {
            // Runs on the main thread after doInBackground, so the listener is called there.
            handleStatus(status);
            super.onPostExecute(status);
        }

        protected void handleStatus(DeviceStatus status) {
            if (listener != null) {
                int messageId = statusToMessageId(status);
                // DeviceActive and any other unmapped status give 0, so no message is sent.
                if (messageId > 0) {
                    listener.onMessage(messageId);
                }
            }
        }

        @Override
        protected DeviceStatus doInBackground(Void... params) {

            UserSettings userSettings = new UserSettings();
            if(ConnectionCheck.isOnline()) {
                // check local token against the server token
                if (hasLocalToken(userSettings)) {
                    Logger.info("DeviceActivationTask","Found local token. Will validate it against server.");
                    try {
                        DeviceResponse response = ApiClient.validateDeviceToken(userSettings.getDeviceToken());
                        // A valid token whose device is not active falls through to the activation
                        // step below instead of returning.
                        if(isTokenValid(response)) {
                            Logger.info("DeviceActivationTask","Local token validated ok.");
                            if (isDeviceActive(response)) {
                                return DeviceStatus.DeviceActive;
                            }
                        } else {
                            Logger.info("DeviceActivationTask","Token invalid. Will try to register device.");
                            // register device
                            DeviceStatus status = registerDevice(userSettings);
                            // Only an inactive result goes on to activation; active, unknown,
                            // unable-to-register and not-registered results are returned as they
                            // are.
                            if (status != DeviceStatus.DeviceInactive) return status;
                        }
                    } catch (NetworkException e) {
                        Logger.error("DeviceActivationTask","Failed to validate device token", e);
                        return DeviceStatus.DeviceStatusUnknown;
                    }
                } else {
                    Logger.info("DeviceActivationTask","Has no valid token. Will try to register device");
                    // register device
                    DeviceStatus status = registerDevice(userSettings);
                    if (status != DeviceStatus.DeviceInactive) return status;
                }

                // With activation disabled, an inactive device is reported as unknown rather than
                // inactive, which statusToMessageId maps to the network error message.
                if (!ApplicationController.getInstance().getCacheEvent().isDeviceActivationEnabled()) {
                    return DeviceStatus.DeviceStatusUnknown;
                }

                Logger.info("DeviceActivationTask","Device is inactive. Will try to set device active.");
                // device is still inactive, now try to set it active
                try {
                    DeviceResponse response = ApiClient.activateDevice(userSettings.getDeviceToken());
                    if (response == null) {
                        Logger.info("DeviceActivationTask","No server response. Device status is Unknown.");
                        return DeviceStatus.DeviceStatusUnknown;
                    } else if (!isTokenValid(response)) {
                        Logger.info("DeviceActivationTask","Device was not registered on server.");
                        return DeviceStatus.DeviceNotRegistered;
                    } else {
                        if (isDeviceActive(response)) return DeviceStatus.DeviceActive;
                        else return DeviceStatus.DeviceInactive;
                    }
                } catch (NetworkException e) {
                    Logger.error("DeviceActivationTask", "Failed to activate device.", e);
                    return DeviceStatus.DeviceStatusUnknown;
                }
            } else {
                Logger.info("DeviceActivationTask", "Device is offline. Device status is Unknown.");
                return DeviceStatus.DeviceStatusUnknown;
            }
        }

        /**
         * Rechecks connectivity before calling the server. Status 1 means too many devices, and
         * status 0 with a non-blank token means success; any other reply, including null, ends as
         * DeviceNotRegistered.
         */
        protected DeviceStatus registerDevice(UserSettings userSettings) {
            if(!ConnectionCheck.isOnline()) {
                Logger.info("DeviceActivationTask", "Device is offline. Device status is Unknown.");
                return DeviceStatus.DeviceStatusUnknown;
            }

            String deviceId = ApplicationController.getInstance().getUniqueDeviceId();
            try {
                DeviceResponse registration = ApiClient.registerDevice(deviceId);
                if (isTooManyDevices(registration)) {
                    Logger.info("DeviceActivationTask","Could not register device as too many devices have been assigned to this account");
                    return DeviceStatus.DeviceUnableToRegister;
                } else if (isRegistrationSuccessful(registration)) {
                    Logger.info("DeviceActivationTask","Device registered successfully.");
                    // The token is saved before the active flag is checked, so it is kept even
                    // when the device comes back inactive.
                    saveToken(userSettings, registration);
                    if (registration.isActive()) {
                        return DeviceStatus.DeviceActive;
                    } else {
                        return DeviceStatus.DeviceInactive;
                    }
                }
            } catch (NetworkException e) {
                Logger.error("DeviceActivationTask", "Failed to register device", e);
                return DeviceStatus.DeviceStatusUnknown;
            }

            Logger.info("DeviceActivationTask","Server did not register device.");
            return DeviceStatus.DeviceNotRegistered;
        }

        protected int statusToMessageId(DeviceStatus status) {
            switch (status) {
                case DeviceStatusUnknown:
                    return R.string.network_error;
                case DeviceInactive:
                    return R.string.device_activation_failed;
                case DeviceUnableToRegister:
                    return R.string.device_registration_failed;
                case DeviceNotRegistered:
                    return R.string.device_registration_error;
                default:
                    return 0;
            }
        }

        protected boolean isTokenValid(DeviceResponse response) {
            // Status 0 is the only valid code; a null reply counts as invalid.
            return (response != null && response.getStatus() == 0);
        }

        private void saveToken(UserSettings userSettings, DeviceResponse response) {
            userSettings.setDeviceToken(response.getToken());
        }

        protected boolean hasLocalToken(UserSettings userSettings) {
            // A blank token, not just an empty one, counts as missing, so a token of only
            // whitespace leads to registration.
            return !StringUtils.isBlank(userSettings.getDeviceToken());
        }

        private boolean isRegistrationSuccessful(DeviceResponse registration) {
            return (registration != null && registration.getStatus() == 0 && !StringUtils.isBlank(registration.getToken()));
        }

        private boolean isTooManyDevices(DeviceResponse registration) {
            return (registration != null && registration.getStatus() == 1);
        }

        protected boolean isDeviceActive(DeviceResponse response) {
            return (response != null && response.isActive());
        }
}
