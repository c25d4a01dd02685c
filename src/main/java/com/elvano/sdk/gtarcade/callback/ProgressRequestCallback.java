/*
 * A request callback that closes its dialog when the request ends either way, and on failure also
 * shows the gta_network_error string as a toast. Subclasses that override onSuccess or onFailure
 * must call super or dissmissDialog, or the dialog stays open.
 */
package com.elvano.sdk.gtarcade.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;

/** Shows a progress dialog (only with a message and an Activity) until the reply comes. */
public class ProgressRequestCallback<T> extends RequestCallBack<T> {
    private final Context mContext;
    private ProgressDialog mDialog;

    public ProgressRequestCallback(Context context) {
        mContext = context;
    }

    public ProgressRequestCallback(Context context, String msg) {
        this(context);
        // ProgressDialog.show needs a live Activity window, so a non-Activity or finishing context
        // gets no dialog and mDialog stays null.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            mDialog = ProgressDialog.show(context, null, msg);
        }
    }

    protected void dissmissDialog() {
        if (mDialog != null) {
            // dismiss can throw a RuntimeException if the window is already gone; that is ignored
            // so that the callback still completes.
            try {
                mDialog.dismiss();
            } catch (RuntimeException ignored) {
            }
            // Clearing the field makes later calls do nothing, so the dialog is dismissed at most
            // once.
            mDialog = null;
        }
    }

    @Override
    public void onSuccess(T result) {
        dissmissDialog();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        dissmissDialog();
        ToastUtils.show(mContext, Tools.getString(mContext, "gta_network_error"));
    }
}
