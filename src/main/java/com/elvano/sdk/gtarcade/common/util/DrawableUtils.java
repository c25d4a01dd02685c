/*
 * Builds drawables for the SDK's code-made views. One loads an image from the app's assets by
 * name; the other combines two drawables into a pressed/normal selector.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.io.IOException;
import java.io.InputStream;

public final class DrawableUtils {
    /** An image asset named without extension; null when missing. */
    public static Drawable getDrawable(Context context, String name) {
        try {
            InputStream in = context.getAssets().open(name);
            try {
                return Drawable.createFromResourceStream(context.getResources(), null, in, name);
            } finally {
                // Closes the stream even when decoding throws.
                in.close();
            }
        } catch (IOException e) {
            // Any I/O failure, including a missing asset, yields null, so callers must accept a
            // null drawable.
            return null;
        }
    }

    public static StateListDrawable newSelector(Drawable normal, Drawable pressed) {
        StateListDrawable d = new StateListDrawable();
        // Pressed goes first because StateListDrawable uses the first matching entry, and the
        // empty state list below matches every state.
        d.addState(new int[]{android.R.attr.state_pressed}, pressed);
        d.addState(new int[]{}, normal);
        return d;
    }
}
