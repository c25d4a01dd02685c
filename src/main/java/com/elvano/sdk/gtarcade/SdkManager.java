/*
 * Game-facing entry point of the SDK, held as a process-wide singleton. init stores the
 * GameConfig, applies any saved language folder, and starts log collection, the Facebook login
 * helper and InitManager. Every other public operation except getConfig, getVersion and
 * setLanguageDir first calls isInited, which shows an "uninitialized" toast and makes the call a
 * no-op until InitManager reports ready. Login, logout, linking and upgrade are handed to
 * UiManager or UpgradeManager. support builds a signed query string from stored session data and
 * opens the support page in the web UI.
 */
package com.elvano.sdk.gtarcade;

import android.content.Context;
import android.text.TextUtils;

import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.gtarcade.callback.AccountLinkCallback;
import com.elvano.sdk.gtarcade.callback.InitCallback;
import com.elvano.sdk.gtarcade.callback.LinkStatusCallback;
import com.elvano.sdk.gtarcade.callback.LoginCallback;
import com.elvano.sdk.gtarcade.common.oauth.facebook.FacebookManager;
import com.elvano.sdk.gtarcade.common.util.LanguageReader;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeManager;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.exit.LogoutCallback;
import com.elvano.sdk.gtarcade.module.init.InitManager;
import com.elvano.sdk.log.LogCollector;

/**
 * SDK接口类
 *
 */
public final class SdkManager {

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static SdkManager sSdkManager;

    /**
     * Null until init receives a non-null config; getConfig returns it and getParams dereferences
     * it.
     */
    private GameConfig mGameConfig;

    /**
     * 单例
     */
    public static synchronized SdkManager getInstance() {
        if (null == sSdkManager) {
            sSdkManager = new SdkManager();
            // Runs only once, when the singleton is first created.
            LogUtils.allowE = false;
        }
        return sSdkManager;
    }

    /***
     * 公共请求参数
     *
     * @param context
     * @param joinStr
     * @return
     */
    private String getParams(final Context context, String joinStr) {
        RequestParams params = new RequestParams();
        // The value sent is the stored one plus one, and the stored one plus two is saved
        // afterwards. For example, a stored 5 sends 6 and saves 7, so the next request sends 8.
        int sequence = PreferenceTools.getInt(context, "sequence");
        sequence = sequence + 1;
        params.addBodyParameter("sequence", String.valueOf(sequence));
        params.addBodyParameter("app_id", mGameConfig.getAppId());
        params.addBodyParameter("sessionId", PreferenceTools.getString(context, "sessionId"));
        // When getSign runs, params holds only sequence, app_id and sessionId. The ticket is
        // therefore computed from those three and the stored sessionKey; the fields below are
        // added after it returns.
        params.addBodyParameter(
                "ticket",
                Tools.getSign(params, PreferenceTools.getString(context, "sessionKey")));
        params.addBodyParameter("os", Tools.getAndroidVerion());
        params.addBodyParameter("device_name", Tools.getDeviceName());
        String serverName = mGameConfig.getServerName();
        // Server name, role name and time zone are optional and are added only when non-empty.
        if (!TextUtils.isEmpty(serverName)) {
            params.addBodyParameter("server_name", serverName);
        }
        String roleName = mGameConfig.getRoleName();
        if (!TextUtils.isEmpty(roleName)) {
            params.addBodyParameter("role_name", roleName);
        }
        String timeZone = Tools.getTimeZone();
        if (!TextUtils.isEmpty(timeZone)) {
            params.addBodyParameter("time_zone", timeZone);
        }
        sequence = sequence + 1;
        PreferenceTools.saveInt(context, "sequence", sequence);
        // support passes "?" or "&" as joinStr and appends the returned string directly to its
        // URL.
        return params.toString(joinStr);
    }

    /**
     * 获取sdk版本号
     */
    public static String getVersion() {
        return "1.4.0";
    }

    /**
     * SDK是否初始化
     *
     * @param context
     * @return true 初始化
     */
    private boolean isInited(Context context) {
        boolean isInited = InitManager.getInstance().isInited();
        // A failed check shows the toast here, so callers return without showing any message of
        // their own.
        if (!isInited) {
            ToastUtils.show(context, Tools.getString(context, "gta_uninitialized"));
        }
        return isInited;
    }

