/*
 * Listener for exit completion; AndroidLauncher finishes the activity on any result.
 */
package com.mellerel.framework.callbacklistener;

public interface IExitCallBack {
	void onFinished(String result, int ret);
}
