/*
 * Scrollable GTArcade login form with these parts: a title with back enabled, an account field
 * with a saved-account drop-down, a password field, and a numeric captcha. Below them sit a
 * sign-up/login button pair and a bottom row with guest and forgot-password links. Everything is
 * built in the constructor, with sizes scaled from LayoutUtils.getLayoutWidth against a 600-unit
 * width. Callers wire behaviour afterwards through the setters. The login button passes username,
 * password, captcha text and captcha key to the onLoginListener only when the captcha and input
 * checks pass.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BtnLayout;
import com.elvano.sdk.gtarcade.common.view.CaptchaLayout;
import com.elvano.sdk.gtarcade.common.view.InputLayout;
import com.elvano.sdk.gtarcade.common.view.TitleLayout;

/**
 * 用户使用Gtarcade账号登陆的登陆界面
 */
public class GtarcadeLoginLayout extends ScrollView {
    InputLayout mLoginLayout;
    InputLayout mPasswordLayout;
    CaptchaLayout mCaptchaLayout;

    /**
     * Null until setOnLoginListener is called; login taps do nothing while it is null.
     */
    onLoginListener mOnLoginListener;

    private int mLayoutWidth;
    private BtnLayout mBtnLayout;
    private TextView mGuestLoginText;
    private TextView mForgetPswText;

    public GtarcadeLoginLayout(Context context) {
        super(context);

        init(context);
    }

    private RelativeLayout createBottomLayout(Context context) {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Top padding is 20/600 and bottom padding 30/600 of the layout width, e.g. 20 and 30 px
        // at 600.
        relativeLayout.setPadding(0, mLayoutWidth * 20 / 600,
                0, mLayoutWidth * 30 / 600);
        relativeLayout.setLayoutParams(layoutParams);

        mGuestLoginText = createGuestLayout(context);
        mGuestLoginText.setText(Tools.getString(context, "gta_play_as_guest"));

        mForgetPswText = createForgetPswLayout(context);
        mForgetPswText.setText(Tools.getString(context, "gta_forgot_password"));

        relativeLayout.addView(mGuestLoginText);
        relativeLayout.addView(mForgetPswText);

        return relativeLayout;
    }

    private TextView createForgetPswLayout(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(0xff414141);
        // Text size in pixels, 30/600 of the layout width, e.g. 60 px at 1200.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 30 / 600);
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Pinned to the right edge, while the guest text, added without layout params, sits in the
        // default top-left spot.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        textView.setLayoutParams(layoutParams);
        textView.setPadding(0, 0, mLayoutWidth * 10 / 600, 0);

        return textView;
    }

    private TextView createGuestLayout(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(0xff414141);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 30 / 600);
        textView.setPadding(mLayoutWidth * 10 / 600, 0, 0, 0);
        // Hidden until setEnableGuest(true).
        textView.setVisibility(View.GONE);

        return textView;
    }

    private LinearLayout createLinearLayout(Context context) {
        TitleLayout titleLayout = new TitleLayout(context);
        titleLayout.setText(Tools.getString(context, "gta_login_to_gtacade"));
        titleLayout.setEnableBack(true);

        // Declared as InputLayout but built as AccountInputLayout, which adds the saved-account
        // drop-down.
        mLoginLayout = new AccountInputLayout(context);
        mLoginLayout.setMaxLenght(50);
        mLoginLayout.setText(Tools.getString(context, "gta_account"));
        mLoginLayout.setHint(Tools.getString(context, "gta_email"));

        mPasswordLayout = new InputLayout(context);
        mPasswordLayout.setText(Tools.getString(context, "gta_password"));
        mPasswordLayout.setHint(Tools.getString(context, "gta_password"));
        mPasswordLayout.setPassword(true);

        mCaptchaLayout = new CaptchaLayout(context);
        mCaptchaLayout.setInputType(InputType.TYPE_CLASS_NUMBER);

        mBtnLayout = new BtnLayout(context);
        mBtnLayout.setLeftText(Tools.getString(context, "gta_sign_up"));
        mBtnLayout.setRightText(Tools.getString(context, "gta_login"));
        mBtnLayout.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isCorrect is checked first, then the listener for null, and inputLegitimate only
                // after both; any failure drops the tap without a callback here.
                if (mCaptchaLayout.isCorrect()) {
                    if (mOnLoginListener != null && inputLegitimate()) {
                        mOnLoginListener.onClick(mLoginLayout.getText(), mPasswordLayout.getText(), mCaptchaLayout.getText(), mCaptchaLayout.getCaptchaKey());
                    }
                }
            }
        });

        RelativeLayout relativeLayout = createBottomLayout(context);

        LinearLayout parentLayout = createParentLayout(context);
        parentLayout.addView(titleLayout);
        parentLayout.addView(mLoginLayout);
        parentLayout.addView(mPasswordLayout);
        parentLayout.addView(mCaptchaLayout);
        parentLayout.addView(mBtnLayout);
        // The order of these addView calls is the top-to-bottom order on screen.
        parentLayout.addView(relativeLayout);

        return parentLayout;
    }

    private LinearLayout createParentLayout(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundDrawable(new RoundCorner(context, 0xf2eeeeee));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Horizontal padding only; vertical spacing comes from the children and the bottom row's
        // padding.
        int padding = mLayoutWidth * 30 / 600;
        linearLayout.setPadding(padding, 0, padding, 0);
        // Fixed at the layout width inside the ScrollView, with 20/600 margins on each side.
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(mLayoutWidth, LayoutParams.WRAP_CONTENT);

        layoutParams.leftMargin = mLayoutWidth * 20 / 600;
        layoutParams.rightMargin = mLayoutWidth * 20 / 600;
        linearLayout.setLayoutParams(layoutParams);

        return linearLayout;
    }

    private void init(Context context) {
        // Must come before building the children, since every size helper reads mLayoutWidth.
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        addView(createLinearLayout(context));
    }

    final boolean inputLegitimate() {
        // The account check must pass before the password check runs.
        return Tools.isAccountLegitimate(mLoginLayout) && Tools.isPswLegitimateEx(mPasswordLayout);
    }

    public void setEnableGuest(boolean enable) {
        mGuestLoginText.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setForgetPswListener(View.OnClickListener onClickListener) {
        mForgetPswText.setOnClickListener(onClickListener);
    }

    public void setGuestLoginListener(View.OnClickListener onClickListener) {
        mGuestLoginText.setOnClickListener(onClickListener);
    }

    public void setOnLoginListener(onLoginListener onLoginListener) {
        mOnLoginListener = onLoginListener;
    }

    public void setOnRegisterListener(View.OnClickListener onClickListener) {
        mBtnLayout.setLeftButtonListener(onClickListener);
    }

    public void setUsername(String username) {
        // Fills the account field's edit text through setEditText; setText in createLinearLayout
        // is given the field's label string instead.
        mLoginLayout.setEditText(username);
    }

    public void showCaptcha(String captchaKey) {
        // The first call shows the captcha with the given key; while it is shown, later calls
        // refresh it and do not pass on the new key.
        if (!mCaptchaLayout.isShown()) {
            mCaptchaLayout.show(captchaKey);
        } else {
            mCaptchaLayout.refresh();
        }
    }

    /**
     * Plain class with an empty onClick: callers subclass it and override onClick to receive the
     * four values.
     */
    public static class onLoginListener {
        public void onClick(String username,String pwd, String captcha, String captchaKey) {
        }
    }
}
