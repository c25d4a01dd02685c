/*
 * A TwitterLoginButton showing the caller's text, with an asset icon to its left.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;

import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

public class TwitterButton extends TwitterLoginButton {
    public TwitterButton(Context context, String icon, String text) {
        super(context);
        setText(text);
        // The icon is sized from the drawable itself; a missing asset gives no icon.
        setCompoundDrawablesWithIntrinsicBounds(DrawableUtils.getDrawable(context, icon), null, null, null);
    }
}
