/*
 * Cancellation flag returned by HttpUtils.send. It is volatile, so a cancel() from any thread is
 * seen when the main looper delivers the outcome. Cancelling does not stop the request itself.
 */
package com.elvano.android.framework.http;

public class HttpHandler<T> {
    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
