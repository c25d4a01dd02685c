/*
 * Listener with two answers: one for init, one carrying a version-check type.
 */
package com.mellerel.framework.callbacklistener;

public interface IPlatformInitCallBack {
	void OnInitedCallback(int ret, String result);

	void OnCheckVersionCallback(int ret, String result, int type);
}
