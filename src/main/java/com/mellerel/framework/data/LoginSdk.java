package com.mellerel.framework.data;

/**
 * "loginSdk" of the config asset: the login plug-in entry.
 */
public class LoginSdk extends ConfigMap {
	private static final LoginSdk instance = new LoginSdk();

	public static LoginSdk getInstance() {
		return instance;
	}
}
