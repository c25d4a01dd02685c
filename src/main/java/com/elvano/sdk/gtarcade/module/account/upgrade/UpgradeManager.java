/*
 * Coordinates upgrading a guest account, either to a new account with a password or to a
 * third-party login, and reports the outcome to the game. The entry points start SdkActivity with
 * a "model" extra that names the screen class to show. The form calls gtarcadeRequest, while
 * third-party logins go through oAuthUpgrade. On a successful reply, the stored Account is
 * rewritten and saved, the sequence counter advances, the success screen starts and the calling
 * activity finishes. The singleton holds the game's AccountLinkCallback and a canBack flag, which
 * the screens' onDestroy calls use to report success or failure at most once.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.exception.DbException;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.constant.H;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.callback.AccountLinkCallback;
import com.elvano.sdk.gtarcade.callback.GuestUpgradeCallback;
import com.elvano.sdk.gtarcade.callback.LinkStatusCallback;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.SDCardUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;

/**
 * 游客账号升级
 * 
 */
public final class UpgradeManager {

	/** 游客升级创建新账号，传给游戏开发商的账号类型 */
	public static final String NEWACCOUNT = "updataNewAccount";

	/**
	 * Created lazily in getInstance, which is synchronized so that concurrent first calls share
	 * one instance.
	 */
	private static UpgradeManager sGuestUpdataManager = null;

	/**
	 * Holds the callback from the latest accountLink call. Either notify method clears it after
	 * delivering a result, so later notifications do nothing.
	 */
	private AccountLinkCallback mLinkCallback;

	/**
	 * When false, notifyLinkFailure stays silent. It is cleared just before a successful request
	 * finishes the form, and set again whenever a new UpgradeAccountModel is built.
	 */
	private boolean canBack = true;

	private UpgradeManager() {
	}

	public static synchronized UpgradeManager getInstance() {
		if (sGuestUpdataManager == null) {
			sGuestUpdataManager = new UpgradeManager();
		}
		return sGuestUpdataManager;
	}

	/**
	 * 游客升级成功启动显示游客升级成功页面的
	 * 
	 * @param context
	 * @param type
	 * @param account
	 */
	final void guestUpgradeSuccess(Context context, String type, String account) {
		// CLEAR_TOP reuses a running SdkActivity in the task and closes activities above it. The
		// extras feed GuestUpgradeSuccessModel's constructor.
		Intent intent = new Intent(context, SdkActivity.class);
		intent.putExtra("model", "com.elvano.sdk.gtarcade.module.account.upgrade.GuestUpgradeSuccessModel");
		intent.putExtra("account_type_name", type);
		intent.putExtra("account", account);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);

