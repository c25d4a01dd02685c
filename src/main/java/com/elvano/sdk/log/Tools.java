/*
 * Gathers device, app and network facts for the SDK's logs, and reads local settings from assets
 * and default shared preferences. Service, permission and asset lookups substitute placeholders
 * such as "0", "other" or an empty string when a value is missing or a read fails. Two values
 * persist between calls in default preferences: a generated device cookie and an install flag,
 * each under its own key. Asset readers open a file by name, read it line by line and close it
 * before returning.
 */
package com.elvano.sdk.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.xmlpull.v1.XmlPullParser;

/**
 * Holds only static helpers and no fields, so any state lives in shared preferences.
 */
public final class Tools {
	/**
	 * With the system property elvano.sdk.url set (e.g. http://127.0.0.1:18080), the scheme and
	 * host of a service URL are replaced by it, so the services can run on this machine.
	 */
	public static String localUrl(String url) {
		String base = System.getProperty("elvano.sdk.url");
		if (TextUtils.isEmpty(base)) {
			return url;
		}
		int i = url.indexOf('/', url.indexOf("://") + 3);
		return base + (i < 0 ? "" : url.substring(i));
	}

	public static String getAndroidVerion(){
		String androidVerion = android.os.Build.VERSION.RELEASE;
		if (TextUtils.isEmpty(androidVerion)) {
			androidVerion = "1.0";
		}
		// The prefix is joined without a space, so an empty release yields "Android1.0".
		androidVerion = "Android" + androidVerion;
		return androidVerion;
	}
	
	public static String getBrand() {
		return android.os.Build.MODEL;
	}
	
	/**
	 * Returns the first line of the "yz_cps" asset, or "0" when the asset cannot be opened, is
	 * empty or starts with a blank line.
	 */
	public static  String getChannelId(Context context){
		String line = "0";
		InputStream is = null;
		try {
			is = context.getAssets().open("yz_cps");
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);
			// readLine returns null on an empty stream, which TextUtils.isEmpty also treats as
			// empty.
			line = br.readLine();
			if (TextUtils.isEmpty(line)) {
				line = "0";
			}
		} catch (Exception e) {
			line = "0";
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		return line;
	}
	
	public static  String getConfigId(Context context){
		// readXML returns an empty map rather than null, so this yields null when the asset is
		// missing or has no osdk_conf_id tag.
		Map<String, String> kvs  = readXML(context, "spsdk_config");
		String confId =  kvs.get("osdk_conf_id");
		return confId;
	}
	
	public static String getDeviceCookie(Context context){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		String deviceCookie = sp.getString("device_cookie", "");
		// The first call generates and stores the cookie; later calls return the stored value
		// until the app's preferences are cleared.
		if (TextUtils.isEmpty(deviceCookie)) {
			Random r = new Random();
			char[] tmpDeviceId = new char[8];
			for (int i = 0; i < tmpDeviceId.length; i++) {
				// Picks the upper-case ('A' = 65) or lower-case ('a' = 97) alphabet at random,
				// then adds 0 to 25; for example 97 + 3 gives 'd'. The result is eight ASCII
				// letters.
				int tmp1 = r.nextInt(2) % 2 == 0 ? 65 : 97;
				tmp1 += r.nextInt(26);
				tmpDeviceId[i] = (char) tmp1;
			}
			deviceCookie = String.valueOf(tmpDeviceId);
			// commit writes synchronously, so the value is saved before it is returned.
			sp.edit().putString("device_cookie", deviceCookie).commit();
		}
		return deviceCookie;
	}
	
	/**
	 * Builds "imei_androidId_0". Each missing part becomes "0", and without a telephony service
	 * the whole result is "0_0_0".
	 */
	public static String getDeviceId(Context context) {
		Log.e("Tools", "getDeviceId");
		String phoneInfo = "";
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager == null) {
			return "0_0_0";
		}
		StringBuffer deviceId = new StringBuffer();
		/**IMEI（imei）*/
		String imei = "0";
		// Without the phone-state permission getDeviceId throws SecurityException; both catch
		// paths leave imei at "0".
		try {
			imei = telephonyManager.getDeviceId();
		} catch (SecurityException se) {
			Log.w("Tools", "获取imei失败，可能是权限问题");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(imei)) {
			imei = "0";
		}
		/**伪ID（pseudoID）*/
		String pseudoID = "0";
		deviceId.append(imei);
		deviceId.append("_");
		pseudoID = Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		if (TextUtils.isEmpty(pseudoID)) {
			pseudoID = "0";
		}
		deviceId.append(pseudoID);
		
		//imsi
		String imsi = "0";

		// The third field is always the literal "0".
		deviceId.append("_" + imsi);

