/*
 * Shows a storage permission screen for a user taken from the "account" intent extra. The confirm
 * button calls PermissionUtils.checkWriteExternalStorage. A result under request code 103 goes to
 * LoginManager.checkPermissionEnd with that user and whether access was granted.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.PermissionUtils;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.User;
import com.elvano.sdk.gtarcade.module.login.view.PerSDCardExtLayout;

public class PerSDCardExtModel extends BaseModel {

    private User user;
    public PerSDCardExtModel(SdkActivity sdkActivity,Intent intent){
        PerSDCardExtLayout mLayout = new PerSDCardExtLayout(sdkActivity);
        this.mSdkActivity = sdkActivity;
        user = (User)intent.getSerializableExtra("account");
        this.mSdkActivity.setContentView(mLayout);
        mLayout.setDefineListener(mDefineListener);
    }

    View.OnClickListener mDefineListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PermissionUtils.checkWriteExternalStorage(mSdkActivity);
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(103 == requestCode){
            // An empty result array counts as denial, so checkPermissionEnd gets false; every
            // other request code is ignored.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                LoginManager.getInstance().checkPermissionEnd(mSdkActivity,user,true);
            } else {
                LoginManager.getInstance().checkPermissionEnd(mSdkActivity,user,false);
            }

        }
    }
}
