/*
 * Listener naming the called function, its int status and its result text.
 */
package com.mellerel.framework.callbacklistener;

public interface IOtherFunctionCallBack {
	void onFinished(String functionName, int ret, String result);
}
