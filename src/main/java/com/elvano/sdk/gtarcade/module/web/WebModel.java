/*
 * Builds the web screen inside an SdkActivity. It makes a WebLayout the content view and attaches
 * a WebClient. It configures the WebView settings and loads the intent's "url" extra. The same two
 * listener instances go to both the client and the layout, so the button data the client parses
 * per page decides what the layout's clicks do. The listeners are handed to the client before
 * loadUrl, because the client uses them as soon as a page starts.
 */
package com.elvano.sdk.gtarcade.module.web;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.elvano.android.framework.util.OtherUtils;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.BaseModel;

public class WebModel extends BaseModel {

	private WebLayout mLayout;

	private PayExitDialog mExitDialog;

	private OnCloseClickListener mOnCloseClickListener = new OnCloseClickListener();

	private OnRightButtonClickListener mOnRightButtonClickListener = new OnRightButtonClickListener();

	private WebClient mWebClient;

	WebView mWebView;

	public WebModel(SdkActivity mSdkActivity, Intent intent) {
		this.mSdkActivity = mSdkActivity;
		mLayout = new WebLayout(this.mSdkActivity);
		this.mSdkActivity.setContentView(mLayout);

		mWebClient = new WebClient(this.mSdkActivity, mLayout);

		mWebClient.setOnCloseClickListener(mOnCloseClickListener);

		mWebClient.setOnRightClickListener(mOnRightButtonClickListener);

		mWebView = mLayout.getWebView();

		WebSettings settings = mWebView.getSettings();

		String userAgent = OtherUtils.getUserAgent(mSdkActivity);
		// replaceAll treats "Linux" as a regex; as plain letters it replaces every occurrence.
		userAgent = userAgent.replaceAll("Linux", "Android");
		settings.setUserAgentString(userAgent);
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
		//隐藏滚动条
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setVerticalScrollBarEnabled(false);

		mWebView.setWebViewClient(mWebClient);

		String url = intent.getStringExtra("url");
		mWebView.loadUrl(url);

		// mOnBackClickListener is a field initializer, so it is already non-null when the
		// constructor body runs.
		mLayout.setLeftListener(mOnCloseClickListener, mOnBackClickListener);
		mLayout.setRightClickListener(mOnRightButtonClickListener);
	}

	public class OnRightButtonClickListener implements View.OnClickListener {

		private RightButton rightButton;

		public OnRightButtonClickListener() {
		}

		public OnRightButtonClickListener(RightButton rightButton) {
			this.rightButton = rightButton;
		}

		@Override
		public void onClick(View v) {
			// Shows an error toast when there is no button, when the button is a local function,
			// or when its action is empty; otherwise the action is loaded as a URL in this
			// WebView.
			if (rightButton == null || rightButton.isLocalFunction() || TextUtils.isEmpty(rightButton.getAction())) {
				//Right Button Error
				ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gta_error"));
			} else {
				//Load URL
				mWebView.loadUrl(rightButton.getAction());
			}
		}

		public void setRightButton(RightButton rightButton) {
			this.rightButton = rightButton;
		}
	}

	private View.OnClickListener mOnBackClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Does nothing when there is no history to go back to.
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			}
		}
	};

	public class OnCloseClickListener implements View.OnClickListener {

		private LeftButton leftButton;

		public OnCloseClickListener() {

		}

		public OnCloseClickListener(LeftButton leftButton) {
			this.leftButton = leftButton;
		}

		public boolean needConfirm() {
			return leftButton != null && leftButton.needConfirm();
		}

		@Override
		public void onClick(View v) {
			// When confirmation is needed, the dialog's right button finishes the Activity;
			// otherwise the Activity finishes at once.
			if (needConfirm()) {
				showDialog(leftButton.getCloseTitle(), leftButton.getCloseMessage());
			} else {
				mSdkActivity.finish();
			}
		}

		public void setLeftButton(LeftButton leftButton) {
			this.leftButton = leftButton;
		}
	}

	private void showDialog(String title, String content) {
		// The dialog and its cancel/ok texts are created once; title and message are replaced on
		// every call.
		if (mExitDialog == null) {
			mExitDialog = new PayExitDialog(mSdkActivity);
			mExitDialog.setButtonText(Tools.getString(mSdkActivity, "gta_cancel"), Tools.getString(mSdkActivity, "gta_ok"));
		}
		mExitDialog.setTitle(title);
		mExitDialog.setNote(content);
		mExitDialog.show();
	}

	@Override
	public boolean onBackPressed() {
		return mLayout.onBackPressed();
	}
}
