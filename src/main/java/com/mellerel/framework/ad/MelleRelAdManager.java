/*
 * Holds one ad plug-in for the whole app. MelleRelInitModule stores the config array, initAdModule
 * loads the plug-in by reflection and starts it with that array as a string, and the event and
 * lifecycle methods pass through to it.
 */
package com.mellerel.framework.ad;

import java.util.Map;

import org.json.JSONArray;

import android.app.Activity;

import com.mellerel.framework.util.MelleRelLog;

/**
 * Loads the ad plug-in com.elvano.adsdkover.PluginImplAds by name and hands it the "adSdk" array of
 * the config; events and lifecycle are forwarded to it.
 */
public class MelleRelAdManager {
	private static final String TAG = "MelleRelAdManager";
	private static final MelleRelAdManager instance = new MelleRelAdManager();
	private JSONArray adConfig;
	private MelleRelAdTemplate plugin;
	/**
	 * When set, each event is also logged, at error level.
	 */
	private boolean openLog;

	public static MelleRelAdManager getInstance() {
		return instance;
	}

	public void setAdConfig(JSONArray config) {
		adConfig = config;
	}

	public void isOpenAdModuleLog(boolean open) {
		openLog = open;
	}

	/**
	 * Call this after the config is stored, otherwise the plug-in starts with an empty string.
	 */
	public void initAdModule(Activity act) {
		try {
			Class<?> c = Class.forName("com.elvano.adsdkover.PluginImplAds");
			// getInstance is static, so the receiver passed to invoke is ignored.
			plugin = (MelleRelAdTemplate) c.getMethod("getInstance").invoke(c);
			plugin.adInit(act, adConfig == null ? "" : adConfig.toString());
		} catch (Exception e) {
			MelleRelLog.e(TAG, "initAdModule: " + e);
		}
	}

	public void adEvent(String eventId, Map<String, String> eventValue) {
		if (openLog) {
			MelleRelLog.e(TAG, "adEvent " + eventId + " " + eventValue);
		}
		if (plugin != null) {
			plugin.adEvent(eventId, eventValue);
		}
	}

	public void onStartAd() {
		if (plugin != null) {
			plugin.onStartAd();
		}
	}

	public void onStopAd() {
		if (plugin != null) {
			plugin.onStopAd();
		}
	}

	public void onPauseAd() {
		if (plugin != null) {
			plugin.onPauseAd();
		}
	}

	public void onResumeAd() {
		if (plugin != null) {
			plugin.onResumeAd();
		}
	}
}
