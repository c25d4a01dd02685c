package com.mellerel.framework;

/**
 * Result codes handed to the SDK callbacks; SUCCESS is the literal 1 the plug-ins test.
 */
public class ErrorCode {
	public static final int SUCCESS = 1;
	public static final int ERROR_HTTP = -2001;
	public static final int ERROR_HTTP_JSON = -2002;
	public static final int ERROR_NOT_INIT_HTTP = -2003;
	public static final int ERROR_PAY_INIT_FAILED = -2004;
	public static final int ERROR_PLATFORM_INIT_FAILED = -2005;
	public static final int GET_ORDER_ID_JSON_ERROR = -2006;
	public static final int LOGIN_VERIFY_JSON_ERROR = -2007;
	public static final int LOGOUT_FAILED = -2008;
	public static final int READ_MELLEREL_PLATFORM_CONFIG_FAILED = -2009;
}
