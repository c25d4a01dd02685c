/*
 * Returns the WebView default user agent. If that call throws, for example when no WebView is
 * available, or returns null, it falls back to the http.agent system property and then to "Linux".
 */
package com.elvano.android.framework.util;

import android.content.Context;
import android.webkit.WebSettings;

public final class OtherUtils {
    public static String getUserAgent(Context context) {
        String ua = null;
        try {
            ua = WebSettings.getDefaultUserAgent(context);
        } catch (Throwable ignored) {
        }
        return ua != null ? ua : System.getProperty("http.agent", "Linux");
    }
}
