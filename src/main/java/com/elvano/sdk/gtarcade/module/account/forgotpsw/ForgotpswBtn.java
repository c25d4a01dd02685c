/*
 * Builds a full-width row holding one orange, rounded Button whose colours switch through a
 * selector. Sizes are scaled from LayoutUtils.getLayoutWidth as 2 × width × units / 1200. With a
 * width of 600 that gives 35 px text, 20 px vertical padding and a 94 px row height. Text, click
 * listener and clickability are all applied to the inner button.
 */
package com.elvano.sdk.gtarcade.module.account.forgotpsw;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

public class ForgotpswBtn extends LinearLayout {

    public ForgotpswBtn forgetpasswordBtn;
    private Button btn;
    private int mLayoutWidth;

    public ForgotpswBtn(Context context) {
        super(context);
        init(context, -1);
    }

    private Button createButton(Context context, Drawable drawable, int topMargin) {
        Button button = new Button(context);

        button.setTextColor(0xffffffff);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 2 * mLayoutWidth * 35 / 1200);

        button.setBackgroundDrawable(drawable);
        button.setGravity(Gravity.CENTER);

        int padding = 2 * mLayoutWidth * 20 / 1200;
        button.setPadding(0, padding, 0, padding);
        // Width 0 with weight 1 lets the button fill the row, and height -1 matches the parent.
        button.setLayoutParams(new LayoutParams(0, -1, 1.0f));
        return button;
    }

    private void init(Context context, int topMargin) {
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);

        // A negative argument means the default top margin of 20 scaled units is used.
        if (topMargin < 0) {
            topMargin = 2 * mLayoutWidth * 20 / 1200;
        }
        LayoutParams nbtnFrameParams = new LayoutParams(-1, 2 * mLayoutWidth * 94 / 1200);
        nbtnFrameParams.topMargin = topMargin;
        setLayoutParams(nbtnFrameParams);

        btn = createButton(context, DrawableUtils.newSelector(new RoundCorner(context, 0xFFFF7D12),
                new RoundCorner(context, 0xffff680f)), topMargin);
        addView(btn);
    }

    public void setBtnText(String text) {
        btn.setText(text);
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        btn.setClickable(clickable);
    }

    public void setListener(OnClickListener l) {
        btn.setOnClickListener(l);
    }
}
