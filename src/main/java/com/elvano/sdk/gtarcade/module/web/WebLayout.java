/*
 * Builds a full web screen as one vertical stack: a title bar, an indeterminate progress bar, and
 * a frame where the WebView sits under a hidden error panel. The class holds no page logic of its
 * own. Callers fetch the WebView and error panel through getters and drive the bar through the
 * setters, for example to show close or back, set the right text or image, or enable the right
 * side.
 */
package com.elvano.sdk.gtarcade.module.web;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Title bar (close, back | title | right text or image), progress bar and the page. */
public class WebLayout extends LinearLayout {
    private final TextView mClose;
    private final TextView mBack;
    private final TextView mTitle;
    private final TextView mRightText;
    private final ImageView mRightImage;
    private final ProgressBar mProgress;
    private final WebView mWebView;
    private final WebErrorLayout mError;

    public WebLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xffffffff);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // The bar's children go in the order close, back, title, right text, right image, so the
        // left controls sit before the title.
        mClose = text(bar, "X");
        mBack = text(bar, "<");
        mTitle = text(bar, "");
        mTitle.setGravity(Gravity.CENTER);
        // Replaces the default params that text() gave it: zero width with weight 1 lets the title
        // fill the space between the left and right controls.
        mTitle.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mRightText = text(bar, "");
        mRightImage = new ImageView(context);
        // Fixed at 64 by 64 pixels and not scaled to the screen.
        bar.addView(mRightImage, new LayoutParams(64, 64));
        addView(bar);
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Indeterminate, so it shows activity without a percentage; showProgressBar only toggles
        // its visibility.
        mProgress.setIndeterminate(true);
        addView(mProgress);
        FrameLayout frame = new FrameLayout(context);
        mWebView = new WebView(context);
        frame.addView(mWebView);
        mError = new WebErrorLayout(context);
        // It is added after the WebView in the FrameLayout, so when it is made visible it covers
        // the page.
        mError.setVisibility(GONE);
        frame.addView(mError);
        // Height 0 with weight 1 gives the frame all the height that the bar and progress bar
        // leave.
        addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /**
     * Creates a text cell with 20 pixels of padding on each side and appends it to the bar.
     */
    private TextView text(LinearLayout bar, String s) {
        TextView t = new TextView(getContext());
        t.setText(s);
        t.setPadding(20, 20, 20, 20);
        bar.addView(t);
        return t;
    }

    public WebView getWebView() {
        return mWebView;
    }

    public WebErrorLayout getErrorLayout() {
        return mError;
    }

    public void setTitleText(String title) {
        mTitle.setText(title);
    }

    public void setLeftLayout(boolean showClose, boolean showBack) {
        mClose.setVisibility(showClose ? VISIBLE : GONE);
        mBack.setVisibility(showBack ? VISIBLE : GONE);
    }

    /**
     * Either listener may be null to leave that control without a handler.
     */
    public void setLeftListener(OnClickListener close, OnClickListener back) {
        mClose.setOnClickListener(close);
        mBack.setOnClickListener(back);
    }

    public void setRightText(String text, boolean visible) {
        mRightText.setText(text);
        mRightText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightImage(Drawable d, boolean visible) {
        mRightImage.setImageDrawable(d);
        mRightImage.setVisibility(visible ? VISIBLE : GONE);
    }

    public ImageView getRightImageView() {
        return mRightImage;
    }

    /** Whether the right text and image take clicks (not while a page loads). */
    public void setRightLayout(boolean textEnabled, boolean imageEnabled) {
        mRightText.setEnabled(textEnabled);
        mRightImage.setEnabled(imageEnabled);
    }

    public void setRightClickListener(OnClickListener l) {
        // The same listener goes to both the text and the image, so it must tell them apart by the
        // view it receives if it needs to.
        mRightText.setOnClickListener(l);
        mRightImage.setOnClickListener(l);
    }

    public void showProgressBar(boolean show) {
        mProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Goes back in the page history; false when there is none. */
    public boolean onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }
}
