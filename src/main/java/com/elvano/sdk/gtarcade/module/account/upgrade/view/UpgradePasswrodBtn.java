/*
 * Builds a full-width row holding one orange, rounded-corner button. Callers set the button's text
 * and click listener through setBtnText and setListener; GuestUpgradeSuccessLayout uses it as its
 * OK button. The row's height is 94 per 600 of the layout width, and its top margin is 20 per 600.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

/**
 * 升级页面按钮
 */
public class UpgradePasswrodBtn extends LinearLayout {

    public UpgradePasswrodBtn forgetpasswordBtn;
    private int mLayoutWidth;
    private Button btn;

    public UpgradePasswrodBtn(Context context) {
        super(context);
        init(context, -1);
    }

    /**
     * With width 0 and weight 1 the button fills the row horizontally, and its height matches the
     * row. Width 600 gives 35px text and 20px vertical padding.
     */
    private Button createButton(Context context, Drawable asset, int topMargin) {
        Button button = new Button(context);
        button.setTextColor(0xffffffff);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35 * mLayoutWidth / 600);
        button.setBackgroundDrawable(asset);
        button.setGravity(Gravity.CENTER);
        int p = 20 * mLayoutWidth / 600;
        button.setPadding(0, p, 0, p);
        button.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return button;
    }

    private void init(Context context, int topMargin) {
        this.mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        // The public constructor always passes -1, so the margin is always derived here: width 600
        // gives 20px and width 900 gives 30px.
        if (topMargin < 0) {
            topMargin = 20 * mLayoutWidth / 600;
        }
        // The row sets LinearLayout.LayoutParams on itself, so it is meant to sit in a
        // LinearLayout parent. Width 600 gives a height of 94px.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 94 * mLayoutWidth / 600);
        params.topMargin = topMargin;
        setLayoutParams(params);

        // The button background comes from DrawableUtils.newSelector, built from two rounded
        // drawables in two orange shades.
        btn = createButton(context, DrawableUtils.newSelector(new RoundCorner(context, 0xffff7d12), new RoundCorner(context, 0xffff680f)), topMargin);
        addView(btn);
    }

    public void setBtnText(String forgetpasswordtxt) {
        btn.setText(forgetpasswordtxt);
    }

    public void setListener(OnClickListener listener) {
        btn.setOnClickListener(listener);
    }

}
