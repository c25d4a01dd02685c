/*
 * Shows a guide screen whose confirm button opens this app's system settings page, then closes
 * itself when the user comes back from that page.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.login.view.PerAccountGuideLayout;

public class PerAccountGuideModel extends BaseModel {

    public PerAccountGuideModel(SdkActivity sdkActivity,Intent intent){
        PerAccountGuideLayout mLayout = new PerAccountGuideLayout(sdkActivity);
        this.mSdkActivity = sdkActivity;
        this.mSdkActivity.setContentView(mLayout);
        mLayout.setDefineListener(mDefineListener);
    }

    View.OnClickListener mDefineListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent localIntent = new Intent();
            try {
                localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                localIntent.setData(Uri.fromParts("package", mSdkActivity.getPackageName(), null));
                // Request code 1004 links the return to onActivityResult. If the settings activity
                // cannot start, the error is printed and the guide stays open.
                mSdkActivity.startActivityForResult(localIntent, 1004);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is ignored, so returning from settings always finishes this screen,
        // whatever the user changed.
        if(requestCode == 1004){
            mSdkActivity.finish();
        }
    }
}
