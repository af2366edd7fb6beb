package com.belrario.okhttp.exception;

/**
 * A failed request with the message shown to the user.
 */
public class ApiException extends Exception {

    private final String displayMessage;

    public ApiException(Throwable cause, String displayMessage) {
        super(displayMessage, cause);
        this.displayMessage = displayMessage;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
