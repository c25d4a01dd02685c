/*
 * Logout listener with an extra int type; ret 1 ends AndroidLauncher's logged-in state.
 */
package com.mellerel.framework.callbacklistener;

public interface ILogoutCallBack {
	void onFinished(String result, int ret, int type);
}
