/*
 * Root of the API exception types that the calls declare.
 */
package com.e247.juke.data.remote.exceptions;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
