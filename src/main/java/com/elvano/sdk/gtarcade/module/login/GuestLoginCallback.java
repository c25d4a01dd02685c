/*
 * Handles the server reply to the guest login posted by LoginManager.guestLoginRequest. A
 * successful reply is stored through LoginManager as a type 0 account row, the session preferences
 * and a cleared login flag. Then the session action runs, the hosting SdkActivity is finished, and
 * the LoginCallback given to the constructor gets an AuthInfo with account type 0. A failed reply
 * either goes to LoginManager.reRegisterIfAccountExist, which restarts the guest flow on status
 * 201, or is reported to that callback as Errors.DATA.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Context;

import com.elvano.android.framework.exception.DbException;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.callback.LoginCallback;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.constant.Errors;
import com.elvano.sdk.gtarcade.module.base.User;
import com.elvano.sdk.gtarcade.module.base.response.Session;
import com.elvano.sdk.gtarcade.module.base.response.SessionResponse;
import com.elvano.sdk.log.LogCollector;
import com.elvano.sdk.log.LogInfo;

class GuestLoginCallback extends ProgressRequestCallback<SessionResponse> {
    private final Context context;
    private final User user;
    private final LoginCallback callback;
    final LoginManager loginManager;

    GuestLoginCallback(LoginManager loginManager, Context mContext, String dismiss, LoginCallback callback, Context context, User user){
        super(mContext,dismiss);
        this.loginManager = loginManager;
        this.callback = callback;
        this.context = context;
        this.user = user;

    }
    @Override
    public void onSuccess(SessionResponse data) {
        super.onSuccess( data);
        // A null reply also reaches reRegisterIfAccountExist, but that method only acts on a
        // non-null reply with status 201, so a null reply ends in onFailed with an empty
        // description.
        if(data==null ||!data.isSuccess()){
            boolean registerd = loginManager.reRegisterIfAccountExist(context,callback,data);
            if (callback != null && !registerd) {
                callback.onFailed(Errors.DATA,data==null?"":data.getDesc());
            }
            return ;
        }
        Session session = data.getSession();

        try {
            // The storage steps come before excuteAction, finish and the success report, so a
            // DbException from saveAccount skips all three and reports -1 instead.
            loginManager.saveAccount(session, user, 0);
            loginManager.saveSession(context, session);
            loginManager.setFlag(context,false);
            LogCollector.save(LogInfo.internalNormal("YZ_GTASDK_LoginSuccess"));
            loginManager.excuteAction(context, session.getAction(), true);
            if(context instanceof SdkActivity){
                ((SdkActivity) context).finish();
            }
            if (callback != null) {
                AuthInfo authInfo = new AuthInfo(session.getToken(),session.getUuid());
                authInfo.setAccountType(0);
                callback.onSuccess(authInfo);
            }

        } catch (DbException e) {
            if(callback!=null){
                callback.onFailed(-1,"DbException");
            }
        }

    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure( error, msg);
        if(callback!=null){
            callback.onFailed(Errors.DATA,msg);
        }

    }
}
