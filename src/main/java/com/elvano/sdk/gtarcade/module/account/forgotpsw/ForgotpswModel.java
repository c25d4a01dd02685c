/*
 * Drives the forgot-password screen. The constructor builds ForgotpswLayout, makes it the activity
 * content, installs the listener, and keeps the Handler and the button. When the entered account
 * passes Tools.isAccountLegitimate, the button is disabled, a one-second countdown starts, and the
 * request is sent regardless of its outcome.
 */
package com.elvano.sdk.gtarcade.module.account.forgotpsw;

import android.content.Intent;
import android.os.Handler;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.InputLayout;
import com.elvano.sdk.gtarcade.module.BaseModel;

public class ForgotpswModel extends BaseModel {

    int time = 59;
    ForgotpswLayout.CheckAccountListener checkAccountListener = new ForgotpswLayout.CheckAccountListener() {
        public void onClick(InputLayout inputLayout) {
            boolean legitimate = Tools.isAccountLegitimate(inputLayout);
            if (legitimate) {
                if (btn != null && mHandler != null) {
                    btn.setClickable(false);
                    mHandler.postDelayed(btnable, 1000);
                }
                ForgotpswManager.getInstance().checkAccount(mSdkActivity, inputLayout.getText());
            }
        }
    };
    Handler mHandler;
    ForgotpswBtn btn;
    Runnable btnable = new Runnable() {

        @Override
        public void run() {
            if (btn != null && mHandler != null) {
                // Worked trace: the first run shows 59s and leaves time at 58. The run that shows
                // 0s drops time to -1, so the else branch restores the send label at once. The 0s
                // label is therefore never visible, and the button re-enables about 60 seconds
                // after the tap.
                btn.setBtnText(String.valueOf(time--) + "s" + "后重发");
                if (time >= 0) {
                    mHandler.postDelayed(this, 1000);
                } else {
                    time = 59;
                    btn.setClickable(true);
                    btn.setBtnText(Tools.getString(mSdkActivity, "gta_forgot_send"));
                }
            }
        }
    };

    public ForgotpswModel(SdkActivity activity, Intent intent) {
        mSdkActivity = activity;
        ForgotpswLayout layout = new ForgotpswLayout(mSdkActivity);
        mSdkActivity.setContentView(layout);
        layout.setCheckAccountListener(checkAccountListener);
        mHandler = new Handler();
        btn = layout.getBtn();
    }

    @Override
    protected String getBackModel() {
        return "com.elvano.sdk.gtarcade.module.login.GtarcadeLoginModel";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With the handler nulled, a pending run returns without reposting, which ends the
        // countdown.
        mHandler = null;
    }
}
