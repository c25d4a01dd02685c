/*
 * Listener taking a result message and an int status code.
 */
package com.mellerel.framework.callbacklistener;

public interface IAdInitCallBack {
	void onFinished(String result, int ret);
}
