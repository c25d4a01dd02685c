package com.mellerel.framework.util;

import android.util.Log;

/**
 * Framework log switch over logcat; errors are always written.
 */
public class MelleRelLog {
	private static boolean openLog = false;

	public static void setOpenLog(boolean open) {
		openLog = open;
	}

	public static void d(String tag, String msg) {
		if (openLog) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
