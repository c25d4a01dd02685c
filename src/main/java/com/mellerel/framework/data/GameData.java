/*
 * Mutable string key/value store of player and session values passed along with SDK calls; each
 * typed getter reads one fixed key and falls back to an empty string. AndroidLauncher fills op_sid
 * and the role keys and hands the same instance to its lifecycle, logout, pay and exit calls.
 */
package com.mellerel.framework.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Game-side values handed to the SDK (op_sid, changepay, server_id, role_id, role_name, server_name)
 * plus the account id and login data the framework adds.
 */
public class GameData {
	private final Map<String, String> map = new HashMap<String, String>();

	/**
	 * Shallow copy into a fresh map: a later setData on either object leaves the other unchanged.
	 */
	public GameData copy() {
		GameData copy = new GameData();
		copy.map.putAll(map);
		return copy;
	}

	public void setData(String key, String value) {
		// A null value is stored, but getData then returns its default, exactly as for a missing
		// key.
		map.put(key, value);
	}

	public String getData(String key, String defaultValue) {
		String value = map.get(key);
		return value == null ? defaultValue : value;
	}

	public void setAccountId(String accountId) {
		map.put("account_id", accountId);
	}

	public String getAccountId() {
		return getData("account_id", "");
	}

	public void setLoginData(String loginData) {
		map.put("login_data", loginData);
	}

	public String getServerId() {
		return getData("server_id", "");
	}

	public String getServerName() {
		return getData("server_name", "");
	}

	public String getRoleId() {
		return getData("role_id", "");
	}

	public String getRoleName() {
		return getData("role_name", "");
	}

	@Override
	public String toString() {
		return map.toString();
	}
}
