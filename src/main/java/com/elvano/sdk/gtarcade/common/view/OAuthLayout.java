/*
 * Stacks four full-width sign-in rows vertically, in the order Gtarcade, Facebook, Google,
 * Twitter. It hands out each row so callers can attach their own handlers. The first three rows
 * are LinkToButtons; the Twitter row is a TwitterButton, built on the Twitter SDK's login button.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.util.Tools;

/** Sign-in choices: Gtarcade, Facebook, Google and Twitter. */
public class OAuthLayout extends LinearLayout {
    private final View mGtarcade;
    private final View mFacebook;
    private final View mGoogle;
    private final View mTwitter;

    public OAuthLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Only the Gtarcade label is localized; the other three use fixed names.
        mGtarcade = add(new LinkToButton(context, "yz_ic_gtarcade", Tools.getString(context, "gta_gtarcade")));
        mFacebook = add(new LinkToButton(context, "yz_ic_facebook", "Facebook"));
        mGoogle = add(new LinkToButton(context, "yz_ic_google", "Google"));
        mTwitter = add(new TwitterButton(context, "yz_ic_twitter", "Twitter"));
    }

    private View add(View v) {
        addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Returns the view so each row can be added and stored in one step.
        return v;
    }

    public View getGtarcadeButton() {
        return mGtarcade;
    }

    public View getFacebookButton() {
        return mFacebook;
    }

    public View getGoogleButton() {
        return mGoogle;
    }

    /** A TwitterLoginButton. */
    public View getTwitterButton() {
        return mTwitter;
    }
}
