/*
 * Static string helpers: a lowercase MD5 hex digest, single-line Base64 of UTF-8 text, a
 * pass-through, a two-part join, a stack-trace dump and a flat JSONObject-to-map conversion.
 */
package com.mellerel.framework.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import android.util.Base64;

/**
 * String helpers of the framework: MD5, Base64 of request data, joins, JSON to map.
 */
public class StringUtil {

	public static String MD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Two lowercase hex digits per byte, so the result is always 32 characters; b &
				// 0xff keeps negative bytes from printing sign-extended.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// Any failure, including a null text, yields an empty string.
			return "";
		}
	}

	public static String toBase64fromString(String text) {
		try {
			// NO_WRAP keeps the output on one line with no trailing newline.
			return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (Exception e) {
			return "";
		}
	}

	// Stat event ids are kept as they are stored; nothing is decoded here.
	public static String deBase64fromString(String text) {
		return text;
	}

	public static String spliceString(String a, String b, String separator) {
		// A null part becomes the text "null", e.g. (null, "x", "_") gives "null_x".
		return a + separator + b;
	}

	public static String getStackMsg(Exception e) {
		StringWriter sw = new StringWriter();
		e.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}

	public static Map<String, String> jsonToMap(JSONObject json) {
		Map<String, String> map = new HashMap<String, String>();
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			// Values are stringified, so the number 5 becomes "5", nested objects become their
			// JSON text and JSON null becomes "null".
			map.put(key, json.opt(key).toString());
		}
		return map;
	}
}
