/*
 * Fetches SDK configuration and applies it to SdkConfig. init stores the context and POSTs to the
 * init endpoint; both the failure and success handlers go through loadConfig. When the response is
 * missing or unsuccessful, loadConfig falls back to the config saved in preferences, then to the
 * bundled asset "yz_default_config". The chosen config is saved back to preferences, and only a
 * successful one is parsed. isInited and onCompleted are set on both paths, so callers cannot tell
 * whether the config came from the server, the cache or the asset.
 */
package com.elvano.sdk.gtarcade.module.init;

import android.content.Context;
import android.text.TextUtils;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.constant.H;
import com.elvano.sdk.gtarcade.callback.InitCallback;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.base.response.ConfigResponse;
import com.elvano.sdk.gtarcade.module.login.LoginToastPopup;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public final class InitManager {

	private GtarcadeHttp mHttpUtils;
	/**
	 * Set true once the request finishes either way, and never reset.
	 */
	boolean isInited = false;
	private static InitManager sInitManager = null;

	/**
	 * Set by init and null until then; showLoginToast depends on it.
	 */
	private Context mContext;

	private InitManager() {
		mHttpUtils = new GtarcadeHttp();
	}

	public Context getContext() {

		return this.mContext;
	}

	public static synchronized InitManager getInstance() {
		if (sInitManager == null)
			sInitManager = new InitManager();
		return sInitManager;
	}

	public void init(Context context, InitCallback callback) {
		// 获取配置
		mContext = context;
		getConfig(context, callback);
	}

	public boolean isInited() {
		return isInited;
	}

	private void getConfig(final Context context, final InitCallback callback) {

		RequestParams params = new RequestParams();
		Tools.completeRequest(params);

		String url = H.INIT;

		mHttpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new ProgressRequestCallback<ConfigResponse>(context) {

					@Override
					public void onFailure(HttpException e, String msg) {
						super.onFailure(e, msg);

						// Passing null forces the cache-then-asset fallback.
						loadConfig(null);

						isInited = true;

						callback.onCompleted();
					}

					@Override
					public void onSuccess(ConfigResponse t) {
						super.onSuccess(t);

						loadConfig(t);

						isInited = true;

						callback.onCompleted();
					}

					private void loadConfig(ConfigResponse response) {
						if (response == null || !response.isSuccess()) {
							String config = PreferenceTools.getString(context,
									"gtarcade_config");
							if (TextUtils.isEmpty(config)) {
								config = getFromAsset();
							}
							// If the fallback string cannot be parsed into a successful response,
							// SdkConfig is left as it was.
							response = JsonUtils.parseObject(config,
									ConfigResponse.class);
						}

						// The chosen response is saved even when it was rebuilt from the cache, so
						// each init rewrites the cache, and a server success overwrites older
						// data.
						PreferenceTools.saveString(context, "gtarcade_config",
								JsonUtils.toJSONString(response));

						if (response != null && response.isSuccess()) {
							SdkConfig.getInstance().parse(response);
						}

					}

					private String getFromAsset() {

						String resultString = "";

						try (InputStream isInputStream = context.getResources()
									.getAssets().open("yz_default_config")) {

							// The buffer is sized from available() and filled by a single read,
							// then decoded as UTF-8.
							int lenght = isInputStream.available();

							byte[] buffer = new byte[lenght];

							isInputStream.read(buffer);

							resultString = EncodingUtils.getString(buffer,
									"UTF-8");

						} catch (Exception e) {

							// Any error opening or reading the asset leaves the result as the
							// empty string.
							e.printStackTrace();
						}

						return resultString;
					}
				});
	}

	public void showLoginToast(String mess) {
		// Uses the context stored by init.
		new LoginToastPopup().show(mContext, mess);
	}

}
