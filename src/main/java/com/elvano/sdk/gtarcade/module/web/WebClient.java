/*
 * Follows the WebView's navigation to drive a native title bar. On each page start, a stack of
 * WebTitle entries is trimmed back to the URL if that URL is already present. Then the top entry
 * is reused, a first entry is seeded with defaults, or a new entry is derived from the URL's
 * Base64 JSON "extend_params" value and inherits from the previous top. setWebTitle applies the
 * button styles to the layout and hands the button objects to the two WebModel listeners, so both
 * listeners must be set before the first page loads. A failed load shows a refresh view that
 * reloads the failed URL.
 */
package com.elvano.sdk.gtarcade.module.web;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elvano.android.framework.BitmapUtils;
import com.elvano.android.framework.JsonUtils;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class WebClient extends WebViewClient {

	private static final String PARAMS = "extend_params";

	public static final String CLOSE_URL = "closeWin";

	private Activity mActivity;

	String mErrorUrl;

	private WebLayout mLayout;

	private WebErrorLayout mErrorView;

	private WebTitle mCurrentWebTitle;

	/**
	 * One entry per page in visiting order; the top entry describes the page being shown.
	 */
	private Stack<WebTitle> mTitleStack = new Stack<WebTitle>();

	WebView mWebView;

	private WebModel.OnCloseClickListener mCloseListener;

	private WebModel.OnRightButtonClickListener mRightClickListener;

	public WebClient(Activity activity, WebLayout layout) {
		mActivity = activity;
		mLayout = layout;
		mErrorView = mLayout.getErrorLayout();
		mWebView = layout.getWebView();

		// Click Refresh Button
		mErrorView.setRefreshListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mWebView.loadUrl(mErrorUrl);
			}
		});
	}

	/**
	 * If indexOf finds the entry at index 1 in a stack of size 4, entries 3 and 2 are popped so
	 * that it becomes the top. A miss (-1) leaves the stack unchanged.
	 */
	private void checkStack(String url) {
		WebTitle title = new WebTitle(url);
		int index = mTitleStack.indexOf(title);

		while (index >= 0 && mTitleStack.size() > index + 1) {
			mTitleStack.pop();
		}
	}

	/**
	 * Values the page does not supply get defaults: left style -1, chosen later by canGoBack, and
	 * right style 0, meaning no right content.
	 */
	private WebTitle initFirstPage(String url) {
		WebTitle webTitle = parseData(url);

		//Step 1: Parse data from h5
		if (webTitle == null) {
			webTitle = new WebTitle();
		}

		//Step 2: Initialize the left button
		LeftButton leftButton = webTitle.getLeftButton();
		if (leftButton.getStyle() == null) {
			leftButton.setStyle(-1);
		}

		//Step 3: Initialize the right button
		RightButton rightButton = webTitle.getRightButton();
		if (rightButton == null) {
			rightButton = new RightButton();
			rightButton.setStyle(0);
			webTitle.setRightButton(rightButton);
		} else if (rightButton.getStyle() == null) {
			rightButton.setStyle(0);
		}

		webTitle.setUrl(url);
		mTitleStack.push(webTitle);

		return webTitle;
	}

	/**
	 * A page without usable extend_params copies the previous top entry. A missing left style is
	 * copied from the previous page. A right button that is missing or has no style is also copied
	 * from the previous page.
	 */
	private WebTitle initNewPage(String url, WebTitle oldTitle) {
		WebTitle webTitle = parseData(url);

		//Step 1: Parse data from h5
		if (webTitle == null) {
			webTitle = new WebTitle();
			webTitle.setTitle(oldTitle.getTitle());
			webTitle.setLeftButton(oldTitle.getLeftButton());
			webTitle.setRightButton(oldTitle.getRightButton());
		}

		//Step 2: Initialize the left button
		LeftButton leftButton = webTitle.getLeftButton();
		if (leftButton.getStyle() == null) {
			leftButton.setStyle(oldTitle.getLeftButton().getStyle());
		}

		//Step 3: Initialize the right button
		RightButton rightButton = webTitle.getRightButton();
		if (rightButton == null || rightButton.getStyle() == null) {
			rightButton = oldTitle.getRightButton();
			webTitle.setRightButton(rightButton);
		}

		webTitle.setUrl(url);
		mTitleStack.push(webTitle);

		return webTitle;
	}

	/**
	 * An empty text hides the label, and an empty image name hides the icon; a non-empty name is
	 * looked up as a drawable resource.
	 */
	private void loadRightText(String text, String image) {
		if (TextUtils.isEmpty(text)) {
			text = "";
		}
		mLayout.setRightText(text, !TextUtils.isEmpty(text));
		if (!TextUtils.isEmpty(image)) {
			mLayout.setRightImage(DrawableUtils.getDrawable(mActivity, image), true);
		} else {
			mLayout.setRightImage(null, false);
		}
	}

	/**
	 * checkStack has already run, so returning to an earlier URL makes its entry the top and its
	 * stored title is reused. A URL never seen before is pushed as a new entry derived from the
	 * current top.
	 */
	private void loadWebTitle(String url) {
		WebTitle title = null;
		if (mTitleStack.size() > 0) {
			title = mTitleStack.get(mTitleStack.size() - 1);
		}
		if (mTitleStack.empty()) {
			mCurrentWebTitle = initFirstPage(url);
		} else if (url.equals(title.getUrl())) {
			mCurrentWebTitle = title;
		} else if (!url.equals(title.getUrl())) {
			mCurrentWebTitle = initNewPage(url, title);
		}

		setWebTitle(mCurrentWebTitle);
	}

	/**
	 * For "p?x=1&y=&=z" the result is {x=1}, because pairs with an empty key or value are dropped
	 * and a later duplicate key overwrites an earlier one. Returns null when there is no '?' or
	 * the '?' is the last character.
	 */
	private Map<String, String> parseUrlParam(String url) {
		int start = url.indexOf('?') + 1;

		if (start > 0 && start < url.length()) {
			String params = url.substring(start);

			String[] array = params.split("&");

			Map<String, String> result = new HashMap<String, String>();

			for (String item : array) {
				int idx = item.indexOf("=");

				if (idx > 0 && idx + 1 < item.length()) {
					result.put(item.substring(0, idx), item.substring(idx + 1));
				}
			}

			return result;
		}

		return null;
	}

	/**
	 * The default always shows close, and shows back only when the WebView has history.
	 */
	private void setDefaultLeftButton(LeftButton button) {
		// Load the default button style
		if (mWebView.canGoBack()) {
			setLeftButtonStyle(true, true, button);
		} else {
			setLeftButtonStyle(false, true, button);
		}
	}

	/**
	 * Styles 0 to 3 set fixed back/close visibility; any other value leaves the layout and the
	 * listener unchanged.
	 */
	private void setLeftButton(LeftButton button) {
		if (button != null) {
			int style = button.getStyle();

			// Initial style
			if (style == -1) {
				setDefaultLeftButton(button);
			}

			// Hide back and close
			else if (style == 0) {
				setLeftButtonStyle(false, false, button);
			}

			// Back
			else if (style == 1) {
				setLeftButtonStyle(true, false, button);
			}

			// Show close
			else if (style == 2) {
				setLeftButtonStyle(false, true, button);
			}

			// Show back, close
			else if (style == 3) {
				setLeftButtonStyle(true, true, button);
			}
		}
	}

	private void setLeftButtonStyle(boolean showBack, boolean showClose, LeftButton button) {
		// setLeftLayout takes close first and back second, the reverse of this method's parameter
		// order.
		mLayout.setLeftLayout(showClose, showBack);

		button.setShowBack(showBack);
		button.setShowClose(showClose);
		if (button != null) {
			mCloseListener.setLeftButton(button);
		}
	}

	private void setWebTitle(WebTitle webTitle) {
		if (webTitle != null) {
			setLeftButton(webTitle.getLeftButton());
			setRightButton(webTitle);

			String title = webTitle.getTitle();
			// An empty title falls back to the "gta_gtarcade" string resource.
			title = TextUtils.isEmpty(title) ? Tools.getString(mLayout.getContext(), "gta_gtarcade") : title;
			mLayout.setTitleText(title);
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Re-applied after loading so that style -1 reads canGoBack again, and the right layout
		// hidden in onPageStarted is shown again.
		setWebTitle(mCurrentWebTitle);
		mLayout.showProgressBar(false);
		mLayout.setRightLayout(true, true);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		mLayout.setRightLayout(false, false);
		mLayout.showProgressBar(true);
		// Trimming must come before loadWebTitle; otherwise revisiting a URL deeper in the stack
		// would push a new entry instead of reusing the stored one.
		checkStack(url);
		loadWebTitle(url);
		mErrorView.setVisibility(View.GONE);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String url) {
		// Saved for the refresh listener set in the constructor, which reloads exactly this URL.
		mErrorUrl = url;
		mErrorView.setVisibility(View.VISIBLE);
		mWebView.stopLoading();
	}

	/**
	 * The marker can match anywhere in the URL. The whole URL is URL-decoded before it is split
	 * into parameters, then the "extend_params" value is Base64-decoded and parsed as WebTitle
	 * JSON. A missing key, bad Base64 or bad JSON all end in the catch and return null.
	 */
	protected WebTitle parseData(String url) {
		WebTitle result = null;
		if (!TextUtils.isEmpty(url) && url.contains(PARAMS)) {
			try {
				url = URLDecoder.decode(url, "UTF-8");
			} catch (UnsupportedEncodingException e1) {
				return result;
			}
			Map<String, String> param = parseUrlParam(url);

			if (param != null) {
				String data = param.get(PARAMS);
				try {
					byte[] decoded = Base64.decode(data, Base64.DEFAULT);

					result = (WebTitle) JsonUtils.parseObject(decoded, WebTitle.class);
				} catch (Exception e) {
					e.printStackTrace();
					result = null;
				}

			}
		}

		return result;
	}

	public void setOnCloseClickListener(WebModel.OnCloseClickListener listener) {
		mCloseListener = listener;
	}

	public void setOnRightClickListener(WebModel.OnRightButtonClickListener listener) {
		mRightClickListener = listener;

	}

	private BitmapUtils mBitmapUtils;

	/**
	 * Styles map as 2 = text, 0 = nothing, 5/1/4 = local icons. Style 3 first shows the local
	 * "more" icon, then BitmapUtils, created once and reused, loads the remote image into the same
	 * view. Other values keep the current icon and text. The listener always receives the button,
	 * even when it is null.
	 */
	public void setRightButton(WebTitle webTitle) {
		RightButton rightButton = webTitle.getRightButton();

		if (rightButton != null) {
			int style = rightButton.getStyle();
			// 2: text, 0: none, 5: share, 1: more, 4: store, 3: more with remote image
			if (style == 2) {
				loadRightText(rightButton.getText(), "");
			} else if (style == 0) {
				loadRightText("", "");
			} else if (style == 5) {
				loadRightText("", "yz_ic_web_share");
			} else if (style == 1) {
				loadRightText("", "yz_ic_web_more");
			} else if (style == 4) {
				loadRightText("", "yz_ic_web_dollar");
			} else if (style == 3) {
				loadRightText("", "yz_ic_web_more");
				if (mBitmapUtils == null) {
					mBitmapUtils = new BitmapUtils(mActivity);
				}
				mBitmapUtils.display(mLayout.getRightImageView(), rightButton.getImage());
			}
		}
		mRightClickListener.setRightButton(rightButton);
	}

	/**
	 * Returns true only for URLs containing "closeWin", finishing the Activity instead of loading
	 * them; every other URL loads normally in the WebView.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean override = false;
		if (!TextUtils.isEmpty(url) && url.contains(CLOSE_URL)) {
			mActivity.finish();

			override = true;
		}

		return override;
	}
}
