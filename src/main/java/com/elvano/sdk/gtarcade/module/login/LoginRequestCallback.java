/*
 * Handles the reply to the username and password login posted by LoginManager.loginRequest. On
 * success it stores a type 1 account with the username, saves the session, clears the login flag
 * and runs the session action. It then finishes the hosting Activity and reports an AuthInfo of
 * type 1 to LoginManager.mCallback. A rejected reply goes to onLoginErrorListener with its status
 * and this request's captcha key, and the server description is shown. A null reply only shows a
 * data-error toast.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.app.Activity;
import android.content.Context;

import com.elvano.android.framework.exception.DbException;
import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.base.User;
import com.elvano.sdk.gtarcade.module.base.response.Session;
import com.elvano.sdk.gtarcade.module.base.response.SessionResponse;
import com.elvano.sdk.log.LogCollector;
import com.elvano.sdk.log.LogInfo;

class LoginRequestCallback extends ProgressRequestCallback<SessionResponse> {
    private final String username;
    private final Context context;
    private final onLoginErrorListener listener;
    private final String captchaKey;
    final LoginManager loginManager;

    LoginRequestCallback(LoginManager loginManager, Context mContext, String dismiss, String username, Context context, onLoginErrorListener listener, String codekey){
        super(mContext,dismiss);
        this.loginManager = loginManager;
        this.username = username;
        this.context = context;
        this.listener = listener;
        this.captchaKey = codekey;
    }
    @Override
    public void onSuccess(SessionResponse data) {
        super.onSuccess( data);
        // A null reply reaches neither the listener nor mCallback.
        if (data == null) {
            ToastUtils.show(context, Tools.getString(context, "gta_data_exception"));
            return;
        }
        if(data.isSuccess()){
            Session session = data.getSession();
            try {
                // Storage runs before finish and the success report, so a DbException leaves the
                // Activity open and reports -1 instead.
                loginManager.saveAccount(session, new User(username), 1);
                loginManager.saveSession(context, session);
                loginManager.setFlag(context,false);
                LogCollector.save(LogInfo.internalNormal("YZ_GTASDK_LoginSuccess"));
                // isGuest is false here, so only a bulletin can appear, never the guest upgrade
                // screen.
                loginManager.excuteAction(context, session.getAction(), false);
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
                if (loginManager.mCallback != null) {

                    loginManager.mCallback.onSuccess(new AuthInfo(1,session.getToken(),session.getUuid()));
                }

            } catch (DbException e) {
                if(loginManager.mCallback!=null){
                    loginManager.mCallback.onFailed(-1,"DbException");
                }

            }
        }else{
            if(listener!=null){
                // The captcha key sent with this request is returned together with the status.
                listener.onError(data.getStatus(),captchaKey);
            }
            ToastUtils.show(context,data.getDesc());

        }
    }
}
