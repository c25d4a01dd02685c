package com.mellerel.framework;

/**
 * SDK server addresses for the URL type set at init. The system property "mellerel.url.base"
 * (e.g. http://127.0.0.1:16300) points every address at another host.
 */
public class MelleRelUrlManager {
	private static final MelleRelUrlManager instance = new MelleRelUrlManager();
	private String lastUrl;

	public static MelleRelUrlManager getInstance() {
		return instance;
	}

	private String base() {
		String base = System.getProperty("mellerel.url.base");
		if (base != null) {
			return base;
		}
		switch (MelleRelPublicVariables.SP_URL_TYPE) {
		case MelleRelPublicVariables.SP_URL_TYPE_CHINA:
			return "https://sdk-cn.mellerel.example";
		case MelleRelPublicVariables.SP_URL_TYPE_FOREIGN_TW:
			return "https://sdk-tw.mellerel.example";
		case MelleRelPublicVariables.SP_URL_TYPE_FOREIGN_UK:
			return "https://sdk-uk.mellerel.example";
		case MelleRelPublicVariables.SP_URL_TYPE_TEST:
			return "http://sdk-test.mellerel.example";
		default:
			return "https://sdk.mellerel.example";
		}
	}

	public String[] getOrderIDUrls() {
		return new String[] { base() + "/sdk/order_id" };
	}

	public String[] getLoginVerifyUrls() {
		return new String[] { base() + "/sdk/login_verify" };
	}

	public String[] getOrderUrls() {
		return new String[] { base() + "/sdk/receipt" };
	}

	// No single receipt address is configured: the address list is used.
	public String getOrderUrl() {
		return null;
	}

	public void setLastUrl(String url) {
		lastUrl = url;
	}
}
