/*
 * Shows the logout confirmation screen inside the given SdkActivity. Confirming sets a flag on the
 * login LoginManager, saves a log entry and calls LogoutManager.logout, which finishes the
 * activity once done. Cancelling finishes the activity without logging out.
 */
package com.elvano.sdk.gtarcade.module.exit;

import android.content.Intent;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.exit.view.ExitLayout;
import com.elvano.sdk.gtarcade.module.login.LoginManager;
import com.elvano.sdk.log.LogCollector;
import com.elvano.sdk.log.LogInfo;

public class LogoutModel extends BaseModel {

	public LogoutModel(SdkActivity activity, Intent data) {
		super();

		ExitLayout exitLayout = new ExitLayout(activity);
		mSdkActivity = activity;
		// The ExitLayout replaces the activity's whole content view.
		mSdkActivity.setContentView(exitLayout);

		exitLayout.setLogoutCancelListener(mCancelListener);
		exitLayout.setLogoutDefineListener(mDefineListener);
	}

	/**
	 * Field initializers run after super() but before the rest of the constructor body, so both
	 * listeners are non-null when the constructor hands them to the layout.
	 */
	ExitLayout.onLogoutDefineListener mDefineListener = new ExitLayout.onLogoutDefineListener() {

		@Override
		public void onClick() {
			LoginManager.getInstance().setFlag(mSdkActivity, true);
			LogCollector.save(LogInfo.internalNormal("YZ_GTASDK_LogoutSuccess"));
			LogoutManager.getInstance().logout(mSdkActivity);
		}
	};

	ExitLayout.onLogoutCancelListener mCancelListener = new ExitLayout.onLogoutCancelListener() {

		@Override
		public void onClick() {
			// Cancelling only closes the screen, so no LogoutManager callback is fired.
			mSdkActivity.finish();
		}
	};

}
