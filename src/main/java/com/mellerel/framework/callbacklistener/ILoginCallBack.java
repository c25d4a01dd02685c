/*
 * Listener for a login outcome; AndroidLauncher treats ret 1 as success and keeps result.
 */
package com.mellerel.framework.callbacklistener;

public interface ILoginCallBack {
	void onFinished(String result, int ret);
}
