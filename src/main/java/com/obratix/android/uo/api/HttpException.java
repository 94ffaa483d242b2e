package com.obratix.android.uo.api;

/**
 * An HTTP status other than 200, with the message "HTTP <code>".
 */
public class HttpException extends Exception {
    /**
     * Checked, so callers of executeForString must handle it alongside IOException.
     */
    public HttpException(String message) {
        super(message);
    }
}
