// Stand-in for a Tapjoy event (an ad service): sending reports completion with no content to show.
package com.tapjoy;

import android.content.Context;

public class TJEvent {
    private final TJEventCallback callback;

    public TJEvent(Context context, String name, String value, TJEventCallback callback) {
        this.callback = callback;
    }

    public void enableAutoPresent(boolean autoPresent) {
    }

    public void send() {
        if (callback != null) {
            callback.sendEventCompleted(this, false);
        }
    }
}
