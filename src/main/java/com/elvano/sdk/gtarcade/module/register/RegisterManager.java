/*
 * Wraps the registration server calls and screen launches in one lazily created shared instance.
 * checkAccount and registerGuestAccount build POST form parameters and pass them through
 * Tools.completeRequest. They send them with the instance's single GtarcadeHttp, then turn the
 * reply into a listener call or a toast. newPasswordSettings and register instead start
 * SdkActivity with a "model" extra naming the class it should show, such as RegisterModel.
 */
package com.elvano.sdk.gtarcade.module.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.constant.H;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.module.base.User;

public final class RegisterManager {

	/**
	 * Reused by every request this instance sends; it is created once in the private constructor.
	 */
	private GtarcadeHttp mHttpUtils;
	private static RegisterManager registerManager;

	private RegisterManager() {
		mHttpUtils = new GtarcadeHttp();
	}

	/**
	 * Synchronized so that two threads calling at once cannot both see null and build separate
	 * instances.
	 */
	public static synchronized RegisterManager getInstance() {
		if (registerManager == null) {
			registerManager = new RegisterManager();
		}
		return registerManager;
	}

	/**
	 * 检查账号状态
	 */
	public void checkAccount(final Context context, String account, final OnRequestListener<AccountStatus> listener) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("username", account);
		// Called only after the username is added, so it receives the complete parameter set.
		Tools.completeRequest(params);
		mHttpUtils.send(HttpRequest.HttpMethod.POST, H.CHECK_ACCOUNT, params, new ProgressRequestCallback<CheckAccountResponse>(context, Tools.getString(context, "gta_detecting")) {

			@Override
			public void onSuccess(CheckAccountResponse response) {
				// The parent callback runs first. A null reply then shows a generic data error and
				// a failed reply shows the server's description. Only a successful reply reaches
				// the listener, which may be null.
				super.onSuccess(response);
				if (response == null) {
					ToastUtils.show(context, Tools.getString(context, "gta_data_exception"));
				} else if (response.isSuccess()) {
					AccountStatus accountStatus = response.getAccountStatus();
					if (listener != null) {
						listener.onSuccess(accountStatus);
					}
				} else {
					ToastUtils.show(context, response.getDesc());
				}
			}
		});
	}

	/**
	 * 新密码
	 */
	public void newPasswordSettings(Context context, String mobile, String key) {
		Intent intent = new Intent(context, SdkActivity.class);
		intent.putExtra("model", "com.elvano.sdk.gtarcade.module.register.PasswordSettingsModel");
		intent.putExtra("mobile", mobile);
		intent.putExtra("mobile_code_key", key);
		context.startActivity(intent);
		// Only an Activity can be finished, so a plain Context stays in place while the password
		// screen opens.
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}

	/**
	 * 跳转到注册界面
	 */
	public void register(Context context) {
		Intent intent = new Intent(context, SdkActivity.class);
		intent.putExtra("model", "com.elvano.sdk.gtarcade.module.register.RegisterModel");
		// Android requires NEW_TASK when startActivity is called from a Context that is not an
		// Activity, and this method accepts any Context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 游客注册
	 */
	public void registerGuestAccount(final Context context, final OnRequestListener<User> listener) {
		RequestParams params = new RequestParams();
		// Guest sign-up sends type "6", while the account form in RegisterModel sends "2" to the
		// same H.REGISTER endpoint.
		params.addBodyParameter("type", "6");
		params.addBodyParameter("device_id", Tools.getDeviceId(context));
		String channel = SdkManager.getInstance().getConfig().getChannel();
		// channel_id is left out entirely when the configured channel is null or empty.
		if (!TextUtils.isEmpty(channel)) {
			params.addBodyParameter("channel_id", channel);
		}
		Tools.completeRequest(params);
		mHttpUtils.send(HttpRequest.HttpMethod.POST, H.REGISTER, params, new ProgressRequestCallback<RegisterResponse>(context, Tools.getString(context, "gta_registering")) {

			@Override
			public void onSuccess(RegisterResponse response) {
				super.onSuccess(response);
				if (response == null) {
					ToastUtils.show(context, Tools.getString(context, "gta_data_exception"));
				} else if (response.isSuccess()) {
					listener.onSuccess(response.getUser());
				} else {
					ToastUtils.show(context, response.getDesc());
				}

			}
		});
	}
}
