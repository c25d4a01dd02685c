/*
 * A panel showing which user is being signed in, with a switch link below in its own text colour.
 * The text line stays empty until setText is called, and the link does nothing until a click
 * handler is set.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;

/** "Logging in as <user>" with a link to switch account. */
public class VerifyLayout extends LinearLayout {
    private final TextView mText;
    private final TextView mSwitch;

    public VerifyLayout(Context context) {
        super(context);
        int w = LayoutUtils.getLayoutWidth(context);
        setOrientation(VERTICAL);
        setBackgroundDrawable(new RoundCorner(context, 0xf2eeeeee));
        // All four sides get w*30/600 of padding, computed in integer maths, so w=719 gives
        // 21570/600 = 35.
        setPadding(w * 30 / 600, w * 30 / 600, w * 30 / 600, w * 30 / 600);
        mText = new TextView(context);
        addView(mText);
        mSwitch = new TextView(context);
        mSwitch.setText(Tools.getString(context, "gta_switch"));
        mSwitch.setTextColor(0xffff6815);
        addView(mSwitch);
    }

    public void setText(String user) {
        // Joins the localised gta_logging string, a space and the user; string concatenation turns
        // a null user into the text null.
        mText.setText(Tools.getString(getContext(), "gta_logging") + " " + user);
    }

    public void setSwitchClickListener(OnClickListener l) {
        mSwitch.setOnClickListener(l);
    }
}
