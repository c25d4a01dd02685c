/*
 * A floating overlay that puts a draggable "S" icon, with a logout button beside it, on top of an
 * activity's window. show(activity) calls init, which builds the views once per activity and adds
 * them as an application window, then places the window at x 0, y 100. Touches on the layout go
 * through a GestureDetector to the inner listener. Scrolling moves the window, a tap clamps x and
 * shows or hides the logout button, and lifting the finger moves it back to the left edge. The
 * outer class and the listener share mLayoutParams, the screen size and logoutVisible.
 */
package com.mellerel.demo.platform.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ToolBar {
    private static final String TAG = ToolBar.class.getSimpleName();

    /**
     * Created lazily by getInstance and kept for the process; it is not tied to any activity until
     * show is called.
     */
    private static ToolBar sToolBar = null;

    /**
     * Activity the overlay is attached to; init compares against it so a repeated show for the
     * same activity skips rebuilding.
     */
    private Activity sActivity = null;

    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mLayoutParams;
    /**
     * Screen size in pixels, filled by show from getDisplay; both stay -1 until then and are used
     * to clamp drags and taps.
     */
    private int mScreenWidth = -1;
    private int mScreenHeight = -1;

    private RelativeLayout mImageLayout;
    private RelativeLayout mLogoutLayout;

    private TextView iconView;

    /**
     * Height is one toolbar unit, so mToolbarHeight must already be computed. The two flags keep
     * the window from taking focus and let touches outside it reach the activity below. Top-left
     * gravity makes x and y offsets from the screen's top-left corner.
     */
    private WindowManager.LayoutParams createImageParams(Context context) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = mToolbarHeight;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        return params;
    }

    public static ToolBar getInstance() {
        if (sToolBar == null) {
            sToolBar = new ToolBar();
        }
        return sToolBar;
    }

    public void onStart() {

    }

    public void onStop() {

    }

    /**
     * Sizes set in init: mLayoutWidth is five sixths of the shorter screen side, and the rest are
     * scaled against a 600-unit reference width.
     */
    private int mLayoutWidth;
    private int mToolbarMargin;
    private int mToolbarHeight;
    private int mListItemWidth;
    private int mListHeight;
    private float mListLines;

    @SuppressLint("ClickableViewAccessibility")
    @SuppressWarnings("deprecation")
    private boolean init(Activity activity) {
        if (activity == null) {
            return false;
        }

        if (activity == sActivity) {
            return true;
        }
        // getWindowToken is non-null only while the layout is attached, so removeView runs only
        // for a view still in a window.
        if (mWindowManager != null && mImageLayout != null && mImageLayout.getWindowToken() != null) {
            mWindowManager.removeView(mImageLayout);
        }
        sActivity = activity;

        mWindowManager = (WindowManager) sActivity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = sActivity.getResources().getDisplayMetrics();
        // For a 1080x1920 display the shorter side is 1080, giving mLayoutWidth 900, margin 75,
        // toolbar height 127 (127.5 truncated), list item width 165 and list height 108.
        mLayoutWidth = Math.min(dm.widthPixels, dm.heightPixels) * 5 / 6;
        mToolbarMargin = mLayoutWidth * 50 / 600;
        mToolbarHeight = mLayoutWidth * 85 / 600;
        mListItemWidth = mLayoutWidth * 110 / 600;
        mListHeight = mLayoutWidth * 72 / 600;
        mListLines = 1;

        mImageLayout = new RelativeLayout(sActivity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mToolbarHeight, mToolbarHeight);
        params.addRule(RelativeLayout.CENTER_VERTICAL);

        iconView = new TextView(sActivity);
        iconView.setText("S");
        iconView.setTextSize(mToolbarHeight / 3);
        iconView.setGravity(Gravity.CENTER);
        iconView.setTextColor(Color.BLUE);
        iconView.setLayoutParams(params);
        iconView.setBackgroundColor(0xffffffff);
        // Fixed id lets the logout button's RIGHT_OF rule below place it next to the icon.
        iconView.setId(130);

        // Three toolbar heights wide; the button starts hidden, so the wrap-content window first
        // spans only the icon.
        RelativeLayout.LayoutParams outsideParams = new RelativeLayout.LayoutParams(mToolbarHeight * 3, mToolbarHeight);
        outsideParams.addRule(RelativeLayout.RIGHT_OF, 130);

        logoutButton = new Button(sActivity);
        logoutButton.setLayoutParams(outsideParams);
        logoutButton.setId(131);
        logoutButton.setText("logout");
        logoutButton.setBackgroundColor(Color.WHITE);
        logoutButton.setVisibility(View.GONE);
        logoutVisible = false;

        // Hides the button and clears the flag so dragging works again, then asks PluginImpl to
        // log out.
        logoutButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                logoutButton.setVisibility(View.GONE);
                logoutVisible = false;
                PluginImpl.getInstance().logout(null);
            }
        });

        mImageLayout.addView(iconView, params);
        mImageLayout.addView(logoutButton, outsideParams);

        mLayoutParams = createImageParams(sActivity);
        // OnGestureListener has no callback for lifting the finger, so ACTION_UP goes to onUp here
        // before every event is passed to the detector.
        mImageLayout.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mGestureListener.onUp();
                }
                return mGestureDetector.onTouchEvent(event);
            }
        });

        // The detector is assigned after the touch listener but before the window is added, so it
        // exists before any touch can arrive.
        mGestureDetector = new GestureDetector(sActivity, mGestureListener = new GestureListener());

        mWindowManager.addView(mImageLayout, mLayoutParams);

        return true;
    }

    @SuppressWarnings("deprecation")
    public Point getDisplay() {
        Display display = mWindowManager.getDefaultDisplay();
        return new Point(display.getWidth(), display.getHeight());
    }

    public void hide() {
        mImageLayout.setVisibility(View.GONE);
    }

    /**
     * Only a successful init leads to the screen size being recorded and the window being moved
     * back to x 0, y 100. Every call does this, even for the same activity.
     */
    public void show(Activity activity) {
        if (init(activity)) {
            mScreenWidth = getDisplay().x;
            mScreenHeight = getDisplay().y;
            mLayoutParams.y = 100;
            mLayoutParams.x = 0;
            mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            mWindowManager.updateViewLayout(mImageLayout, mLayoutParams);
            mImageLayout.setVisibility(View.VISIBLE);
        }
    }

    GestureDetector mGestureDetector;
    GestureListener mGestureListener;
    Button logoutButton;

    class GestureListener implements OnGestureListener {
        /**
         * Last raw position from a drag; it stays -1 until the first scroll, and after that onUp
         * treats every lift as the end of a drag.
         */
        int rawX = -1;
        int rawY = -1;
        /**
         * Touch point inside the layout at finger down, so a drag keeps the same grab offset.
         */
        int internalX;
        int internalY;

        private GestureListener() {
        }

        @Override
        public boolean onDown(MotionEvent e) {
            internalX = (int) e.getX();
            internalY = (int) e.getY();
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            // dragging is disabled while the logout button is shown
            if (logoutVisible) {
                return false;
            }
            rawX = (int) e2.getRawX();
            rawY = (int) e2.getRawY();
            mLayoutParams.x = rawX - internalX;
            mLayoutParams.y = rawY - internalY;
            if (mLayoutParams.y < 0) {
                mLayoutParams.y = 0;
            } else if (mLayoutParams.y > mScreenHeight - mToolbarHeight) {
                mLayoutParams.y = mScreenHeight - mToolbarHeight;
            }
            mWindowManager.updateViewLayout(mImageLayout, mLayoutParams);

            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (mLayoutParams.x < 0) {
                mLayoutParams.x = 0;
            } else if (mLayoutParams.x > mScreenWidth - mToolbarHeight) {
                mLayoutParams.x = mScreenWidth - mToolbarHeight;
            }
            mWindowManager.updateViewLayout(mImageLayout, mLayoutParams);
            if (logoutVisible) {
                logoutButton.setVisibility(View.GONE);
                logoutVisible = false;
            } else {
                logoutButton.setVisibility(View.VISIBLE);
                logoutVisible = true;
            }

            return true;
        }

        /**
         * Runs on every ACTION_UP, before the detector handles that event.
         */
        public void onUp() {
            // snap back to the left edge after a drag
            if (rawX >= 0) {
                mLayoutParams.x = 0;
                mWindowManager.updateViewLayout(mImageLayout, mLayoutParams);
                mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            }

        }
    }

    /**
     * True while the logout button is shown; the click handler and the gesture listener both
     * change it, and onScroll checks it.
     */
    boolean logoutVisible = false;

}
