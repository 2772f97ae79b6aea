/*
 * Outcomes of a device check; only DeviceActive counts as success.
 */
package com.e247.juke.login.tasks;

public enum DeviceStatus {
    DeviceActive, DeviceInactive, DeviceStatusUnknown, DeviceNotRegistered, DeviceUnableToRegister;

    public boolean isSuccessful() {
        return this == DeviceActive;
    }
}
