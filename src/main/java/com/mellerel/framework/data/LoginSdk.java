package com.mellerel.framework.data;

import java.util.HashMap;
import java.util.Map;

/**
 * "loginSdk" of the config asset: the login plug-in entry.
 */
public class LoginSdk {
	private static final LoginSdk instance = new LoginSdk();
	private Map<String, String> map = new HashMap<String, String>();

	public static LoginSdk getInstance() {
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
