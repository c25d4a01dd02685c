/*
 * A clickable row on a white rounded background with a square icon loaded from assets and a line
 * of text. OAuthLayout uses it for its sign-in choices.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.WhiteRoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

/** An icon (asset name) and a text, clickable as a whole. */
public class LinkToButton extends LinearLayout {
    public LinkToButton(Context context, String icon, String text) {
        super(context);
        // The icon side is 60/600 of the dialog width: 50 px at 500 px.
        int w = LayoutUtils.getLayoutWidth(context) * 60 / 600;
        setBackgroundDrawable(new WhiteRoundCorner(context));
        ImageView image = new ImageView(context);
        // A missing asset gives a null drawable, so the icon area stays empty but keeps its size.
        image.setImageDrawable(DrawableUtils.getDrawable(context, icon));
        addView(image, new LayoutParams(w, w));
        TextView t = new TextView(context);
        t.setText(text);
        addView(t);
        // Makes the row as a whole clickable, so a listener set on the row fires for taps on it.
        setClickable(true);
    }
}
