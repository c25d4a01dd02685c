/*
 * A centred white panel holding a network-error message and a refresh button. WebLayout adds it
 * hidden over the WebView, and the refresh action is whatever listener the caller sets.
 */
package com.elvano.sdk.gtarcade.module.web;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.Tools;

/** Shown over the page when it fails to load. */
public class WebErrorLayout extends LinearLayout {
    /**
     * Kept as a field so that setRefreshListener can attach the caller's handler later.
     */
    private final Button mRefresh;

    public WebErrorLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xffffffff);
        TextView t = new TextView(context);
        t.setText(Tools.getString(context, "gta_network_error"));
        addView(t);
        mRefresh = new Button(context);
        mRefresh.setText(Tools.getString(context, "gta_refresh"));
        addView(mRefresh);
    }

    public void setRefreshListener(OnClickListener l) {
        mRefresh.setOnClickListener(l);
    }
}
