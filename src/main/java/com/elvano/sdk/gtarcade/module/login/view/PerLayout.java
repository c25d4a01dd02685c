/*
 * Base panel for the permission notices. Subclasses pass only a string key, and the constructor
 * looks that key up for the message shown under an empty title with back disabled. The button row
 * starts with only the OK button shown. Setting a cancel handler is what makes the cancel button
 * appear, so callers attach listeners after construction.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BtnLayout;
import com.elvano.sdk.gtarcade.common.view.TitleLayout;

/** A permission notice: a message, an OK button and (when a listener is set) a cancel button. */
class PerLayout extends LinearLayout {
    private final BtnLayout mButtons;

    PerLayout(Context context, String messageKey) {
        super(context);
        int w = LayoutUtils.getLayoutWidth(context);
        setOrientation(VERTICAL);
        setBackgroundDrawable(new RoundCorner(context, 0xf2eeeeee));
        // Side and bottom padding are w*30/600, a twentieth of the layout width, and the top
        // padding is 0. Multiplying first keeps integer precision: w=720 gives 21600/600 = 36.
        setPadding(w * 30 / 600, 0, w * 30 / 600, w * 30 / 600);
        TitleLayout title = new TitleLayout(context);
        title.setEnableBack(false);
        addView(title);
        TextView message = new TextView(context);
        message.setText(Tools.getString(context, messageKey));
        addView(message);
        mButtons = new BtnLayout(context);
        // The cancel text is set now even though the button starts hidden, so the label is already
        // correct when setCancelListener reveals it.
        mButtons.setLeftText(Tools.getString(context, "gta_cancel"));
        mButtons.setRightText(Tools.getString(context, "gta_ok"));
        mButtons.setVisible(false, true);
        addView(mButtons);
    }

    public void setDefineListener(OnClickListener l) {
        mButtons.setRightButtonListener(l);
    }

    /**
     * Also makes the left button visible; none of this class's methods hide it again.
     */
    public void setCancelListener(OnClickListener l) {
        mButtons.setLeftButtonListener(l);
        mButtons.setVisible(true, true);
    }

    /**
     * Changes only the label; whether the button shows still depends on setCancelListener.
     */
    public void setCancelText(String text) {
        mButtons.setLeftText(text);
    }
}
