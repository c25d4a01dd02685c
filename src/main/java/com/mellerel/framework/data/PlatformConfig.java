package com.mellerel.framework.data;

import java.util.HashMap;
import java.util.Map;

/**
 * "platformConfig" of the config asset (osdk_conf_id, scheme_id, ...).
 */
public class PlatformConfig {
	private static final PlatformConfig instance = new PlatformConfig();
	private Map<String, String> map = new HashMap<String, String>();

	public static PlatformConfig getInstance() {
		return instance;
	}

	public void setMap(Map<String, String> map) {
		this.map = map;
	}

	public String getData(String key, String defaultValue) {
		String value = map.get(key);
		return value == null ? defaultValue : value;
	}
}
