/*
 * A button with white text whose background is a pressed/normal selector of two rounded-corner
 * colors.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.widget.Button;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;

public class LoginButton extends Button {
    public LoginButton(Context context) {
        super(context);
        setTextColor(0xffffffff);
    }

    public void setBackgroundColor(int normal, int pressed) {
        // Replaces the whole background, so changing either color means passing both again.
        setBackgroundDrawable(DrawableUtils.newSelector(new RoundCorner(getContext(), normal),
                new RoundCorner(getContext(), pressed)));
    }
}
