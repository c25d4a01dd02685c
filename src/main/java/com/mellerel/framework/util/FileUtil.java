/*
 * Reads whole asset text files line by line as UTF-8 and loads asset images through OtherUtils.
 */
package com.mellerel.framework.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.mellerel.demo.platform.sdk.utils.OtherUtils;

/**
 * Reads assets: the config text, and images for the splash.
 */
public class FileUtil {

	public static String readFileToString(Context context, String fileName) {
		StringBuilder sb = new StringBuilder();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"))) {
			String line;
			while ((line = reader.readLine()) != null) {
				// Each line gets a '\n' appended, including the last, so "a\r\nb" read from a file
				// comes back as "a\nb\n".
				sb.append(line).append('\n');
			}
		} catch (Exception e) {
			// On failure the method logs and returns whatever was read so far, which is empty if
			// the asset could not be opened.
			MelleRelLog.e("FileUtil", "readFileToString " + fileName + ": " + e);
		}
		return sb.toString();
	}

	public static Drawable getDrawableFromAsset(Context context, String fileName) {
		return OtherUtils.getDrawable(context, fileName);
	}
}
