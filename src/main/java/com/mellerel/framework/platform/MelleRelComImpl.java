/*
 * Client-side requests to the platform server: it builds an RSA-encrypted, Base64 login token,
 * requests a payment order id and verifies a login. All methods are static and share no mutable
 * state. The two network methods follow the same path: build a string parameter map that includes
 * Base64 device data from MelleRelManager, POST it to the URL list from MelleRelUrlManager, then
 * parse the JSON reply and pass a status code to the caller's callback. Config values such as the
 * OSDK config id and scheme id are read from the PlatformConfig singleton.
 */
package com.mellerel.framework.platform;

import com.mellerel.framework.ErrorCode;
import com.mellerel.framework.IHttpRequestJsonCallBack;
import com.mellerel.framework.MelleRelHttpApi;
import com.mellerel.framework.MelleRelManager;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.MelleRelUrlManager;
import com.mellerel.framework.data.PlatformConfig;
import com.mellerel.framework.util.ProgressBarUtil;
import com.mellerel.framework.util.StringUtil;
import com.mellerel.framework.util.MelleRelLog;
import com.mellerel.framework.util.MelleRelStatLog;
import com.mellerel.framework.util.UesBase64;
import com.mellerel.framework.util.UesUtils;
import com.elvano.android.framework.CryptUtils;

