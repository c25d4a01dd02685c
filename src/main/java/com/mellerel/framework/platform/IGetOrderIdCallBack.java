package com.mellerel.framework.platform;

/**
 * Answer of MelleRelComImpl.getOrderId: status, the raw answer and the order id.
 */
public interface IGetOrderIdCallBack {
	void callBack(int status, String msg, String orderId);
}
