/*
 * A single TextView styled as a toast: the text is centred and set to opaque white over a
 * RoundCorner background, and callers supply the text.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;

public class LoginToastLayout extends TextView {
    public LoginToastLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(0xffffffff);
        setBackgroundDrawable(new RoundCorner(context, 0xb3000000));
    }
}
