package com.mellerel.framework;

import org.json.JSONObject;

/**
 * Receives the JSON answer of a MelleRelHttpApi request (errors come as {"status":code,"msg":...}).
 */
public interface IHttpRequestJsonCallBack {
	void callBack(JSONObject response);
}
