// Small replacement for OkGo's HttpException (the library is not served).
package com.lzy.okgo.exception;

/**
 * Thrown when the server answers with an HTTP status other than 2xx.
 */
public class HttpException extends RuntimeException {

    private final int code;

    public HttpException(int code, String message) {
        super("HTTP " + code + " " + message);
        this.code = code;
    }

    public int code() {
        return code;
    }
}
