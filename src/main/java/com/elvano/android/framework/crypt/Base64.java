/*
 * Standard Base64 with '=' padding and no line breaks, delegated to java.util.Base64.
 */
package com.elvano.android.framework.crypt;

public final class Base64 {
    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
