/*
 * Shows one non-cancelable loading dialog for an Activity and keeps it in static fields so that
 * the static show and dissmiss calls can reach it. show builds a new dialog only when none is
 * showing; otherwise it just updates the text. onCreate sizes the window from
 * OtherUtils.getLayoutWidth.
 */
package com.mellerel.demo.platform.sdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import com.mellerel.demo.platform.sdk.layout.LoadingLayout;

/**
 * 加载提示窗
 */

public class LoadingUtil extends AlertDialog {
	private static LoadingUtil mDialog;
	private LoadingLayout mLayout;
	private static Context mContext;
	private int mLayoutWidth;
	
	private LoadingUtil(Activity context) {
		super(context);
		init(context);
	}

	private void init(Activity context) {
		mLayout = new LoadingLayout(context);
		
		mLayoutWidth = OtherUtils.getLayoutWidth(context);
	}

	/**
	 * Does nothing unless the last context passed to show is an Activity that is not finishing and
	 * the dialog is showing. Any exception thrown while dismissing is swallowed.
	 */
	public static void dissmiss() {//取消加载框
		try {
			if (mContext instanceof Activity) {
				Activity activity = (Activity) mContext;
				if (activity != null && !activity.isFinishing() && mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
			}
		} catch (Exception e) {
		}
	}

	private void setText(String text) {//设置文字
		mLayout.setText(text);
	}

	public static void show(Context context, String text) {//显示加载框
		if (context instanceof Activity) {
			mContext = context;
			if (mDialog == null || !mDialog.isShowing()) {
				mDialog = new LoadingUtil((Activity) mContext);
				mDialog.setCancelable(false);
				mDialog.setText(text);
				if (!((Activity) mContext).isFinishing()) {
					mDialog.show();
				}
			} else {
				mDialog.setText(text);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mLayout);
		// 设置window属性
		getWindow().setLayout(mLayoutWidth * 5 / 6, WindowManager.LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.CENTER);
	}

}
