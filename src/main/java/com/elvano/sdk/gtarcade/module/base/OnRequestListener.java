/*
 * A callback whose subclasses must handle onSuccess; onFailed ignores the error code unless
 * overridden.
 */
package com.elvano.sdk.gtarcade.module.base;

public abstract class OnRequestListener<T> {
    public abstract void onSuccess(T data);

    public void onFailed(int errorCode) {
    }
}
