/*
 * Abstract contract for a statistics plug-in: one-time init with its config, then error, custom,
 * debug, pause, resume and account-info reports. MelleRelStatisticsManager calls init before
 * registering a plug-in and forwards the other calls with the same config map each time.
 */
package com.mellerel.framework.statistics;

import java.util.Map;

import android.app.Activity;

/**
 * A statistics plug-in; the last map of each call is the plug-in's own config entry.
 */
public abstract class MelleRelStatisticsTemplate {
	/**
	 * An implementation that throws here is not registered by MelleRelStatisticsManager and
	 * receives no further calls.
	 */
	public abstract void statisticsInit(Activity act, Map<String, String> config);

	public abstract void statisticsError(Activity act, String eventId, Map<String, String> eventValue, Map<String, String> config);

	public abstract void statisticsOnCustomEvent(Activity act, String eventId, Map<String, String> eventValue, Map<String, String> config);

	public abstract void statisticsOnDebugEvent(Activity act, String eventId, Map<String, String> eventValue, Map<String, String> config);

	public abstract void statisticsOnPause(Activity act, Map<String, String> config);

	public abstract void statisticsOnResume(Activity act, Map<String, String> config);

	public abstract void statisticsSetAccountInfo(Map<String, String> accountInfo, Map<String, String> config);
}
