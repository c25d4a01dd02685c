package com.mellerel.framework.util;

import android.util.Base64;

/**
 * Base64 of key and cipher bytes (no line breaks).
 */
public class UesBase64 {
	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String text) {
		return Base64.decode(text, Base64.DEFAULT);
	}
}
