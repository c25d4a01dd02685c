/*
 * Wires Twitter sign-in through a TwitterLoginButton supplied by the caller and turns the
 * resulting session into a TwitterUser passed to a LoginThirdCallback. The first getInstance
 * initializes Fabric with TwitterCore using the key and secret from manifest meta-data; later
 * calls return the same instance and ignore their context. login installs a callback on the button
 * and keeps the button so onActivityResult can forward results to it, and onDestroy drops that
 * reference.
 */
package com.elvano.sdk.gtarcade.common.oauth.twitter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.log.LogCollector;
import com.elvano.sdk.log.LogInfo;

import org.json.JSONException;
import org.json.JSONObject;

import io.fabric.sdk.android.Fabric;

public class TwitterManager {

    private static TwitterManager sTwitterManager;
    /**
     * Private so Fabric is initialized once, through getInstance; the application context is
     * passed so Fabric does not keep the given activity.
     */
    private TwitterManager(Context context) {
        String key = Tools.getMetaData(context,"com.twitter.sdk.key");
        String secret = Tools.getMetaData(context,"com.twitter.sdk.secret");
        TwitterAuthConfig authConfig = new TwitterAuthConfig(key, secret);
        Fabric.with(context.getApplicationContext(), new TwitterCore(authConfig));
    }
    public static final synchronized TwitterManager getInstance(Context context) {
        if (sTwitterManager == null) {
            sTwitterManager = new TwitterManager(context);
        }
        return sTwitterManager;
    }

    private TwitterLoginButton mButton;

    /**
     * Only sets the button's callback; the sign-in flow starts when the user taps the button, and
     * a later login replaces the stored button.
     */
    public void login(final Activity activity, TwitterLoginButton button, final LoginThirdCallback callback) {
        mButton = button;
        button.setCallback(new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                LogCollector.save(LogInfo.internalNormal("YZ_GTASDK_TwitterLogin"));
                // A null result or session is ignored without calling the callback.
                if (result != null && result.data != null) {
                    TwitterSession session = result.data;
                    OAuthUser user = new TwitterUser();
                    user.setUserId(String.valueOf(session.getUserId()));
                    user.setShowName(session.getUserName());
                    TwitterAuthToken authToken = session.getAuthToken();
                    String token = authToken.token;
                    String secret = authToken.secret;
                    try {
                        // The token is stored as JSON, e.g.
                        // {"oauth_token":"<token>","oauth_token_secret":"<secret>"}.
                        JSONObject oauthJSON = new JSONObject().put("oauth_token", token).put("oauth_token_secret", secret);
                        user.setToken(oauthJSON.toString());
                        callback.onSuccess(user);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void failure(TwitterException exception) {
                // Failure shows the exception message; the callback is not notified.
                ToastUtils.show(activity, exception.getMessage());
            }
        });
    }

    /**
     * Results arriving before login or after onDestroy are dropped because mButton is null.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mButton != null) {
            // Pass the activity result to the login button.
            mButton.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onDestroy() {
        mButton = null;
    }
}
