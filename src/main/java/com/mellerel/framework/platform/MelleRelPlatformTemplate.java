/*
 * Abstract contract that every login or pay plug-in implements: application and activity setup,
 * login variants, logout, guest upgrade, pay, exit, optional UI entry points with matching has*
 * capability queries, game progress events and activity lifecycle hooks. Most calls take the
 * caller's GameData so a plug-in can read the server, role and account values it carries. None of
 * the methods return results except the capability flags, getLogoutType and isGuest, so outcomes
 * must travel through listeners the implementation holds elsewhere.
 */
package com.mellerel.framework.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.mellerel.framework.data.GameData;

/**
 * A login or pay plug-in, loaded by class name from the config; MelleRelPlatformManager forwards to it.
 */
public abstract class MelleRelPlatformTemplate {
	public abstract void applicationOnCreate(Context context);

	public abstract void attachBaseContext(Context context);

	public abstract void setActivity(Activity act);

	public abstract void init(Activity act);

	public abstract void checkVersion();

	public abstract void login(GameData gameData);

	public abstract void loginMode2(GameData gameData);

	public abstract void fastLogin(GameData gameData);

	public abstract void fastLoginMode2(GameData gameData);

	public abstract void logout(GameData gameData);

	public abstract int getLogoutType();

	/**
	 * Returns a boxed Boolean, so a null result is possible and callers must not unbox it blindly.
	 */
	public abstract Boolean isGuest();

	public abstract void upGradeGuest();

	/**
	 * Amount is an int and channelId an int; every descriptive field is passed as a separate
	 * string, and the last argument is the caller's GameData.
	 */
	public abstract void pay(int amount, String productId, String productName, String productDesc, String pointRate,
			String pointName, String orderTitle, String customData, int channelId, GameData gameData);

	public abstract void exit(GameData gameData);

	public abstract void callOtherFunction(String functionName, String functionParam);

	public abstract void enterCustomerService(GameData gameData);

	public abstract void enterPlatformCenter(GameData gameData);

	public abstract void openForum(GameData gameData);

	/**
	 * The x and y values are handed through unchanged as the window position.
	 */
	public abstract void openFloatWindow(int x, int y, GameData gameData);

	public abstract void closeFloatWindow();

	/**
	 * Callers can check these flags before invoking the matching optional entry point.
	 */
	public abstract boolean hasCustomerService();

	public abstract boolean hasFastLogin();

	public abstract boolean hasFloatWindow();

	public abstract boolean hasForum();

	public abstract boolean hasPlatformCenter();

	public abstract void onEnterGame(GameData gameData);

	public abstract void onCreatRole(GameData gameData);

	public abstract void onLevelUp(GameData gameData);

	public abstract void onOpenMainPage(GameData gameData);

	public abstract void onEnterLoginView();

	public abstract void onGameInitEnd();

	public abstract void onGameCheckVersionBegin();

	/**
	 * Receives whether the game's own version check succeeded.
	 */
	public abstract void onGameCheckVersionEnd(boolean isSuccess);

	public abstract void onRestartGame();

	public abstract void onPauseGame(GameData gameData);

	public abstract void onResumeGame(GameData gameData);

	public abstract void onStartGame(GameData gameData);

	public abstract void onStopGame(GameData gameData);

	public abstract void onExitGame(GameData gameData);

	/**
	 * Receives the activity result arguments unchanged, with the caller's GameData appended.
	 */
	public abstract void onActivityResult(int requestCode, int resultCode, Intent data, GameData gameData);

	public abstract void onNewIntent(Intent intent);

	public abstract void onSaveInstanceState(Bundle outState);

	public abstract void onConfigurationChanged(Configuration newConfig);

	public abstract void onDestroy();
}
