/*
 * Listener taking a result message and int status when the logo step ends.
 */
package com.mellerel.framework.callbacklistener;

public interface IShowLogoCallBack {
	void onFinished(String result, int ret);
}
