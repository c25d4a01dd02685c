/*
 * One language's set of user-facing framework messages; ZH and EN are the only two instances,
 * built by position.
 */
package com.mellerel.framework.util.language;

/**
 * Messages the framework shows or returns, in one language.
 */
public class MsgTemplate {
	public String HTTP_ERROR;
	public String HTTP_NOT_INIT;
	public String HTTP_RETURN_NOT_JSON;
	public String HTTP_RETURN_NOT_JSON_EMPTY_RESPONE;
	public String READ_SPSDK_CONFIG_FAILED;
	public String SHOW_LOGO_END_WITH_LOGO;
	public String SHOW_LOGO_END_WITHOUT_LOGO;
	public String URL_TYPE_DIFF;

	/**
	 * Positional: at least eight strings are required in field order, and extra strings are
	 * ignored.
	 */
	MsgTemplate(String... m) {
		HTTP_ERROR = m[0];
		HTTP_NOT_INIT = m[1];
		HTTP_RETURN_NOT_JSON = m[2];
		HTTP_RETURN_NOT_JSON_EMPTY_RESPONE = m[3];
		READ_SPSDK_CONFIG_FAILED = m[4];
		SHOW_LOGO_END_WITH_LOGO = m[5];
		SHOW_LOGO_END_WITHOUT_LOGO = m[6];
		URL_TYPE_DIFF = m[7];
	}

	/**
	 * Same eight positions as EN below, so swapping the order in one breaks only that language.
	 */
	public static final MsgTemplate ZH = new MsgTemplate("网络请求失败", "网络未初始化", "返回数据不是JSON", "返回数据为空",
			"读取配置文件失败", "闪屏结束", "没有闪屏图片", "URL类型与之前设置的不同");
	public static final MsgTemplate EN = new MsgTemplate("Network request failed", "Network not initialized",
			"Response is not JSON", "Empty response", "Failed to read the SDK config", "Logo shown", "No logo image",
			"URL type differs from the one set before");
}
