/*
 * Builds the logout confirmation dialog in code: a scrollable, centred white rounded panel holding
 * a title, a tip and a two-button bar, all sized from LayoutUtils.getLayoutWidth. The bar's right
 * button forwards to the define listener and its left button to the cancel listener. Both
 * listeners are read at click time, so they can be set after construction. The setters that follow
 * change texts or replace the bar's listeners.
 */
package com.elvano.sdk.gtarcade.module.exit.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.TitleLayout;

public class ExitLayout extends ScrollView {

	private TitleLayout mTitleLayout;

	private TextView mTipText;

	private LogoutBottom mBottom;
	onLogoutDefineListener mDefineListener;
	onLogoutCancelListener mCancelListener;

	/**
	 * init sets this value before any view is built, because createParentLayout and createTextView
	 * both size themselves from it.
	 */
	private int mLayoutWidth;

	public ExitLayout(Context context) {
		super(context);

		init(context);
	}

	/**
	 * Children are added in the order title, tip, then buttons, and the title's back control is
	 * disabled.
	 */
	private View createLinearLayout(Context context) {

		mTitleLayout = new TitleLayout(context);
		mTitleLayout.setEnableBack(false);
		mTitleLayout.setText(Tools.getString(context, "gta_logout"));
		mTitleLayout.setTextColor(Color.BLACK);

		mTipText = createTextView(context);
		mTipText.setText(Tools.getString(context, "gta_sure_to_logout"));

		mBottom = new LogoutBottom(context);
		mBottom.setRightText(Tools.getString(context, "gta_ok"));
		mBottom.setLeftText(Tools.getString(context, "gta_cancel"));

		mBottom.setRightButtonListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The null check makes a click do nothing until setLogoutDefineListener has been
				// called.
				if (mDefineListener != null)
					mDefineListener.onClick();
			}
		});

		mBottom.setLeftButtonListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mCancelListener != null)
					mCancelListener.onClick();
			}
		});

		LinearLayout linearLayout = createParentLayout(context);
		linearLayout.addView(mTitleLayout);
		linearLayout.addView(mTipText);
		linearLayout.addView(mBottom);

		return linearLayout;
	}

	private LinearLayout createParentLayout(final Context context) {

		LinearLayout parentLayout = new LinearLayout(context);
		parentLayout.setBackgroundDrawable(new RoundCorner(context,
				Color.WHITE));
		parentLayout.setOrientation(LinearLayout.VERTICAL);

		// FrameLayout params are used because ScrollView is a FrameLayout, and they give the panel
		// the fixed layout width, centred.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				mLayoutWidth, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		parentLayout.setLayoutParams(layoutParams);

		return parentLayout;
	}

	private TextView createTextView(Context context) {
		FrameLayout.LayoutParams textLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(0xff1b1b1b);
		// The text size is 30/600 of the width using integer math, e.g. 720 gives 36 px and 500
		// gives 15000/600 = 25 px; the bottom padding below uses the same value.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(mLayoutWidth * 30 / 600));
		textView.setLayoutParams(textLayoutParams);
		textView.setPadding(0, 0, 0, (mLayoutWidth * 30 / 600));
		return textView;
	}

	private void init(Context context) {

		// This must run before createLinearLayout, or all widths and text sizes would be computed
		// from 0.
		mLayoutWidth = LayoutUtils.getLayoutWidth(context);

		this.addView(createLinearLayout(context));
	}

	public void setButtonText(String leftButtonText, String rightButtonText) {
		mBottom.setLeftText(leftButtonText);
		mBottom.setRightText(rightButtonText);
	}

	public void setLogoutCancelListener(onLogoutCancelListener listener) {
		mCancelListener = listener;
	}

	public void setLogoutDefineListener(onLogoutDefineListener listener) {
		mDefineListener = listener;
	}

	/**
	 * This replaces the internal forwarder, so a listener set via setLogoutCancelListener is no
	 * longer called after this.
	 */
	public void setOnLeftButtonClickListener(OnClickListener listener) {
		LogUtils.e("listener");
		mBottom.setLeftButtonListener(listener);
	}

	/**
	 * Like the left-button setter, this bypasses the define listener.
	 */
	public void setOnRightButtonClickListener(OnClickListener listener) {
		mBottom.setRightButtonListener(listener);
	}

	public void setTip(String tip) {
		mTipText.setText(tip);
	}

	public void setTitle(String title) {
		mTitleLayout.setText(title);
	}

	/**
	 * These are plain classes with a no-op onClick rather than interfaces, so callers subclass
	 * them and override onClick.
	 */
	public static class onLogoutCancelListener {
		public void onClick() {
		}
	}

	public static class onLogoutDefineListener {
		public void onClick() {
		}
	}

}
