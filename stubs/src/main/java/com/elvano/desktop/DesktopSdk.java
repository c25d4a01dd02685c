// Stand-in for the phone's platform SDK (MyAndiroSDKmanger) on the desktop device: local test account, events logged, purchases unpaid.
package com.elvano.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.elvano.core.tools.ProduceData;
import com.elvano.game.GameApp;
import com.elvano.game.PlatformSdk;

public class DesktopSdk implements PlatformSdk {

	/** The local test account; the game sends it as the device id (guid) of its login. */
	final String account = System.getProperty("elvano.test.account", "desktop-test");
	boolean isLogin;

	void log(String s) {
		System.out.println("sdk: " + s);
	}

	@Override
	public boolean toSendState(int type, boolean boo, boolean fromInput) {
		// Always returns false without starting a purchase; the phone's SDK opens the Google Play
		// purchase screen and gets an order id.
		log("purchase " + type + ": not paid (no billing on this device)");
		return false;
	}

	@Override
	public String getOpId() { return System.getProperty("elvano.sdk.opid", "0"); }

	@Override
	public String getMixId() { return System.getProperty("elvano.sdk.mixid", "0"); }

	/**
	 * Returns the test account name, whereas the phone's SDK gives the device's Android ID when it
	 * lacks phone permission.
	 */
	@Override
	public String getDeviceIMEI() { return account; }

	@Override
	public void setData(String key, String value) { log("game data " + key + "=" + value); }

	@Override
	public ProduceData getSku(int skuId) {
		FileHandle f = Gdx.files.internal("prodata" + (skuId + 1) + ".txt");
		return f.exists() ? new Json().fromJson(ProduceData.class, f) : null;
	}

	@Override
	public void smsInit() { log("init"); }

	@Override
	public void melleRel_Login(int type) {
		// Login succeeds at once with the local account; the phone's SDK waits for the player to
		// answer its login dialog.
		isLogin = true;
		log("login " + account);
		if (GameApp.instance != null && GameApp.instance.getTaskScreen() != null) GameApp.instance.getTaskScreen().setBusy(false);
	}

	@Override
	public void logout() {
		isLogin = false;
		log("logout " + account);
		if (GameApp.instance != null && GameApp.instance.getTaskScreen() != null) GameApp.instance.getTaskScreen().setBusy(false);
	}

	@Override
	public boolean getIsLogin() { return isLogin; }

	@Override
	public void share(int i) { log("share " + i); }

	@Override
	public void addEvent(String key) { log("event " + key); }

	@Override
	public void setClipboard(String text) { Gdx.app.getClipboard().setContents(text); }

	@Override
	public void melleRel_GTA_LoginSucess() { log("event ad_login"); }

	@Override
	public void melleRel_GTA_CreateRoleSucess(String roleName) { log("event ad_createrole " + roleName); }

	@Override
	public void melleRel_GTA_EffectiveLevel() { log("event ad_effectivelevel"); }

	@Override
	public void melleRel_GTA_LevelUpSucess() { log("event ad_levelup"); }

	@Override
	public void melleRel_GTA_firstPay() { log("event ad_firstpay"); }

	@Override
	public void melleRel_GTA_7retention() { log("event ad_7retention"); }

	@Override
	public void melleRel_GTA_15GameEnd() { log("event ad_inferior_quality"); }

	@Override
	public void melleRel_GTA_50GameEnd() { log("event ad_intermediate_quality"); }

	@Override
	public void melleRel_GTA_100GameEnd() { log("event ad_high_quality"); }

	@Override
	public void melleRel_GTA_pay(int id) { log("event ad_pay " + id); }

	@Override
	public void um_startLevel(String map) { log("um startLevel " + map); }

	@Override
	public void um_finishLevel(String map) { log("um finishLevel " + map); }

	@Override
	public void um_pay(double sum, String id, int amount, double price, int ofPrice) { log("um pay " + sum + " " + id); }

	@Override
	public void um_buy(String val, int amount, double price) { log("um buy " + val + " " + amount); }

	@Override
	public void um_use(String val, int amount, double price) { log("um use " + val + " " + amount); }

	@Override
	public void um_bonus(double sum, int ofPrice) { log("um bonus " + sum); }
}
