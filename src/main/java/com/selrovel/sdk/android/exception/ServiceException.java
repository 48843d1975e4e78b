package com.selrovel.sdk.android.exception;

/**
 * An error answered by the server: the OAuth "error" or the API "errorCode", with its message.
 */
public class ServiceException extends RuntimeException {
    private static final long serialVersionUID = -3120488436358423157L;
    private String error;

    public ServiceException(String error, String message) {
        super(message);
        this.error = error;
    }

    public String getError() {
        return error;
    }
}
