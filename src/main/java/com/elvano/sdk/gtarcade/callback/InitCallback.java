/*
 * Notified when initialization completes; it receives no status or data.
 */
package com.elvano.sdk.gtarcade.callback;

public interface InitCallback {
    void onCompleted();
}
