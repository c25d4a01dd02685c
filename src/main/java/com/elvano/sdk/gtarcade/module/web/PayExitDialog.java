/*
 * A confirmation dialog built on an ExitLayout. The left button only dismisses it. The right
 * button calls the optional listener, dismisses the dialog and finishes the owning Activity. The
 * layout is built in the constructor but attached only in onCreate, so the setters can be called
 * before show().
 */
package com.elvano.sdk.gtarcade.module.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.elvano.sdk.gtarcade.module.exit.view.ExitLayout;

public class PayExitDialog extends AlertDialog {

	OnConfirmClickListener mListener;

	private ExitLayout mLayout;

	public PayExitDialog(Activity context) {
		super(context);
		init(context);
	}

	private void init(final Activity context) {
		mLayout = new ExitLayout(context);
		mLayout.setOnLeftButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PayExitDialog.this.dismiss();
			}
		});
		mLayout.setOnRightButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// mListener has no setter here and is package-visible; when it is null, the right
				// button still dismisses the dialog and finishes the Activity.
				if (mListener != null) {
					mListener.onClick();
				}
				PayExitDialog.this.dismiss();
				context.finish();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mLayout);
		getWindow().setGravity(Gravity.CENTER);
	}

	public void setButtonText(String leftText, String rightText) {
		mLayout.setButtonText(leftText, rightText);
	}

	public void setNote(String msg) {
		mLayout.setTip(msg);
	}

	public void setTitle(String title) {
		mLayout.setTitle(title);
	}

}
