package com.e247.juke.data.remote.exceptions;

/** The server gave no answer. */
public class ConnectionException extends InvalidResponseException {
    public ConnectionException(String message) {
        super(message);
    }
}
