/*
 * A solid-filled rectangle drawable with rounded corners whose radius follows the layout width.
 */
package com.elvano.sdk.gtarcade.common.bg;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

public class RoundCorner extends GradientDrawable {
    public RoundCorner(Context context, int background) {
        setColor(background);
        setShape(GradientDrawable.RECTANGLE);
        // The radius is 8 per 600 of layout width, e.g. a width of 1200 gives 16.
        setCornerRadius(8 * LayoutUtils.getLayoutWidth(context) / 600);
    }
}
