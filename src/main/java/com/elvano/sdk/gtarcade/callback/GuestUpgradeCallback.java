/*
 * Notified when a guest upgrade completes; it receives no result data.
 */
package com.elvano.sdk.gtarcade.callback;

public interface GuestUpgradeCallback {
    void onCompleted();
}
