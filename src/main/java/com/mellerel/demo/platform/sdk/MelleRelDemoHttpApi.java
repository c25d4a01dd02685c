/*
 * Wraps an HTTP client for the demo SDK so that callers pass a method, URL, optional headers and a
 * flat parameter map, and get back an org.json result. Both send paths first build RequestParams
 * through generateParams. That step turns any "sign_key" entry into a computed "sign" value
 * through signParams. The asynchronous send keeps the latest request handle so cancelHttp can stop
 * it. Every outcome, including transport failure, a missing client or unparsable data, reaches the
 * caller as a JSON object with a "status" code.
 */
package com.mellerel.demo.platform.sdk;

import android.text.TextUtils;

import com.mellerel.framework.ErrorCode;
import com.mellerel.framework.IHttpRequestJsonCallBack;
import com.mellerel.framework.MelleRelHttpApi.MelleRelHttpMethod;
import com.mellerel.framework.MelleRelManager;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.util.StringUtil;
import com.mellerel.framework.util.MelleRelLog;
import com.elvano.android.framework.HttpUtils;
import com.elvano.android.framework.crypt.Base64;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.HttpHandler;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class MelleRelDemoHttpApi {
	
	static final String TAG = MelleRelDemoHttpApi.class.getSimpleName();
	
	/**
	 * Created once in the constructor with the shared timeout; both send paths fall back to an
	 * error object with a status code when it is null.
	 */
	private HttpUtils mHttpUtils = null;
	/**
	 * Holds only the handle of the most recent asynchronous send, so an earlier request still in
	 * flight can no longer be cancelled once another starts.
	 */
	private HttpHandler<JSONObject> mHandler = null;
	
	public MelleRelDemoHttpApi() {
		mHttpUtils = new HttpUtils(MelleRelPublicVariables.httpTimeOut);
	}
	
	/**
	 * 拼接生成params参数
	 * 
	 * @param httpMethod
	 * @param header
	 * @param parameters
	 */
	private void generateParams(RequestParams requestParams, MelleRelHttpMethod httpMethod, Map<String, String> header,
			Map<String, String> parameters) {
		// Header参数
		if (header != null && header.isEmpty() == false) {
			// Headers are added for every HTTP method; only parameters depend on GET or POST.
			for (String name : header.keySet()) {
				requestParams.addHeader(name, header.get(name));
			}
		}

		// Parameters are added only for GET (query string) and POST (body); any other method sends
		// headers alone.
		if (parameters != null && parameters.isEmpty() == false) {
			// QueryString参数
			if (httpMethod.equals(MelleRelHttpMethod.GET)) {
				for (String key : parameters.keySet()) {
					// The "sign_key" entry itself is never sent; in its place a "sign" parameter
					// is derived from the whole map, so a map without "sign_key" is sent unsigned.
					if ("sign_key".equals(key)) {
						String sign = signParams(parameters);
						requestParams.addQueryStringParameter("sign", sign);
					} else {
						requestParams.addQueryStringParameter(key, parameters.get(key));
					}

				}
			} else if (httpMethod.equals(MelleRelHttpMethod.POST)) {
				for (String key : parameters.keySet()) {
					if ("sign_key".equals(key)) {
						String sign = signParams(parameters);
						requestParams.addBodyParameter("sign", sign);
					} else {
						requestParams.addBodyParameter(key, parameters.get(key));
					}
				}
			}
		}
	}
	
	
	/**
	 * 对参数进行签名(将参数进行排序并和签名Key一起进行MD5摘要生成签名)
	 * 
	 * @param params
	 * @return 返回该参数签名之后的结果
	 */
	private String signParams(Map<String, String> params) {
		String signResult = "";
		// Copies the entries into a list so they can be sorted by key; the caller's map is left in
		// its own order.
		List<Map.Entry<String, String>> infoIds = new ArrayList<Map.Entry<String, String>>(params.entrySet());
		// 对所有传入的参数按照字段名从小到大排序
		Collections.sort(infoIds, new Comparator<Map.Entry<String, String>>() {
			@Override
			public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
				return (o1.getKey().toString().compareTo(o2.getKey()));
			}
		});
		// 构造签名键值对的格式
		for (int index = 0; index < infoIds.size(); index++) {
			if ("sign_key".equals(infoIds.get(index).getKey())) {
				continue;
			}
			// The first pair gets no leading '&', so the string never starts with a separator.
			if (TextUtils.isEmpty(signResult)) {
				signResult += String.format("%s=%s", infoIds.get(index).getKey(), infoIds.get(index).getValue());
			} else {
				signResult += String.format("&%s=%s", infoIds.get(index).getKey(), infoIds.get(index).getValue());
			}

		}
		// If "sign_key" is the only entry, nothing is appended or hashed and an empty string is
		// returned as the sign.
		if (TextUtils.isEmpty(signResult) == false) {
			signResult += params.get("sign_key");
			signResult = StringUtil.MD5(signResult);
		}
		return signResult;
	}
	
	
	/**
	 * 取消网络请求
	 */
	public void cancelHttp() {
		if (mHandler != null) {
			mHandler.cancel();
			mHandler = null;
		}
	}

	/**
	 * 异步访问网络
	 * @param httpMethod
	 * @param url
	 * @param parameters
	 * @param cb
	 */
	public void send(MelleRelHttpMethod httpMethod, String url, Map<String, String> parameters, 
			final IHttpRequestJsonCallBack cb) {
		// A null header map makes generateParams skip the header step.
		send(httpMethod, url, null, parameters, cb);
	}
	
	/**
	 * 异步访问网络
	 * @param httpMethod
	 * @param url
	 * @param header
	 * @param parameters
	 * @param cb
	 */
	public void send(MelleRelHttpMethod httpMethod, String url, Map<String, String> header, Map<String, String> parameters, 
			final IHttpRequestJsonCallBack cb) {
		RequestParams requestParams = new RequestParams();
		generateParams(requestParams, httpMethod,  header, parameters);
		MelleRelLog.d(TAG, "url="+url+" requestParams:"+requestParams.toString());
		if(null != mHttpUtils){
			// The callback runs when the client finishes; the result is not available when send
			// returns.
			mHandler = mHttpUtils.send(httpMethod.toHttpMethod(), url, requestParams, new RequestCallBack<JSONObject>() {

				@Override
				public void onCancelled() {
					super.onCancelled();
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					try {
						// Failures are turned into a JSON object with status ERROR_HTTP and the
						// client's message under "desc".
						org.json.JSONObject object = new org.json.JSONObject();
						object.put("status", ErrorCode.ERROR_HTTP);
						object.put("desc", msg);
						MelleRelLog.d(TAG, object.toString() + ", " + this.toString() );
						
						if (null != cb) {
							cb.callBack(object);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onSuccess(JSONObject response) {
					org.json.JSONObject obj = null;
					// A null body yields status ERROR_HTTP_JSON, with the text under "msg" rather
					// than "desc".
					if (null == response) {
						MelleRelLog.d(TAG, "response=null");
						try {
							obj = new org.json.JSONObject();
							obj.put("status", ErrorCode.ERROR_HTTP_JSON);
							obj.put("msg", "http请求成功,但是返回的数据生成json失败,返回的response=null");
							MelleRelLog.d(TAG, obj.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						MelleRelLog.d(TAG, response.toString());
						try {
							// Re-parses the client's JSON text into org.json so callers deal with
							// a single JSON type.
							obj = new org.json.JSONObject(response.toString());
						} catch (JSONException e) {
							obj = null;
							try {
								obj = new org.json.JSONObject();
								obj.put("status", ErrorCode.ERROR_HTTP_JSON);
								obj.put("msg", "http请求成功,但是返回的数据生成json失败");
								MelleRelLog.d(TAG, obj.toString());
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							e.printStackTrace();
						}
					}
					// cb may get null only if building the error object itself threw.
					if (null != cb) {
						cb.callBack(obj);
					}
				}
			});
		}else {
			try {
				org.json.JSONObject object  = new org.json.JSONObject();
				object.put("status", ErrorCode.ERROR_NOT_INIT_HTTP);
				object.put("desc", "not init http");
				MelleRelLog.d(TAG, object.toString());
				
				if (null != cb) {
					cb.callBack(object);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 同步访问网络
	 * @param httpMethod
	 * @param url
	 * @param parameters
	 */
	public org.json.JSONObject sendSync(MelleRelHttpMethod httpMethod, String url, Map<String, String> parameters) {
		return sendSync(httpMethod, url, null, parameters);
	}
	/**
	 * 同步访问网络
	 * @param httpMethod
	 * @param url
	 * @param header
	 * @param parameters
	 */
	public org.json.JSONObject sendSync(MelleRelHttpMethod httpMethod, String url, Map<String, String> header,
			Map<String, String> parameters) {
		// Adds a "data" entry holding the Base64 of the device data bytes to the caller's own map,
		// so parameters must be non-null and mutable, and the caller sees the extra entry
		// afterwards.
		parameters.put("data",Base64.encode(MelleRelManager.getInstance().getDeviceData().getBytes()));
		RequestParams requestParams = new RequestParams();
		generateParams(requestParams, httpMethod, header, parameters);

		MelleRelLog.d(TAG, "url="+url+" requestParams:"+requestParams.toString());
		JSONObject ret = null;
		if(null != mHttpUtils){
			try {
				// Blocks the calling thread until the response arrives or an HttpException is
				// thrown.
				ret = mHttpUtils.sendSync(httpMethod.toHttpMethod(), url, requestParams, JSONObject.class);
			} catch (HttpException e) {
				ret = null;
				e.printStackTrace();
			}
		}

		// A null result, from a missing client or a failed request, becomes status ERROR_HTTP with
		// "desc" "http error".
		if (ret == null) {
			ret = new JSONObject();
			ret.put("status", ErrorCode.ERROR_HTTP);
			ret.put("desc", "http error");
		}
		MelleRelLog.d(TAG, ret.toString());

		org.json.JSONObject ret2 = null;
		try {
			// Converts through the JSON text; a failed conversion also falls back to the
			// ERROR_HTTP object, so the method never returns a JSON-free result except if that
			// fallback throws.
			ret2 = new org.json.JSONObject(ret.toString());
		} catch (JSONException e) {
			ret2 = null;
			e.printStackTrace();
		}catch (Exception e) {
			ret2 = null;
			e.printStackTrace();
		}
		if(ret2 == null){
			try {
				ret2 = new org.json.JSONObject();
				ret2.put("status", ErrorCode.ERROR_HTTP);
				ret2.put("desc", "http error");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return ret2;
	}
	
}
