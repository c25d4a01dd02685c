/*
 * Entry facade the game calls for account and web screens. Each method forwards to a singleton
 * manager for login, registration, upgrade or logout. loadWeb instead launches SdkActivity with
 * the web model itself. It holds no state of its own beyond its lazily created instance.
 */
package com.elvano.sdk.gtarcade.module;

import android.content.Context;
import android.content.Intent;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.callback.LoginCallback;
import com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeManager;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.module.base.User;
import com.elvano.sdk.gtarcade.module.exit.LogoutCallback;
import com.elvano.sdk.gtarcade.module.exit.LogoutManager;
import com.elvano.sdk.gtarcade.module.login.LoginManager;
import com.elvano.sdk.gtarcade.module.register.RegisterManager;

public class UiManager {

    private static UiManager sUiManager;

    /**
     * Created on the first call and reused on every later call.
     */
    public static UiManager getInstance() {
        if (sUiManager == null) {
            sUiManager = new UiManager();
        }
        return sUiManager;
    }

    /**
     * Guest login goes through LoginManager.newLogin, whereas login below uses oldLogin.
     */
    public void guestLogin(Context context, LoginCallback loginCallback) {
        LoginManager.getInstance().newLogin(context, loginCallback);
    }

    public void guestRegister(Context context, OnRequestListener<User> onRequestListener) {
        RegisterManager.getInstance().registerGuestAccount(context, onRequestListener);
    }

    public void guestUpgrade(Context context) {
        UpgradeManager.getInstance().guestUpgrade(context);
    }

    public void loadWeb(Context context, String url) {
        loadWeb(context, url, false);
    }

    /**
     * The screen is named by the string stored under "model", the same extra key
     * BaseModel.onBackPressed uses. The two-argument overload passes false for the last parameter,
     * so the transition animation stays on.
     */
    public void loadWeb(Context context, String url, boolean notUseLoadAnimation) {
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.web.WebModel");
        intent.putExtra("url", url);
        intent.putExtra("theme_dialog", false);
        if (notUseLoadAnimation) {
            // Suppresses the activity transition animation.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }
        intent.addFlags(268435456);
        context.startActivity(intent);
    }

    /**
     * 老登陆方法
     */
    public void login(Context context, LoginCallback loginCallback) {
        LoginManager.getInstance().oldLogin(context, loginCallback);
    }

    public void loginRequest(Context context, String mobile, String password) {
        // Sends the credentials directly and passes two empty strings and a null for the remaining
        // LoginManager.loginRequest arguments.
        LoginManager.getInstance().loginRequest(context, mobile, password, "", "", null);
    }

    /**
     * 登出
     */
    public void logout(Context context, LogoutCallback logoutCallback) {
        LogoutManager.getInstance().logout(context, logoutCallback);
    }

    /** 注册 */
    public void register(Context context) {
        RegisterManager.getInstance().register(context);
    }
}
