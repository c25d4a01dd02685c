/*
 * Singleton that loads every statistics plug-in listed in StatisticsSdk by reflection and then
 * broadcasts each statistics call to all loaded plug-ins, passing each one its own config entry.
 * initStatisticsModule must run first: before it the plug-in map is empty and every broadcast does
 * nothing. Plug-ins are called in StatisticsSdk's iteration order.
 */
package com.mellerel.framework.statistics;

import java.util.LinkedHashMap;
import java.util.Map;

import android.app.Activity;

import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.ErrorCode;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.data.StatisticsSdk;
import com.mellerel.framework.util.MelleRelLog;

/**
 * Loads each statistics plug-in of StatisticsSdk by its jar_name and forwards the statistics calls.
 */
public class MelleRelStatisticsManager {
	private static final String TAG = "MelleRelStatisticsManager";
	private static final MelleRelStatisticsManager instance = new MelleRelStatisticsManager();
	/**
	 * Maps each loaded plug-in instance to its config; linked order keeps calls in load order. If
	 * two entries yield the same instance, the later config replaces the earlier under that one
	 * key.
	 */
	private final Map<MelleRelStatisticsTemplate, Map<String, String>> plugins = new LinkedHashMap<MelleRelStatisticsTemplate, Map<String, String>>();
	/**
	 * Only gates the custom-event log line; it does not turn plug-in calls on or off.
	 */
	private boolean openLog;

	public static MelleRelStatisticsManager getInstance() {
		return instance;
	}

	public void isOpenStatModuleLog(boolean open) {
		openLog = open;
	}

	public void initStatisticsModule(Activity act) {
		StatisticsInitModule.init(act);
		// Clearing first means a second init reloads the plug-ins instead of adding them twice.
		plugins.clear();
		for (Map<String, String> config : StatisticsSdk.getInstance().getMaps().values()) {
			try {
				Class<?> c = Class.forName(config.get(MelleRelPublicVariables.JAR_NAME));
				// getInstance is invoked as a static method, so the Class passed as receiver is
				// ignored; the result must extend MelleRelStatisticsTemplate or the cast throws.
				MelleRelStatisticsTemplate plugin = (MelleRelStatisticsTemplate) c.getMethod("getInstance").invoke(c);
				// Init runs before registration, so a plug-in whose init throws is never put into
				// the map.
				plugin.statisticsInit(act, config);
				plugins.put(plugin, config);
			} catch (Exception e) {
				// Any failure, such as an unknown class, no getInstance or a failing init, is
				// logged and the loop moves on to the next entry.
				MelleRelLog.e(TAG, "initStatisticsModule: " + e);
			}
		}
		// Reports SUCCESS with an empty message even when no plug-in loaded.
		CallBackListenerManager.getInstance().callStatisticsInitResult("", ErrorCode.SUCCESS);
	}

	public void statisticsError(Activity act, String eventId, Map<String, String> eventValue) {
		for (Map.Entry<MelleRelStatisticsTemplate, Map<String, String>> p : plugins.entrySet()) {
			p.getKey().statisticsError(act, eventId, eventValue, p.getValue());
		}
	}

	public void statisticsOnCustomEvent(Activity act, String eventId, Map<String, String> eventValue) {
		if (openLog) {
			MelleRelLog.e(TAG, "statisticsOnCustomEvent " + eventId);
		}
		for (Map.Entry<MelleRelStatisticsTemplate, Map<String, String>> p : plugins.entrySet()) {
			p.getKey().statisticsOnCustomEvent(act, eventId, eventValue, p.getValue());
		}
	}

	public void statisticsOnPause(Activity act) {
		for (Map.Entry<MelleRelStatisticsTemplate, Map<String, String>> p : plugins.entrySet()) {
			p.getKey().statisticsOnPause(act, p.getValue());
		}
	}

	public void statisticsOnResume(Activity act) {
		for (Map.Entry<MelleRelStatisticsTemplate, Map<String, String>> p : plugins.entrySet()) {
			p.getKey().statisticsOnResume(act, p.getValue());
		}
	}

	public void statisticsSetAccountInfo(Map<String, String> accountInfo) {
		for (Map.Entry<MelleRelStatisticsTemplate, Map<String, String>> p : plugins.entrySet()) {
			p.getKey().statisticsSetAccountInfo(accountInfo, p.getValue());
		}
	}
}
