/*
 * Signs a user in with Google through the Play services sign-in API and hands the result to a
 * LoginThirdCallback as a GoogleUser. login checks the server client id string resource, builds
 * the sign-in options and an auto-managed client the first time, and starts the sign-in activity.
 * The host activity must forward its onActivityResult here so handleSignInResult can read the
 * returned account. logout reuses the same client: it signs out at once when connected, and
 * otherwise connects and signs out from mLogoutCallbacks. The singleton keeps the last activity
 * and callback between calls.
 */
package com.elvano.sdk.gtarcade.common.oauth.google;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePlusManager implements GoogleApiClient.OnConnectionFailedListener {


    private static GooglePlusManager sGooglePlusManager;

    /**
     * Lazily creates the one shared instance; synchronized so concurrent first calls cannot build
     * two managers.
     */
    public static final synchronized GooglePlusManager getInstance() {
        if (sGooglePlusManager == null) {
            sGooglePlusManager = new GooglePlusManager();
        }
        return sGooglePlusManager;
    }

    /**
     * Request code that tags the sign-in intent; onActivityResult ignores results carrying any
     * other code.
     */
    private static final int RC_SIGN_IN = 9002;

    /**
     * Built together with mGoogleClient on the first login and then reused, so later logins keep
     * the options and the activity binding from that first call even if a different activity is
     * passed.
     */
    GoogleSignInOptions gso;
    GoogleApiClient mGoogleClient;
    private Activity mActivity;
    private LoginThirdCallback mCallback;
    /**
     * Registered by logout when the client is not yet connected, so the sign-out runs only after
     * the connection is established.
     */
    private final GoogleApiClient.ConnectionCallbacks mLogoutCallbacks = new GoogleApiClient.ConnectionCallbacks() {
        @Override
        public void onConnected(Bundle bundle) {
            if (mGoogleClient.isConnected()) {
                signOut();
            }
        }

        @Override
        public void onConnectionSuspended(int i) {
            LogUtils.d("Google API Client Connection Suspended");
        }
    };


    /**
     * Google+登录：校验 server_client_id 后拉起 Google+登录界面，成功后通过回调返回 Google+账号 ID。
     */
    public void login(Activity activity, final LoginThirdCallback callback) {
        mCallback = callback;
        mActivity = activity;
        // Looks the resource up by name at runtime, so the host app must define a string named
        // server_client_id; if it is absent the id is 0 and getString throws.
        int id = mActivity.getResources().getIdentifier("server_client_id", "string", mActivity.getPackageName());
        String clientId = mActivity.getResources().getString(id);
        if (TextUtils.isEmpty(clientId)) {
            ToastUtils.show(mActivity, Tools.getString(mActivity, "gta_data_exception"));
            return;
        }
        // The id must end with the Google OAuth client suffix; both checks show the same toast and
        // return without calling the callback.
        if (!clientId.trim().endsWith(".apps.googleusercontent.com")) {
            ToastUtils.show(mActivity, Tools.getString(mActivity, "gta_data_exception"));
            return;
        }
        if (gso == null || mGoogleClient == null) {
            gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(clientId)
                    .requestEmail()
                    .build();

            // The cast requires a FragmentActivity; enableAutoManage ties connecting and
            // disconnecting to that activity's lifecycle and routes failures to onConnectionFailed
            // below.
            mGoogleClient = new GoogleApiClient.Builder(mActivity)
                    .enableAutoManage((FragmentActivity) mActivity, this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
        }
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleClient);
        // The outcome arrives in the activity's onActivityResult, which must call this class's
        // onActivityResult for the callback to fire.
        mActivity.startActivityForResult(signInIntent, RC_SIGN_IN);

    }


    /**
     * Does nothing if login has never built the client.
     */
    public void logout() {
        if (mGoogleClient != null) {
            if (mGoogleClient.isConnected()) {
                signOut();
            } else {
                mGoogleClient.connect();
                mGoogleClient.registerConnectionCallbacks(mLogoutCallbacks);
            }

        }

    }

    /**
     * Only logs the sign-out status; the caller gets no callback either way.
     */
    final void signOut() {
        Auth.GoogleSignInApi.signOut(mGoogleClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                        Log.e("result", "conne=" + mGoogleClient.isConnected());
                        LogUtils.e("logout" + status.getStatusCode() + "," + status.getStatusMessage());
                    }
                });
    }


    /**
     * Must be called from the host activity's onActivityResult; only RC_SIGN_IN results are
     * handled.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    /**
     * On success the token field holds a JSON string such as {"token":"<id token>"} and the user
     * id is the Google account id; on failure only a toast is shown and mCallback is not told.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        LogUtils.e("google back：" + result.isSuccess());
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            try {
                GoogleUser user = new GoogleUser();
                user.setShowName(acct.getDisplayName());
                JSONObject oauthJSON = new JSONObject().put("token", acct.getIdToken());
                user.setToken(oauthJSON.toString());
                user.setUserId(acct.getId());
                if (mCallback != null)
                    mCallback.onSuccess(user);
            } catch (JSONException e) {
                e.printStackTrace();
                // The callback is not invoked, so the caller sees no result on this path.
                ToastUtils.show(mActivity, Tools.getString(mActivity, "gta_error"));
            }

        } else {
            ToastUtils.show(mActivity, Tools.getString(mActivity, "gta_login_failed"));
        }
    }


    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.e("GooglePlusManager", "onConnectionFailed");
    }

}
