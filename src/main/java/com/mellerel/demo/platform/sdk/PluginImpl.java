/*
 * Implements the platform template for a demo channel. init reports success at once, every login
 * variant launches one login activity, and that activity's result comes back through
 * onActivityResult, which reports the outcome and shows the floating toolbar on success. The
 * stored activity is shared state: init or setActivity must set it before login, because both the
 * launch and the toolbar use it. Logout, stop and destroy hide or pause the toolbar, and of the
 * has* queries only hasFastLogin reports true.
 */
package com.mellerel.demo.platform.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.platform.MelleRelPlatformTemplate;

/**
 * Demo platform plug-in: login through PluginLoginActivity, then the floating ToolBar; logout hides it.
 */
public class PluginImpl extends MelleRelPlatformTemplate {
	/**
	 * This request code ties the login activity's result back to this plug-in in onActivityResult.
	 */
	static final int LOGIN_REQUEST = 1001;
	private static PluginImpl instance;
	private Activity act;

	/**
	 * Creates the single instance on the first call, so every caller then shares the same stored
	 * activity.
	 */
	public static PluginImpl getInstance() {
		if (instance == null) {
			instance = new PluginImpl();
		}
		return instance;
	}

	@Override
	public void setActivity(Activity act) {
		this.act = act;
	}

	@Override
	public void init(Activity act) {
		this.act = act;
		// Reports success code 1 at once with an empty message; nothing is checked first.
		CallBackListenerManager.getInstance().callPlatformInitResult("", 1);
	}

	@Override
	public void login(GameData gameData) {
		// Returns at once; the outcome reaches the game only through onActivityResult, so the host
		// activity must forward its results here.
		act.startActivityForResult(new Intent(act, PluginLoginActivity.class), LOGIN_REQUEST);
	}

	@Override
	public void loginMode2(GameData gameData) {
		// All login variants share this one flow, which is why hasFastLogin can report true.
		login(gameData);
	}

	@Override
	public void fastLogin(GameData gameData) {
		login(gameData);
	}

	@Override
	public void fastLoginMode2(GameData gameData) {
		login(gameData);
	}

	// PluginLoginActivity answers 0 with the account extras on success and 11 when cancelled.
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data, GameData gameData) {
		// Results carrying other request codes belong to other activities and are left alone.
		if (requestCode != LOGIN_REQUEST) {
			return;
		}
		// A zero result without an Intent counts as failure, so the msg extra is never read from
		// null; the toolbar is shown only after the success callback.
		if (resultCode == 0 && data != null) {
			CallBackListenerManager.getInstance().callLoginResult(data.getStringExtra("msg"), 1);
			ToolBar.getInstance().show(act);
		} else {
			// Cancellation and any other result code both report -3001 with an empty message.
			CallBackListenerManager.getInstance().callLoginResult("", -3001);
		}
	}

	@Override
	public void logout(GameData gameData) {
		ToolBar.getInstance().hide();
		CallBackListenerManager.getInstance().callLogoutResult("", 1);
	}

	@Override
	public int getLogoutType() {
		return 113;
	}

	@Override
	public void exit(GameData gameData) {
		CallBackListenerManager.getInstance().callExitGameResult("", 105);
	}

	@Override
	public Boolean isGuest() {
		return false;
	}

	@Override
	public void onStartGame(GameData gameData) {
		// Start and stop are forwarded unchanged to the toolbar singleton.
		ToolBar.getInstance().onStart();
	}

	@Override
	public void onStopGame(GameData gameData) {
		ToolBar.getInstance().onStop();
	}

	@Override
	public void onDestroy() {
		// Destroy only hides the toolbar; the stored activity reference is kept.
		ToolBar.getInstance().hide();
	}

	@Override public void applicationOnCreate(Context context) {}
	@Override public void attachBaseContext(Context context) {}
	@Override public void checkVersion() {}
	@Override public void upGradeGuest() {}
	@Override public void pay(int amount, String productId, String productName, String productDesc, String pointRate,
			String pointName, String orderTitle, String customData, int channelId, GameData gameData) {}
	@Override public void callOtherFunction(String functionName, String functionParam) {}
	@Override public void enterCustomerService(GameData gameData) {}
	@Override public void enterPlatformCenter(GameData gameData) {}
	@Override public void openForum(GameData gameData) {}
	@Override public void openFloatWindow(int x, int y, GameData gameData) {}
	@Override public void closeFloatWindow() {}
	@Override public boolean hasCustomerService() { return false; }
	@Override public boolean hasFastLogin() { return true; }
	@Override public boolean hasFloatWindow() { return false; }
	@Override public boolean hasForum() { return false; }
	@Override public boolean hasPlatformCenter() { return false; }
	@Override public void onEnterGame(GameData gameData) {}
	@Override public void onCreatRole(GameData gameData) {}
	@Override public void onLevelUp(GameData gameData) {}
	@Override public void onOpenMainPage(GameData gameData) {}
	@Override public void onEnterLoginView() {}
	@Override public void onGameInitEnd() {}
	@Override public void onGameCheckVersionBegin() {}
	@Override public void onGameCheckVersionEnd(boolean isSuccess) {}
	@Override public void onRestartGame() {}
	@Override public void onPauseGame(GameData gameData) {}
	@Override public void onResumeGame(GameData gameData) {}
	@Override public void onExitGame(GameData gameData) {}
	@Override public void onNewIntent(Intent intent) {}
	@Override public void onSaveInstanceState(Bundle outState) {}
	@Override public void onConfigurationChanged(Configuration newConfig) {}
}
