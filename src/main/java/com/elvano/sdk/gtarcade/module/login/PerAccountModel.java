/*
 * Shows the account permission tip screen; its confirm button only closes the activity, with no
 * permission request or result.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.login.view.PerAccountLayout;

public class PerAccountModel extends BaseModel {

    public PerAccountModel(SdkActivity sdkActivity,Intent intent){
        PerAccountLayout mLayout = new PerAccountLayout(sdkActivity);
        this.mSdkActivity = sdkActivity;
        this.mSdkActivity.setContentView(mLayout);
        mLayout.setDefineListener(mDefineListener);
    }

    View.OnClickListener mDefineListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mSdkActivity.finish();
        }
    };

}
