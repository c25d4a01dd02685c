/*
 * Shows the screen confirming a finished guest upgrade, filled from the "account" and
 * "account_type_name" extras that UpgradeManager.guestUpgradeSuccess sets. Its button only
 * finishes the activity. Any teardown, however the screen is left, reports link success to
 * UpgradeManager.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.upgrade.view.GuestUpgradeSuccessLayout;

/**
 * 游客升级成功页的Model
 * 
 */
public class GuestUpgradeSuccessModel extends BaseModel {

	public GuestUpgradeSuccessModel(SdkActivity sdkActivity, Intent intent) {
		mSdkActivity = sdkActivity;

		String account = intent.getStringExtra("account");
		String other_plat_name = intent.getStringExtra("account_type_name");

		GuestUpgradeSuccessLayout layout = new GuestUpgradeSuccessLayout(
				mSdkActivity, account, other_plat_name);
		layout.setUpdataFinishListener(listener);
		mSdkActivity.setContentView(layout);
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			mSdkActivity.finish();
		}
	};
	
	/**
	 * notifyLinkSuccess clears the stored callback after calling it, so a second teardown reports
	 * nothing.
	 */
	public void onDestroy() {
		UpgradeManager.getInstance().notifyLinkSuccess();
		super.onDestroy();
	}
}
