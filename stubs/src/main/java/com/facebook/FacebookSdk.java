// Stand-in for the Facebook SDK entry point: it only remembers that it was initialised.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context sContext;

    public static void sdkInitialize(Context context) {
        sContext = context;
    }

    public static boolean isInitialized() {
        return sContext != null;
    }
}
