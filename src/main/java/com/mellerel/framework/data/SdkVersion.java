package com.mellerel.framework.data;

import java.util.HashMap;
import java.util.Map;

/**
 * "version" of the config asset (frame, plug-in and third-party versions).
 */
public class SdkVersion {
	private static final SdkVersion instance = new SdkVersion();
	private Map<String, String> map = new HashMap<String, String>();

	public static SdkVersion getInstance() {
		return instance;
	}

	public void setMap(Map<String, String> map) {
		this.map = map;
	}

	public String getData(String key, String defaultValue) {
		String value = map.get(key);
		return value == null ? defaultValue : value;
	}

	public Map<String, String> getMap() {
		return map;
	}
}
