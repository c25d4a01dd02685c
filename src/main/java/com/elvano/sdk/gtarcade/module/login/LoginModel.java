/*
 * Runs the login chooser with guest, Gtarcade account, Facebook, Google and Twitter buttons.
 * Guest, Facebook and Google clicks log an event, store loginType and call checkPermission. If the
 * permission is already held, login starts at once; otherwise onRequestPermissionsResult resumes
 * from the saved loginType or shows a tip or guide screen. Twitter is wired once in the
 * constructor. All three social providers report through the shared mLoginCallback, which passes
 * the user to LoginManager.oauthRequest.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.common.oauth.facebook.FacebookManager;
import com.elvano.sdk.gtarcade.common.oauth.google.GooglePlusManager;
import com.elvano.sdk.gtarcade.common.oauth.twitter.TwitterManager;
import com.elvano.sdk.gtarcade.common.util.PermissionUtils;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.login.view.LoginLayout;
import com.elvano.sdk.log.LogCollector;
import com.elvano.sdk.log.LogInfo;

public class LoginModel extends BaseModel {

    private LoginLayout mLayout;
    private TwitterManager mTwitterManager;
    /**
     * Set by the click handlers to "guest", "facebook" or "google". It chooses the permission in
     * checkPermission and the provider to resume after a grant, and it is null before any click.
     */
    String loginType;

    public LoginModel(SdkActivity sdkActivity, Intent intent) {
        this.mSdkActivity = sdkActivity;
        mTwitterManager = TwitterManager.getInstance(sdkActivity);
        mLayout = new LoginLayout(sdkActivity);
        this.mSdkActivity.setContentView(mLayout);
        mLayout.setGuestClickListener(mGuestClickListener);
        mLayout.setGtarcadeClickListener(mGtarcadeClickListener);
        mLayout.setFacebookClickListener(mFacebookClickListener);
        mLayout.setGoogleClickListener(mGoogleClickListener);
        TwitterLoginButton loginButton = (TwitterLoginButton) mLayout.getTwitterButton();
        // Twitter login is bound to its own button here, so it never sets loginType or goes
        // through checkPermission.
        mTwitterManager.login(mSdkActivity, loginButton, mLoginCallback);
        // The guest button is enabled or disabled by the SDK config.
        mLayout.setEnableGuest(SdkManager.getInstance().getConfig().isEnableGuest());
    }

    private View.OnClickListener mGuestClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LogCollector.save(LogInfo.internalNormal("YZ_GTASDK_GuestLogin"));
            loginType = "guest";
            if(checkPermission()){
                LoginManager.getInstance().guestLogin(mSdkActivity,true,null);
            }
        }
    };

    private View.OnClickListener mGtarcadeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LogCollector.save(LogInfo.internalNormal("YZ_GTASDK_CommonAccountRegister"));
            LoginManager.getInstance().loginGtarcade(mSdkActivity);
            // The Gtarcade path closes this chooser as soon as it hands off, unlike the other
            // buttons.
            mSdkActivity.finish();
        }
    };

    private View.OnClickListener mFacebookClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LogCollector.save(LogInfo.internalNormal("YZ_GTASDK_FacebookLogin"));
            loginType = "facebook";
            if(checkPermission()){
                FacebookManager.getInstance().login(mSdkActivity, mLoginCallback);
            }
        }
    };

    private View.OnClickListener mGoogleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LogCollector.save(LogInfo.internalNormal("YZ_GTASDK_GoogleLogin"));
            loginType = "google";
            //contacts
            if(checkPermission()){
                GooglePlusManager.getInstance().login(mSdkActivity, mLoginCallback);
            }
        }
    };

    /**
     * Guest maps to READ_EXTERNAL_STORAGE under request code 101; any other loginType, including
     * null, maps to GET_ACCOUNTS under 102. Returns true only when PermissionUtils reports the
     * permission held. On false the caller stops, and a grant or denial for 101 or 102 is handled
     * in onRequestPermissionsResult.
     */
    final boolean checkPermission(){
        boolean hasPermission = true;
        if("guest".equals(loginType)){
            if(!PermissionUtils.checkPermission(mSdkActivity,101, Manifest.permission.READ_EXTERNAL_STORAGE)){
                hasPermission = false;
            }
        } else {
            if(!PermissionUtils.checkPermission(mSdkActivity,102, Manifest.permission.GET_ACCOUNTS)){
                hasPermission = false;
            }
        }
        return hasPermission;
    }


    LoginThirdCallback mLoginCallback = new LoginThirdCallback() {
        @Override
        public void onSuccess(OAuthUser user) {
            // Shared by Twitter, Facebook and Google, so each provider's user goes through the
            // same oauthRequest.
            LoginManager.getInstance().oauthRequest(mSdkActivity, user);
        }
    };



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //持久化SD卡权限检查
        if(requestCode == 1010 && resultCode == 1011){
            LoginManager.getInstance().guestLogin(mSdkActivity,true,null);
        }
        //推特
        mTwitterManager.onActivityResult(requestCode,resultCode,data);
        //facebook
        FacebookManager.getInstance().onActivityResult(mSdkActivity,requestCode,resultCode,data);
        //谷歌
        GooglePlusManager.getInstance().onActivityResult(requestCode,resultCode,data);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode == 101 || requestCode == 102){
            // An empty result, as when the prompt is interrupted, does nothing and leaves the user
            // on this screen.
            if (grantResults == null || grantResults.length == 0) {
                return;
            }
            if(requestCode == 101){
                // If storage is denied, the SD card tip is shown; its confirmation comes back
                // through onActivityResult as 1010/1011.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    LoginManager.getInstance().showPerSDCardTip(mSdkActivity, 1010);
                } else {
                    LoginManager.getInstance().guestLogin(mSdkActivity,true,null);
                }
            } else {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // If accounts access is denied, PermissionUtils.checkShow for GET_ACCOUNTS
                    // decides between the tip and the settings guide.
                    boolean checkShow = PermissionUtils.checkShow(mSdkActivity,Manifest.permission.GET_ACCOUNTS);
                    if(checkShow){
                        LoginManager.getInstance().showPerAccountTip(mSdkActivity);
                    } else {
                        LoginManager.getInstance().showPerAccountGuide(mSdkActivity);
                    }
                } else {
                    // If accounts access is granted, the provider that was clicked resumes; any
                    // other loginType has nothing to resume.
                    if("google".equals(loginType)){
                        GooglePlusManager.getInstance().login(mSdkActivity, mLoginCallback);
                    }else if("facebook".equals(loginType)){
                        FacebookManager.getInstance().login(mSdkActivity, mLoginCallback);
                    }
                }
            }
        }
    }
}
