/*
 * Base class for receiving HttpUtils.send results on the main looper. Subclasses fix T, which
 * HttpUtils reads from the generic superclass to choose the parse target, so callers subclass with
 * a concrete type argument.
 */
package com.elvano.android.framework.http.callback;

import com.elvano.android.framework.exception.HttpException;

/** Results are delivered on the main looper. */
public abstract class RequestCallBack<T> {
    /**
     * Set by HttpUtils before each attempt, so after a failure it holds the last URL tried.
     */
    private String requestUrl;

    public abstract void onSuccess(T result);

    public abstract void onFailure(HttpException error, String msg);

    public void onCancelled() {
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }
}
