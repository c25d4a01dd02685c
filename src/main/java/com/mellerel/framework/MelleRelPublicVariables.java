/*
 * Holds the framework's shared constants and a few mutable static switches: the config asset name,
 * region selectors and timeouts, keys used in the plug-in maps, the built-in statistics plug-in
 * list, a public key string and statistics event names. The mutable fields are plain statics with
 * no synchronisation.
 */
package com.mellerel.framework;

/**
 * Constants and switches shared by the framework and its plug-ins.
 */
public class MelleRelPublicVariables {
	// Asset that holds the platform, login, pay and ad plug-in config.
	public static final String OS_CONFIG = "mellerel_config.json";

	/**
	 * These are region selectors for SP_URL_TYPE. MelleRelUrlManager gives china, tw, uk and test
	 * their own base address and sends every other value, foreign included, to the default one.
	 */
	public static final int SP_URL_TYPE_CHINA = 1;
	public static final int SP_URL_TYPE_FOREIGN = 2;
	public static final int SP_URL_TYPE_FOREIGN_TW = 3;
	public static final int SP_URL_TYPE_FOREIGN_UK = 4;
	public static final int SP_URL_TYPE_TEST = 5;
	/**
	 * Starts at 0, which matches no selector, so the default address is used until a value is set.
	 */
	public static int SP_URL_TYPE = 0;
	/**
	 * This flag lets callers tell an explicit choice apart from the initial 0.
	 */
	public static boolean IS_SP_URL_TYPE_SETTED = false;
	public static boolean IS_FOREIGN = false;

	public static final int HTTP_TIME_OUT_CHINA = 15000;
	public static final int HTTP_TIME_OUT_FOREIGN = 30000;
	public static final int HTTP_TIME_OUT_TEST = 15000;
	/**
	 * Starts at the foreign value, 30000, rather than the china or test value of 15000.
	 */
	public static int httpTimeOut = HTTP_TIME_OUT_FOREIGN;

	// Callbacks are delivered only while this is true (cleared by onPauseGame, set by onResumeGame).
	public static boolean CALLBACK_ENABLE = true;

	/**
	 * These are keys for plug-in map entries. STAT_CONFIG uses the same sdk_id and jar_name keys,
	 * and MelleRelInitModule files each pay map under its SDK_ID value.
	 */
	public static final String JAR_NAME = "jar_name";
	public static final String SDK_ID = "sdk_id";
	public static final String OSDK_CONFIG_ID = "osdk_conf_id";
	public static final String FRAMEWORK_OSDK_CONFIG_ID = "0";
	public static final String DISPLAY_NAME = "display_name";
	public static final String OP_SID = "op_sid";
	public static final String SCHEME_ID = "scheme_id";
	public static final String STATISTICS_NAME = "statisticsSdk";

	// Statistics plug-ins (built in, not read from the config asset).
	public static final String STAT_CONFIG = "[{\"sdk_id\":\"0030001\",\"jar_name\":\"com.mellerel.demo.stat.sdk.PluginImplStatistics\"}]";

	// RSA-2048 public key (X.509, Base64) the login token is encrypted with; a test key of this project.
	public static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAj4EkpqI+UNs0zitC0sN8CxOTH9Vc2/X4DdJgSTe6hC8+IoKSx75s615U87dkBqegg25jJ68tshR+DkhY2WuCxeeWrdvugXjcT4Cn0+fMao7l/9zKn0uCwM6iQ1zBfGIKfJBQQ4GNKPxzw32u8t6+hTz/rLx5J8fSzHS65QH56qDwH6g2eKuMaSc7Syoz8prwQzpUUwPnlLTCheqeaIiTLukCPYXL0z17cHnxyIjpwIrIInn/wU2KuhDvFnw9j2NFDDWdblyOAJXQ6b9enQAz+Q9mbEILSd6psrikvKu9iQgfdnIqXw31RFpBHTaQpSNWgkjUYZu+pqk/A5KYFQNnlwIDAQAB";

	/**
	 * The event names are plain strings grouped by phase: startup and platform init, version
	 * checks, login, in-game milestones and pay.
	 */
	public static final String STAT_EVENT_OPEN_GAME = "open_game";
	public static final String STAT_EVENT_PLATFORM_INIT_END = "platform_init_end";
	public static final String STAT_EVENT_PLATFORM_INIT_FAILED = "platform_init_failed";
	public static final String STAT_EVENT_PLATFORM_CHECK_VERSION_END = "platform_check_version_end";
	public static final String STAT_EVENT_GAME_CHECK_VERSION_BEGIN = "game_check_version_begin";
	public static final String STAT_EVENT_GAME_CHECK_VERSION_END_SUCCESS = "game_check_version_end_success";
	public static final String STAT_EVENT_GAME_CHECK_VERSION_END_FAILED = "game_check_version_end_failed";
	public static final String STAT_EVENT_GAME_INIT_END = "game_init_end";
	public static final String STAT_EVENT_OPEN_LOGIN = "open_login";
	public static final String STAT_EVENT_LOGIN_BEGIN = "login_begin";
	public static final String STAT_EVENT_LOGIN_MODE2_BEGIN = "login_mode2_begin";
	public static final String STAT_EVENT_LOGIN_MODE2_FAILED = "login_mode2_failed";
	public static final String STAT_EVENT_LOGIN_VERIFY_BEGIN = "login_verify_begin";
	public static final String STAT_EVENT_LOGIN_END = "login_end";
	public static final String STAT_EVENT_LOGIN_FAILED = "login_failed";
	public static final String STAT_EVENT_ENTER_GAME = "enter_game";
	public static final String STAT_EVENT_CREATE_ROLE = "create_role";
	public static final String STAT_EVENT_LEVEL_UP = "level_up";
	public static final String STAT_EVENT_OPEN_MAINVIEW = "open_mainview";
	public static final String STAT_EVENT_OPEN_PAY = "open_pay";
	public static final String STAT_EVENT_PAY_END = "pay_end";
}
