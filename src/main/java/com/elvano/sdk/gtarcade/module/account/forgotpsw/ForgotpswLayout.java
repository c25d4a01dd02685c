/*
 * Builds the forgot-password screen as a ScrollView around one white rounded card. The card
 * stacks, top to bottom, a title with back enabled, an explanation, an email input and a send
 * button. The layout does no checking itself: a tap on the button hands the input to the
 * registered CheckAccountListener, and without one the tap does nothing. getBtn exposes the button
 * so a controller can change its label and clickability.
 */
package com.elvano.sdk.gtarcade.module.account.forgotpsw;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.WhiteRoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.InputLayout;
import com.elvano.sdk.gtarcade.common.view.TitleLayout;

public class ForgotpswLayout extends ScrollView {

    /**
     * A plain class with an empty onClick, meant to be subclassed; ForgotpswModel overrides it to
     * validate the input and send the request.
     */
    public static class CheckAccountListener {
        public void onClick(InputLayout inputLayout) {
        }
    }

    private ForgotpswBtn btn;
    CheckAccountListener mCheckAccountListener;
    private TextView mContent;
    InputLayout mInputAccount;
    private int mLayoutWidth;

    public ForgotpswLayout(Context context) {
        super(context);
        init(context);
    }

    private View createLinearLayout(Context context) {

        TitleLayout tl = new TitleLayout(context);
        tl.setText(Tools.getString(context, "gta_forgot_password"));
        tl.setEnableBack(true);

        mContent = createTextView(context);

        mInputAccount = new InputLayout(context);
        mInputAccount.setHint(Tools.getString(context, "gta_email"));

        btn = new ForgotpswBtn(context);
        btn.setBtnText(Tools.getString(context, "gta_forgot_send"));
        btn.setListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCheckAccountListener != null) {
                    mCheckAccountListener.onClick(mInputAccount);
                }
            }
        });

        // The order of the addView calls sets the vertical order inside the card.
        LinearLayout form = createParentLayout(context);
        form.addView(tl);
        form.addView(mContent);
        form.addView(mInputAccount);
        form.addView(btn);

        return form;
    }

    private LinearLayout createParentLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundDrawable(new WhiteRoundCorner(context));
        layout.setOrientation(LinearLayout.VERTICAL);
        // There is no top padding, so the title sits flush with the card's top edge. With a width
        // of 600, the side and bottom padding are 30 px each and the side margins 20 px.
        int padding = 2 * mLayoutWidth * 30 / 1200;
        layout.setPadding(padding, 0, padding, padding);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mLayoutWidth, -2);
        params.leftMargin = 2 * mLayoutWidth * 20 / 1200;
        params.rightMargin = 2 * mLayoutWidth * 20 / 1200;
        layout.setLayoutParams(params);
        return layout;
    }

    private TextView createTextView(Context context) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1,
                -2);
        TextView textView = new TextView(context);
        textView.setText(Tools.getString(context, "gta_forgot_content"));
        textView.setTextColor(0xff464646);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 2 * mLayoutWidth * 30 / 1200);
        textView.setLayoutParams(params);

        // For a width of 600, margin is 20 px, giving 10 px left padding and 20 px below the text.
        int margin = 2 * mLayoutWidth * 20 / 1200;
        textView.setPadding(margin / 2, 0, 0, margin);
        return textView;
    }

    private void init(Context context) {
        // mLayoutWidth must be set before the views are built, because every size above is derived
        // from it.
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        addView(createLinearLayout(context));
    }

    public ForgotpswBtn getBtn() {
        return btn;
    }

    public void setCheckAccountListener(CheckAccountListener listener) {
        mCheckAccountListener = listener;
    }
}
