/*
 * Static readers of device facts: the Android ID, telephony values, active network type, screen
 * size, build fields and default language, plus an unescape of '/' for JSON text. Where the app
 * lacks a telephony or network permission, most readers catch the SecurityException and return an
 * empty string, and null system values become empty strings too.
 */
package com.mellerel.framework.util;

import java.util.Locale;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * Device facts sent with SDK requests; values the app may not read come back empty.
 */
public class DeviceUtil {

	public static String getDeviceID(Context context) {
		// ANDROID_ID needs no runtime permission; a null answer becomes an empty string.
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public static String getDeviceIMEI(Context context) {
		try {
			// Without the phone-state permission this call throws SecurityException, which is
			// turned into an empty string.
			String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			return imei == null ? "" : imei;
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getPhoneNumber(Context context) {
		try {
			String number = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
			return number == null ? "" : number;
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getProvidersName(Context context) {
		// The operator name needs no permission here, so no exception is caught.
		String name = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
		return name == null ? "" : name;
	}

	public static String getNetWork(Context context) {
		try {
			NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			// "none" means the call succeeded with no active network, which is distinct from the
			// empty string returned when permission is missing.
			return info == null ? "none" : info.getTypeName();
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getDisplayMetrics(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Width first in the current orientation, e.g. a portrait screen of 1080 by 1920 gives
		// "1080x1920".
		return metrics.widthPixels + "x" + metrics.heightPixels;
	}

	public static String getDivaceName() {
		return Build.DEVICE;
	}

	public static String getMODEL() {
		return Build.MODEL;
	}

	public static String getSDKVer() {
		return Build.VERSION.RELEASE;
	}

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	// org.json escapes '/' as "\/"; the collected data is sent without that escape.
	public static String replace(String json) {
		// For example, the text a\/b becomes a/b; all other characters are left as they are.
		return json.replace("\\/", "/");
	}
}
