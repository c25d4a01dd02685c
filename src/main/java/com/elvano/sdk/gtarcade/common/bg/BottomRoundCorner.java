/*
 * Rectangular solid-color background drawables that round only bottom corners. The radius scales
 * with layout width at 8 units per 600.
 */
package com.elvano.sdk.gtarcade.common.bg;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

/**
 * 圆角背景
 *
 */
public class BottomRoundCorner extends GradientDrawable {

    /**
     * @param context    上下文
     * @param background 背景色
     */
    public BottomRoundCorner(Context context, int background) {
        setColor(background);
        setShape(GradientDrawable.RECTANGLE);
        // Integer arithmetic: a width of 1200 gives 16, and a width of 599 gives 4792/600 = 7.
        int corner = 8 * LayoutUtils.getLayoutWidth(context) / 600;
        // Radii come in x,y pairs in the order top-left, top-right, bottom-right, bottom-left, so
        // only the two bottom corners are rounded.
        setCornerRadii(new float[] { 0, 0, 0, 0, corner, corner, corner, corner });
    }

    public BottomRoundCorner(Context context, int background, int bgColor) {
        setColor(background);
        setShape(GradientDrawable.RECTANGLE);
        int corner = 8 * LayoutUtils.getLayoutWidth(context) / 600;
        setCornerRadii(new float[] { 0, 0, 0, 0, corner, corner, corner, corner });
        // Adds a 1-pixel border in bgColor.
        setStroke(1,bgColor);

    }
    public BottomRoundCorner(Context context, int background, boolean isLeft) {
        setColor(background);
        setShape(GradientDrawable.RECTANGLE);
        int corner = 8 * LayoutUtils.getLayoutWidth(context) / 600;
        // isLeft rounds only the bottom-left corner; otherwise only the bottom-right corner is
        // rounded.
        setCornerRadii(new float[] { 0, 0, 0, 0, isLeft?0:corner, isLeft?0:corner, isLeft?corner:0, isLeft?corner:0 });
    }
}
