/*
 * First login screen, built once in the constructor: a welcome title with back disabled, a guest
 * button, a GTArcade login button, a separator line and the OAuth provider row. Sizes scale from
 * LayoutUtils.getLayoutWidth against a 600-unit width. The layout holds no logic of its own.
 * Callers attach click listeners to each button through the setters, and the Facebook and Twitter
 * buttons are also exposed as views.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.LogInWithLineLayout;
import com.elvano.sdk.gtarcade.common.view.LoginButton;
import com.elvano.sdk.gtarcade.common.view.OAuthLayout;
import com.elvano.sdk.gtarcade.common.view.TitleLayout;

public class LoginLayout extends ScrollView {
    private int mLayoutWidth;

    private LoginButton mGtarcadeLoginButton;
    private OAuthLayout mOAuthLayout;
    private LoginButton mGuestLoginButton;

    public LoginLayout(Context context) {
        super(context);
        init(context);
    }

    private LoginButton createGtarcadeLoginButton(Context context) {
        LoginButton loginButton = new LoginButton(context);
        loginButton.setText(Tools.getString(context, "gta_login_with_gtacade"));
        loginButton.setBackgroundColor(0xffffbc31, 0xffffa72b);

        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Top margin only here, separating it from the guest button added just above; 20 px at a
        // width of 600.
        layoutParams.topMargin = mLayoutWidth * 20 / 600;
        loginButton.setLayoutParams(layoutParams);

        return loginButton;
    }

    private LoginButton createGuestLoginButton(Context context) {
        LoginButton loginButton = new LoginButton(context);
        loginButton.setText(Tools.getString(context, "gta_play_as_guest_no_arrow"));
        loginButton.setBackgroundColor(0xffff7d12, 0xffff680f);

        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // No margins, so it sits directly under the title.
        loginButton.setLayoutParams(layoutParams);

        return loginButton;
    }

    private LinearLayout createLinearLayout(Context context) {
        TitleLayout titleLayout = new TitleLayout(context);
        titleLayout.setText(Tools.getString(context, "gta_welcome"));
        titleLayout.setEnableBack(false);

        mGuestLoginButton = createGuestLoginButton(context);
        mGtarcadeLoginButton = createGtarcadeLoginButton(context);
        LogInWithLineLayout logInWithLineLayout = new LogInWithLineLayout(context);
        mOAuthLayout = new OAuthLayout(context);

        // The OAuth row's own GTArcade button is hidden, since the full-width button covers that
        // login and no setter here wires it.
        mOAuthLayout.getGtarcadeButton().setVisibility(GONE);
        LinearLayout parentLayout = createParentLayout(context);
        // Children are added top to bottom in this order.
        parentLayout.addView(titleLayout);
        parentLayout.addView(mGuestLoginButton);
        parentLayout.addView(mGtarcadeLoginButton);
        parentLayout.addView(logInWithLineLayout);
        parentLayout.addView(mOAuthLayout);

        return parentLayout;
    }

    private LinearLayout createParentLayout(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundDrawable(new RoundCorner(context, 0xf2eeeeee));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        int padding = mLayoutWidth * 30 / 600;
        // Unlike GtarcadeLoginLayout, bottom padding is applied here, as there is no bottom row to
        // supply it.
        linearLayout.setPadding(padding, 0, padding, padding);
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(mLayoutWidth, LayoutParams.WRAP_CONTENT);

        layoutParams.leftMargin = mLayoutWidth * 20 / 600;
        layoutParams.rightMargin = mLayoutWidth * 20 / 600;
        linearLayout.setLayoutParams(layoutParams);

        return linearLayout;
    }

    private void init(Context context) {
        // Must be set before createLinearLayout, whose helpers all read it.
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        addView(createLinearLayout(context));
    }

    public View getFacebookButton() {
        return mOAuthLayout.getFacebookButton();
    }

    public View getTwitterButton() {
        return mOAuthLayout.getTwitterButton();
    }

    public void setEnableGuest(boolean enable) {
        // This file never hides the guest button at construction, so it keeps its initial
        // visibility until setEnableGuest is called.
        mGuestLoginButton.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setFacebookClickListener(View.OnClickListener clickListener) {
        // mOAuthLayout exists from the constructor on, so these setters can be called any time
        // after construction.
        mOAuthLayout.getFacebookButton().setOnClickListener(clickListener);
    }

    public void setGoogleClickListener(View.OnClickListener clickListener) {
        mOAuthLayout.getGoogleButton().setOnClickListener(clickListener);
    }

    public void setGtarcadeClickListener(View.OnClickListener clickListener) {
        mGtarcadeLoginButton.setOnClickListener(clickListener);
    }

    public void setGuestClickListener(View.OnClickListener clickListener) {
        mGuestLoginButton.setOnClickListener(clickListener);
    }

    public void setTwitterClickListener(View.OnClickListener clickListener) {
        mOAuthLayout.getTwitterButton().setOnClickListener(clickListener);
    }
}
