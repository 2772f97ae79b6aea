/*
 * Raised when there is no connected network, before any request.
 */
package com.e247.juke.data.remote.exceptions;

public class OfflineException extends ConnectionException {
    public OfflineException(String message) {
        super(message);
    }
}
