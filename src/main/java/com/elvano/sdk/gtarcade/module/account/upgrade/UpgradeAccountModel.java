/*
 * Drives the form where a guest enters a new account name and password. On submit, RegisterManager
 * is asked whether the name exists; the upgrade request goes through UpgradeManager only when it
 * does not, and otherwise a toast says the account exists. The protocol link opens the configured
 * registration terms in a web page, if a config is present. Opening with "show_close" shows a
 * close button and clears the back target. Teardown reports link failure, which UpgradeManager
 * skips once a successful request has cleared its canBack flag.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.account.upgrade.view.GtarcadeUpgradeLayout;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.register.AccountStatus;
import com.elvano.sdk.gtarcade.module.register.RegisterManager;

/**
 * 账号升级填写账号、密码页的Model
 * 
 */
public class UpgradeAccountModel extends BaseModel {

	private GtarcadeUpgradeLayout mLayout;

	/**
	 * By default, back navigation returns to the tip screen. The constructor empties this when the
	 * form was opened with a close button.
	 */
	private String mBackModel = "com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeTipModel";

	
	public UpgradeAccountModel(SdkActivity sdkActivity, Intent intent) {
		mSdkActivity = sdkActivity;
		mLayout = new GtarcadeUpgradeLayout(mSdkActivity);
		mSdkActivity.setContentView(mLayout);
		mLayout.setOnProtocalListener(mProtocalListener);
		mLayout.setonUpdataListener(mUpdataListener);
		boolean showClose = intent.getBooleanExtra("show_close", false);
		if (showClose) {
			mLayout.showClose();
			mBackModel = "";
		}
		// Resets canBack so that leaving this form without a successful upgrade counts as a
		// failure in notifyLinkFailure.
		UpgradeManager.getInstance().setCanBack(true);
	}

	private View.OnClickListener mProtocalListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			InitConfig config = SdkConfig.getInstance()
					.getRegisterProtocalConfig();
			if (config != null) {
				UiManager.getInstance().loadWeb(mSdkActivity, config.getValue());
			}
		}
	};

	private GtarcadeUpgradeLayout.onUpdataListener mUpdataListener = new GtarcadeUpgradeLayout.onUpdataListener() {
		
		@Override
		public void onClick(final String account, final String pwd) {
			RegisterManager.getInstance().checkAccount(mSdkActivity, account,
					new OnRequestListener<AccountStatus>() {
						@Override
						public void onSuccess(AccountStatus result) {

							if (!result.isExist()) {
								UpgradeManager.getInstance().gtarcadeRequest(
										mSdkActivity, account, pwd, "2");
							} else {
								ToastUtils.show(
										mSdkActivity,
										Tools.getString(mSdkActivity,"gta_account_exist"));
							}
						}
					});
		}
	};

	@Override
	protected String getBackModel() {
		return mBackModel;
	};

	public void onDestroy() {
		UpgradeManager.getInstance().notifyLinkFailure(mSdkActivity);
		super.onDestroy();
	}
}