		// The game's own upgrade callback fires as soon as the success screen is started. This is
		// separate from the link callback, which fires only when that screen is destroyed.
		GameConfig config = SdkManager.getInstance().getConfig();
		if (config != null) {
			GuestUpgradeCallback upgradeCallback = config
					.getGuestUpgradeCallback();
			if (upgradeCallback != null) {
				upgradeCallback.onCompleted();
			}
		}
	}

	/**
	 * 本地游客升级成功后更新数据库的
	 * 
	 * @param context
	 * @param newUser
	 * @param newPwd
	 * @param sequence
	 */
	final String updateGtarcadeAccount(Context context, String newUser,
			String newPwd, int sequence) {
		// Changes the shared Account from SdkConfig in place: the new name, the MD5 of the
		// password and type 1. A DbException is only printed.
		Account account = SdkConfig.getInstance().getAccount();
		String oldUser = account.getUsername();
		account.setUsername(newUser);
		account.setPassword(CryptUtils.getMD5(newPwd));
		account.setType(1);
		try {
			DbUtils.create(context,
					"yz_grarcade.db").update(account);
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Stores the sequence this request used, so the next request sends this value plus one.
		PreferenceTools.saveInt(context, "sequence", sequence);
		return oldUser;
	}

	/**
	 * 游客升级第三方平台帐号成功后更新数据库
	 * 
	 * @param context
	 * @param oAuthUser
	 * @param sequence
	 */
	final void updateOAuthAccount(Context context, OAuthUser oAuthUser,
			int sequence) {
		// Follows the same steps as updateGtarcadeAccount, but takes the third-party display name,
		// type, token and user id, and leaves the password unchanged.
		Account account = SdkConfig.getInstance().getAccount();
		account.setUsername(oAuthUser.getShowName());
		account.setType(oAuthUser.getType());
		account.setAuthToken(oAuthUser.getToken());
		account.setAuthUser(oAuthUser.getUserId());

		try {
			DbUtils.create(context,
					"yz_grarcade.db").update(account);
		} catch (DbException e) {
			e.printStackTrace();
		}
		PreferenceTools.saveInt(context, "sequence", sequence);
	}

	/**
	 * 开发商通知开始账号绑定的方法
	 * 
	 * @param context
	 * @param type
	 * @param callback
	 */
	public void accountLink(Context context, int type,
			AccountLinkCallback callback) {
		mLinkCallback = callback;
		// Type 1 opens the account form with a close button. Types 2, 3 and 4 open the tip screen
		// with the type as "link_type". Any other value starts nothing, yet the callback is
		// already stored.
		switch (type) {
		case 1:
			gtarcadeUpgradeUi(context, true);
			break;
		case 2:
			accountLinkUi(context, type);
			break;
		case 3:
			accountLinkUi(context, type);
			break;
		case 4:
			accountLinkUi(context, type);
			break;

		default:
			break;
		}
	}

	/**
	 * 启动账户绑定页面
	 * 
	 * @param context
	 * @param type
	 */
	void accountLinkUi(Context context, int type) {
		Intent intent = new Intent(context, SdkActivity.class);
		intent.putExtra("model", "com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeTipModel");
		intent.putExtra("link_type", type);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * Sends the stored session id and the stored sequence plus one (for example, a stored 4 sends
	 * 5), the password as MD5, and the parameters completed with the session key. The sequence is
	 * saved only on success, so a failed request reuses the same number.
	 */
	void gtarcadeRequest(final Context context, final String newUser,
			final String newPwd, String loginType) {

		String uuid = Tools.getUuid(context);
		String sId = PreferenceTools.getString(context, "sessionId");
		final int sequence = PreferenceTools.getInt(context, "sequence") + 1;
		String key = PreferenceTools.getString(context, "sessionKey");

		RequestParams params = new RequestParams();
		params.addBodyParameter("uuid", uuid);
		params.addBodyParameter("username", newUser);
		params.addBodyParameter("password", CryptUtils.getMD5(newPwd));
		params.addBodyParameter("type", loginType);
		params.addBodyParameter("sessionId", sId);
		params.addBodyParameter("sequence", String.valueOf(sequence));
		Tools.completeRequest(params, key);
		mHttpUtils.send(HttpRequest.HttpMethod.POST,
				H.GUEST_UPDATE,
				params,
				new ProgressRequestCallback<BaseResponse>(context, Tools.getString(context,"gta_linking")) {
					@Override
					public void onSuccess(BaseResponse response) {
						super.onSuccess(response);
						// A null body shows a generic data error, and an unsuccessful body shows
						// the server's description. In both cases the form stays open.
						if (response == null) {
							ToastUtils.show(
									context,
									Tools.getString(context,"gta_data_exception"));
						} else if (response.isSuccess()) {
							updateGtarcadeAccount(context, newUser, newPwd,
									sequence);
							guestUpgradeSuccess(context,
									Tools.getString(context,"gta_gtarcade"), newUser);
							// canBack is cleared before finish so that the form's onDestroy
							// reports no failure. A context that is not an Activity leaves the
							// form open.
							if(context instanceof Activity) {
								UpgradeManager.getInstance().setCanBack(false);
								((Activity)context).finish();
							}
						} else {
							ToastUtils.show(context, response.getDesc());
						}
					}
				});
	}

	private GtarcadeHttp mHttpUtils = new GtarcadeHttp();

	/**
	 * showClose reaches UpgradeAccountModel as "show_close". When true, the form shows the close
	 * button and empties its back target.
	 */
	void gtarcadeUpgradeUi(Context context, boolean showClose) {
		Intent intent = new Intent(context, SdkActivity.class);
		intent.putExtra("model", "com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeAccountModel");
		intent.putExtra("show_close", showClose);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	public void guestUpgrade(Context context) {
		Intent intent = new Intent(context, SdkActivity.class);
		intent.putExtra("model", "com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeTipModel");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}
	
	/**
	 * 通知账户绑定失败
	 */
	public void notifyLinkFailure(Context context) {
		// Reports code -1, with the localized error text when a context is given and a fixed
		// English text otherwise.
		if (mLinkCallback != null && canBack) {
			if(context != null) {
				mLinkCallback.onFailed(-1, Tools.getString(context,"gta_error"));
			}else {
				mLinkCallback.onFailed(-1, "bind failure");
			}
			mLinkCallback = null;
		}
	}

	/**
	 * 通知账户绑定成功
	 */
	public void notifyLinkSuccess() {
		// This is not gated by canBack, so success is delivered whenever a callback is pending.
		if (mLinkCallback != null) {
			mLinkCallback.onSuccess();
			mLinkCallback = null;
		}
	}

	/**
	 * Unlike gtarcadeRequest, the uuid comes from the stored Account and the type is fixed at 4.
	 * The third-party user id, type name and token are sent as open_id, open_name and other_ext.
	 */
	public void oAuthUpgrade(final Context context,
			final OAuthUser oAuthUser) {
		final Account account = SdkConfig.getInstance().getAccount();
		String sId = PreferenceTools.getString(context, "sessionId");
		final int sequence = PreferenceTools.getInt(context, "sequence") + 1;
		String key = PreferenceTools.getString(context, "sessionKey");

		RequestParams params = new RequestParams();
		params.addBodyParameter("uuid", account.getUuid());
		params.addBodyParameter("open_id", oAuthUser.getUserId());
		params.addBodyParameter("open_name", oAuthUser.getOAuthTypeName());
		params.addBodyParameter("type", String.valueOf(4));
		params.addBodyParameter("other_ext", oAuthUser.getToken());
		params.addBodyParameter("sessionId", sId);
		params.addBodyParameter("sequence", String.valueOf(sequence));
		Tools.completeRequest(params, key);
		Log.e("ddddd", "aaaa");
		mHttpUtils.send(HttpRequest.HttpMethod.POST,
				H.OAUTH_UPGRADE,
				params,
				new ProgressRequestCallback<BaseResponse>(context, Tools.getString(context,"gta_linking")) {
					@Override
					public void onSuccess(BaseResponse response) {
						super.onSuccess(response);
						Log.e("ddddd", "bbbb");
						if (response == null) {
							ToastUtils.show(
									context,
									Tools.getString(context,"gta_data_exception"));
						} else if (response.isSuccess()) {
							// SDCardUtils.delete runs before the account is rewritten. The same
							// success steps as in gtarcadeRequest then follow.
							SDCardUtils.delete(context);
							updateOAuthAccount(context, oAuthUser, sequence);
							guestUpgradeSuccess(context,
									oAuthUser.getOAuthTypeName(),
									oAuthUser.getShowName());
							if(context instanceof Activity) {
								UpgradeManager.getInstance().setCanBack(false);
								((Activity)context).finish();
							}
						} else {
							ToastUtils.show(context, response.getDesc());
						}
					}
				});
	}

	/**
	 * Posts only the session id, completed without a session key. Failures pass a code to the
	 * callback: the HTTP exception's code, the response status, or -2 for a missing body or an
	 * empty result. Success passes the non-empty result string.
	 */
	public void queryLinkStatus(final Context context,
			final LinkStatusCallback callback) {

		String sId = PreferenceTools.getString(context, "sessionId");

		RequestParams params = new RequestParams();
		params.addBodyParameter("session_id", sId);
		Tools.completeRequest(params);

		mHttpUtils
				.send(HttpRequest.HttpMethod.POST,
						H.GET_ALL_USER_TYPE,
						params,
						new ProgressRequestCallback<LinkStatusResponse>(context) {

							@Override
							public void onFailure(HttpException e, String msg) {
								// Because this override replaces the base failure handling, it
								// dismisses the dialog itself. A null exception reports nothing.
								dissmissDialog();
								if (callback != null && e != null) {
									callback.onFailed(e.getExceptionCode(), msg);
								}
							}

							@Override
							public void onSuccess(LinkStatusResponse response) {
								super.onSuccess(response);
								if (response == null) {
									if (callback != null) {
										callback.onFailed(-2, Tools.getString(context,"gta_data_exception"));
									}
								} else if (!response.isSuccess()) {
									if (callback != null) {
										callback.onFailed(response.getStatus(), response.getDesc());
									}
								} else {
									LinkStatus linkStatus = response
											.getLinkStatus();
									if (linkStatus != null
											&& !TextUtils.isEmpty(linkStatus.getResult())) {
										if (callback != null) {
											// SDCardUtils.delete runs only when a callback is
											// present and the result is non-empty.
											SDCardUtils.delete(context);
											callback.onSuccess(linkStatus
													.getResult());
										}
									} else {
										if (callback != null) {
											callback.onFailed(-2, Tools.getString(context,"gta_data_exception"));
										}
									}

								}
							}
						});
	}
	
	/**
	 * UpgradeAccountModel's constructor sets this to true, and a successful request sets it to
	 * false before finishing the form.
	 */
	public void setCanBack(boolean boo) {
		canBack = boo;
	}
}
