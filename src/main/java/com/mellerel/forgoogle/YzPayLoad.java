/*
 * Persistent queue of purchases awaiting server confirmation, kept in a private SharedPreferences
 * file keyed by purchase token. LoadMessage turns a purchase plus order details into upload
 * parameters, serializes them with simpleMapToJsonStr and stores them through putPayLoadShared,
 * which also starts the upload. YzGooglePayThread later reads entries back with getData, checks
 * hasPreferencesEmpty to know when to stop, and calls deletePayLoad once the server accepts an
 * entry.
 */
package com.mellerel.forgoogle;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.mellerel.framework.platform.MelleRelPlatformManager;
import com.mellerel.framework.util.StringUtil;
import com.mellerel.framework.util.MelleRelLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class YzPayLoad {


	private static YzPayLoad myzLoad = null;

	/**
	 * Computed when the class first loads, so MelleRelPlatformManager must already hold an
	 * activity; the name ends with that activity's package name.
	 */
	public static final String PREFERENCES_NAME = "YzGooglePayServer_com.MelleRel.googleplay"+MelleRelPlatformManager.getInstance().getActivity().getPackageName(); 
	private YzPayLoad() {
	};

	public static YzPayLoad getInstece() {

		if (myzLoad == null) {
			myzLoad = new YzPayLoad();
		}

		return myzLoad;
	}

	/**
	 * Missing extras stay null and are serialized as the text null.
	 */
	public void LoadMessage(Context context, Intent intent) {

		String dataSignature = intent.getStringExtra("dataSignature");
		String purchaseData = intent.getStringExtra("purchaseData");
		String purchaseToken = intent.getStringExtra("purchaseToken");
		String islose = intent.getStringExtra("islose");
		String order_id = intent.getStringExtra("order_id");
		String user_id = intent.getStringExtra("user_id");
		String osdk_conf_id = intent.getStringExtra("osdk_conf_id");
		String payment_sdk_id = intent.getStringExtra("payment_sdk_id");
		String server_id = intent.getStringExtra("server_id");
		String channel_id = intent.getStringExtra("channel_id");
		String amount = intent.getStringExtra("amount");
		String device_id = intent.getStringExtra("device_id");
		String product_id = intent.getStringExtra("product_id");
		String product_name = intent.getStringExtra("product_name");
		String game_role_id = intent.getStringExtra("game_role_id");
		String transaction_id = intent.getStringExtra("transaction_id");
		String custom_data = intent.getStringExtra("custom_data");

		String loginParams = "";

		try {

			MelleRelLog.e("YzGooglePlayActivity",
					"dataSignature  to loginParam ");

			// The receipt is Base64 of a JSON object holding the raw purchase data and its
			// signature.
			JSONObject receiptData = new JSONObject();
			receiptData.put("data", purchaseData);
			receiptData.put("sign", dataSignature);

			MelleRelLog.e("YzGooglePlayActivity", "josArray  to loginParam ");

			String receipt = StringUtil.toBase64fromString(receiptData
					.toString());

			MelleRelLog.e("YzGooglePlayActivity", "receipt  to loginParam ");

			Map<String, String> loginParam = new HashMap<String, String>();

			loginParam.put("is_lose", islose);
			loginParam.put("order_id", order_id);
			loginParam.put("user_id", user_id);
			loginParam.put("osdk_conf_id", osdk_conf_id);
			loginParam.put("payment_sdk_id", payment_sdk_id);
			loginParam.put("server_id", server_id);
			loginParam.put("channel_id", channel_id);
			loginParam.put("amount", amount);
			loginParam.put("device_id", device_id);
			// Fixed values sent with every upload: version 1.0 and is_sandbox 0.
			loginParam.put("version", "1.0");
			loginParam.put("product_id", product_id);
			loginParam.put("product_name", product_name);
			loginParam.put("game_role_id", game_role_id);
			loginParam.put("transaction_id", transaction_id);
			loginParam.put("is_sandbox", "0");
			loginParam.put("custom_data", custom_data);
			loginParam.put("receipt", receipt);
			// If anything above throws, loginParams stays empty and that empty string is still
			// stored under the token.
			loginParams = simpleMapToJsonStr(loginParam);

		} catch (Exception ignore) {
			ignore.printStackTrace();
			
		}

		MelleRelLog.e("YzGooglePlayActivity", "loginParam ===========   "
				+ loginParams);
		
		putPayLoadShared(context.getApplicationContext(), dataSignature, loginParams, purchaseToken);

	}

	public void deletePayLoad(Context context, String key) {

		// 先获取它的editor对象
        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                PREFERENCES_NAME, Context.MODE_PRIVATE);  
        SharedPreferences.Editor editor = mSharedPreferences.edit();  
        // The key is a purchase token; commit writes synchronously before returning.
        editor.remove(key);  
       
        // 提交数据  
        editor.commit();  

	}

	/**
	 * Reverses simpleMapToJsonStr. It strips the first and last character, splits on "," and then
	 * splits each part on ":". For "a":"1","b":"} the parts are a":"1 and b":". The second split
	 * of b":" yields only b because trailing empty strings are dropped, so its value becomes "". A
	 * value containing either separator would be split apart.
	 */
	public Map getData(String o) {
		String newo = o.substring(1, o.length()-1);
		String[] informations = newo.split("\\\",\\\"");
		Map oMap = new HashMap();
		for (int i = 0; i < informations.length; i++) {
			String[] informat = informations[i].split("\\\":\\\"");
			String value = "";
			if (informat.length > 1) {
				value = informat[1];
			}
			oMap.put(informat[0], value);
		}
		return oMap;
	}

	/**
	 * True when no purchase is waiting; the upload thread stops on true.
	 */
	public boolean hasPreferencesEmpty(Context context) {

		SharedPreferences sharedPreferences = context.getSharedPreferences(
				PREFERENCES_NAME, Context.MODE_PRIVATE);
		Map allPayLoad = sharedPreferences.getAll();

		return allPayLoad.isEmpty();

	}

	public void putPayLoadShared(Context context, String dataSignature,
			String PayLoad, String purchaseToken) {

		// 先获取它的editor对象
        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                PREFERENCES_NAME, Context.MODE_PRIVATE);  
        SharedPreferences.Editor editor = mSharedPreferences.edit();  
        // A second purchase with the same token overwrites the earlier entry.
        editor.putString(purchaseToken, PayLoad);  
       
        // 提交数据  
        editor.commit();  

		// The thread needs the context before it runs, so it is set before the upload task starts.
		YzGooglePayThread.getInstece().setContext(context);
		new LoadtoThread().execute();

		MelleRelLog.e("YzGooglePlayActivity", "putPayLoadShared over");
	}

	/**
	 * Builds the format getData reads rather than standard JSON. For {a=1, b=2} iterated in that
	 * order it first builds {"a":"1","b":"2", and then keeps characters 1 to length-2, giving
	 * "a":"1","b":"2}. Keys and values are not escaped, and an empty or null map yields the text
	 * null.
	 */
	public String simpleMapToJsonStr(Map<String, String> map) {
		if (map == null || map.isEmpty()) {
			return "null";
		}

		String jsonStr = "{";
		Iterator keyIter = map.keySet().iterator();
		String key = "";
		String value = "";

		while (keyIter.hasNext()) {
			key = (String) keyIter.next();
			value = (String) map.get(key);
			jsonStr += "\"" + key + "\":\"" + value + "\",";
		}

		jsonStr = jsonStr.substring(1, jsonStr.length() - 2);
		jsonStr += "}";

		return jsonStr;

	}

}
