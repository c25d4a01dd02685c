/*
 * Checked wrapper DbUtils throws around reflection and SQLite failures; the cause carries the
 * detail.
 */
package com.elvano.android.framework.exception;

public class DbException extends Exception {
    public DbException(Throwable cause) {
        super(cause);
    }
}
