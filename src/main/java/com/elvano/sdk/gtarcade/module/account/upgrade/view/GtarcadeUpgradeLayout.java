/*
 * Builds the sign-up form for upgrading to a GTArcade account inside a ScrollView. A rounded panel
 * holds a title with back enabled, an email account field limited to 50 characters, a masked
 * password field, an agreement checkbox and one sign-up button. Every size scales from
 * LayoutUtils.getLayoutWidth against a 600-unit design width. The constructor must finish before
 * any setter is called, because the setters use the fields that init fills. The sign-up button
 * passes the account and password to the caller's onUpdataListener only after the checkbox is
 * ticked and both fields pass Tools validation.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade.view;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BtnLayout;
import com.elvano.sdk.gtarcade.common.view.CheckBoxLayout;
import com.elvano.sdk.gtarcade.common.view.InputLayout;
import com.elvano.sdk.gtarcade.common.view.TitleLayout;

/**
 * gtarcade升级
 */
public class GtarcadeUpgradeLayout extends ScrollView {

    /**
     * Base width for all dimensions; init sets it before createParentLayout reads it, so the
     * panel's padding and margins are not computed from 0.
     */
    private int mLayoutWidth;
    private TitleLayout mTitleLayout;
    private BtnLayout mBtnLayout;
    InputLayout mAccountLayout;
    InputLayout mPasswordLayout;
    CheckBoxLayout mProtocalLayout;

    public GtarcadeUpgradeLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * Builds a full-width row holding the agreement checkbox and stores the checkbox in
     * mProtocalLayout, which setOnProtocalListener and the sign-up click handler both depend on.
     */
    private LinearLayout createBoxs(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mProtocalLayout = new CheckBoxLayout(context);
        mProtocalLayout.setText(Tools.getString(context, "gta_agree_to_use"));
        mProtocalLayout.setTextColor(0xff09a5ff);
        linearLayout.addView(mProtocalLayout);
        linearLayout.setLayoutParams(params);
        return linearLayout;
    }

    private BtnLayout createBtnLayout(Context context) {
        // Only the left button's text is set here, and setonUpdataListener attaches only a
        // left-button listener.
        BtnLayout btnLayout = new BtnLayout(context, 0);
        btnLayout.setVisible(true, false);
        btnLayout.setLeftText(Tools.getString(context, "gta_sign_up"));
        return btnLayout;
    }

    /**
     * Children are created first and then added in order, which fixes the vertical order: title,
     * account, password, checkbox row, sign-up button.
     */
    private LinearLayout createLinearLayout(Context context) {
        TitleLayout titleLayout = new TitleLayout(context);
        titleLayout.setText(Tools.getString(context, "gta_join_gtarcade"));
        titleLayout.setEnableBack(true);
        mTitleLayout = titleLayout;

        mAccountLayout = new InputLayout(context);
        mAccountLayout.setMaxLenght(50);
        mAccountLayout.setText(Tools.getString(context, "gta_account"));
        mAccountLayout.setHint(Tools.getString(context, "gta_email"));
        mAccountLayout.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        mPasswordLayout = new InputLayout(context);
        mPasswordLayout.setText(Tools.getString(context, "gta_password"));
        mPasswordLayout.setHint(Tools.getString(context, "gta_password"));
        mPasswordLayout.setPassword(true);
        LinearLayout linkLayout = createBoxs(context);
        mBtnLayout = createBtnLayout(context);

        LinearLayout l = createParentLayout(context);
        l.addView(titleLayout);
        l.addView(mAccountLayout);
        l.addView(mPasswordLayout);
        l.addView(linkLayout);
        l.addView(mBtnLayout);
        return l;
    }

    private LinearLayout createParentLayout(Context context) {
        LinearLayout view = new LinearLayout(context);
        view.setBackgroundDrawable(new RoundCorner(context, 0xf2eeeeee));
        view.setOrientation(LinearLayout.VERTICAL);
        // Integer arithmetic scales from the 600 design width: width 600 gives padding 30 and
        // margins 20, width 720 gives 36 and 24, and width 500 gives 25 and 16 after truncation.
        int p = 30 * mLayoutWidth / 600;
        view.setPadding(p, 0, p, p);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mLayoutWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 20 * mLayoutWidth / 600;
        params.rightMargin = 20 * mLayoutWidth / 600;
        view.setLayoutParams(params);
        return view;
    }

    private void init(Context context) {
        this.mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        addView(createLinearLayout(context));
    }

    public void setOnProtocalListener(View.OnClickListener listener) {
        mProtocalLayout.setOnTextClickListener(listener);

    }

    /**
     * On click, an unticked checkbox shows a toast and stops. Otherwise the account is checked
     * first; because of the &&, the password is validated only if the account passes. The listener
     * is captured at call time, so calling this again replaces the previous one.
     */
    public void setonUpdataListener(final onUpdataListener listener) {
        mBtnLayout.setLeftButtonListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mProtocalLayout.isChecked()) {
                    ToastUtils.show(getContext(), Tools.getString(getContext(), "gta_agreen_protocal"));
                    return;
                }
                if (Tools.isAccountLegitimate(mAccountLayout) && Tools.isPswLegitimate(mPasswordLayout)) {
                    if (listener != null) {
                        listener.onClick(mAccountLayout.getText(), mPasswordLayout.getText());
                    }
                }
            }
        });
    }

    /**
     * Receives the raw text of both input fields after the checkbox and validation checks pass.
     */
    public interface onUpdataListener {
        void onClick(String account, String password);
    }

    /**
     * Swaps the title's back control for a close control.
     */
    public void showClose() {
        mTitleLayout.setEnableBack(false);
        mTitleLayout.setEnableClose(true);
    }

}
