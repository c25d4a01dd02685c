/*
 * Static helpers shared by the dialog classes: an asset loader, a rounded background, a cached
 * dialog width, a pressed-state selector and an endless spin animation. The corner radius also
 * scales from getLayoutWidth.
 */
package com.mellerel.demo.platform.sdk.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;

import java.io.IOException;
import java.io.InputStream;

public final class OtherUtils {
	
	/**
	 * Computed on the first call and reused afterward, so later rotations do not change it.
	 */
	private static int sLayoutWidth;

	/**
	 * 根据资源文件名,获取资源文件
	 * @param context
	 * @param fileName
	 * @return
	 */
	public static Drawable getDrawable(Context context, String fileName) {
		Drawable drawable = null;
		// try-with-resources closes the stream, and a missing or unreadable asset leaves the
		// result null.
		try (InputStream is = context.getAssets().open(fileName)) {
			drawable = Drawable.createFromResourceStream(context.getResources(), null, is, fileName);
		} catch (IOException e) {
		}
		return drawable;
	}
	
	/**
	 * 获取背景Drawable
	 * @param context
	 * @param color
	 * @return
	 */
	public static GradientDrawable getDrawable(Context context, int color) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		drawable.setShape(GradientDrawable.RECTANGLE);
		// A width of 900 gives 900 * 8 / 600 = 12 px corners.
		drawable.setCornerRadius(getLayoutWidth(context) * 8 / 600);
		return drawable;
	}

	/**
	 * 弹窗宽度
	 * @param context
	 * @return
	 */
	public static int getLayoutWidth(Context context) {
		if (sLayoutWidth <= 0) {
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			// Using the shorter side makes the result independent of orientation: on a 1080 x 1920
			// screen it is 1080 * 5 / 6 = 900.
			sLayoutWidth = Math.min(metrics.widthPixels, metrics.heightPixels) * 5 / 6;
		}
		return sLayoutWidth;
	}

	/**
	 * 设置按钮状态
	 * @param context
	 * @return
	 */
	public static StateListDrawable getSelector(Context context) {
		StateListDrawable background = new StateListDrawable();
		// Pressed views turn gray; otherwise the empty state set matches first and gives white.
		background.addState(new int[] {android.R.attr.state_pressed}, getDrawable(context, Color.GRAY));
		background.addState(new int[] {}, getDrawable(context, Color.WHITE));
		background.addState(new int[] {android.R.attr.state_enabled}, getDrawable(context, Color.WHITE));
		return background;
	}

	/**
	 * 设置动画
	 * @return
	 */
	public static AnimationSet setAnimation(Context context) {
		AnimationSet set = new AnimationSet(true);
		set.setInterpolator(context, android.R.anim.linear_interpolator);
		// Spins one full turn around the view's own centre every 400 ms, at an even speed because
		// of the linear interpolator.
		RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, 
				Animation.RELATIVE_TO_SELF,	0.5f);
		rotateAnimation.setRepeatCount(-1);// -1代表无限循环
		rotateAnimation.setDuration(400);
		set.addAnimation(rotateAnimation);
		
		return set;
	}
}
