/*
 * A bottom bar with a one-pixel gray horizontal divider on top, then a row of two equal-width
 * selector-backed buttons split by a one-pixel gray vertical line. Sizes scale from
 * OtherUtils.getLayoutWidth against a 600-unit reference. After construction, callers set each
 * button's text, click listener and visibility through the setters.
 */
package com.mellerel.demo.platform.sdk.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellerel.demo.platform.sdk.utils.OtherUtils;

/**
 * 底部容器
 *
 */
public class BottomLayout extends LinearLayout{
    private Button mLeftButton;
    private Button mRightButton;
    private int mLayoutWidth;

    public BottomLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        init(context);
    }

    /**
     * Builds the same content as the one-argument constructor.
     */
    public BottomLayout(Context context,int theme) {
        super(context);
        setOrientation(VERTICAL);
        init(context);
    }

    /**
     * Zero width with weight 1 makes the two buttons split the row evenly. Text size and vertical
     * padding are 38/600 and 20/600 of the layout width in pixels, for example 57 px and 30 px
     * when the width is 900.
     */
    private Button createButton(Context context, Drawable drawable, int textSize){
        Button btn = new Button(context);
        btn.setTextColor(Color.BLACK);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 38*mLayoutWidth/600);
        btn.setBackgroundDrawable(drawable);
        btn.setGravity(Gravity.CENTER);
        int padding = 20*mLayoutWidth/600;
        btn.setPadding(0, padding, 0, padding);
        LinearLayout.LayoutParams param = new LayoutParams(0, LayoutParams.FILL_PARENT, 1);
        btn.setLayoutParams(param);
        return btn;
    }

    /**
     * One pixel high and full width, used as the divider above the button row.
     */
    private TextView createH(Context context){
        LayoutParams param = new LayoutParams(LayoutParams.FILL_PARENT, 1);
        TextView tx = new TextView(context);
        tx.setGravity(Gravity.CENTER);
        tx.setBackgroundColor(Color.GRAY);
        tx.setLayoutParams(param);
        return tx;
    }

    /**
     * One pixel wide and full height, placed between the two buttons.
     */
    private TextView createLine(Context context){
        LayoutParams param = new LayoutParams(1, LayoutParams.FILL_PARENT);
        TextView tx = new TextView(context);
        tx.setGravity(Gravity.CENTER);
        tx.setBackgroundColor(Color.GRAY);
        tx.setLayoutParams(param);
        return tx;
    }

    /**
     * mLayoutWidth must be set first because the button builder reads it.
     */
    private void init(Context context) {
        mLayoutWidth = OtherUtils.getLayoutWidth(context);

        LinearLayout layout = new LinearLayout(context);
        // Bar height is 94/600 of the layout width, for example 141 px for 900.
        LayoutParams param = new LayoutParams(LayoutParams.FILL_PARENT, 94*mLayoutWidth/600);
        this.setLayoutParams(param);

        int textSize = 0;
        mLeftButton = createButton(context, OtherUtils.getSelector(context), textSize);
        mRightButton = createButton(context, OtherUtils.getSelector(context), textSize);
        TextView middle = createLine(context);

        // Order across the row: left button, divider line, right button.
        layout.addView(mLeftButton);
        layout.addView(middle);
        layout.addView(mRightButton);

        // The divider is added before the row so it sits above the buttons; the row gets no params
        // and takes the default ones.
        addView(createH(context));
        addView(layout);
    }

    public void setLeftButtonListener(View.OnClickListener listener){
        mLeftButton.setOnClickListener(listener);
    }
    public void setLeftText(String text){
        mLeftButton.setText(text);
    }
    public void setRightButtonListener(View.OnClickListener listener){
        mRightButton.setOnClickListener(listener);
    }
    public void setRightText(String text){
        mRightButton.setText(text);
    }

    /**
     * A GONE button leaves the row, so the other one's weight fills the remaining space; the
     * middle line stays.
     */
    public void setVisible(boolean left, boolean right){
        mLeftButton.setVisibility(left?VISIBLE:GONE);
        mRightButton.setVisibility(right?VISIBLE:GONE);
    }
}
