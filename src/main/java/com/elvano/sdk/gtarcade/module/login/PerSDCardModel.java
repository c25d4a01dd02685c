/*
 * Shows the SD card permission tip used by the guest login flow. Confirm sets result 1011 and
 * closes, and LoginModel reads that under request code 1010 to retry guest login. Cancel depends
 * on PermissionUtils.checkShow for READ_EXTERNAL_STORAGE: when true it just closes, and when false
 * it opens the app's settings page.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.PermissionUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.login.view.PerSDCardLayout;

public class PerSDCardModel extends BaseModel {

    public PerSDCardModel(SdkActivity sdkActivity,Intent intent){
        PerSDCardLayout mLayout = new PerSDCardLayout(sdkActivity);
        this.mSdkActivity = sdkActivity;
        // When checkShow is false the cancel label becomes the gta_per_forward string, to match
        // the cancel handler's jump to settings.
        if(!PermissionUtils.checkShow(this.mSdkActivity,Manifest.permission.READ_EXTERNAL_STORAGE)){
            mLayout.setCancelText(Tools.getString(this.mSdkActivity,"gta_per_forward"));
        }
        this.mSdkActivity.setContentView(mLayout);
        mLayout.setDefineListener(mDefineListener);
        mLayout.setCancelListener(mCancelListener);
    }

    View.OnClickListener mDefineListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mSdkActivity.setResult(1011);
            mSdkActivity.finish();
        }
    };

    View.OnClickListener mCancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean checkShow = PermissionUtils.checkShow(mSdkActivity,Manifest.permission.READ_EXTERNAL_STORAGE);
            if(checkShow){
                mSdkActivity.finish();
            } else {
                Intent localIntent = new Intent();
                try {
                    localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    localIntent.setData(Uri.fromParts("package", mSdkActivity.getPackageName(), null));
                    // Settings is started without a request code, so this screen stays open behind
                    // it; a launch failure is only printed.
                    mSdkActivity.startActivity(localIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    };
}
