/*
 * Listener taking a result string and int status after statistics setup.
 */
package com.mellerel.framework.callbacklistener;

public interface IStatisticsInitCallBack {
	void onFinished(String result, int ret);
}
