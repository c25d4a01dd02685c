/*
 * A row, horizontal by LinearLayout's default, of a check box followed by a text view. Callers
 * style the text and listen for taps on it, and read the checked state from the box.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A check box and a clickable text (e.g. the protocol link). */
public class CheckBoxLayout extends LinearLayout {
    private final CheckBox mBox;
    private final TextView mText;

    public CheckBoxLayout(Context context) {
        super(context);
        mBox = new CheckBox(context);
        mText = new TextView(context);
        addView(mBox);
        addView(mText);
    }

    public void setText(String text) {
        mText.setText(text);
    }

    public void setTextColor(int color) {
        mText.setTextColor(color);
    }

    public void setOnTextClickListener(OnClickListener l) {
        // Only the text gets this listener, and tapping the text does not toggle the box.
        mText.setOnClickListener(l);
    }

    public boolean isChecked() {
        return mBox.isChecked();
    }
}
