// Stand-in for Google Ads conversion tracking (an ad service): reports are written to logcat.
package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

public class AdWordsConversionReporter {
    public static void reportWithConversionId(Context context, String conversionId, String label, String value, boolean isRepeatable) {
        Log.d("AdWordsConversion", conversionId + " " + label + " " + value + " " + isRepeatable);
    }
}
