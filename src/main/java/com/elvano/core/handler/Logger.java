/*
 * Writes tagged log lines through Gdx.app, or to standard output while there is no Gdx
 * application. The public methods are aliases that only choose a level.
 */
package com.elvano.core.handler;

import com.badlogic.gdx.Gdx;

public class Logger {
	private static final String TAG = "game";

	private static void out(String level, String msg) {
		// Only "E" and "D" get their own Gdx.app calls; "W" and "I" both go to log.
		if (Gdx.app != null) {
			if ("E".equals(level)) Gdx.app.error(TAG, msg);
			else if ("D".equals(level)) Gdx.app.debug(TAG, msg);
			else Gdx.app.log(TAG, msg);
		} else {
			System.out.println(level + "/" + TAG + ": " + msg);
		}
	}

	public static void log(String msg) { out("I", msg); }
	public static void info(String msg) { out("I", msg); }
	public static void warn(String msg) { out("W", msg); }
	public static void e(String msg) { out("E", msg); }
	public static void error(String msg) { out("E", msg); }
	public static void d(String msg) { out("D", msg); }
	public static void debug(String msg) { out("D", msg); }
	public static void trace(String msg) { out("D", msg); }
}
