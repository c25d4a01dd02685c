/*
 * Handles the reply to LoginManager.verify, which checks the session saved in preferences. The
 * AutomicBoolean passed in decides how much of the result is acted on. When it reads true, a
 * failure sends the user to the login screen and a success stores the new sequence and token.
 * Unless it returns early, a successful reply clears the login flag, runs the session action with
 * the account's guest status and reports to LoginManager.mCallback with the stored account's type
 * and user id.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.app.Activity;
import android.content.Context;

import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.util.AutomicBoolean;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.response.Session;
import com.elvano.sdk.gtarcade.module.base.response.SessionResponse;
import com.elvano.sdk.log.LogCollector;
import com.elvano.sdk.log.LogInfo;

class VerifyCallback extends  ProgressRequestCallback<SessionResponse>{
    private final Context context;
    private final AutomicBoolean automicBoolean;
    private final int sequence;
    private final Account account;
    final LoginManager loginManager;

    VerifyCallback(LoginManager loginManager, Context mContext, Context context, AutomicBoolean automicBoolean, int sequence, Account account){
        super(mContext);
        this.loginManager = loginManager;
        this.context = context;
        this.automicBoolean = automicBoolean;
        this.sequence = sequence;
        this.account = account;
    }
    @Override
    protected void dissmissDialog() {
        if(context instanceof Activity){
            ((Activity)context).finish();
        }
    }

    @Override
    public void onSuccess(SessionResponse data) {
        super.onSuccess( data);
        // When the AutomicBoolean reads false, a failed verify ends silently, with no screen and
        // no callback.
        if (data==null ||!data.isSuccess()){
            //验证失败
            if(automicBoolean.get()){

                loginManager.loginUi(context);
            }
            return ;
        }

        Session session = data.getSession();

        // A successful verify for a uuid with no stored row falls back to the login screen only
        // when the AutomicBoolean reads true; otherwise the login still completes.
        if(!loginManager.saveAccountToDb(session.getUuid())){
            if(automicBoolean.get()){
                loginManager.loginUi(context);
                return ;
            }
        }

        if(automicBoolean.get()){
            // This is the only place the sequence sent with this request is stored, so the next
            // completeVerifyParams adds one to it.
            loginManager.saveVerifySession(context, session,sequence);
        }
        loginManager.setFlag(context,false);
        LogCollector.save(LogInfo.internalNormal("YZ_GTASDK_LoginSuccess"));
        loginManager.excuteAction(context, session.getAction(), account.isGuest());

        if (loginManager.mCallback != null) {
            AuthInfo authInfo = new AuthInfo(session.getToken(), session.getUuid());
            // The account type and user id come from the stored account, not from the session.
            authInfo.setAccountType(account.getType());
            authInfo.setUserId(account.getAuthUser());
            loginManager.mCallback.onSuccess(authInfo);
        }

    }
}
