/*
 * Base for the screens hosted inside SdkActivity. Every lifecycle hook here is an empty default
 * for subclasses to override, and back navigation is driven by what getBackModel and getBackData
 * return.
 */
package com.elvano.sdk.gtarcade.module;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.elvano.sdk.gtarcade.SdkActivity;

public class BaseModel {
    /**
     * Each subclass must set this before use; onBackPressed needs it whenever getBackModel is
     * non-empty.
     */
    public SdkActivity mSdkActivity;

    protected Intent getBackData() {
        return null;
    }

    protected String getBackModel() {
        return "";
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    /**
     * Given a back model name, starts a fresh SdkActivity carrying it under "model" plus any
     * extras from getBackData. getBackData is called twice, so it should return consistent data.
     * The method returns false either way.
     */
    public boolean onBackPressed() {
        final String backModel = getBackModel();
        if (!TextUtils.isEmpty(backModel)) {
            Intent intent = new Intent(mSdkActivity, SdkActivity.class);
            intent.putExtra("model", backModel);
            if (getBackData() != null) {
                intent.putExtras(getBackData());
            }
            mSdkActivity.startActivity(intent);
        }
        return false;
    }

    public void onCreate(Bundle savedInstanceState) {}

    public void onDestroy() {}

    public void onPause() {}

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}

    public void onResume() {}

    public void onSaveInstanceState(Bundle outState) {}

    public void onStart() {}

    public void onStop() {}
}
