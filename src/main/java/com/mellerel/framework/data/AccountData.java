package com.mellerel.framework.data;

import org.json.JSONObject;

/**
 * The last login result: kept raw, the account id taken from its "user_id" when it is JSON.
 */
public class AccountData {
	private static final AccountData instance = new AccountData();
	private String loginData = "";
	private String accountId = "";

	public static AccountData getInstance() {
		return instance;
	}

	public void setLoginMsg(String msg) {
		loginData = msg == null ? "" : msg;
		try {
			accountId = new JSONObject(loginData).optString("user_id", "");
		} catch (Exception e) {
			accountId = "";
		}
	}

	public String getAccountId() {
		return accountId;
	}

	public String getLoginData() {
		return loginData;
	}

	public void clear() {
		loginData = "";
		accountId = "";
	}
}
