/*
 * Thin hashing and encoding helpers: an MD5 hex digest of a string's UTF-8 bytes, and Base64
 * through the framework's crypt wrapper.
 */
package com.elvano.android.framework;

import com.elvano.android.framework.crypt.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class CryptUtils {
    /** 32 lowercase hex digits of the UTF-8 bytes. */
    public static String getMD5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                // Masking with 0xff turns the signed byte into 0–255 so each byte yields exactly
                // two hex digits, e.g. byte -1 becomes 255 and then "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so the checked exception is rethrown as
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    public static String base64Encode(byte[] data) {
        return Base64.encode(data);
    }
}
