// Stand-in for Google Play services' GoogleApiClient: connecting succeeds at once.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    private boolean connected;
    private ConnectionCallbacks callbacks;

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle bundle);

        void onConnectionSuspended(int cause);
    }

    public boolean isConnected() {
        return connected;
    }

    public void connect() {
        connected = true;
        if (callbacks != null) {
            callbacks.onConnected(null);
        }
    }

    public void registerConnectionCallbacks(ConnectionCallbacks callbacks) {
        this.callbacks = callbacks;
        if (connected) {
            callbacks.onConnected(null);
        }
    }

    public static class Builder {
        public Builder(Context context) {
        }

        /**
         * Ignored here, while the real client connects and disconnects with the activity.
         */
        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            return this;
        }

        public GoogleApiClient build() {
            GoogleApiClient c = new GoogleApiClient();
            // Starts connected here, unlike a real client, which connects only after connect().
            c.connected = true;
            return c;
        }
    }
}
