/*
 * Logs the player out in two stages. The two-argument logout stores a callback and opens
 * SdkActivity with LogoutModel's class name as the "model" extra. The one-argument logout, reached
 * once the user confirms, signs out of Facebook and Google and then POSTs any stored session id to
 * the logout endpoint. The callback is a field on the singleton, so each new two-argument call
 * replaces it, including for a request still in flight. On every path the context is finished if
 * it is an Activity, but only a server-confirmed success clears preferences and the SDK login
 * account.
 */
package com.elvano.sdk.gtarcade.module.exit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.constant.Errors;
import com.elvano.sdk.gtarcade.constant.H;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.oauth.google.GooglePlusManager;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;

public final class LogoutManager {

	/**
	 * Created lazily by getInstance, which is synchronized so that concurrent first calls share
	 * one instance.
	 */
	private static LogoutManager sLogoutManager = null;
	/**
	 * Set by the two-argument logout and never cleared, so an earlier callback stays in effect
	 * until the next call replaces it.
	 */
	LogoutCallback mLogoutCallback = null;

	private LogoutManager() {
	}

	public static synchronized LogoutManager getInstance() {
		if (sLogoutManager == null)
			sLogoutManager = new LogoutManager();
		return sLogoutManager;
	}

	/**
	 * Facebook logout runs only when a current access token exists, while Google sign-out runs
	 * unconditionally.
	 */
	private void logoutOAthAccount() {
		if (AccessToken.getCurrentAccessToken() != null) {
			LoginManager.getInstance().logOut();
		}
		GooglePlusManager.getInstance().logout();
	}

	public void logout(final Context context) {
		String sessionId = PreferenceTools.getString(context,
				"sessionId");

		// Social sign-out happens before the session check, so it runs even when no server request
		// follows.
		logoutOAthAccount();

		// With no stored session there is nothing to end on the server, so success is reported at
		// once; preferences and the SdkConfig account are not cleared on this path.
		if (TextUtils.isEmpty(sessionId)) {
			if (mLogoutCallback != null) {
				mLogoutCallback.onSuccess();
			}
			if (context instanceof Activity) {
				((Activity) context).finish();
			}
			return;
		}

		GtarcadeHttp httpUtils = new GtarcadeHttp();

		RequestParams params = new RequestParams();
		params.addBodyParameter("sessionId", sessionId);
		// The request is passed through Tools.completeRequest before sending, just as InitManager
		// does for its config request.
		Tools.completeRequest(params);

		String url = H.LOGOUT;

		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new ProgressRequestCallback<BaseResponse>(context,
						Tools.getString(context, "gta_loading")) {

					@Override
					public void onFailure(HttpException e, String msg) {
						super.onFailure(e, msg);
						if (mLogoutCallback != null) {
							// The failure code comes from the exception's getExceptionCode and the
							// message from the callback's msg.
							mLogoutCallback.onFailed(e.getExceptionCode(), msg);
						}

						if (context instanceof Activity) {
							((Activity) context).finish();
						}
					}

					@Override
					public void onSuccess(BaseResponse t) {
						super.onSuccess(t);

						// A null body is treated as a data error: it shows a toast and reports
						// Errors.DATA.
						if (t == null) {
							ToastUtils
									.show(context, Tools.getString(context,
											"gta_data_exception"));
							if (mLogoutCallback != null) {
								mLogoutCallback.onFailed(Errors.DATA, Tools.getString(context, "gta_data_exception"));
							}
							if (context instanceof Activity) {
								((Activity) context).finish();
							}
						} else {
							if (t.isSuccess()) {
								// Only this branch clears stored preferences and sets the login
								// account to null.
								PreferenceTools.clear(context);

								SdkConfig.getInstance().setLoginAccount(null);

								if (mLogoutCallback != null) {
									mLogoutCallback.onSuccess();
								}

							} else {
								// On a server rejection, the response's desc is shown and passed
								// on together with its status.
								ToastUtils.show(context, t.getDesc());
								if (mLogoutCallback != null) {
									mLogoutCallback.onFailed(t.getStatus(),
											t.getDesc());
								}
							}
							if (context instanceof Activity) {
								((Activity) context).finish();
							}
						}
					}
				});

	}

	/**
	 * Does not log out directly; it only stores the callback and starts SdkActivity, and CLEAR_TOP
	 * removes any activities stacked above an existing SdkActivity instance.
	 */
	public void logout(Context context, LogoutCallback callback) {
		mLogoutCallback = callback;

		Intent intent = new Intent(context, SdkActivity.class);
		intent.putExtra("model", LogoutModel.class.getName());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		context.startActivity(intent);
	}

}
