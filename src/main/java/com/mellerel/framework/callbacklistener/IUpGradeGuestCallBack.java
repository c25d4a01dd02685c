/*
 * Listener taking a result string and int status after a guest upgrade.
 */
package com.mellerel.framework.callbacklistener;

public interface IUpGradeGuestCallBack {
	void onFinished(String result, int ret);
}