import java.io.ByteArrayOutputStream;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MelleRelComImpl {
	static final String sLogTag = MelleRelComImpl.class.getName();

	// ----------------------- 对外提供的API
	// 转token =============================================
	public static String generateToken(String settings_id) {
		// Only delegates, so both names produce the same token.
		return generateTokenEx(settings_id);
	}

	public static String generateTokenEx(String settings_id) {
		MelleRelLog.d(sLogTag, "token=" + settings_id);

		// 公钥
		String public_key = MelleRelPublicVariables.PUBLIC_KEY;
		// 根据公钥加密开发者token
		PublicKey pub = UesUtils.getPublicKeyFromBase64String(public_key);
		String encryptedKey;
		try {
			// Maximum number of plaintext bytes passed to one RSA encryption call; the encrypted
			// blocks are concatenated in order.
			int splitSize = 245;

			int totalLenght = settings_id.getBytes("UTF-8").length;
			ByteArrayOutputStream output = new ByteArrayOutputStream();

			int offset = 0;
			int index = 0;
			// For a 600-byte id, the loop encrypts bytes 0–244, 245–489 and 490–599, then stops
			// when offset reaches 735. An empty id skips the loop and yields an empty ciphertext.
			while (totalLenght - offset > 0) {
				byte[] encryStr = null;
				if (totalLenght - offset > splitSize) {
					encryStr = UesUtils.encryptRSAEx(settings_id.getBytes("UTF-8"), offset, splitSize, pub);
				} else {
					encryStr = UesUtils.encryptRSAEx(settings_id.getBytes("UTF-8"), offset, totalLenght - offset, pub);
				}

				output.write(encryStr, 0, encryStr.length);
				index += 1;
				// Offset is recomputed from the block count rather than incremented by the chunk
				// length; the two agree because every block except the last is exactly splitSize
				// bytes.
				offset = index * splitSize;
			}

			byte encryStr[] = output.toByteArray();
			output.close();

			encryptedKey = UesBase64.encode(encryStr);

			MelleRelLog.d(sLogTag, "encryptedKey=" + encryptedKey);
		} catch (Exception e) {
			MelleRelLog.d(sLogTag, e.getStackTrace().toString());
			// Any failure in key parsing, encoding or encryption makes the whole token an empty
			// string, and the caller gets no other error signal.
			return "";
		}

		// token格式管理
		String token = encryptedKey + "&"
				+ PlatformConfig.getInstance().getData(MelleRelPublicVariables.OSDK_CONFIG_ID, MelleRelPublicVariables.FRAMEWORK_OSDK_CONFIG_ID)
				+ "&" + MelleRelManager.getInstance().getChannelId() + "&" + System.currentTimeMillis() / 1000;
		// The result is Base64 of "encryptedKey&osdkConfigId&channelId&unixSeconds", where the
		// config id falls back to the framework default when none is set.
		String base64Token = StringUtil.toBase64fromString(token);

		MelleRelLog.d(sLogTag, "token=" + base64Token);

		return base64Token;
	}

	// 获取订单号 ============================================
	public static void getOrderId(int amount, String userId, String osdkConfigId, String serverId, int channelId, String deviceId, String productId,
			String productName, String gameRoleId, String gameLevel, String customData, final IGetOrderIdCallBack back) {
		MelleRelLog.d(sLogTag, "getOrderId");

		MelleRelLog.d(sLogTag, "getOrderId: 开始拼接http参数");

		Map<String, String> param = new HashMap<String, String>();
		param.put("user_id", userId);
		param.put(MelleRelPublicVariables.OSDK_CONFIG_ID, PlatformConfig.getInstance().getData(MelleRelPublicVariables.OSDK_CONFIG_ID, "0"));
		param.put("payment_sdk_id", osdkConfigId);
		param.put("server_id", serverId);
		// A channelId of 0 means "not given", so the channel id held by MelleRelManager is sent
		// instead.
		if (channelId == 0) {
			param.put("channel_id", MelleRelManager.getInstance().getChannelId());
		} else {
			param.put("channel_id", String.valueOf(channelId));
		}
		param.put("amount", String.valueOf(amount));
		param.put("device_id", deviceId);
		param.put("version", "1.0");
		param.put("product_id", productId);
		param.put("product_name", productName);
		param.put("game_role_id", gameRoleId);
		param.put("time", gameLevel);
		param.put("custom_data", customData);
		param.put("data", CryptUtils.base64Encode(MelleRelManager.getInstance().getDeviceData().getBytes()));

		// The scheme id is sent only when PlatformConfig holds a non-empty value, so the server
		// never receives an empty scheme_id.
		if (!PlatformConfig.getInstance().getData(MelleRelPublicVariables.SCHEME_ID, "").equals("")) {
			param.put(MelleRelPublicVariables.SCHEME_ID, PlatformConfig.getInstance().getData(MelleRelPublicVariables.SCHEME_ID, ""));
		}

		MelleRelLog.d(sLogTag, "payParam=" + param.toString());

		String[] url = MelleRelUrlManager.getInstance().getOrderIDUrls();

		MelleRelLog.d(sLogTag, "getOrderId: 拼接http参数结束，开始http请求");

		// The reply is handled asynchronously in the callback below, and the method returns before
		// it arrives.
		new MelleRelHttpApi().send(MelleRelHttpApi.MelleRelHttpMethod.POST, url, param, new IHttpRequestJsonCallBack() {
			@Override
			public void callBack(JSONObject json) {
				MelleRelLog.d(sLogTag, "getOrderId: http回调");
				String mag = "";
				String orderId = "";
				int status;
				try {
					MelleRelLog.d(sLogTag, "getOrderId: 开始解析static msg orderid");
					status = json.getInt("status");
					// A non-success status reads "msg" and leaves orderId as ""; a success reads
					// "orderId" and leaves the message as "". A missing key in either branch is
					// reported as GET_ORDER_ID_JSON_ERROR with the exception message.
					if (status != ErrorCode.SUCCESS) {
						MelleRelLog.d(sLogTag, "getOrderId: 获取订单号失败");
						mag = json.getString("msg");
					} else {
						orderId = json.getString("orderId");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					status = ErrorCode.GET_ORDER_ID_JSON_ERROR;
					mag = e.getMessage();
					MelleRelLog.d(sLogTag, "getOrderId: 解析崩溃获取订单号失败");
				}
				MelleRelLog.d(sLogTag, "json result :" + json.toString() + ",status=" + status + ", msg=" + mag);
				if (back != null) {
					MelleRelLog.d(sLogTag, "getOrderId: http回调");
					// The callback receives the full reply text when a reply object exists, and
					// the message only when json is null.
					back.callBack(status, json != null ? json.toString() : mag, orderId);
				}
			}
		});
	}

	// 登录验证 ==============================================
	public static void loginVerify(String userId, String token, final IVerifyCallBack back) {
		MelleRelLog.d(sLogTag, "loginVerify");

		MelleRelStatLog.log(MelleRelStatLog.StatType.CUSTOM, MelleRelPublicVariables.STAT_EVENT_LOGIN_VERIFY_BEGIN, "", "");

		MelleRelLog.d(sLogTag, "loginVerify: 打开progressBar");
		// The progress bar shown here is hidden only in the HTTP callback, after the caller's
		// callback has run.
		ProgressBarUtil.showProgressBar(MelleRelManager.getInstance().getActivity());

		MelleRelLog.d(sLogTag, "loginVerify: 开始拼接http参数");

		Map<String, String> param = new HashMap<String, String>();
		param.put("user_id", userId);
		param.put("token", token);
		param.put("data", CryptUtils.base64Encode(MelleRelManager.getInstance().getDeviceData().getBytes()));

		MelleRelLog.d(sLogTag, "loginParam=" + param.toString());

		String[] url = MelleRelUrlManager.getInstance().getLoginVerifyUrls();

		MelleRelLog.d(sLogTag, "loginVerify: 拼接完毕，开始http请求");

		new MelleRelHttpApi().send(MelleRelHttpApi.MelleRelHttpMethod.POST, url, param, new IHttpRequestJsonCallBack() {
			@Override
			public void callBack(JSONObject json) {
				MelleRelLog.d(sLogTag, "loginVerify: http回调");
				int status;
				String info;
				try {
					MelleRelLog.d(sLogTag, "loginVerify: 开始解析static msg");
					// Both "status" and "msg" are required; if either is missing, or json is null,
					// the broad catch reports LOGIN_VERIFY_JSON_ERROR.
					status = json.getInt("status");
					info = json.getString("msg");
				} catch (Exception e) {
					e.printStackTrace();
					status = ErrorCode.LOGIN_VERIFY_JSON_ERROR;
					info = e.getMessage();
					MelleRelLog.d(sLogTag, "loginVerify: 登录验证失败");
				}
				// On success the short message is replaced by the entire reply JSON, so callers
				// can read fields beyond status and msg.
				if (status == ErrorCode.SUCCESS) {
					info = json.toString();
					MelleRelLog.d(sLogTag, "loginVerify: 登录验证成功");
				}
				if (back != null) {
					MelleRelLog.d(sLogTag, "loginVerify: 开始调用httpcallback");
					back.callBack(status, info);
				}
				MelleRelLog.d(sLogTag, "loginVerify: 关闭progressBar");
				ProgressBarUtil.hideProgressBar(MelleRelManager.getInstance().getActivity());
			}
		});
	}

}