		Log.e("Tools", "stat imei = " + deviceId.toString());
		phoneInfo = deviceId.toString();
		return phoneInfo;
	}
	
	public static String getDeviceUser(Context context) {
		return Build.USER;
	}
	
	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}
	
	/**
	 * Maps the subscriber ID's leading digits to one of four labels. It returns "other" when the
	 * telephony service is absent, the ID cannot be read or is empty, or no prefix matches.
	 */
	public static String getNetOperator(Context context){
		String netOperator = "other";
		TelephonyManager telephonyManger =  (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if(telephonyManger == null){
			return netOperator;
		}
		String operator = "";
		try {
			operator = telephonyManger.getSubscriberId();
		} catch (SecurityException e) {
			Log.w("Tools", "获取getSubscriberId失败，可能是权限问题");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(operator)) {
			return netOperator;
		}
		// Each prefix is a five-digit mobile country and network code; for example an ID starting
		// "46006" matches the second branch.
		if (operator.startsWith("46000") || operator.startsWith("46002") || operator.startsWith("46007")) {
			// 中国移动
			netOperator = "chinaMobile";
		} else if (operator.startsWith("46001") || operator.startsWith("46006")) {
			// 中国联通
			netOperator = "chinaUnicom";
		} else if (operator.startsWith("46003") || operator.startsWith("46005")) {
			// 中国电信
			netOperator = "chinaTelecom";
		} else if (operator.startsWith("46020")) {
			// 中国铁通
			netOperator = "chinaTietong";
		}
		return netOperator;
	}
	
	public static String getNetworkType(Context context) {
		String networkType = "";
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(cm == null){
			networkType = "network unknown";
		}else{
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if(ni != null && ni.isConnected()){
				// A Wi-Fi connection reports its type name, while other connected networks report
				// getExtraInfo. Fixed text marks a missing manager or no connected network.
				networkType = (ConnectivityManager.TYPE_WIFI == ni.getType()) ? ni.getTypeName() : ni.getExtraInfo();
			}else{
				networkType = "network unavailable";
			}
		}
		return networkType;
	}
	
	public static String getPackageName(Context context) {
		return context.getPackageName();
	}
	
	public static String getPhoneNumber(Context context){
		return "-1";
	}
		
	public static String getVersionName(Context context) {
		String versionName = "";
		PackageManager pm = context.getPackageManager();
		try {
			// versionName stays empty when the package lookup fails or returns null.
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(),  0);
			if(pi != null){
				versionName = pi.versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
	/**
	 * 设置已安装状态，返回提交结果。
	 */
	public static boolean setInstalled(Context context) {
		SharedPreferences prf = PreferenceManager.getDefaultSharedPreferences(context);
		// commit blocks until the write ends and its boolean result is returned; isInstalled reads
		// the same key with a default of false.
		boolean result = prf.edit().putBoolean("stats_install", true).commit();
		return result;
	}

	/**
	 * 获取安装状态
	 */
	public static boolean isInstalled(Context context) {
		SharedPreferences prf = PreferenceManager.getDefaultSharedPreferences(context);
		boolean installed = prf.getBoolean("stats_install", false);
		return installed;

	}
	
	/**
	 * Parses the asset one line at a time, each line as its own XML document, and maps every start
	 * tag's name to its text. Reading stops at end of file or at the first empty line, so lines
	 * after a blank one are ignored. A later tag with the same name overwrites the earlier value.
	 */
	public static Map<String, String> readXML(Context context, String xmlStr) {
		Map<String, String> kv = new HashMap<String, String>();
		try (InputStream is = context.getAssets().open(xmlStr)) {
			BufferedReader bis = new BufferedReader(new InputStreamReader(is,
					"UTF-8"));
			String line = bis.readLine();

			// 每一行单独作为一段XML解析
			while (!TextUtils.isEmpty(line)) {
				ByteArrayInputStream bais = new ByteArrayInputStream(
						line.getBytes("UTF-8"));
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(bais, "UTF-8");
				int eventType = parser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						// nextText moves to the matching end tag. A tag with child elements makes
						// it throw, which is caught below and ends parsing for the whole file,
						// keeping the pairs already stored. Example: the line "<a>1</a>" stores
						// a=1.
						kv.put(parser.getName(), parser.nextText());
						break;
					}

					eventType = parser.next();
				}
				line = bis.readLine();
			}
			bis.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			// Any failure, including a missing asset, is only printed, and the caller gets the
			// pairs collected before it.
			e.printStackTrace();
		}

		return kv;
	}
	
	/**
	 * Returns false only when a connectivity manager exists and has no connected active network. A
	 * missing manager or any exception counts as connected.
	 */
	public static boolean isNetworkConnected(final Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm == null) {
				return true;
			}
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (ni != null && ni.isConnected()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {

		}
		return true;

	}
	
}
