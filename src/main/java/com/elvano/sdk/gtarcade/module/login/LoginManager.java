/*
 * Singleton that drives the SDK's login paths. It picks the login, verify, guest or permission
 * screen by launching SdkActivity with a model class name, posts the guest, account, OAuth and
 * verify requests, and stores their results. Replies return through this package's callback
 * classes, which call back into saveAccount, saveSession, setFlag and excuteAction and report to
 * the shared mCallback. Session values live in preferences (sessionId, sessionKey, sequence,
 * token), and account rows live in the database, matched by uuid.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.db.sqlite.WhereBuilder;
import com.elvano.android.framework.exception.DbException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.constant.H;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.callback.LoginCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.common.util.AutomicBoolean;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.PermissionUtils;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.SDCardUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.Action;
import com.elvano.sdk.gtarcade.module.base.User;
import com.elvano.sdk.gtarcade.module.base.response.Session;
import com.elvano.sdk.gtarcade.module.base.response.SessionResponse;

public final class LoginManager {

	private static LoginManager sLoginManager;
	private DbUtils mDbUtils;
	private GtarcadeHttp mHttpUtils;

	/**
	 * Listener the reply callbacks report to. Each entry point replaces it, except guestLogin,
	 * which keeps the old one when passed null.
	 */
	LoginCallback mCallback;
	/**
	 * Static, so the chosen login style is shared. newLogin reloads it from the login_flag
	 * preference, and setFlag writes both the field and the preference.
	 */
	public static boolean flag =false;

	private LoginManager() {
	}

	/* package */final void excuteAction(Context context, Action action, boolean isGuest) {
		// A guest session whose action asks for an upgrade gets the guest upgrade screen and no
		// bulletin. A non-guest session ignores showUpgrade and shows a bulletin only when asked.
		// A null action does nothing.
		if (action == null) {
			return;
		}
		if (!isGuest || !action.showUpgrade()) {
			if (action.showBulletin()) {
				showBulletin(context, action);
			}
		} else {
			UiManager.getInstance().guestUpgrade(context);
		}
	}

	/**
	 * Created lazily under the class lock, so concurrent first calls still share one instance.
	 */
	public static final synchronized LoginManager getInstance() {
		if (sLoginManager == null) {
			sLoginManager = new LoginManager();
		}
		return sLoginManager;
	}

	private void init(Context context) {
		// The null check makes the database and the HTTP helper get created once. The application
		// context is used so the database is not tied to the caller's Activity.
		if (mDbUtils == null) {
			mDbUtils = DbUtils.create(context.getApplicationContext(),
					"yz_grarcade.db");
			mHttpUtils = new GtarcadeHttp();
		}
	}

	public void oldLogin(Context context,LoginCallback callback) {

		init(context);
		mCallback = callback;
		String sessionId = PreferenceTools.getString(context,
				"sessionId");
		// An empty or missing sessionId means saveSession never stored a session, so the plain
		// login screen is shown.
		boolean isExist = !TextUtils.isEmpty(sessionId);

		if(!isExist){
			loginUi(context);
			return ;
		}

		Account validate = null;
		// Takes the first stored account ordered by login_time; a database error is treated the
		// same as no account.
		try {
			validate = (Account) mDbUtils.findFirst(Selector
					.from(Account.class).orderBy("login_time",true));
		} catch (DbException e) {
			validate = null;
		}
		// Unlike accountLogin, which falls back to a guest login, this path falls back to the
		// login screen.
		if(validate==null){
			loginUi(context);
		}else{
			verifyUi(context,validate);
		}

	}

	public void newLogin(Context context,LoginCallback callback) {
		mCallback = callback;

		// Defaults to true, so a first run with nothing stored shows the login screen. After any
		// successful login, setFlag(false) sends later calls straight to accountLogin. No init is
		// needed here because loginUi and accountLogin both call it.
		flag = PreferenceTools.getBoolean(context,"login_flag",true);

		if(flag){
			//旧版提示引导弹窗
			loginUi(context);
		}else{
			//新版一键登录
			accountLogin(context,callback);
		}
	}

	public void setFlag(Context context,boolean isOld) {
		//true  就是旧版，进行保存
		this.flag = isOld;
		// Persisted under login_flag so that newLogin reads the same choice on the next start.
		PreferenceTools.saveBoolean(context,"login_flag",isOld,true);
	}

	final void guestLoginRequest(Context context, final User user, final LoginCallback callback) {
		RequestParams params = new RequestParams();

		params.addBodyParameter("username", user.getUsername());
		params.addBodyParameter("password", user.getPassword());
		params.addBodyParameter("os", Tools.getAndroidVerion());
		GameConfig gameConfig = SdkManager.getInstance().getConfig();
		Log.e("result","config="+gameConfig);
		// A missing config is tolerated: channel_id is sent only when a config exists and its
		// channel is non-empty.
		String channelId = gameConfig!=null? SdkManager.getInstance().getConfig().getChannel():null;
		Log.e("result","channelID="+channelId);
		if (!TextUtils.isEmpty(channelId)) {
			params.addBodyParameter("channel_id", channelId);
		}
		Tools.completeRequest(params);
		// The callback gets the same user, so its success path can store exactly these credentials
		// as the type 0 account.
		mHttpUtils.send(HttpRequest.HttpMethod.POST,  H.GUEST_LOGIN,
				params, new GuestLoginCallback(this,context, Tools.getString(context,"gta_logging"),callback,context,user));
	}

	public void guestLogin(Context context, boolean check, LoginCallback callback) {

		init(context);
		// A null callback keeps the previous mCallback, which lets reRegisterIfAccountExist and
		// the permission paths still report to the first caller.
		if(callback != null){
			mCallback = callback;
		}
		try {
			// Looks first in the database for a type 0 account, the type the guest success path
			// stores, and then in the SD card copy.
			Account account = (Account) mDbUtils.findFirst(Selector
					.from(Account.class).where("type", "=", 0));
			if (account == null) {
				account = SDCardUtils.getAccount(context);
			}
			if (account == null) {
				// With no stored guest, a new one is registered, and check is passed on so the new
				// user takes the same branch as a stored one would.
				UiManager.getInstance().guestRegister(context,new GuestRegisterCallback(this,check,context));
			} else {
				// With check false the stored guest goes through the storage permission check;
				// with check true it is written to the SD card and logged in at once.
				if(!check){
					//获取方法直接判断SD卡的权限，没有权限，跳出引导弹框。直接返回
					checkPermission(context,new User(account.getUsername(), account.getPassword()));
				}else {//不需要获取，直接登录
					SDCardUtils.save(context,new User(account.getUsername(), account.getPassword()));
					guestLoginRequest(context, new User(account.getUsername(), account.getPassword()),mCallback);
				}

			}
		} catch (DbException e) {
			// On a database error nothing further runs, and mCallback gets no report.
			e.printStackTrace();
		}
	}

	public void checkPermission(Context context, User user){

		if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED) {//有权限，把用户注册成功的账号保存sd卡下，进行登录。
			SDCardUtils.save(context,user);
			guestLoginRequest(context,user,mCallback);
			return ;
		}
		// Without the permission, an SdkActivity for which PermissionUtils.checkShow returns false
		// logs in without writing the SD card copy. Any other case finishes the SdkActivity if
		// there is one and opens the manual-permission screen.
		if(context instanceof SdkActivity && !PermissionUtils.checkShow((SdkActivity) context, Manifest.permission.READ_EXTERNAL_STORAGE)){

			guestLoginRequest(context,user,mCallback);
			return ;
		}
		if (context instanceof SdkActivity){
			((SdkActivity) context).finish();
		}
		showPerSDCardExtTip(context,user);
	}

	/**
	 * Ends a guest login after the permission screens: the SD card copy is written only when check
	 * is true, and the login request is sent either way.
	 */
	public void checkPermissionEnd(Context context, User user,boolean check){

		if(check){
			SDCardUtils.save(context,user);
		}

		guestLoginRequest(context,user,mCallback);
	}

	public void accountLogin(Context context, LoginCallback callback) {

		init(context);
		mCallback = callback;
		String sessionId = PreferenceTools.getString(context,
				"sessionId");
		boolean isExist = !TextUtils.isEmpty(sessionId);
		// With a saved session, the first account by login_time goes to the verify screen. With no
		// session, or no account, a guest login starts with check false, so the storage permission
		// is checked first.
		if (isExist) {
			Account validate = null;
			try {
				validate = (Account) mDbUtils.findFirst(Selector
						.from(Account.class).orderBy("login_time",true));
			} catch (DbException e) {
				validate = null;
			}
			if (validate == null) {
				guestLogin(context, false,mCallback);
			} else {
				verifyUi(context, validate);
			}
		} else {
			guestLogin(context, false,mCallback);
		}
	}

	public void loginGtarcade(Context context) {

		init(context);
		Intent intent = new Intent(context, SdkActivity.class);
		intent.putExtra("model",
				"com.elvano.sdk.gtarcade.module.login.GtarcadeLoginModel");
		// CLEAR_TOP removes any activities above an SdkActivity already in the task instead of
		// stacking a new one on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);

	}

	public void loginUi(Context context) {

		init(context);
		Intent intent = new Intent(context, SdkActivity.class);
		intent.putExtra("model",
				"com.elvano.sdk.gtarcade.module.login.LoginModel");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);

	}

	public void oauthRequest(final Context context, final OAuthUser authUser) {

		init(context);
		RequestParams params = new RequestParams();

		params.addBodyParameter("open_id", authUser.getUserId());
		params.addBodyParameter("type", "4");
		params.addBodyParameter("open_name", authUser.getOAuthTypeName());
		params.addBodyParameter("other_ext", authUser.getToken());
		params.addBodyParameter("channel_id", Tools.getChannelId(context));
		Tools.completeRequest(params);
		// Uses a fresh GtarcadeHttp instead of mHttpUtils. init is still needed because the
		// success path saves through mDbUtils.
		GtarcadeHttp gtaHttp = new GtarcadeHttp();
		gtaHttp.send(HttpRequest.HttpMethod.POST, H.OTHER_AUTH,
				params, new OAuthRequestCallback(this,context, Tools.getString(context,"gta_logging"),authUser,context));
	}

	public void loginRequest(final Context context, final String username,
							 final String password, String code, String codekey, final onLoginErrorListener listener) {

		init(context);
		RequestParams params = new RequestParams();

		params.addBodyParameter("username", username);
		// Only the MD5 of the password is sent. The captcha fields are added only when non-empty,
		// and the key is passed to LoginRequestCallback so that onLoginErrorListener gets it back
		// on a rejected reply.
		params.addBodyParameter("password", CryptUtils.getMD5(password));
		params.addBodyParameter("device_id", Tools.getDeviceId(context));
		params.addBodyParameter("os", Tools.getAndroidVerion());
		String channelId = SdkManager.getInstance().getConfig().getChannel();
		if (!TextUtils.isEmpty(channelId)) {
			params.addBodyParameter("channel_id", channelId);
		}
		if (!TextUtils.isEmpty(code)) {
			params.addBodyParameter("captcha", code);
		}
		if (!TextUtils.isEmpty(codekey)) {
			params.addBodyParameter("captcha_key", codekey);
		}
		Tools.completeRequest(params);
		mHttpUtils.send(HttpRequest.HttpMethod.POST, H.LOGIN,
				params,
				new LoginRequestCallback(this,context,Tools.getString(context,"gta_logging"),username,context,listener,codekey));

	}

	/**
	 * Refreshes login_time on the stored row for uuid and makes that row the SdkConfig login
	 * account. Returns false when no row matches or the database fails, and VerifyCallback uses
	 * that result to fall back to the login screen. The new login_time changes which row the
	 * login_time-ordered lookups in oldLogin and accountLogin pick.
	 */
	final boolean saveAccountToDb(String uuid) {

		boolean isSuccess = false;

		try {
			Account account = loadLoginAccount(uuid);
			if (account != null) {
				account.setLoginTime(System.currentTimeMillis());
				mDbUtils.saveOrUpdate(account);
				SdkConfig.getInstance().setLoginAccount(account);
				isSuccess = true;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}

		return isSuccess;
	}

	/**
	 * Builds a new Account from the user's credentials and the session uuid. The guest flow passes
	 * type 0 and the username flow passes 1. A DbException propagates so the callers can report
	 * -1.
	 */
	final void saveAccount(Session session, User user, int type)
			throws DbException {

		if (session != null) {
			Account account = new Account();
			account.setType(type);

			account.setUsername(user.getUsername());
			account.setPassword(user.getPassword());

			account.setUuid(session.getUuid());

			account.setLoginTime(System.currentTimeMillis());

			// Reusing the id of a row with the same uuid makes saveOrUpdate update that row
			// instead of adding a second row for one uuid.
			Account oldAccount = (Account) mDbUtils.findFirst(Selector
					.from(Account.class)
					.where("uuid", "=", session.getUuid()));
			if (oldAccount != null) {
				account.setId(oldAccount.getId());
			}
			SdkConfig.getInstance().setLoginAccount(account);
			mDbUtils.saveOrUpdate(account);
		}
	}


	/**
	 * Same uuid-matched save as saveAccount, but it stores the OAuth token and user id, uses the
	 * display name as username and sets no password.
	 */
	final void saveOAuthAccount(Session session, OAuthUser authUser)
			throws DbException {
		if (session != null) {
			Account account = new Account();

			account.setType(authUser.getType());

			account.setAuthToken(authUser.getToken());
			account.setAuthUser(authUser.getUserId());
			account.setUsername(authUser.getShowName());

			account.setLoginTime(System.currentTimeMillis());
			account.setUuid(session.getUuid());

			Account oldAccount = (Account) mDbUtils.findFirst(Selector
					.from(Account.class)
					.where("uuid", "=", session.getUuid()));
			if (oldAccount != null) {
				account.setId(oldAccount.getId());
			}
			SdkConfig.getInstance().setLoginAccount(account);



			mDbUtils.saveOrUpdate(account);

		}
	}

	final void saveSession(Context context, Session session) {
		if (session != null) {
			// Clears the stored preferences first, so nothing from an earlier session remains
			// beside the four keys written here.
			PreferenceTools.clear(context);


			PreferenceTools.saveString(context, "sessionId",
					session.getSessionId());
			PreferenceTools.saveString(context, "sessionKey",
					session.getSessionKey());
			PreferenceTools
					.saveInt(context, "sequence", session.getSequence());
			PreferenceTools.saveString(context, "token",
					session.getToken());

			// Called for its side effect: it sets SdkConfig's login account to the row for this
			// uuid, which the callers have just written with saveAccount or saveOAuthAccount.
			loadLoginAccount(session.getUuid());

		}
	}

	/**
	 * Status 201 deletes every type 0 account and the SD card copy, then restarts guestLogin with
	 * check true, which skips the permission screens. Returns true only when that restart was
	 * reached; otherwise the caller reports the failure itself.
	 */
	final boolean reRegisterIfAccountExist(Context context,LoginCallback callback,SessionResponse response){
		boolean registerd = false;
		if (response != null && response.getStatus() == 201) {
			try {
				mDbUtils.delete(Account.class, WhereBuilder.b("type", "=",
						0));
				SDCardUtils.delete(context);
				guestLogin(context, true,callback);
				registerd = true;
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return registerd;
	}

	/**
	 * Also sets SdkConfig's login account to the result, even when no row matches and the result
	 * is null. A database error returns null without touching SdkConfig.
	 */
	private Account loadLoginAccount(String uuid) {
		Account account = null;

		try {
			account = (Account) mDbUtils.findFirst(Selector
					.from(Account.class).where("uuid", "=", uuid));
			SdkConfig.getInstance().setLoginAccount(account);
		} catch (DbException e) {
			e.printStackTrace();
		}

		return account;
	}

	private void verifyUi(Context context, Account account) {
		Intent intent = new Intent(context, SdkActivity.class);
		intent.putExtra("model",
				"com.elvano.sdk.gtarcade.module.login.VerifyModel");
		intent.putExtra("account", account);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * Unlike saveSession, this keeps sessionId and sessionKey and only replaces sequence and
	 * token, so the next verify reuses the same session.
	 */
	final void saveVerifySession(Context context, Session session, int sequence) {
		if (session != null) {

			PreferenceTools.saveInt(context, "sequence", sequence);
			PreferenceTools.saveString(context, "token",
					session.getToken());

			loadLoginAccount(session.getUuid());

		}
	}

	void verify(Context context, Account account, AutomicBoolean automicBoolean) {

		RequestParams params = new RequestParams();
		// The sequence sent is handed to VerifyCallback so that the same number can be stored once
		// the verify succeeds.
		int sequence = completeVerifyParams(context, params);
		mHttpUtils.send(HttpRequest.HttpMethod.POST, H.VERIFY, params,
				new VerifyCallback(this,context.getApplicationContext(),context,automicBoolean,sequence,account));
	}

	private int completeVerifyParams(Context context, RequestParams params) {
		// The next sequence is the stored one plus one. With 5 saved by the last login, 6 is sent
		// and then stored, and the following verify sends 7. The stored value changes only when
		// saveSession or saveVerifySession runs.
		int mSequence = PreferenceTools.getInt(context, "sequence") + 1;
		params.addBodyParameter("sessionId",
				PreferenceTools.getString(context, "sessionId"));
		params.addBodyParameter("sequence", String.valueOf(mSequence));
		params.addBodyParameter("os", Tools.getAndroidVerion());
		params.addBodyParameter("device_id", Tools.getDeviceId(context));
		String channelId = SdkManager.getInstance().getConfig().getChannel();
		if (!TextUtils.isEmpty(channelId)) {
			params.addBodyParameter("channel_id", channelId);
		}
		// The sessionKey saved with the session is handed to completeRequest along with the
		// parameters.
		Tools.completeRequest(params,
				PreferenceTools.getString(context, "sessionKey"));
		return mSequence;
	}

	private void showBulletin(Context context, Action action) {
		Intent intent = new Intent(context, SdkActivity.class);
		intent.putExtra("model",
				"com.elvano.sdk.gtarcade.module.login.BulletinModel");
		intent.putExtra("login_action", action);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	// 已登录游戏账号的权限提示
	public void showPerAccountTip(Activity activity){

		Intent intent = new Intent(activity, SdkActivity.class);
		intent.putExtra("model",
				"com.elvano.sdk.gtarcade.module.login.PerAccountModel");
		activity.startActivity(intent);

	}
	//已登录游戏账号的权限引导
	public void showPerAccountGuide(Activity activity){

		Intent intent = new Intent(activity, SdkActivity.class);
		intent.putExtra("model",
				"com.elvano.sdk.gtarcade.module.login.PerAccountGuideModel");
		activity.startActivity(intent);

	}
	//获取游戏SD卡权限的提示框
	public void showPerSDCardTip(Activity activity, int requestCodePer){

		Intent intent = new Intent(activity, SdkActivity.class);
		intent.putExtra("model",
				"com.elvano.sdk.gtarcade.module.login.PerSDCardModel");
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// SINGLE_TOP avoids stacking a second copy when SdkActivity is already on top, and the
		// result comes back to the caller under requestCodePer.
		activity.startActivityForResult(intent, requestCodePer);

	}
	//引导用户手动开启游戏SD卡权限
	private void showPerSDCardExtTip(Context context,User user){

		Intent intent = new Intent(context, SdkActivity.class);
		intent.putExtra("model",
				"com.elvano.sdk.gtarcade.module.login.PerSDCardExtModel");
		// The pending user is put in the account extra so the opened screen has the user whose
		// login is waiting.
		intent.putExtra("account", user);
		context.startActivity(intent);

	}
}
