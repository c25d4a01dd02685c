package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

public final class LayoutUtils {
    /** Dialog width: five sixths of the shorter screen side. */
    public static int getLayoutWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels) * 5 / 6;
    }
}
