package com.mellerel.framework.util;

import android.content.Context;
import android.util.Log;

/**
 * SDK statistics events (custom and error), written to logcat while the switch is on.
 */
public class MelleRelStatLog {
	public enum StatType {
		CUSTOM, ERROR
	}

	private static final String TAG = "MelleRelStatLog";
	private static boolean openStatLog = true;
	private static boolean foreign;

	public static void init(Context context, boolean isForeign) {
		foreign = isForeign;
	}

	public static void setopenStatLog(boolean open) {
		openStatLog = open;
	}

	public static void log(StatType type, String event, String errno, String msg) {
		if (openStatLog) {
			Log.i(TAG, type + " " + event + " errno=" + errno + " foreign=" + foreign + " " + msg);
		}
	}
}
