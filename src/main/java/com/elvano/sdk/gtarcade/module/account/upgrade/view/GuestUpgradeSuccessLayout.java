/*
 * Shows the result of a successful link inside a ScrollView. A rounded panel holds a title without
 * back, a message formatted from "gta_link_success" with the link type and the user name, and an
 * OK button. The user name is coloured orange in the message. The caller attaches the OK action
 * afterwards through setUpdataFinishListener. Dimensions scale from LayoutUtils.getLayoutWidth
 * over a 600-unit design width.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.TitleLayout;

/**
 * 账号升级成功
 */
public class GuestUpgradeSuccessLayout extends ScrollView {

    private int mLayoutWidth;
    /**
     * Kept so setUpdataFinishListener can attach a listener after construction.
     */
    private UpgradePasswrodBtn mFinishBtn;


    public GuestUpgradeSuccessLayout(Context context, String userName, String upgradeLinkType) {
        super(context);
        init(context, userName, upgradeLinkType);
    }

    private LinearLayout createLinearLayout(Context context, String userName, String upgradeLinkType) {
        TitleLayout titleLayout = new TitleLayout(context);
        titleLayout.setText(Tools.getString(context, "gta_success"));
        titleLayout.setEnableBack(false);

        TextView textView = createTextViewLayout(context, userName, upgradeLinkType);
        mFinishBtn = new UpgradePasswrodBtn(context);

        mFinishBtn.setBtnText(Tools.getString(context, "gta_ok"));
        LinearLayout l = createParentLayout(context);
        l.addView(titleLayout);
        l.addView(textView);
        l.addView(mFinishBtn);
        return l;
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

    private TextView createTextViewLayout(Context context, final String userName, String upgradeLinkType) {
        TextView view = new TextView(context);
        // Arguments go in this order, link type first and user name second, so the placeholders in
        // the string resource must follow the same order.
        String mgs = String.format(Tools.getString(context, "gta_link_success"), upgradeLinkType, userName);
        SpannableString spannableString = new SpannableString(mgs);
        view.setTextColor(0xff1b1b1b);
        // Text size is 30 per 600 of the layout width, so width 600 gives 30px and width 900 gives
        // 45px.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * mLayoutWidth / 600);
        // Highlights the first occurrence of userName in the message, so if the name also appears
        // earlier in the text, that earlier copy gets the colour. userName must be non-null and
        // present in the message; otherwise indexOf gives -1 and the span range is invalid.
        int index = mgs.indexOf(userName);
        spannableString.setSpan(new ForegroundColorSpan(0xffff6815), index, index + userName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        view.setText(spannableString);
        int p = 20 * mLayoutWidth / 600;
        // Width 600 gives p = 20, so the padding is 10 on the left, top and bottom and 0 on the
        // right.
        view.setPadding(p / 2, p / 2, 0, p / 2);
        return view;
    }


    private void init(Context context, String userName, String upgradeLinkType) {
        this.mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        addView(createLinearLayout(context, userName, upgradeLinkType));
    }

    public void setUpdataFinishListener(View.OnClickListener listener) {
        mFinishBtn.setListener(listener);
    }

}
