/*
 * Shows and hides one shared, non-cancelable, indeterminate spinner dialog, always on the given
 * activity's UI thread.
 */
package com.mellerel.framework.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A spinner over the activity while the login is verified.
 */
public class ProgressBarUtil {
	/**
	 * Only ever touched inside runOnUiThread, so show and hide are serialized on the main thread.
	 */
	private static ProgressDialog dialog;

	public static void showProgressBar(final Activity activity) {
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A second show while one is already visible does nothing.
				if (dialog == null) {
					dialog = ProgressDialog.show(activity, null, null, true, false);
				}
			}
		});
	}

	public static void hideProgressBar(Activity activity) {
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (dialog != null) {
					dialog.dismiss();
					// Cleared so the next show builds a new dialog.
					dialog = null;
				}
			}
		});
	}
}
