/*
 * Runs a Facebook login and reports the user through a LoginThirdCallback. init starts the SDK and
 * a profile tracker, and login registers a fresh CallbackManager and opens the login screen. The
 * hosting activity must forward its results to onActivityResult. A successful login only stores
 * the LoginResult; the tracker builds the OAuthUser and calls the callback once the profile
 * changes. State shared between these steps is the callback, the stored result, the context and
 * the isLoginCallbackSuccess flag, which limits each login to one success report.
 */
package com.elvano.sdk.gtarcade.common.oauth.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * Facebook登录
 *
 *
 */
public class FacebookManager {
    /**
     * Set by login or setLoginCallback and read by the profile tracker.
     */
    LoginThirdCallback mCallback;

    private static FacebookManager sFacebookManager;
    private CallbackManager callbackManager;
    private ProfileTracker profileTracker;
    /**
     * Context from the latest login, used for the cancel and error toasts.
     */
    Context mActivity;
    /**
     * Result of the latest successful login; the tracker needs it for the access token.
     */
    LoginResult result;

    /**
     * Reset by each login and set by the first report, so later profile changes do not report
     * again.
     */
    boolean isLoginCallbackSuccess = false;
    FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onCancel() {
            Log.d("FacebookManager", "onCancel");
            // Cancellation is shown as a login failure and does not reach mCallback.
            ToastUtils.show(
                    mActivity,
                    Tools.getString(mActivity, "gta_login_failed"));
        }

        @Override
        public void onError(FacebookException error) {
            ToastUtils.show(
                    mActivity,
                    Tools.getString(mActivity, "gta_network_error"));
            Log.d("FacebookManager", "onError");
        }

        @Override
        public void onSuccess(LoginResult loginResult) {
            // Success only stores the result; mCallback is called later by the profile tracker.
            result = loginResult;
            Log.d("FacebookManager", "onSuccess");
        }
    };

    /**
     * 单例
     * @return FacebookManager
     */
    public static final synchronized FacebookManager getInstance() {
        if (null == sFacebookManager) {
            sFacebookManager = new FacebookManager();
        }
        return sFacebookManager;
    }

    public void init(final Context context) {
        FacebookSdk.sdkInitialize(context.getApplicationContext());
        // One tracker is created on each init and the previous one is stopped. It reacts to every
        // profile change.
        if (profileTracker != null) {
            profileTracker.stopTracking();
        }
        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile,
                                                   Profile newProfile) {
                // A report needs a callback, a stored result and a non-null new profile, and none
                // may have been sent since the last login.
                if (mCallback != null && result != null && newProfile != null && !isLoginCallbackSuccess) {
                    try {
                        // The flag is set before the user is built, so an exception below still
                        // blocks further reports until the next login.
                        isLoginCallbackSuccess = true;
                        OAuthUser oAuthUser = new FacebookUser();
                        oAuthUser.setShowName(newProfile.getFirstName());
                        oAuthUser.setUserId(newProfile.getId());
                        oAuthUser.setType(2);
                        // 配置参数
                        oAuthUser.setToken(new JSONObject().put("token",
                                result.getAccessToken().getToken())
                                .toString());
                        mCallback.onSuccess(oAuthUser);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.show(
                                context,
                                Tools.getString(context, "gta_data_exception"));
                        return;
                    }
                }
            }
        };
    }

    public void login(Context activity, LoginThirdCallback callback) {
        mActivity = activity;
        isLoginCallbackSuccess = false;
        mCallback = callback;
        // A new CallbackManager is created for each login; only the latest one receives forwarded
        // activity results.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, facebookCallback);
        // An existing session is logged out first, so the user always goes through a fresh login.
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }
        LoginManager manager = LoginManager.getInstance();
        manager.setDefaultAudience(DefaultAudience.FRIENDS);
        manager.setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
        List<String> permissions = Arrays.asList("email", "public_profile",
                "user_friends");
        // The context must be an Activity, or this cast throws.
        manager.logInWithReadPermissions((Activity) activity, permissions);
    }

    /**
     * 请转发该方法
     * @param activity Activity
     * @param requestCode requestCode
     * @param resultCode resultCode
     * @param data data
     */
    public void onActivityResult(Activity activity, int requestCode,
                                 int resultCode, Intent data) {
        // Before the first login there is no manager, and results are ignored.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setLoginCallback(LoginThirdCallback callback) {
        mCallback = callback;
    }
}
