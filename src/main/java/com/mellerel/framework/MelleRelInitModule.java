/*
 * Parses the config asset on each call and copies its sections into the framework's singleton
 * holders: platform settings, login settings, one map per pay plug-in keyed by sdk id, and the raw
 * ad array. init reports success as a boolean and logs any failure. initSPVersion reads the same
 * file again for the version section only.
 */
package com.mellerel.framework;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import android.content.Context;

import com.mellerel.framework.ad.MelleRelAdManager;
import com.mellerel.framework.data.LoginSdk;
import com.mellerel.framework.data.PaySdk;
import com.mellerel.framework.data.PlatformConfig;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.framework.data.SdkVersion;
import com.mellerel.framework.util.FileUtil;
import com.mellerel.framework.util.MelleRelLog;
import com.mellerel.framework.util.StringUtil;

/**
 * Reads the config asset (MelleRelPublicVariables.OS_CONFIG) into the data holders:
 * {"data":{"platformConfig":{..},"loginSdk":{..},"paySdk":[..],"adSdk":[..],"version":{..}}}.
 */
public class MelleRelInitModule {
	private static final String TAG = "MelleRelInitModule";

	private static JSONObject readData(Context context) throws Exception {
		// Both entry points share this, so a missing file or a missing data object fails either of
		// them.
		return new JSONObject(FileUtil.readFileToString(context, MelleRelPublicVariables.OS_CONFIG)).getJSONObject("data");
	}

	public static boolean init(Context context) {
		try {
			JSONObject data = readData(context);
			// platformConfig is required: getJSONObject throws when it is absent and init returns
			// false, while the other sections are optional.
			PlatformConfig.getInstance().setMap(StringUtil.jsonToMap(data.getJSONObject("platformConfig")));
			JSONObject login = data.optJSONObject("loginSdk");
			if (login != null) {
				Map<String, String> map = StringUtil.jsonToMap(login);
				LoginSdk.getInstance().setMap(map);
				// The login map and each pay map are also merged into SdkConfig, so their settings
				// can be looked up there too.
				SdkConfig.getInstance().put(map);
			}
			JSONArray pays = data.optJSONArray("paySdk");
			for (int i = 0; pays != null && i < pays.length(); i++) {
				Map<String, String> map = StringUtil.jsonToMap(pays.getJSONObject(i));
				PaySdk.getInstance().getMaps().put(map.get(MelleRelPublicVariables.SDK_ID), map);
				SdkConfig.getInstance().put(map);
			}
			// This may pass null when adSdk is absent; MelleRelAdManager then hands its plug-in an
			// empty string.
			MelleRelAdManager.getInstance().setAdConfig(data.optJSONArray("adSdk"));
			return true;
		} catch (Exception e) {
			MelleRelLog.e(TAG, "init: config read failed " + e);
			return false;
		}
	}

	public static void initSPVersion(Context context) {
		try {
			SdkVersion.getInstance().setMap(StringUtil.jsonToMap(readData(context).getJSONObject("version")));
		} catch (Exception e) {
			MelleRelLog.e(TAG, "initSPVersion: " + e);
		}
	}
}
