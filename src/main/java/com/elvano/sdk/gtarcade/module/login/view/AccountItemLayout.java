/*
 * A horizontal row that pairs an account label with an "X" text acting as its delete control. The
 * owner passes in the click handler, and the same handler is kept so it can be read back later.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One saved account in the drop-down, with a delete cross. */
public class AccountItemLayout extends LinearLayout {
    private final TextView mText;
    private final TextView mDelete;
    private OnClickListener mDeleteListener;

    public AccountItemLayout(Context context) {
        super(context);
        mText = new TextView(context);
        // Zero width with weight 1 makes the label take all the space the cross leaves, which
        // pushes the cross to the right end.
        addView(mText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mDelete = new TextView(context);
        mDelete.setText("X");
        addView(mDelete);
    }

    public void setText(String text) {
        mText.setText(text);
    }

    public void onDeleteClickListener(OnClickListener l) {
        mDeleteListener = l;
        mDelete.setOnClickListener(l);
    }

    /**
     * Returns the last handler given to onDeleteClickListener, or null if none was set.
     */
    public OnClickListener getOnDeleteClickListener() {
        return mDeleteListener;
    }
}
