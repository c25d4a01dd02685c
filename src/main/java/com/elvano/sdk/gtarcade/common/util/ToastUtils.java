/*
 * Shows short centered messages through one reused Toast with a custom TextView in white text on a
 * translucent rounded background. The first call builds it from the application context; later
 * calls only replace the text and show it again.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;

/**
 * des:Toast工具类
 */
public class ToastUtils {
    private static TextView mView;
    private static Toast mToast;
    public static void show(Context context, String text) {
        if (mToast==null){
            // Padding scales with layout width: a width of 1080 gives 1080*35/600 = 63 on each
            // side.
            int w = LayoutUtils.getLayoutWidth(context)*35/600;

            Context appContext = context.getApplicationContext();
            mToast = Toast.makeText(appContext, text, Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mView = new TextView(appContext);
            mView.setTextColor(0xFFFFFFFF);
            mView.setBackgroundDrawable(new RoundCorner(appContext, 0xB3000000));
            mView.setPadding(w, w, w, w);
            mToast.setView(mView);
        }
        mView.setText(text);
        mToast.show();
    }
}
