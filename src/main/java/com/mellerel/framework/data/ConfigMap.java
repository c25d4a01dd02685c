/*
 * Holds one string-to-string map and reads values from it with a caller-supplied fallback.
 */
package com.mellerel.framework.data;

import java.util.HashMap;
import java.util.Map;

/**
 * One object of the config asset as key/value pairs.
 */
public class ConfigMap {
	private Map<String, String> map = new HashMap<String, String>();

	public void setMap(Map<String, String> map) {
		// Keeps the caller's map itself, so later changes the caller makes to it show through
		// here.
		this.map = map;
	}

	public Map<String, String> getMap() {
		return map;
	}

	public String getData(String key, String defaultValue) {
		// A key that is absent and a key mapped to null both yield defaultValue.
		String value = map.get(key);
		return value == null ? defaultValue : value;
	}
}
