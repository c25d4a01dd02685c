/*
 * Closes a resource if it is non-null and swallows any Throwable from close, so cleanup code needs
 * no try block of its own.
 */
package com.elvano.android.framework.util;

import java.io.Closeable;

public final class IOUtils {
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Throwable ignored) {
            }
        }
    }
}
