/*
 * Writes to the Android log under the tag "elvano". Debug messages always go out, while error
 * messages can be silenced at runtime by clearing the public allowE flag.
 */
package com.elvano.android.framework.util;

import android.util.Log;

public final class LogUtils {
    public static boolean allowE = true;

    public static void d(String msg) {
        Log.d("elvano", msg);
    }

    public static void e(String msg) {
        if (allowE) Log.e("elvano", msg);
    }
}
