/*
 * The game activity. onCreate hands the game a MyAndiroSDKmanger, starts it, and then initializes
 * the SDK's platform, ad and statistics parts. Methods here are what the game calls back into for
 * login, logout, pay, SKU lookup, sharing, device id and clipboard. One GameData instance is
 * filled with op_sid and role values and passed to every lifecycle, logout, pay and exit call, so
 * the SDK always sees the latest role. Login state lives in isLogin: a successful login sets it
 * and a successful logout clears it.
 */
package com.zalvario.hungrymonsters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.elvano.core.tools.PopupHelper;
import com.elvano.game.GameApp;
import com.mellerel.forgoogle.SkuUtil;
import com.mellerel.framework.MelleRelManager;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.callbacklistener.IExitCallBack;
import com.mellerel.framework.callbacklistener.ILoginCallBack;
import com.mellerel.framework.callbacklistener.ILogoutCallBack;
import com.mellerel.framework.callbacklistener.IPayCallBack;
import com.mellerel.framework.callbacklistener.IPlatformInitCallBack;
import com.mellerel.framework.callbacklistener.IStatisticsInitCallBack;
import com.mellerel.framework.data.GameData;

/**
 * The game's activity: hands the game its SDK manager, starts the game and the publisher SDK, and
 * carries out what MyAndiroSDKmanger asks of the platform (login, logout, pay, SKU, share, clipboard).
 */
public class AndroidLauncher extends AndroidApplication {
	/**
	 * Set in onCreate; the static setGameData relies on it, so calling that before onCreate
	 * throws.
	 */
	public static AndroidLauncher me;
	/**
	 * Created in onCreate on the main thread, so Runnables posted to it run on the UI thread.
	 */
	public Handler handler;
	public boolean isLogin;
	// The login result of the SDK (token or the verify server's answer).
	public String loginResult;
	/**
	 * The single session record shared by every SDK call this activity makes.
	 */
	final GameData gameData = new GameData();
	// Amounts of the four products star01..star04, in cents (the prices of prodata1..4.txt).
	static final int[] AMOUNTS = { 199, 299, 399, 499 };

	/**
	 * Only ret 1 clears the login flag; any other result leaves isLogin unchanged.
	 */
	private final ILogoutCallBack logoutCallBack = new ILogoutCallBack() {
		@Override
		public void onFinished(String result, int ret, int type) {
			if (ret == 1) {
				isLogin = false;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		me = this;
		handler = new Handler();
		// Set before the game starts, so op_sid is present in every GameData the SDK receives.
		gameData.setData(MelleRelPublicVariables.OP_SID, MyAndiroSDKmanger.HB_ID);
		// Assigned before initialize so the game finds its SDK manager as soon as it starts.
		GameApp.sdk = new MyAndiroSDKmanger();
		initialize(new GameApp(), new AndroidApplicationConfiguration());
		MelleRelManager sdk = MelleRelManager.getInstance();
		// Both init answers are ignored; the game does not wait for init before continuing.
		sdk.init(this, MelleRelPublicVariables.SP_URL_TYPE_FOREIGN, new IPlatformInitCallBack() {
			@Override
			public void OnInitedCallback(int ret, String result) {
			}

			@Override
			public void OnCheckVersionCallback(int ret, String result, int type) {
			}
		}, logoutCallBack);
		sdk.adInit(this, MelleRelPublicVariables.SP_URL_TYPE_FOREIGN);
		sdk.statisticsInit(this, MelleRelPublicVariables.SP_URL_TYPE_FOREIGN, new IStatisticsInitCallBack() {
			@Override
			public void onFinished(String result, int ret) {
			}
		});
	}

	public void login(int key) {
		ILoginCallBack cb = new ILoginCallBack() {
			@Override
			public void onFinished(String result, int ret) {
				// Only ret 1 counts as a login; a failure keeps the previous loginResult.
				if (ret == 1) {
					isLogin = true;
					loginResult = result;
				}
			}
		};
		// Key 2 asks the SDK to verify the login with its server as well.
		if (key == 2) {
			// Any key other than 2 uses the plain login.
			MelleRelManager.getInstance().loginMode2(cb);
		} else {
			MelleRelManager.getInstance().login(cb);
		}
	}

	public void logout() {
		MelleRelManager.getInstance().logout(gameData);
	}

	public void pay(final int key, String orderId) {
		final MyAndiroSDKmanger manager = (MyAndiroSDKmanger) GameApp.sdk;
		// Key indexes both AMOUNTS and ProductId, so it must be 0 to 3: key 2 sends 399 with the
		// third product id. The product id fills three of the text arguments, and orderId goes in
		// the eighth position.
		MelleRelManager.getInstance().pay(AMOUNTS[key], manager.ProductId[key], manager.ProductId[key], "", "", "",
				manager.ProductId[key], orderId, 0, new IPayCallBack() {
					@Override
					public void OnFinished(int ret, String result) {
						// Only ret 1 is reported as success; every other code goes to sendFailue
						// with the same key.
						if (ret == 1) {
							manager.sendSucess(key);
						} else {
							manager.sendFailue(key);
						}
					}

					@Override
					public void OnGetOrderIdSuccess(int ret, String result, String orderId) {
					}
				}, gameData);
	}

	public String getSKU(int id) {
		return SkuUtil.getSkus(this, ((MyAndiroSDKmanger) GameApp.sdk).ProductId[id]);
	}

	// The game hands its role id and name once the character is known.
	public static void setGameData(String key, String value) {
		// Despite the parameter names, key is stored as role_id and value as role_name.
		me.gameData.setData("role_id", key);
		me.gameData.setData("role_name", value);
	}

	public void showShare(int key) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, PopupHelper.shareLink);
		// A null chooser title lets the system use its default.
		startActivity(Intent.createChooser(intent, null));
	}

	public String getDeviceIDIMEI() {
		try {
			// Without the phone-state permission this throws; the exception is swallowed and the
			// SDK's UUID is used instead.
			String imei = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			if (imei != null) {
				return imei;
			}
		} catch (SecurityException e) {
		}
		return MelleRelManager.getInstance().getDeviceUUID();
	}

	public void setclipBoard(final String text) {
		// Posted to the main-thread handler so the clipboard is set on the UI thread whichever
		// thread calls this.
		handler.post(new Runnable() {
			@Override
			public void run() {
				((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, text));
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Each lifecycle hook calls super first and then forwards the shared gameData or raw
		// arguments to the SDK.
		MelleRelManager.getInstance().onPauseGame(gameData);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MelleRelManager.getInstance().onResumeGame(gameData);
	}

	@Override
	protected void onStart() {
		super.onStart();
		MelleRelManager.getInstance().onStartGame(gameData);
	}

	@Override
	protected void onStop() {
		super.onStop();
		MelleRelManager.getInstance().onStopGame(gameData);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		MelleRelManager.getInstance().onActivityResult(requestCode, resultCode, data, gameData);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		MelleRelManager.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MelleRelManager.getInstance().onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		MelleRelManager.getInstance().onSaveInstanceState(outState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		MelleRelManager.getInstance().onConfigurationChanged(newConfig);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called: the activity finishes only when the exit callback
		// fires, and it finishes whatever the result is.
		MelleRelManager.getInstance().exit(new IExitCallBack() {
			@Override
			public void onFinished(String result, int ret) {
				finish();
			}
		}, gameData);
	}
}
