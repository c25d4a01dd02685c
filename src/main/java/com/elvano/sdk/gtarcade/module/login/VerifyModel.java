/*
 * Shows the email-verification screen for the Account passed in the intent's "account" extra, and
 * 2000 ms later hands that account to LoginManager.verify together with a shared flag. Tapping the
 * switch control clears the flag and cancels the pending run, then opens the login UI and finishes
 * the activity. Once the delayed run starts, it removes the switch listener, so on the main thread
 * only one of the two paths proceeds.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.AutomicBoolean;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.login.view.VerifyLayout;

/**
 * 判断邮箱是否已经验证的界面
 * 2秒后发起验证请求
 */
public class VerifyModel extends BaseModel {
    VerifyLayout mVerifyLayout;
    Account mAccount;
    Handler mHandler;
    AutomicBoolean mAutomicBoolean = new AutomicBoolean();

    public VerifyModel(SdkActivity activity, Intent intent) {
        mSdkActivity = activity;
        VerifyLayout verifyLayout = new VerifyLayout(activity);
        mSdkActivity.setContentView(verifyLayout);
        verifyLayout.setSwitchClickListener(mSwitchClickListener);
        mAccount = (Account) intent.getSerializableExtra("account");
        verifyLayout.setText(mAccount.getUsername());
        mVerifyLayout = verifyLayout;

        // The flag is true while verification may go ahead; the switch listener sets it false
        // before leaving this screen.
        mAutomicBoolean.set(true);
        // Handler() binds to the constructor thread's Looper, so the delayed run executes on that
        // same thread.
        mHandler = new Handler();
        mHandler.postDelayed(mRunnable, 2000);
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mVerifyLayout.setSwitchClickListener(null);
            LoginManager.getInstance().verify(mSdkActivity, mAccount, mAutomicBoolean);
        }
    };

    private View.OnClickListener mSwitchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mAutomicBoolean.set(false);
            mHandler.removeCallbacks(mRunnable);
            LoginManager.getInstance().loginUi(mSdkActivity);
            mSdkActivity.finish();
        }
    };
}
