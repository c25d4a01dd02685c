/*
 * Handles the reply to the third-party login posted by LoginManager.oauthRequest. A successful
 * reply stores an account built from the OAuthUser (type, token, user id and display name), saves
 * the session, clears the login flag and runs the action as a non-guest. It then finishes the
 * hosting Activity and reports an AuthInfo with the OAuth type and user id to
 * LoginManager.mCallback. A rejected reply only shows the server description, and a null reply
 * shows a data-error toast.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.app.Activity;
import android.content.Context;

import com.elvano.android.framework.exception.DbException;
import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.base.response.Session;
import com.elvano.sdk.gtarcade.module.base.response.SessionResponse;
import com.elvano.sdk.log.LogCollector;
import com.elvano.sdk.log.LogInfo;

class OAuthRequestCallback extends ProgressRequestCallback<SessionResponse> {
    private final OAuthUser authUser;
    private final Context context;
    final LoginManager loginManager;

    OAuthRequestCallback(LoginManager loginManager, Context mContext, String dismiss, OAuthUser authUser, Context context){
        super(mContext,dismiss);
        this.loginManager = loginManager;
        this.authUser = authUser;
        this.context = context;

    }
    @Override
    public void onSuccess(SessionResponse data) {
        super.onSuccess( data);
        if (data == null) {
            ToastUtils.show(context, Tools.getString(context, "gta_data_exception"));
            return;
        }
        if(data.isSuccess()){
            Session session = data.getSession();
            try {
                // Storage runs before finish and the success report, so a DbException from
                // saveOAuthAccount leaves the Activity open and reports -1 instead.
                loginManager.saveOAuthAccount(session, authUser);
                loginManager.saveSession(context, session);
                loginManager.setFlag(context,false);
                LogCollector.save(LogInfo.internalNormal("YZ_GTASDK_LoginSuccess"));
                loginManager.excuteAction(context, session.getAction(), false);
                if(context instanceof Activity){
                    ((Activity) context).finish();
                }
                if(loginManager.mCallback!=null){
                    // Unlike the guest and username replies, this AuthInfo also carries the OAuth
                    // user id, which is taken from authUser and not from the session.
                    AuthInfo authInfo = new AuthInfo(authUser.getType(),session.getToken(),session.getUuid());
                    authInfo.setUserId(authUser.getUserId());
                    loginManager.mCallback.onSuccess(authInfo);
                }
            } catch (DbException e) {
                if(loginManager.mCallback!=null){
                    loginManager.mCallback.onFailed(-1,"DbException");
                }

            }
        }else {
            ToastUtils.show(context,data.getDesc());

        }
    }
}
