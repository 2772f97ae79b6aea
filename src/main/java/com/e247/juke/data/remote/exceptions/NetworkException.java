/*
 * Intermediate type between ApiException and InvalidResponseException.
 */
package com.e247.juke.data.remote.exceptions;

public class NetworkException extends ApiException {
    public NetworkException(String message) {
        super(message);
    }
}
