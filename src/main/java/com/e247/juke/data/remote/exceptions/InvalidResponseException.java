/*
 * Raised when a call gets no usable answer, including the subtypes.
 */
package com.e247.juke.data.remote.exceptions;

public class InvalidResponseException extends NetworkException {
    public InvalidResponseException(String message) {
        super(message);
    }
}
