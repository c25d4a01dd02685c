/*
 * Shows a titled list of options as a window added through the WindowManager, with one
 * BottomLayout row per string. show reuses the stored WindowManager, removes a previous list that
 * is still attached, and then builds and adds a new one. A tap on a row removes the current list
 * and passes that row's text to the listener. The static mDialog and mWindow fields hold the
 * latest list and are cleared in onDetachedFromWindow once that list leaves its window.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 以窗口形式弹出的选项列表,点击选项后关闭并回调
 */
public class ListUtil extends ScrollView {
	
	onItemsListener mListener;
	
	private int mLayoutWidth;
	private TextView mTitleLayout;
	private List<String> mList = new ArrayList<String>();
	
	static ListUtil mDialog;
	static WindowManager mWindow;
	
	@SuppressLint("ClickableViewAccessibility")
	private ListUtil(Context context, String title, List<String> list, onItemsListener listener) {
		super(context);
		this.mList = list;
		this.mListener = listener;
		
		addView(createLinearLayout(context, title));
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// 弹窗移除后释放静态引用
		if (mDialog == this) {
			mDialog = null;
			mWindow = null;
		}
	}

	private View createLinearLayout(Context context, String title) {

		mLayoutWidth = OtherUtils.getLayoutWidth(context);
		
		mTitleLayout = createTitleView(context, title);
		
		LinearLayout layout = createParentLayout(context);
		
		layout.addView(mTitleLayout);
		
		// Adds one row per entry, in list order, so an empty list shows only the title. Each row
		// calls setVisible(false, true) on its BottomLayout and uses the right button as the
		// option.
		for (int i = 0; i < mList.size(); i++) {
			BottomLayout mBottom = new BottomLayout(context);
			// Captured as final so that each click listener reports its own row's text.
			final String content = mList.get(i);
			mBottom.setRightText(content);
			mBottom.setVisible(false, true);
			
			mBottom.setRightButtonListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Removes whichever list the static field holds, then calls the listener
					// without a null check, so show must be given a non-null listener.
					if (mDialog != null) {
						mWindow.removeView(mDialog);
					}
					mListener.onClick(content);
				}
			});
			layout.addView(mBottom);
		}
		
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
	private TextView createTitleView(Context context, String title) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(Color.BLACK);
		view.setText(title);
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
	
	public static void show(Context context, String title, List<String> list, onItemsListener listener) {
		// The WindowManager comes from the first call after the last list left its window.
		if (mWindow == null) {
			mWindow = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		}
		// getParent is non-null only while the old list is still attached, so a list that already
		// left its window is not removed again.
		if (mDialog != null && mDialog.getParent() != null) {
			mWindow.removeView(mDialog);
		}
		mDialog = new ListUtil(context, title, list, listener);
		mWindow.addView(mDialog, mDialog.getParams());
	}

	
	/**
	 * 点击列表项监听
	 */
	public static class onItemsListener {
		public void onClick(String content) {
		}
	}
}
