/*
 * Sends HTTP requests through one shared HttpUtils, either asynchronously with the result passed
 * to an IHttpRequestJsonCallBack, or synchronously with the result returned. Each send first
 * builds RequestParams in generateParams. It copies the headers, puts data in the query string for
 * GET or in the body for POST, and replaces a sign_key entry with an MD5 sign from signParams.
 * Results and failures are turned into org.json objects with status and msg fields, using
 * ErrorCode values and localized messages when the call fails or the body is not JSON. The client,
 * the last handler and tempUrl are instance state, so sends on one instance overwrite each other's
 * handler and request text.
 */
package com.mellerel.framework;

import android.text.TextUtils;

import com.mellerel.framework.util.LanguageManager;
import com.mellerel.framework.util.StringUtil;
import com.mellerel.framework.util.MelleRelLog;
import com.mellerel.framework.util.language.MsgTemplate;
import com.elvano.android.framework.HttpUtils;
import com.elvano.android.framework.crypt.Base64;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.HttpHandler;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.android.framework.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 网络接口
 * 
 */
public class MelleRelHttpApi {
	/**
	 * Maps each request verb onto the library's HttpRequest.HttpMethod, and toString returns the
	 * wrapped method's text, so callers work only with this enum.
	 */
	public static enum MelleRelHttpMethod {
		GET(HttpRequest.HttpMethod.GET), POST(HttpRequest.HttpMethod.POST), PUT(HttpRequest.HttpMethod.PUT), HEAD(
				HttpRequest.HttpMethod.HEAD), MOVE(HttpRequest.HttpMethod.MOVE), COPY(HttpRequest.HttpMethod.COPY), DELETE(
				HttpRequest.HttpMethod.DELETE), OPTIONS(HttpRequest.HttpMethod.OPTIONS), TRACE(
				HttpRequest.HttpMethod.TRACE), CONNECT(HttpRequest.HttpMethod.CONNECT);

		private HttpRequest.HttpMethod method;

		private MelleRelHttpMethod(HttpRequest.HttpMethod method) {
			this.method = method;
		}

		public HttpRequest.HttpMethod toHttpMethod() {
			return this.method;
		}

		@Override
		public String toString() {
			return this.method.toString();
		}
	}

	static final String TAG = MelleRelHttpApi.class.getSimpleName();

	/**
	 * Created once in the constructor and shared by every send; each send variant reconfigures its
	 * retry count before using it.
	 */
	private HttpUtils mHttpUtils = null;
	/**
	 * Handle of the most recent asynchronous send; each send overwrites it, so cancelHttp reaches
	 * only the latest request.
	 */
	private HttpHandler<JSONObject> mHandler = null;
	String tempUrl =null;
	/**
	 * Retry count used by the single-URL sends; zero configures no retries.
	 */
	private  int defaultRetryTimes  =0;
	public MelleRelHttpApi() {
		// The request timeout comes from MelleRelPublicVariables.httpTimeOut.
		mHttpUtils = new HttpUtils(MelleRelPublicVariables.httpTimeOut);
	}

	/**
	 * Headers are added for every method, but data is placed only for GET (query string) and POST
	 * (body); for PUT, DELETE and the other verbs dataMap is ignored. A null or empty map adds
	 * nothing.
	 */
	private void generateParams(RequestParams params,
			MelleRelHttpMethod method, Map<String, String> headerMap,
			Map<String, String> dataMap) {
		// 没有header
		if (null == headerMap || headerMap.isEmpty()) {

		} else {
			Iterator<String> iterator = headerMap.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				params.addHeader(key, headerMap.get(key));
			}
		}

