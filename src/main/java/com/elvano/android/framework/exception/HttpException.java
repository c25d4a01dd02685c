/*
 * Checked error from HttpUtils carrying the HTTP status for replies of 300 and above, or -1 for
 * I/O failures, with the status message or exception text as its message.
 */
package com.elvano.android.framework.exception;

public class HttpException extends Exception {
    private final int exceptionCode;

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    /** HTTP status, or -1 when no reply came. */
    public int getExceptionCode() {
        return exceptionCode;
    }
}
