/*
 * Singleton registry of statistics plug-in configs keyed by sdk id; MelleRelStatisticsManager
 * iterates its values in insertion order to load and call plug-ins.
 */
package com.mellerel.framework.data;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Statistics plug-in entries keyed by sdk_id.
 */
public class StatisticsSdk {
	private static final StatisticsSdk instance = new StatisticsSdk();
	private final Map<String, Map<String, String>> maps = new LinkedHashMap<String, Map<String, String>>();

	public static StatisticsSdk getInstance() {
		return instance;
	}

	public void setMap(Map<String, String> map, String sdkId) {
		// A repeated sdkId replaces the stored config but keeps that key's original place in the
		// order.
		maps.put(sdkId, map);
	}

	public Map<String, Map<String, String>> getMaps() {
		return maps;
	}
}
