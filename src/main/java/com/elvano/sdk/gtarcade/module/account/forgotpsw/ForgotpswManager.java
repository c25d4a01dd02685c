/*
 * Singleton with two jobs: forgotPassword opens the forgot-password screen in SdkActivity, and
 * checkAccount posts an email to the H.FORGOT_PASSWORD endpoint. The request is tracked by
 * ProgressRequestCallback with a localised sending message. Its outcome is only logged, and
 * nothing is reported back to the caller.
 */
package com.elvano.sdk.gtarcade.module.account.forgotpsw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.constant.H;
import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;

public class ForgotpswManager {

    private static ForgotpswManager fpm;

    private ForgotpswManager() {
    }

    public static ForgotpswManager getInstance() {
        if (fpm == null) {
            fpm = new ForgotpswManager();
        }
        return fpm;
    }

    /**
     * One GtarcadeHttp, created with the singleton, is reused for every request.
     */
    private GtarcadeHttp mHttpUtils = new GtarcadeHttp();

    public void checkAccount(Activity activity, String account) {
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("email", account);
        Log.e("result", "account:" + account);
        // Each override calls super first, so ProgressRequestCallback's own handling runs before
        // the logging.
        mHttpUtils.send(HttpRequest.HttpMethod.POST, H.FORGOT_PASSWORD, rp,
                new ProgressRequestCallback<BaseResponse>(activity, Tools.getString(activity, "gta_forgot_sending")) {

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        super.onFailure(e, msg);
                        Log.e("result", "请求失败：" + msg);
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        super.onSuccess(response);
                        // A null response ends here, after the base handling, with nothing logged.
                        if (response == null) {
                            return;
                        }
                        Log.e("result", "baseresponse：" + response.getStatus() + "," + response.getDesc());
                    }

                });
    }

    public void forgotPassword(Context context) {
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", ForgotpswModel.class.getName());
        // NEW_TASK lets any Context, not only an Activity, start the screen; setFlags replaces any
        // flags already on the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
