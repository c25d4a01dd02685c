package com.mellerel.framework.data;

import java.util.HashMap;
import java.util.Map;

import com.mellerel.framework.MelleRelPublicVariables;

/**
 * Every login and pay plug-in entry of the config asset, indexed by its jar_name.
 */
public class SdkConfig {
	private static final SdkConfig instance = new SdkConfig();
	private final Map<String, Map<String, String>> byName = new HashMap<String, Map<String, String>>();

	public static SdkConfig getInstance() {
		return instance;
	}

	public void put(Map<String, String> entry) {
		byName.put(entry.get(MelleRelPublicVariables.JAR_NAME), entry);
	}

	// Callers read keys off the result directly, so an unknown name gives an empty map.
	public Map<String, String> getMapByName(String jarName) {
		Map<String, String> map = byName.get(jarName);
		return map == null ? new HashMap<String, String>() : map;
	}

	public String getSdkIdByName(String jarName) {
		return getMapByName(jarName).get(MelleRelPublicVariables.SDK_ID);
	}
}
