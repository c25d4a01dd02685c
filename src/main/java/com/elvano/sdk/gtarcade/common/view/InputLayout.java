/*
 * A horizontal row on a white rounded background holding a label and a single-line, borderless
 * text field that takes the remaining width. Sizes scale with the dialog width from LayoutUtils,
 * on a 600-unit basis. Subclasses reach the field, the width and the icon width through the
 * protected fields set in init.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.WhiteRoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

/** A label and a text field in one row. */
public class InputLayout extends LinearLayout {
    protected EditText mEditText;
    /**
     * Set in init, which runs from the constructor before any subclass constructor body.
     */
    protected int mLayoutWidth;
    protected int mIconWidth;
    private TextView mLabel;

    public InputLayout(Context context) {
        this(context, 0);
    }

    public InputLayout(Context context, int maxLenght) {
        super(context);
        init(context, maxLenght);
    }

    protected void init(Context context, int maxLenght) {
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        // 60/600 of the dialog width, a tenth: a 500 px dialog gives 50 px.
        mIconWidth = mLayoutWidth * 60 / 600;
        setOrientation(HORIZONTAL);
        setBackgroundDrawable(new WhiteRoundCorner(context));
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = mLayoutWidth * 20 / 600;
        setLayoutParams(lp);
        mLabel = new TextView(context);
        // Label size in pixels, 28/600 of the width: 23 px at 500 px, after integer division.
        mLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 28 / 600);
        addView(mLabel);
        mEditText = new EditText(context);
        mEditText.setSingleLine(true);
        mEditText.setBackgroundDrawable(null);
        // Zero width and weight 1 let the field take whatever the label leaves.
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        setMaxLenght(maxLenght);
    }

    public void setMaxLenght(int max) {
        // A max of zero or less means no length limit. Either way, any filters set earlier are
        // replaced.
        mEditText.setFilters(max > 0 ? new InputFilter[]{new InputFilter.LengthFilter(max)} : new InputFilter[0]);
    }

    /**
     * Sets the label, not the field; setEditText fills the field.
     */
    public void setText(String label) {
        mLabel.setText(label);
    }

    public void setHint(String hint) {
        mEditText.setHint(hint);
    }

    public void setInputType(int type) {
        mEditText.setInputType(type);
    }

    public void setPassword(boolean password) {
        // Passing false gives plain text and drops any type set earlier through setInputType.
        mEditText.setInputType(password ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT);
    }

    public String getText() {
        // Trimmed, so the checks in Tools never see leading or trailing spaces.
        return mEditText.getText().toString().trim();
    }

    public void setEditText(String text) {
        mEditText.setText(text);
    }
}
