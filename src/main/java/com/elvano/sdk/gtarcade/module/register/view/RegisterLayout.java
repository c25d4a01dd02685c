/*
 * Builds the sign-up form in code as a scrollable card and reports a validated submission to one
 * listener. init reads the layout width first. createLinearLayout then stacks the title, account
 * field, password field, captcha, agreement checkbox and sign-up button. Padding, margins and
 * button sizing are scaled from that width on a 600-unit base. The owner wires the agreement-text
 * click and the submit callback after construction, and calls showCaptcha when the server rejects
 * a submission.
 */
package com.elvano.sdk.gtarcade.module.register.view;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BtnLayout;
import com.elvano.sdk.gtarcade.common.view.CaptchaLayout;
import com.elvano.sdk.gtarcade.common.view.CheckBoxLayout;
import com.elvano.sdk.gtarcade.common.view.InputLayout;
import com.elvano.sdk.gtarcade.common.view.TitleLayout;

public class RegisterLayout extends ScrollView {

	/**
	 * The width the card is built at. Every scaled size below is a fraction of it, so it must be
	 * set before any create method runs.
	 */
	private int mLayoutWidth;
	private BtnLayout mBtnLayout;
	InputLayout mAccountLayout;
	InputLayout mPasswordLayout;
	CaptchaLayout mCaptchaLayout;
	CheckBoxLayout mProtocalLayout;

	/**
	 * Called with the four field values only after every check in setOnRegisterListener passes.
	 */
	public interface onRegisterListener {
		void onClick(String account, String password, String captcha, String captchaKey);
	}

	public RegisterLayout(Context context) {
		super(context);
		init(context);
	}

	private LinearLayout createLinearLayout(Context context) {
		TitleLayout titleLayout = new TitleLayout(context);
		titleLayout.setText(Tools.getString(context, "gta_join_gtarcade"));

		// Capped at 50 characters and set to the email keyboard type, matching its email hint
		// text.
		mAccountLayout = new InputLayout(context, 0);
		mAccountLayout.setMaxLenght(50);
		mAccountLayout.setText(Tools.getString(context, "gta_account"));
		mAccountLayout.setHint(Tools.getString(context, "gta_email"));
		mAccountLayout.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

		mPasswordLayout = new InputLayout(context);
		mPasswordLayout.setText(Tools.getString(context, "gta_password"));
		mPasswordLayout.setHint(Tools.getString(context, "gta_password"));
		mPasswordLayout.setPassword(true);

		mCaptchaLayout = new CaptchaLayout(context);

		LinearLayout boxLayout = createBoxs(context);

		mBtnLayout = createBtnLayout(context);

		LinearLayout linearLayout = createParentLayout(context);

		linearLayout.addView(titleLayout);
		linearLayout.addView(mAccountLayout);
		linearLayout.addView(mPasswordLayout);
		linearLayout.addView(mCaptchaLayout);
		linearLayout.addView(boxLayout);
		linearLayout.addView(mBtnLayout);
		return linearLayout;
	}

	private LinearLayout createParentLayout(Context context) {
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setBackgroundDrawable(new RoundCorner(context, 0xf2eeeeee));
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		// Multiplying before dividing keeps integer precision. A width of 720 gives 720*30/600 =
		// 36 pixels of padding, whereas computing 30/600 first would truncate to 0.
		final int padding = mLayoutWidth * 30 / 600;
		linearLayout.setPadding(padding, 0, padding, 0);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mLayoutWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
		// Side margins take 20/600 of the width, e.g. 24 for a 720 width, so the card keeps the
		// same proportions on any screen size.
		lp.leftMargin = mLayoutWidth * 20 / 600;
		lp.rightMargin = mLayoutWidth * 20 / 600;
		linearLayout.setLayoutParams(lp);
		return linearLayout;
	}

	private LinearLayout createBoxs(Context context) {
		LinearLayout boxsLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		mProtocalLayout = new CheckBoxLayout(context);
		mProtocalLayout.setText(Tools.getString(context, "gta_agree_to_use"));
		mProtocalLayout.setTextColor(0xff09a5ff);
		boxsLayout.addView(mProtocalLayout);

		boxsLayout.setLayoutParams(lp);
		return boxsLayout;
	}

	private BtnLayout createBtnLayout(final Context context) {
		// The third argument is scaled by the same 30/600 ratio as the card padding, giving 36 for
		// a 720 width.
		BtnLayout btnLayout = new BtnLayout(context, 0, mLayoutWidth * 30 / 600);
		// Only the left button is given text here and, in setOnRegisterListener, a click handler.
		btnLayout.setVisible(true, false);
		btnLayout.setLeftText(Tools.getString(context, "gta_sign_up"));
		return btnLayout;
	}

	private void init(final Context context) {
		// Must come before createLinearLayout because the create methods read mLayoutWidth. Left
		// at 0, it would make every scaled size 0.
		mLayoutWidth = LayoutUtils.getLayoutWidth(context);
		addView(createLinearLayout(context));
	}

	/**
	 * Works only after the constructor has built mProtocalLayout. The listener is attached through
	 * setOnTextClickListener, not to the checkbox state.
	 */
	public void setOnProtocalListener(OnClickListener listener) {
		mProtocalLayout.setOnTextClickListener(listener);
	}

	public void setOnRegisterListener(final onRegisterListener listener) {
		// A null listener leaves the sign-up button without a handler being set here.
		if (listener != null) {
			mBtnLayout.setLeftButtonListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Checks run in order and stop at the first failure. An unticked agreement
					// shows a toast, and a captcha that is not correct ends the click with no
					// action in this method. The account check runs before the password check,
					// which && skips if the account fails.
					if (!mProtocalLayout.isChecked()) {
						ToastUtils.show(getContext(), Tools.getString(getContext(), "gta_agreen_protocal"));
					} else if (!mCaptchaLayout.isCorrect()) {

					} else if (Tools.isAccountLegitimate(mAccountLayout) && Tools.isPswLegitimate(mPasswordLayout)) {
						listener.onClick(mAccountLayout.getText(), mPasswordLayout.getText(), mCaptchaLayout.getText(), mCaptchaLayout.getCaptchaKey());
					}
				}
			});
		}
	}

	public void showCaptcha(String captchaKey) {
		// isShown is false while the captcha view or any ancestor is hidden. So the first
		// rejection shows the captcha with the given key, and later rejections only refresh it.
		if (!mCaptchaLayout.isShown()) {
			mCaptchaLayout.show(captchaKey);
		} else {
			mCaptchaLayout.refresh();
		}
	}
}
