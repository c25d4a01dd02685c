/*
 * Builds the account-link chooser: a title with close only, a recommendation text, then one of two
 * button sets chosen by the constructor's type. Type 0 embeds an OAuthLayout and takes its
 * GTArcade, Facebook, Google and Twitter buttons. Any other type creates four separate link rows,
 * and types 2, 3 and 4 then hide everything except the Facebook, Twitter or Google row. Both
 * branches fill all four button fields, so the listener setters and getTwitterButton can be used
 * right after construction. UpgradeTipModel attaches listeners to three of the buttons and passes
 * the Twitter button to TwitterManager.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.LinkToButton;
import com.elvano.sdk.gtarcade.common.view.OAuthLayout;
import com.elvano.sdk.gtarcade.common.view.TitleLayout;
import com.elvano.sdk.gtarcade.common.view.TwitterButton;

/**
 * 账号升级
 */
public class UpgradeTipLayout extends ScrollView {

    private int mLayoutWidth;
    private TwitterLoginButton mTwitterButton;

    private View mFacebookButton;
    private View mGoogleButton;
    private View mGtarcadeButton;
    /**
     * 0 selects the OAuth panel. Other values select the link rows; 2, 3 and 4 narrow them to one
     * provider, and any other nonzero value shows all four rows.
     */
    private int type = 0;
    private TextView mTextView;
    private TitleLayout mTitleLayout;

    public UpgradeTipLayout(Context context, int type) {
        super(context);
        this.type = type;
        init(context);
    }

    private View createLinearLayout(Context context) {
        TitleLayout titleLayout = new TitleLayout(context);
        titleLayout.setText(Tools.getString(context, "gta_link_accounts"));
        titleLayout.setEnableBack(false);
        titleLayout.setEnableClose(true);
        mTitleLayout = titleLayout;
        mTextView = createTextViewLayout(context);

        LinearLayout view = createParentLayout(context);
        view.addView(mTitleLayout);
        view.addView(mTextView);
        // This branch runs after mTextView exists, which the show methods need because they hide
        // it.
        if (type != 0) {
            createLinkToButton(view, context);
        } else {
            createOAuthLayout(view, context);
        }
        return view;
    }

    private void createLinkToButton(LinearLayout view, Context context) {
        mGtarcadeButton = new LinkToButton(context, "yz_ic_gtarcade", Tools.getString(context, "gta_link_gtarcade"));
        mFacebookButton = new LinkToButton(context, "yz_ic_facebook", Tools.getString(context, "gta_link_facebook"));
        mGoogleButton = new LinkToButton(context, "yz_ic_google", Tools.getString(context, "gta_link_google"));
        // TwitterButton is stored in a TwitterLoginButton field, so it is a subtype of it and
        // getTwitterButton returns the same kind of object in both branches.
        mTwitterButton = new TwitterButton(context, "yz_ic_twitter", Tools.getString(context, "gta_link_twitter"));

        // One LayoutParams object is shared by all four rows, so each row gets the same top margin
        // of 15 per 600 of the width, 15px at width 600.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = 15 * mLayoutWidth / 600;
        view.addView(mGtarcadeButton, params);
        view.addView(mFacebookButton, params);
        view.addView(mGoogleButton, params);
        view.addView(mTwitterButton, params);
        // For example, link_type 3 leaves only the title and the Twitter row visible.
        if (type == 2) {
            showFacebook();
        } else if (type == 3) {
            showTwitter();
        } else if (type == 4) {
            showGoogle();
        }
    }

    private void createOAuthLayout(LinearLayout view, Context context) {
        OAuthLayout layout = new OAuthLayout(context);
        mGoogleButton = layout.getGoogleButton();
        mGtarcadeButton = layout.getGtarcadeButton();
        mFacebookButton = layout.getFacebookButton();
        // The cast requires OAuthLayout's Twitter button to be a TwitterLoginButton; any other
        // view would throw ClassCastException during construction.
        mTwitterButton = (TwitterLoginButton) layout.getTwitterButton();
        view.addView(layout);
    }

    private LinearLayout createParentLayout(Context context) {
        LinearLayout view = new LinearLayout(context);
        view.setBackgroundDrawable(new RoundCorner(context, 0xf2eeeeee));
        view.setOrientation(LinearLayout.VERTICAL);
        int p = 30 * mLayoutWidth / 600;
        view.setPadding(p, 0, p, p);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mLayoutWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 20 * mLayoutWidth / 600;
        params.rightMargin = 20 * mLayoutWidth / 600;
        view.setLayoutParams(params);
        return view;
    }

    private TextView createTextViewLayout(Context context) {
        TextView view = new TextView(context);
        view.setText(Tools.getString(context, "gta_link_recommend"));
        view.setTextColor(0xff464646);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * mLayoutWidth / 600);
        int p = 20 * mLayoutWidth / 600;
        // Width 600 gives p = 20, so the padding is 10 on the left and 20 at the bottom, with no
        // top padding.
        view.setPadding(p / 2, 0, 0, p);
        return view;
    }

    private void init(Context context) {
        this.mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        View view = createLinearLayout(context);
        addView(view);

    }

    /**
     * Returns the Twitter button from whichever branch ran; UpgradeTipModel passes it to
     * TwitterManager.login.
     */
    public TwitterLoginButton getTwitterButton() {
        return mTwitterButton;
    }

    /**
     * Sets the listener on whichever Facebook view the type branch created; the Google and
     * GTArcade setters below work the same way.
     */
    public void setFacebookUpgradeListener(View.OnClickListener clickListener) {
        mFacebookButton.setOnClickListener(clickListener);
    }

    public void setGoogleUpgradeListener(View.OnClickListener clickListener) {
        mGoogleButton.setOnClickListener(clickListener);
    }

    public void setGtarcadeUpgradeListener(View.OnClickListener clickListener) {
        mGtarcadeButton.setOnClickListener(clickListener);
    }

    /**
     * Hides the recommendation text and the other three buttons using GONE, so they take no space
     * and the panel shrinks. Nothing in this class makes them visible again.
     */
    public void showFacebook() {
        mTextView.setVisibility(GONE);
        mGtarcadeButton.setVisibility(GONE);
        mTwitterButton.setVisibility(GONE);
        mGoogleButton.setVisibility(GONE);
    }

    /**
     * Same as showFacebook, but the Google row is the one left visible.
     */
    public void showGoogle() {
        mTextView.setVisibility(GONE);
        mGtarcadeButton.setVisibility(GONE);
        mFacebookButton.setVisibility(GONE);
        mTwitterButton.setVisibility(GONE);
    }

    /**
     * Same as showFacebook, but the Twitter row is the one left visible.
     */
    public void showTwitter() {
        mTextView.setVisibility(GONE);
        mGtarcadeButton.setVisibility(GONE);
        mFacebookButton.setVisibility(GONE);
        mGoogleButton.setVisibility(GONE);
    }

}
