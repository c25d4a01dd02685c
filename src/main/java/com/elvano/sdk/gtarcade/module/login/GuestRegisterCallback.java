/*
 * Receives the User created by the guest registration screen that LoginManager.guestLogin opens
 * when no guest account is stored. Without the check flag the user goes through
 * LoginManager.checkPermission. With the flag the user is copied to the SD card and logged in at
 * once. Failures are reported to LoginManager.mCallback with an empty message.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Context;

import com.elvano.sdk.gtarcade.common.util.SDCardUtils;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.module.base.User;

class GuestRegisterCallback extends OnRequestListener<User> {
    private final boolean hasCheck;
    private final Context context;
    final LoginManager loginManager;

    GuestRegisterCallback(LoginManager loginManager, boolean check, Context context){
        this.loginManager = loginManager;
        this.hasCheck = check;
        this.context = context;

    }
    @Override
    public void onSuccess(User data) {
        if(!hasCheck){
            loginManager.checkPermission(context,data);
            return ;
        }
        SDCardUtils.save(context,data);
        loginManager.guestLoginRequest(context,data,loginManager.mCallback);

    }

    @Override
    public void onFailed(int errorCode) {
        super.onFailed( errorCode);
        if(loginManager.mCallback!=null){
            loginManager.mCallback.onFailed( errorCode,"");
        }
    }
}
