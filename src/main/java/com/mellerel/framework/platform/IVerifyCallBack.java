package com.mellerel.framework.platform;

/**
 * Answer of MelleRelComImpl.loginVerify: status and the server's answer.
 */
public interface IVerifyCallBack {
	void callBack(int status, String info);
}