		if (null == dataMap || dataMap.isEmpty()) {
		} else {
			if (method.equals(MelleRelHttpMethod.GET)) {
				Iterator<String> iterator = dataMap.keySet().iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					// The sign_key entry is never sent itself: it is replaced by a sign parameter
					// computed over the whole map, so its place in the iteration order does not
					// matter.
					if ("sign_key".equals(key)) {
						params.addQueryStringParameter("sign",
								signParams(dataMap));
					} else {
						params.addQueryStringParameter(key, dataMap.get(key));
					}
				}

			} else if (method.equals(MelleRelHttpMethod.POST)) {
				Iterator<String> iterator = dataMap.keySet().iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					if ("sign_key".equals(key)) {
						params.addBodyParameter("sign", signParams(dataMap));
					} else {
						params.addBodyParameter(key, dataMap.get(key));
					}
				}
			}
		}
	}

	private void generateParams(RequestParams params,
			MelleRelHttpMethod method, Map<String, String> headerMap,
			Map<String, String> dataMap, String urls[]) {

		// Every URL, including the first, is registered as a retry URL before the usual header and
		// data handling.
		if (null != urls && urls.length > 0) {
			for (int i = 0; i < urls.length; i++) {
				params.addRetryUrl(urls[i]);
			}
		}
		generateParams(params, method, headerMap, dataMap);
	}

	/**
	 * Sorts entries by key, joins the pairs other than sign_key as key=value with &, appends the
	 * sign_key value and hashes the result with StringUtil.MD5. Example: {b=2, a=1, sign_key=K}
	 * gives the string a=1&b=2K before hashing. If sign_key is the only entry, the joined string
	 * is empty and an empty sign is returned without hashing.
	 */
	private String signParams(Map<String, String> map) {
		List<Map.Entry<String, String>> infoIds = new ArrayList<Map.Entry<String, String>>(
				map.entrySet());
		Collections.sort(infoIds,
				new Comparator<Map.Entry<String, String>>() {
					public int compare(Map.Entry<String, String> o1,
							Map.Entry<String, String> o2) {
						return (o1.getKey().toString().compareTo(o2.getKey()));
					}
				});

		String needSignStr = "";
		for (int i = 0; i < infoIds.size(); i++) {
			if (!"sign_key".equals(infoIds.get(i).getKey())) {
				// The first pair gets no leading & separator.
				if (TextUtils.isEmpty(needSignStr)) {
					needSignStr += String.format("%s=%s", infoIds.get(i)
							.getKey(), infoIds.get(i).getValue());
				} else {
					needSignStr += String.format("&%s=%s", infoIds.get(i)
							.getKey(), infoIds.get(i).getValue());
				}
			}
		}
		if (!TextUtils.isEmpty(needSignStr)) {
			return StringUtil.MD5(needSignStr + map.get("sign_key"));
		}
		return needSignStr;

	}

	/**
	 * 取消网络
	 */
	public void cancelHttp() {
		// Cancels only the latest handler and clears it, so a second call does nothing.
		if (mHandler != null) {
			mHandler.cancel();
			mHandler = null;
		}
	}

	/**
	 * 发送请求
	 * 
	 * @param method
	 *            请求方法
	 * @param url
	 *            请求路径
	 */
	public void send(final MelleRelHttpMethod method, final String url,
			Map<String, String> headerMap, final IHttpRequestJsonCallBack back) {
		// Passes a null data map, which generateParams treats as no data.
		send(method, url, null, headerMap, back);
	}

	public void send(final MelleRelHttpMethod method, final String url,
			Map<String, String> headerMap, Map<String, String> dataMap,
			final IHttpRequestJsonCallBack back) {
		// Builds the params, keeps a request description for error messages, then sends
		// asynchronously with defaultRetryTimes. Both the success and the failure path record the
		// request URL in MelleRelUrlManager and give back an org.json object. When back is null,
		// results are only logged.
		final RequestParams params = new RequestParams();
		generateParams(params, method, headerMap, dataMap);
		MelleRelLog.d(TAG, "url=" + url + " requestParams:" + params.toString());
		// tempUrl is a field shared by every send on this instance. Failure callbacks report a copy
		// taken here, so a later send does not change the text they report.
		tempUrl = "url=" + url + " requestParams:" + params.toString();
		final String requestInfo = tempUrl;
		mHttpUtils.configRetryTimes(defaultRetryTimes);
		if (mHttpUtils != null) {
			mHandler = mHttpUtils.send(method.toHttpMethod(), url, params,
					new RequestCallBack<JSONObject>() {

						@Override
						public void onCancelled() {
							super.onCancelled();
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							
							// Records the URL the library reports for this request as the last
							// used URL before building the error.
							MelleRelUrlManager.getInstance().setLastUrl(getRequestUrl());
							MelleRelLog.d(TAG,"lastUrl="+getRequestUrl()+" requestParamsForLog:" + params.toString());
							org.json.JSONObject response = null;
							try {
								response = new org.json.JSONObject();
								response.put("status", ErrorCode.ERROR_HTTP);
								// msg joins the exception text, the library message and the
								// captured request description with no separators between them.
								response.put("msg", error.getMessage() + msg + requestInfo);
								MelleRelLog.d(TAG,  response.toString());
								if (null != back) {
									back.callBack(response);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onSuccess(JSONObject response) {
							MelleRelUrlManager.getInstance().setLastUrl(getRequestUrl());
							MelleRelLog.d(TAG,"lastUrl="+getRequestUrl()+" requestParamsForLog:" + params.toString());
							org.json.JSONObject jsonResponse = null;
							// A null body is reported as ERROR_HTTP_JSON with the empty-response
							// message instead of being passed on as null.
							if (null == response) {
								MelleRelLog.d(TAG, "response=null");
								try {
									jsonResponse = new org.json.JSONObject();
									jsonResponse.put("status",
											ErrorCode.ERROR_HTTP_JSON);
									jsonResponse
											.put("msg",
													((MsgTemplate) LanguageManager
															.get()).HTTP_RETURN_NOT_JSON_EMPTY_RESPONE);
									MelleRelLog.d(TAG, jsonResponse.toString());
								} catch (JSONException e1) {
									e1.printStackTrace();
								}
							} else {
								MelleRelLog.d(TAG, response.toString());
								try {
									// Parses the library JSON's text again into org.json, the type
									// the callback receives; text that fails to parse becomes
									// ERROR_HTTP_JSON with the not-JSON message.
									jsonResponse = new org.json.JSONObject(
											response.toString());
								} catch (JSONException e) {
									jsonResponse = null;
									try {
										jsonResponse = new org.json.JSONObject();
										jsonResponse.put("status",
												ErrorCode.ERROR_HTTP_JSON);
										jsonResponse
												.put("msg",
														((MsgTemplate) LanguageManager
																.get()).HTTP_RETURN_NOT_JSON);
										MelleRelLog.d(TAG,
												jsonResponse.toString());
									} catch (JSONException e1) {
										e1.printStackTrace();
									}
									e.printStackTrace();
								}
							}
							if (null != back) {
								back.callBack(jsonResponse);
							}
						}

					});
		} else {
			// With no HttpUtils, the callback is answered at once, on the calling thread, with
			// ERROR_NOT_INIT_HTTP.
			try {
				org.json.JSONObject response = new org.json.JSONObject();
				response.put("status", ErrorCode.ERROR_NOT_INIT_HTTP);
				response.put("msg",
						((MsgTemplate) LanguageManager.get()).HTTP_NOT_INIT);
				MelleRelLog.d(TAG, response.toString());
				if (null != back) {
					back.callBack(response);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void send(MelleRelHttpMethod method, String[] urls,
			Map<String, String> headerMap, IHttpRequestJsonCallBack back) {
		send(method, urls, null, headerMap, back);
	}

	public void send(MelleRelHttpMethod method, String[] urls,
			Map<String, String> headerMap, Map<String, String> dataMap,
			final IHttpRequestJsonCallBack back) {
		// In the multi-URL form, the first element is the request URL, or an empty string if the
		// array is empty or starts with null. Every element is added as a retry URL. The retry
		// count is one less than the array length, so three URLs give two retries. Callback
		// handling matches the single-URL send.
		final RequestParams params = new RequestParams();
		generateParams(params, method, headerMap, dataMap, urls);
		String url = "";
		if (null != urls && urls.length > 0 && urls[0] != null) {
			url = urls[0];
		}
		MelleRelLog.d(TAG, "url=" + url + " requestParams:" + params.toString());
		tempUrl = "url=" + url + " requestParams:" + params.toString();
		final String requestInfo = tempUrl;
		mHttpUtils.configRetryTimes(urls.length - 1);
		if (mHttpUtils != null) {
			mHandler = mHttpUtils.send(method.toHttpMethod(), url, params,
					new RequestCallBack<JSONObject>() {

						@Override
						public void onCancelled() {
							super.onCancelled();
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							// Builds the same ERROR_HTTP response as the single-URL failure path;
							// any exception here, including one from recording the last URL, is
							// caught and only printed.
							try {
								MelleRelUrlManager.getInstance().setLastUrl(getRequestUrl());
								MelleRelLog.d(TAG,"lastUrl="+getRequestUrl()+" requestParamsForLog:" + params.toString());
								org.json.JSONObject response = new org.json.JSONObject();

								response.put("status", ErrorCode.ERROR_HTTP);
								response.put("msg", error.getMessage() + msg + requestInfo);
								MelleRelLog.d(TAG, response.toString());
								if (null != back) {
									back.callBack(response);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onSuccess(JSONObject response) {
							MelleRelUrlManager.getInstance().setLastUrl(getRequestUrl());
							MelleRelLog.d(TAG,"lastUrl="+getRequestUrl()+" requestParamsForLog:" + params.toString());
							org.json.JSONObject jsonResponse = null;
							// Same handling as the single-URL success path: a null body or text
							// that cannot be parsed becomes ERROR_HTTP_JSON with the matching
							// localized message.
							if (null == response) {
								MelleRelLog.d(TAG, "response=null");
								try {
									jsonResponse = new org.json.JSONObject();
									jsonResponse.put("status",
											ErrorCode.ERROR_HTTP_JSON);
									jsonResponse
											.put("msg",
													((MsgTemplate) LanguageManager
															.get()).HTTP_RETURN_NOT_JSON_EMPTY_RESPONE);
									MelleRelLog.d(TAG, jsonResponse.toString());
								} catch (JSONException e1) {
									e1.printStackTrace();
								}
							} else {
								MelleRelLog.d(TAG, response.toString());
								try {
									jsonResponse = new org.json.JSONObject(
											response.toString());
								} catch (JSONException e) {
									jsonResponse = null;
									try {
										jsonResponse = new org.json.JSONObject();
										jsonResponse.put("status",
												ErrorCode.ERROR_HTTP_JSON);
										jsonResponse
												.put("msg",
														((MsgTemplate) LanguageManager
																.get()).HTTP_RETURN_NOT_JSON);
										MelleRelLog.d(TAG,
												jsonResponse.toString());
									} catch (JSONException e1) {
										e1.printStackTrace();
									}
									e.printStackTrace();
								}

							}
							if (null != back) {
								back.callBack(jsonResponse);
							}
						}

					});
		} else {
			// Same not-initialized answer as the single-URL send.
			try {
				org.json.JSONObject response = new org.json.JSONObject();
				response.put("status", ErrorCode.ERROR_NOT_INIT_HTTP);
				response.put("msg",
						((MsgTemplate) LanguageManager.get()).HTTP_NOT_INIT);
				MelleRelLog.d(TAG, response.toString());
				if (null != back) {
					back.callBack(response);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public org.json.JSONObject sendSync(MelleRelHttpMethod method, String url,
			Map<String, String> headerMap) {
		return sendSync(method, url, null, headerMap);
	}

	/**
	 * 发送请求
	 * 
	 * @param method
	 *            请求方法
	 * @param url
	 *            请求路径
	 */
	public org.json.JSONObject sendSync(MelleRelHttpMethod method, String url,
			Map<String, String> headerMap, Map<String, String> dataMap) {
		// Adds a data entry holding the Base64 of the device data bytes to the caller's map, so
		// the map passed in is changed and must be modifiable. The entry is then sent like any
		// other data and is included in the signature when sign_key is present.
		dataMap.put(
				"data",
				Base64.encode(MelleRelManager.getInstance().getDeviceData()
						.getBytes()));

		RequestParams params = new RequestParams();
		generateParams(params, method, headerMap, dataMap);
		MelleRelLog.d(TAG, "url=" + url + " temp:" + params.toString());
		JSONObject response = null;
		// Blocks the calling thread until the library returns; an HttpException is printed and
		// leaves response null.
		if (mHttpUtils != null) {
			mHttpUtils.configRetryTimes(defaultRetryTimes);
			try {
				response = mHttpUtils.sendSync(method.toHttpMethod(), url,
						params, JSONObject.class);
			} catch (HttpException e) {
				e.printStackTrace();
			}
		}
		// Both a failed send and a missing body become ERROR_HTTP with the generic HTTP_ERROR
		// message, so the caller cannot tell them apart.
		if (null == response) {
			response = new JSONObject();
			response.put("status", ErrorCode.ERROR_HTTP);
			response.put("msg", ((MsgTemplate) LanguageManager.get()).HTTP_ERROR);
		}
		MelleRelLog.d(TAG, response.toString());
		org.json.JSONObject jsonResponse = null;
		try {
			// Converts to org.json through the text form. If that fails, the same ERROR_HTTP
			// object is built, so the returned value is never null.
			jsonResponse = new org.json.JSONObject(response.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (null == jsonResponse) {
			try {
				jsonResponse = new org.json.JSONObject();
				jsonResponse.put("status", ErrorCode.ERROR_HTTP);
				jsonResponse.put("msg",
						((MsgTemplate) LanguageManager.get()).HTTP_ERROR);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return jsonResponse;
	}

	/**
	 * 发送请求
	 * 
	 * @param method
	 *            请求方法
	 * @param urls
	 *            请求路径
	 */
	public org.json.JSONObject sendSync(MelleRelHttpMethod method,
			String[] urls, Map<String, String> headerMap) {
		return sendSync(method, urls, null, headerMap);
	}

	/**
	 * 发送请求
	 * 
	 * @param method
	 *            请求方法
	 * @param urls
	 *            请求路径
	 */
	public org.json.JSONObject sendSync(MelleRelHttpMethod method,
			String[] urls, Map<String, String> headerMap,
			Map<String, String> dataMap) {
		// Same device data entry as the single-URL sendSync, added before the params are built so
		// it is sent and signed too.
		dataMap.put(
				"data",
				Base64.encode(MelleRelManager.getInstance().getDeviceData()
						.getBytes()));

		RequestParams params = new RequestParams();
		generateParams(params, method, headerMap, dataMap, urls);

		// The first element is the request URL, or an empty string if there is none; every element
		// was already added as a retry URL by generateParams.
		String url = "";
		if (null != urls && urls.length > 0 && urls[0] != null) {
			url = urls[0];
		}
		MelleRelLog.d(TAG, "url=" + url + " temp:" + params.toString());
		JSONObject response = null;
		if (mHttpUtils != null) {
			try {
				// Retries one fewer time than the URL count, as in the asynchronous multi-URL
				// send.
				mHttpUtils.configRetryTimes(urls.length - 1);
				response = mHttpUtils.sendSync(method.toHttpMethod(), url,
						params, JSONObject.class);
			} catch (HttpException e) {
				e.printStackTrace();
			}
		}
		if (null == response) {
			response = new JSONObject();
			response.put("status", ErrorCode.ERROR_HTTP);
			response.put("msg", ((MsgTemplate) LanguageManager.get()).HTTP_ERROR);
		}
		MelleRelLog.d(TAG, response.toString());
		org.json.JSONObject jsonResponse = null;
		try {
			// Same conversion and ERROR_HTTP fallback as the single-URL sendSync, so the caller
			// always gets status and msg.
			jsonResponse = new org.json.JSONObject(response.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (null == jsonResponse) {
			try {
				jsonResponse = new org.json.JSONObject();
				jsonResponse.put("status", ErrorCode.ERROR_HTTP);
				jsonResponse.put("msg",
						((MsgTemplate) LanguageManager.get()).HTTP_ERROR);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return jsonResponse;
	}
}
