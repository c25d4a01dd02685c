// Stand-in for the Tapjoy SDK connection (an ad service).
package com.tapjoy;

import android.content.Context;

public class TapjoyConnect {
    public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
    }
}
