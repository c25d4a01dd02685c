/*
 * Pay listener: a final outcome, plus a separate report carrying an order id.
 */
package com.mellerel.framework.callbacklistener;

public interface IPayCallBack {
	void OnFinished(int ret, String result);

	void OnGetOrderIdSuccess(int ret, String result, String orderId);
}
