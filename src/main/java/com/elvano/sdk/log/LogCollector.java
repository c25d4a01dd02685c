/*
 * Static entry point over one shared LogHandler. Every call made before init is silently ignored.
 */
package com.elvano.sdk.log;

import android.content.Context;

import com.elvano.android.framework.util.LogUtils;

public final class LogCollector {

	public static final String VERSION = "1.2.1";
	private static LogHandler mLogHandler;

	public static void changeUrl(String url) {
		if (mLogHandler != null) {
			mLogHandler.setUrl(url);
		}
	}

	public static void flush() {
		if (mLogHandler != null) {
			mLogHandler.flush();
		}
	}

	public static void init(Context context) {
		init(context, false);
	}

	/**
	 * Only the first call creates the handler. Later calls just reset the LogUtils.allowE flag.
	 * The handler wraps whatever default uncaught-exception handler was set before, so crashes are
	 * still passed on to it.
	 */
	public static void init(Context context, boolean foreign) {
		LogUtils.allowE = false;
		if (mLogHandler == null) {
			mLogHandler = new LogHandler(context,
					Thread.getDefaultUncaughtExceptionHandler(), foreign);
			Thread.setDefaultUncaughtExceptionHandler(mLogHandler);
		}
	}

	public static void save(LogInfo info) {
		if (mLogHandler != null) {
			mLogHandler.save(info);
		}
	}

	public static void setUploadLevel(int level) {
		if (mLogHandler != null) {
			mLogHandler.setUploadLevel(level);
		}
	}

}
