// Stand-in for the AppsFlyer attribution SDK (an ad service): tracking calls are written to logcat.
package com.appsflyer;

import java.util.Map;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    /**
     * Only writes the event to logcat, whereas AppsFlyer's SDK sends it to AppsFlyer.
     */
    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.d("AppsFlyerLib", "trackEvent " + eventName + " " + eventValues);
    }

    public void setImeiData(String imei) {
    }

    public void setAndroidIdData(String androidId) {
    }

    public void startTracking(Application application, String devKey) {
        Log.d("AppsFlyerLib", "startTracking");
    }
}
