/*
 * Shows a short text banner near the top of the screen as a window added through WindowManager,
 * then removes it after 2000 ms. An Activity context uses an application window. Any other context
 * uses the application's WindowManager and an overlay type chosen by SDK version.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.WindowManager;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.module.login.view.LoginToastLayout;

public class LoginToastPopup {

    public void show(Context context, String s){
        final int width = LayoutUtils.getLayoutWidth(context);
        final LoginToastLayout toastLayout = new LoginToastLayout(context);
        toastLayout.setText(s);
        final boolean inActivity = context instanceof Activity;
        final WindowManager windowManager = (WindowManager)(inActivity ? context : context.getApplicationContext()).getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams wrmParam = new WindowManager.LayoutParams();
        // Non-Activity contexts need an overlay type: TYPE_APPLICATION_OVERLAY from Android O on,
        // and TYPE_PHONE before that.
        wrmParam.type = inActivity ? WindowManager.LayoutParams.TYPE_APPLICATION
                : Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        //FLAG_NOT_FOCUSABLE 为不获取焦点，屏幕其他按钮可点击
        wrmParam.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL|WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Sizes scale from the layout width on a base of 600. A width of 600 gives a 718 by 104
        // window shifted 20 down, and 300 gives 359 by 52 and 10. Integer math truncates.
        wrmParam.width = width * 718/600;
        wrmParam.height = width * 104/600;
        wrmParam.y = width*20/600;
        wrmParam.gravity = Gravity.TOP;
        wrmParam.format = 1;
        try {
            // If the window cannot be added, the banner is dropped and no removal is scheduled.
            windowManager.addView(toastLayout,wrmParam);
        } catch (RuntimeException e) {
            return;
        }
        // The Handler binds to the calling thread's Looper, so show must run on a thread that has
        // one.
        Handler handler = new Handler();
        handler.postDelayed(
            new Runnable() {
                @Override
                public void run() {
                    // The view is removed only if it is still attached to a window.
                    if (toastLayout.getWindowToken() != null) {
                        windowManager.removeView(toastLayout);
                    }
                }
            }
        ,2000);
    }

}
