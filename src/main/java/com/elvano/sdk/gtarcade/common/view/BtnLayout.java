/*
 * A horizontal row of two LoginButtons that split the width equally. Each button gets its own
 * normal and pressed background color. Callers set text, click listener and visibility for each
 * side through the row's methods.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

/** Two buttons side by side. */
public class BtnLayout extends LinearLayout {
    private final LoginButton mLeft;
    private final LoginButton mRight;

    public BtnLayout(Context context) {
        this(context, 0);
    }

    public BtnLayout(Context context, int style) {
        // The default top margin is 20/600 of the dialog width: a 500 px dialog gives 16 px, after
        // integer division.
        this(context, style, LayoutUtils.getLayoutWidth(context) * 20 / 600);
    }

    public BtnLayout(Context context, int style, int topMargin) {
        super(context);
        setOrientation(HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = topMargin;
        setLayoutParams(lp);
        mLeft = new LoginButton(context);
        mLeft.setBackgroundColor(0xffff7d12, 0xffff680f);
        mRight = new LoginButton(context);
        mRight.setBackgroundColor(0xffffbc31, 0xffffa72b);
        // Zero width with weight 1 on both makes them share the row equally. When setVisible hides
        // one, the other fills the row.
        addView(mLeft, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mRight, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setLeftText(String text) {
        mLeft.setText(text);
    }

    public void setRightText(String text) {
        mRight.setText(text);
    }

    public void setLeftButtonListener(OnClickListener l) {
        mLeft.setOnClickListener(l);
    }

    public void setRightButtonListener(OnClickListener l) {
        mRight.setOnClickListener(l);
    }

    public void setVisible(boolean left, boolean right) {
        // GONE rather than INVISIBLE, so a hidden button gives up its half of the row.
        mLeft.setVisibility(left ? VISIBLE : GONE);
        mRight.setVisibility(right ? VISIBLE : GONE);
    }
}
