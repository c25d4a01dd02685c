/*
 * A title bar with a centred title, a "<" back text on the left and an "X" close text on the
 * right; one helper gives all three the same look. Back calls onBackPressed and close calls
 * finish, and both act only when the context is an Activity. Back starts shown and close starts
 * hidden; setEnableBack and setEnableClose toggle them.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

/** Title with a back arrow (Activity.onBackPressed) on the left and a close cross (finish) on the right. */
public class TitleLayout extends RelativeLayout {
    private final TextView mTitle;
    private final TextView mBack;
    private final TextView mClose;

    public TitleLayout(final Context context) {
        super(context);
        int w = LayoutUtils.getLayoutWidth(context);
        // The height is 90/600 of the dialog width: 75 px for a 500 px dialog.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, w * 90 / 600));
        mTitle = text(context, "", w, RelativeLayout.CENTER_IN_PARENT);
        mBack = text(context, "<", w, RelativeLayout.ALIGN_PARENT_LEFT);
        mClose = text(context, "X", w, RelativeLayout.ALIGN_PARENT_RIGHT);
        mBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In any other context, such as a wrapper around an Activity, the tap does
                // nothing.
                if (context instanceof Activity) ((Activity) context).onBackPressed();
            }
        });
        mClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof Activity) ((Activity) context).finish();
            }
        });
        mClose.setVisibility(GONE);
    }

    private TextView text(Context context, String s, int w, int rule) {
        TextView t = new TextView(context);
        t.setText(s);
        t.setTextColor(0xff414141);
        t.setGravity(Gravity.CENTER);
        // Text size is 34/600 of the width and side padding is 20/600: 28 px and 16 px at 500 px.
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 34 / 600);
        t.setPadding(w * 20 / 600, 0, w * 20 / 600, 0);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Each child is placed by its one rule: centred, at the left edge or at the right edge.
        lp.addRule(rule);
        addView(t, lp);
        return t;
    }

    public void setText(String text) {
        mTitle.setText(text);
    }

    public void setTextColor(int color) {
        // Changes only the title; the arrow and the cross keep their own color.
        mTitle.setTextColor(color);
    }

    public void setEnableBack(boolean enable) {
        mBack.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setEnableClose(boolean enable) {
        mClose.setVisibility(enable ? VISIBLE : GONE);
    }
}
