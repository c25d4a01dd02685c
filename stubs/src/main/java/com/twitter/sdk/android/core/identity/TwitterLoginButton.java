// Stand-in for Twitter's login button: a click signs in a test user and calls the callback.
package com.twitter.sdk.android.core.identity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterLoginButton extends Button {
    public static final long TEST_USER_ID = 4242L;
    private Callback<TwitterSession> callback;

    public TwitterLoginButton(Context context) {
        super(context);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.success(new Result<TwitterSession>(new TwitterSession(
                            new TwitterAuthToken("tw-token", "tw-secret"), TEST_USER_ID, "TwitterTester")));
                }
            }
        });
    }

    public void setCallback(Callback<TwitterSession> callback) {
        this.callback = callback;
    }

    /**
     * Does nothing here, while the real button passes the login result on to finish signing in.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