    /**
     * 账号关联
     *
     * @param context  上下文
     * @param type     关联账号类型
     * @param callback 账号关联回调
     */
    public void accountLink(final Context context, final int type,
                            final AccountLinkCallback callback) {
        // Linking needs both init and an account held by SdkConfig. With no account, the call
        // returns without any toast.
        if (!isInited(context) || SdkConfig.getInstance().getAccount() == null) {
            return;
        }
        UpgradeManager.getInstance().accountLink(context, type, callback);
    }

    /**
     * 获取当前所有的游戏配置信息
     */
    public GameConfig getConfig() {
        return mGameConfig;
    }


    /**
     * 游客登录
     *
     * @param context  上下文
     * @param callback 游客登录登录回调
     */
    public void guestLogin(final Context context, final LoginCallback callback) {
        if (!isInited(context)) {
            return;
        }
        // Before each login, the language reader is cleared and pointed at the saved folder, so a
        // folder saved by setLanguageDir after init takes effect.
        LanguageReader.getInstance().clear(context);
        String languageDir = PreferenceTools.getString(context, "language_dir");
        if (!TextUtils.isEmpty(languageDir)) {
            LanguageReader.getInstance().setPath(languageDir);
        }
        UiManager.getInstance().guestLogin(context, callback);
    }

    /**
     * 试玩升级
     *
     * @param context 上下文
     */
    public void guestUpgrade(final Context context) {
        Account account = SdkConfig.getInstance().getAccount();
        // Only a logged-in guest account can be upgraded; in every other case the call returns
        // silently.
        if (!isInited(context) || account == null || !account.isGuest()) {
            return;
        }

        UpgradeManager.getInstance().guestUpgrade(context);
    }

    /**
     * sdk初始化
     *
     * @param context    上下文
     * @param gameConfig 游戏配置
     * @param initCallback SDK初始化回调
     */
    public void init(final Context context, final GameConfig gameConfig,
                     final InitCallback initCallback) {
        // A null config shows the toast and returns, leaving mGameConfig unchanged and InitManager
        // not started.
        if (null == gameConfig) {
            ToastUtils.show(context, Tools.getString(context, "gta_uninitialized"));
            return;
        }
        String languageDir = PreferenceTools.getString(context, "language_dir");
        if (!TextUtils.isEmpty(languageDir)) {
            LanguageReader.getInstance().setPath(languageDir);
        }

        LogCollector.init(context, true);
        // The channel is overwritten from the context's channel id before the config is stored.
        gameConfig.setChannel(Tools.getChannelId(context));
        mGameConfig = gameConfig;

        // mGameConfig is already set when these helpers start, so getConfig returns it while
        // initialization proceeds.
        FacebookManager.getInstance().init(context);
        InitManager.getInstance().init(context, initCallback);
    }

    /**
     * 用户登录
     *
     * @param context  上下文
     * @param callback 用户登录回调
     */
    public void login(final Context context, final LoginCallback callback) {
        if (!isInited(context)) {
            return;
        }
        LanguageReader.getInstance().clear(context);
        String languageDir = PreferenceTools.getString(context, "language_dir");
        if (!TextUtils.isEmpty(languageDir)) {
            LanguageReader.getInstance().setPath(languageDir);
        }
        UiManager.getInstance().login(context, callback);
    }

    /**
     * 注销接口
     *
     * @param context  上下文
     * @param callback 注销回调
     */
    public void logout(final Context context, final LogoutCallback callback) {
        if (!isInited(context)) {
            return;
        }

        UiManager.getInstance().logout(context, callback);
    }

    /***
     * 查询账户关联状态
     *
     * @param context  上下文
     * @param callback 关联状态回调
     */
    public void queryLinkStatus(final Context context, final LinkStatusCallback callback) {
        if (!isInited(context)) {
            return;
        }
        UpgradeManager.getInstance().queryLinkStatus(context, callback);
    }

    public void setLanguageDir(final Context context, String dir) {
        // Only persists the folder; it is applied on the next init, login or guestLogin, not
        // immediately.
        PreferenceTools.saveString(context, "language_dir", dir);
    }

    /**
     * 支持服务
     *
     * @param context
     */
    public void support(final Context context) {
        if (!isInited(context) || SdkConfig.getInstance().getAccount() == null) {
            return;
        }
        InitConfig initConfig = SdkConfig.getInstance().getSupportConfig();
        // Without a support config, nothing opens.
        if (initConfig != null) {
            String url = initConfig.getValue();
            // A URL that already contains "?" gets "&" before the parameters; a URL without one
            // gets "?".
            String param = getParams(context, url.contains("?") ? "&" : "?");
            LogUtils.e(url);
            UiManager.getInstance().loadWeb(context, url + param, true);
        }
    }


}
