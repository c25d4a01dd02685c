/*
 * Wraps one private SharedPreferences file named "gtarcade_sdk" with typed getters and savers, and
 * each call reopens the file by name through prefs. Missing strings read as "", missing ints as 0
 * and missing booleans as the caller's default. Every writer except saveBoolean uses commit, which
 * writes synchronously on the calling thread.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's one preferences file. */
public final class PreferenceTools {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("gtarcade_sdk", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A stored empty string and a missing key read the same.
        return prefs(context).getString(key, "");
    }

    public static void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void saveInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    /** now: write at once (commit), else in the background (apply). */
    public static void saveBoolean(Context context, String key, boolean value, boolean now) {
        SharedPreferences.Editor e = prefs(context).edit().putBoolean(key, value);
        if (now) {
            e.commit();
        } else {
            // apply returns at once and writes later, so a crash right after may lose the value.
            e.apply();
        }
    }

    public static void clear(Context context) {
        // Removes every key in this file, whoever stored it.
        prefs(context).edit().clear().commit();
    }
}
