/*
 * Runs the account-and-password login screen. The constructor puts a GtarcadeLoginLayout on the
 * SdkActivity, attaches four click handlers and fills in the username from the local account
 * database. A login click goes to LoginManager.loginRequest with mLoginErrorListener. An error
 * code of 15 makes the layout show its captcha, so the next attempt carries a captcha value.
 * Register and forgot-password hand off to other managers and close this activity, while guest
 * login leaves it open.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.exception.DbException;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.account.forgotpsw.ForgotpswManager;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.login.view.GtarcadeLoginLayout;

public class GtarcadeLoginModel extends BaseModel {
    GtarcadeLoginLayout mLayout;
    /**
     * Holds the last non-empty captcha value the user submitted. It starts empty, so a first
     * code-15 error passes an empty string to showCaptcha.
     */
    String mCaptchaKey = "";

    public GtarcadeLoginModel(SdkActivity sdkActivity, Intent intent) {
        this.mSdkActivity = sdkActivity;
        GtarcadeLoginLayout layout = new GtarcadeLoginLayout(sdkActivity);
        mLayout = layout;
        this.mSdkActivity.setContentView(layout);
        layout.setOnRegisterListener(mRegisterListener);
        layout.setOnLoginListener(mLoginListener);
        layout.setForgetPswListener(mForgetPswListener);
        layout.setGuestLoginListener(mGuestLoginListener);
        try {
            // Takes the first Account row with type 1 when ordered by login_time with the flag
            // true. If no row matches, or its username is empty, the field stays blank.
            DbUtils db = DbUtils.create(mSdkActivity, "yz_grarcade.db");
            Account account = db.findFirst(Selector.from(Account.class)
                    .where("type", "=", 1).orderBy("login_time", true));
            if (account != null) {
                String username = account.getUsername();
                if (!TextUtils.isEmpty(username)) {
                    layout.setUsername(username);
                }
            }
        } catch (DbException e) {
            // A database failure only skips filling in the username; the rest of the screen still
            // works.
            e.printStackTrace();
        }
    }

    private View.OnClickListener mRegisterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UiManager.getInstance().register(mSdkActivity.getApplicationContext());
            mSdkActivity.finish();
        }
    };
    private GtarcadeLoginLayout.onLoginListener mLoginListener = new GtarcadeLoginLayout
            .onLoginListener() {
        @Override
        public void onClick(String name, String pwd, String deviceId, String captchaValue) {
            // An empty captcha value keeps the earlier key rather than clearing it.
            if (!TextUtils.isEmpty(captchaValue)) {
                mCaptchaKey = captchaValue;
            }
            LoginManager.getInstance().loginRequest(mSdkActivity, name, pwd, deviceId,
                    captchaValue, mLoginErrorListener);
        }
    };
    onLoginErrorListener mLoginErrorListener = new onLoginErrorListener() {
        @Override
        public void onError(int code, String message) {
            // Every other error code is ignored here.
            if (code == 15) {
                mLayout.showCaptcha(mCaptchaKey);
            }
        }
    };

    @Override
    protected String getBackModel() {
        // Names LoginModel, the screen in this package that offers the guest, Gtarcade and social
        // login buttons.
        return "com.elvano.sdk.gtarcade.module.login.LoginModel";
    }

    private View.OnClickListener mGuestLoginListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoginManager.getInstance().guestLogin(mSdkActivity, true, null);
        }
    };

    private View.OnClickListener mForgetPswListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without a forgot-password config the click does nothing and this screen stays open.
            if (SdkConfig.getInstance().getForgetPswConfig() != null) {
                ForgotpswManager.getInstance().forgotPassword(mSdkActivity);
                mSdkActivity.finish();
            }
        }
    };
}
