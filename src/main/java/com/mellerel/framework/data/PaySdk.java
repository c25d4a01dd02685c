package com.mellerel.framework.data;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * "paySdk" of the config asset: pay plug-in entries keyed by sdk_id (never null).
 */
public class PaySdk {
	private static final PaySdk instance = new PaySdk();
	private final Map<String, Map<String, String>> maps = new LinkedHashMap<String, Map<String, String>>();

	public static PaySdk getInstance() {
		return instance;
	}

	public Map<String, Map<String, String>> getMaps() {
		return maps;
	}

	public String getData(String sdkId, String key, String defaultValue) {
		Map<String, String> map = maps.get(sdkId);
		String value = map == null ? null : map.get(key);
		return value == null ? defaultValue : value;
	}
}
