/*
 * A loading indicator: a translucent dark box with a spinning image followed by a white text label
 * that has default text. Sizes scale from OtherUtils.getLayoutWidth against a 600-unit reference,
 * and setText replaces the label later.
 */
package com.mellerel.demo.platform.sdk.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellerel.demo.platform.sdk.utils.OtherUtils;

/**
 * 正在加载View
 */
public class LoadingLayout extends LinearLayout {
	private int mLayoutwidth;
	private TextView mText;

	public LoadingLayout(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Square image 30/600 of the layout width per side with a 20/600 right margin before the
	 * label, for example 45 px and 30 px for width 900. The animation starts as soon as the image
	 * is created.
	 */
	private ImageView createLoadingImage(Context context) {

		ImageView mLoadingImage = new ImageView(context);
		mLoadingImage.setImageDrawable(OtherUtils.getDrawable(context, "demo_ic_loading"));
		mLoadingImage.startAnimation(OtherUtils.setAnimation(context));

		LayoutParams params = new LayoutParams(30 * mLayoutwidth / 600, 30 * mLayoutwidth / 600);
		params.rightMargin = 20 * mLayoutwidth / 600;
		mLoadingImage.setLayoutParams(params);
		return mLoadingImage;
	}

	private TextView createTitleView(Context context) {
		TextView mTitleText = new TextView(context);
		mTitleText.setTextColor(Color.WHITE);
		mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28 * mLayoutwidth / 600);
		return mTitleText;
	}

	/**
	 * mLayoutwidth must be set before the child builders run because both read it.
	 */
	public void init(Context context) {
		mLayoutwidth = OtherUtils.getLayoutWidth(context);
		ImageView loadingImageView = createLoadingImage(context);
		mText = createTitleView(context);
		mText.setText("正在加载...");

		// 添加属性和布局
		setBackgroundDrawable(OtherUtils.getDrawable(context, 0xB3000000));
		// Height is fixed at 94/600 of the layout width, with 30/600 padding on each side; centre
		// gravity keeps the image and text in the middle.
		LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, 94 * mLayoutwidth / 600);
		setLayoutParams(param);
		int padding = 30 * mLayoutwidth / 600;
		setPadding(padding, padding, padding, padding);
		addView(loadingImageView);
		addView(mText);
		setGravity(Gravity.CENTER);
	}

	public void setText(String text) {
		mText.setText(text);
	}
}
