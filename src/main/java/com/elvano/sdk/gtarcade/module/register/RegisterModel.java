/*
 * Backs the email sign-up screen inside SdkActivity: it installs a RegisterLayout and answers its
 * two callbacks. Tapping the agreement text opens the configured protocol page. Submitting the
 * form first asks RegisterManager.checkAccount whether the account exists and calls register only
 * when it does not. register posts the form to H.REGISTER and, on success, logs in at once through
 * UiManager with the same account and password. On a server refusal it shows or refreshes the
 * captcha so the next attempt can include one.
 */
package com.elvano.sdk.gtarcade.module.register;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.constant.H;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.register.view.RegisterLayout;

public class RegisterModel extends BaseModel {

	RegisterLayout mLayout;
	private GtarcadeHttp mHttpUtils;

	public RegisterModel(final SdkActivity activity, Intent intent) {
		mSdkActivity = activity;
		mHttpUtils = new GtarcadeHttp();
		mLayout = new RegisterLayout(activity);
		mSdkActivity.setContentView(mLayout);
		// Field initializers for both listeners run before this constructor body, so they are
		// already non-null when handed to the layout. They read mSdkActivity only when clicked,
		// after it was set above.
		mLayout.setOnProtocalListener(mProtocalListener);
		mLayout.setOnRegisterListener(mRegisterListener);
	}

	private View.OnClickListener mProtocalListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// When no protocol config is available, the click does nothing.
			InitConfig config = SdkConfig.getInstance().getRegisterProtocalConfig();
			if (config != null) {
				UiManager.getInstance().loadWeb(mSdkActivity, config.getValue());
			}
		}
	};

	private RegisterLayout.onRegisterListener mRegisterListener = new RegisterLayout.onRegisterListener() {

		@Override
		public void onClick(final String account, final String password, final String captcha, final String captchaKey) {
			RegisterManager.getInstance().checkAccount(mSdkActivity, account, new OnRequestListener<AccountStatus>() {

				@Override
				public void onSuccess(AccountStatus accountStatus) {
					// Reached only when checkAccount got a successful reply. An existing account
					// stops here with a toast and sends no register request.
					if (!accountStatus.isExist()) {
						register(account, password, captcha, captchaKey);
					} else {
						ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gta_account_exist"));
					}
				}
			});
		}
	};

	final void register(final String account, final String password, final String captcha, final String captchaKey) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("username", account);
		// The server receives only the MD5 digest of the password, while loginRequest below is
		// given the plain value that was typed in.
		params.addBodyParameter("password", CryptUtils.getMD5(password));
		params.addBodyParameter("type", "2");
		// Null or empty captcha text and key are left out rather than sent blank.
		if (!TextUtils.isEmpty(captcha)) {
			params.addBodyParameter("captcha", captcha);
		}
		if (!TextUtils.isEmpty(captchaKey)) {
			params.addBodyParameter("captcha_key", captchaKey);
		}
		String channel = SdkManager.getInstance().getConfig().getChannel();
		if (!TextUtils.isEmpty(channel)) {
			params.addBodyParameter("channel_id", channel);
		}
		params.addBodyParameter("device_id", Tools.getDeviceId(mSdkActivity));
		Tools.completeRequest(params);
		mHttpUtils.send(HttpRequest.HttpMethod.POST, H.REGISTER, params, new ProgressRequestCallback<RegisterResponse>(mSdkActivity, Tools.getString(mSdkActivity, "gta_registering")) {
			@Override
			public void onSuccess(RegisterResponse response) {
				super.onSuccess(response);
				if (response == null) {
					ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gta_account_exist"));
				} else if (response.isSuccess()) {
					UiManager.getInstance().loginRequest(mSdkActivity, account, password);
				} else {
					// Passes this attempt's key to showCaptcha, which shows the captcha if it is
					// hidden or refreshes it if it is already visible.
					mLayout.showCaptcha(captchaKey);
					ToastUtils.show(mSdkActivity, response.getDesc());
				}
			}
		});
	}

	@Override
	protected String getBackModel() {
		return "com.elvano.sdk.gtarcade.module.login.GtarcadeLoginModel";
	}
}
