/*
 * Raised when the server answers with status 400 or higher.
 */
package com.e247.juke.data.remote.exceptions;

public class ServerException extends InvalidResponseException {
    public ServerException(String message) {
        super(message);
    }
}
