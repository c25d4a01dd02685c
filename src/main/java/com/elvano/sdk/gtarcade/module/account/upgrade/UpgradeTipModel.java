/*
 * Drives the account-link screen: it builds an UpgradeTipLayout from the intent's "link_type"
 * extra and wires its buttons to either UpgradeManager's GTArcade upgrade screen or a Facebook or
 * Google login. Any successful OAuth login goes through mLoginCallback to
 * UpgradeManager.oAuthUpgrade. Facebook and Google logins first need the GET_ACCOUNTS permission,
 * so the chosen provider is kept in loginType and replayed when the result for request code 103
 * arrives. Twitter is wired differently: the layout's Twitter button and the shared callback go to
 * TwitterManager.login at construction. Activity results go to all three provider managers, and
 * destroying the model calls UpgradeManager.notifyLinkFailure.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.common.oauth.facebook.FacebookManager;
import com.elvano.sdk.gtarcade.common.oauth.google.GooglePlusManager;
import com.elvano.sdk.gtarcade.common.oauth.twitter.TwitterManager;
import com.elvano.sdk.gtarcade.common.util.PermissionUtils;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.upgrade.view.UpgradeTipLayout;
import com.elvano.sdk.gtarcade.module.login.LoginManager;

/**
 * 选择升级平台
 */
public class UpgradeTipModel extends BaseModel {
    private TwitterManager mTwitterManager;
    /**
     * Last provider clicked, "facebook" or "google"; null until one of those buttons is pressed.
     * onRequestPermissionsResult reads it to restart the matching login once GET_ACCOUNTS is
     * granted.
     */
    String loginType;

    /**
     * Leaves the OAuth path entirely: it opens UpgradeManager's GTArcade upgrade screen, clears
     * the back flag that the constructor set to true, and finishes this activity.
     */
    private View.OnClickListener mGtarcadeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UpgradeManager.getInstance().gtarcadeUpgradeUi(mSdkActivity, false);
            UpgradeManager.getInstance().setCanBack(false);
            mSdkActivity.finish();
        }
    };
    private View.OnClickListener mFacebookClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Set before the permission check so that, if checkPermission returns false and the
            // request goes out, the permission callback still knows which login to start.
            loginType = "facebook";
            if (checkPermission()) {
                FacebookManager.getInstance().login(mSdkActivity, mLoginCallback);
            }
        }
    };
    private View.OnClickListener mGoogleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loginType = "google";
            if (checkPermission()) {
                GooglePlusManager.getInstance().login(mSdkActivity, mLoginCallback);
            }
        }
    };

    public UpgradeTipModel(SdkActivity sdkActivity, Intent intent) {
        mSdkActivity = sdkActivity;
        mTwitterManager = TwitterManager.getInstance(mSdkActivity);
        // A missing extra gives 0, which makes the layout show the combined OAuth panel instead of
        // the separate link rows.
        int type = intent.getIntExtra("link_type", 0);
        UpgradeTipLayout layout = new UpgradeTipLayout(mSdkActivity, type);
        layout.setGtarcadeUpgradeListener(mGtarcadeClickListener);
        layout.setFacebookUpgradeListener(mFacebookClickListener);
        layout.setGoogleUpgradeListener(mGoogleClickListener);
        mSdkActivity.setContentView(layout);
        // Twitter gets no click listener from this model; its button and the shared callback are
        // handed to TwitterManager here instead.
        mTwitterManager.login(mSdkActivity, layout.getTwitterButton(), mLoginCallback);
        UpgradeManager.getInstance().setCanBack(true);
    }

    /**
     * Request code 103 must match the case handled in onRequestPermissionsResult, or a grant would
     * never resume the login.
     */
    final boolean checkPermission() {
        return PermissionUtils.checkPermission(mSdkActivity, 103,
                Manifest.permission.GET_ACCOUNTS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to every provider, because nothing here records which login started the
        // activity that returned.
        FacebookManager.getInstance().onActivityResult(mSdkActivity, requestCode, resultCode, data);
        mTwitterManager.onActivityResult(requestCode, resultCode, data);
        GooglePlusManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        mTwitterManager.onDestroy();
        // Runs on every destroy of this model, whether or not a link was attempted.
        UpgradeManager.getInstance().notifyLinkFailure(mSdkActivity);
        super.onDestroy();
    }

    /**
     * Shared by all three providers; only onSuccess is overridden, so the OAuth user is passed
     * straight to UpgradeManager to perform the link.
     */
    LoginThirdCallback mLoginCallback = new LoginThirdCallback() {
        @Override
        public void onSuccess(OAuthUser oAuthUser) {
            UpgradeManager.getInstance().oAuthUpgrade(mSdkActivity, oAuthUser);
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 103: {
                // An empty result array means the request was interrupted, so no login starts and
                // the user stays on this screen.
                if (grantResults.length == 0) {
                    break;
                }
                // On denial PermissionUtils.checkShow picks the message: showPerAccountTip when it
                // is true, showPerAccountGuide when it is false; no login is started in either
                // case.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (PermissionUtils.checkShow(mSdkActivity, Manifest.permission.GET_ACCOUNTS)) {
                        LoginManager.getInstance().showPerAccountTip(mSdkActivity);
                    } else {
                        LoginManager.getInstance().showPerAccountGuide(mSdkActivity);
                    }
                } else {
                    // On a grant the login stored in loginType is replayed; any other value,
                    // including null, starts nothing.
                    if("google".equals(loginType)){
                        GooglePlusManager.getInstance().login(mSdkActivity, mLoginCallback);
                    }else if("facebook".equals(loginType)){
                        FacebookManager.getInstance().login(mSdkActivity, mLoginCallback);
                    }
                }
                break;
            }
        }
    }
}
