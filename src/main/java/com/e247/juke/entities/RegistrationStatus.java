/*
 * Names the outcomes a registration can have: success or one of three errors.
 */
package com.e247.juke.entities;

public enum RegistrationStatus {
    SUCCESS, ERROR_USER_ALREADY_EXIST, ERROR_INVALID_RESPONSE, ERROR_CONTACTING_SERVER
}
