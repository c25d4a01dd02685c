/*
 * Shows an alert made of plain views and adds it directly to the WindowManager as an application
 * window. Each static show overload builds the view, stores the listeners on it and adds it. The
 * constructor stacks a title, a tip text and a BottomLayout button row in a vertical card sized
 * from OtherUtils.getLayoutWidth. A button tap first removes the view through dismiss and then
 * calls the matching listener. The static mDialog and mWindow fields are shared by every instance
 * and track the latest shown dialog until it dismisses itself.
 */
package com.mellerel.demo.platform.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mellerel.demo.platform.sdk.layout.BottomLayout;

public class DialogUtil extends ScrollView {
	
	onDefineListener mDefineListener;
	onCancelListener mCancelListener;
	
	private int mLayoutWidth;
	private TextView mTipText;
	private TextView mTitleLayout;
	private BottomLayout mBottom;
	
	/**
	 * Static, so this always holds the most recently shown dialog. The button handlers remove
	 * their own dialog and clear these references when it is the one held here.
	 */
	static DialogUtil mDialog;
	/**
	 * Set by each show call to the WindowManager of that call's context, and cleared together with
	 * mDialog.
	 */
	static WindowManager mWindow;
	
	@SuppressLint("ClickableViewAccessibility")
	private DialogUtil(Context context, String title, String tip, int mode) {
		super(context);
		
		addView(createLinearLayout(context, title, tip, mode));
	}

	/**
	 * Gets the WindowManager from this view's own context rather than from the static field, so an
	 * older dialog can still remove itself after a newer show call has replaced or cleared
	 * mWindow.
	 */
	private void dismiss() {
		WindowManager window = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		// Clears the statics only while they still point here, so closing an older dialog leaves a
		// newer dialog's references intact.
		if (mDialog == this) {
			mDialog = null;
			mWindow = null;
		}
		window.removeView(this);
	}

	/**
	 * mLayoutWidth is read first because every size below is derived from it. Mode 2 calls
	 * setVisible(false, true) on the button row and attaches no left listener. Mode 1 wires the
	 * left button to dismiss and the cancel listener. Any other mode takes neither branch, but the
	 * right button is wired in all cases.
	 */
	private View createLinearLayout(Context context, String title, String tip, int mode) {
		mLayoutWidth = OtherUtils.getLayoutWidth(context);
		
		mTitleLayout = createTitleView(context, title);
		mTipText = createTextView(context, tip);
		mBottom = new BottomLayout(context);
		mBottom.setRightText("确认");
		mBottom.setLeftText("取消");
		
		if (mode == 2) {//单按钮弹窗(用于提示框)
			mBottom.setVisible(false, true);
		}
		if (mode == 1) {//双按钮弹窗
			mBottom.setLeftButtonListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismiss();
					if (mCancelListener != null) {
						mCancelListener.onClick();
					}
				}
			});
		}
		mBottom.setRightButtonListener(new OnClickListener() {//点击确定按钮
			
			@Override
			public void onClick(View v) {
				dismiss();
				if (mDefineListener != null) {
					mDefineListener.onClick();
				}
			}
		});
		
		LinearLayout layout = createParentLayout(context);
		
		layout.addView(mTitleLayout);
		layout.addView(mTipText);
		layout.addView(mBottom);
		
		return layout;
	}

	@SuppressWarnings("deprecation")
	private LinearLayout createParentLayout(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setBackgroundDrawable(OtherUtils.getDrawable(context, Color.WHITE));
		layout.setOrientation(LinearLayout.VERTICAL);
		
		LayoutParams params = new LayoutParams(mLayoutWidth, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		layout.setLayoutParams(params);
		
		return layout;
	}

	@SuppressLint("NewApi")
	private TextView createTextView(Context context, String tip) {
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(Color.GRAY);
		// Text size and bottom padding scale with the card width against a 600 px reference: a
		// width of 900 gives 900 * 30 / 600 = 45 px.
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 30 / 600);
		view.setLayoutParams(params);
		view.setPadding(0, 0, 0, mLayoutWidth * 30 / 600);
		view.setText(tip);
		
		return view;
	}
	
	@SuppressLint("NewApi")
	private TextView createTitleView(Context context, String title) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(Color.GRAY);
		view.setText(title);
		// For a width of 900, the title is 60 px and the padding is 900 * 15 / 600 = 22 px after
		// integer division.
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 40 / 600);
		view.setLayoutParams(params);
		view.setPadding(0, mLayoutWidth * 15 / 600, 0, mLayoutWidth * 15 / 600);
		
		return view;
	}
	
	private WindowManager.LayoutParams getParams() {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		params.format = PixelFormat.TRANSLUCENT;// 显示背景
		params.gravity = Gravity.CENTER;
		return params;
	}
	
	/**
	 * 显示单按钮警告弹窗
	 * @param context
	 * @param title
	 * @param tip
	 * @param mDefineListener
	 */
	public static void show(Context context, String title, String tip, onDefineListener mDefineListener) {
		// Each call replaces both statics. A dialog shown earlier and not yet dismissed stays in
		// its window and only loses the static reference.
		mWindow = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		mDialog = new DialogUtil(context, title, tip, 2);
		mDialog.mDefineListener = mDefineListener;
		mWindow.addView(mDialog, mDialog.getParams());
	}
	
	/**
	 * 显示双按钮警告弹窗
	 * @param context
	 * @param title
	 * @param tip
	 * @param mDefineListener
	 */
	public static void show(Context context, String title, String tip, onDefineListener mDefineListener,
			onCancelListener mCancelListener) {
		mWindow = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		mDialog = new DialogUtil(context, title, tip, 1);
		mDialog.mDefineListener = mDefineListener;
		mDialog.mCancelListener = mCancelListener;
		mWindow.addView(mDialog, mDialog.getParams());
	}
	
	/**
	 * 点击确定按钮监听
	 */
	public static class onDefineListener {
		/**
		 * Does nothing by default; callers subclass and override it to react to the confirm tap.
		 */
		public void onClick() {
		}
	}
	
	/**
	 * 点击取消按钮监听
	 */
	public static class onCancelListener {
		public void onClick() {
		}
	}
}
