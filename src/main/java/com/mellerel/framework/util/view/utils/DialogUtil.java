/*
 * A confirm dialog built entirely in code: a ScrollView holding a title, a message and a
 * BottomLayout of buttons, added straight to the WindowManager as an application window. The
 * static show methods build an instance, attach the listeners and add it. Pressing a button or the
 * back key removes the view first and then calls the matching listener. The statics mDialog and
 * mWindow point at the most recently shown dialog and are cleared only when that same dialog is
 * removed.
 */
package com.mellerel.framework.util.view.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mellerel.framework.util.MelleRelLog;
import com.mellerel.demo.platform.sdk.layout.BottomLayout;
import com.mellerel.demo.platform.sdk.utils.OtherUtils;

public class DialogUtil extends ScrollView {

    // 弹窗及其WindowManager
    @SuppressWarnings("all")
    static DialogUtil mDialog;
    /**
     * Every show call reassigns it without removing an earlier dialog, so after two show calls in
     * a row both windows are on screen and only the second is referenced here.
     */
    static WindowManager mWindow;

    // 确认和取消按钮布局
    @SuppressWarnings("all")
    private BottomLayout mBottom;
    // 布局宽度
    @SuppressWarnings("all")
    private int mLayoutWidth;
    // 标题和文本内容布局
    @SuppressWarnings("all")
    private TextView mTitleLayout;
    @SuppressWarnings("all")
    private TextView mTipText;
    // 点击和取消按钮的监听器
    onDefineListener mDefineListener;
    /**
     * Stays null for the two-argument show, so dismissing that dialog with back calls no listener.
     */
    onCancelListener mCancelListener;

    // 没有取消按钮的弹窗
    public static void show(Context context, String title, String content, onDefineListener listener) {
        mWindow = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Mode 2 marks the dialog as having no cancel button. The listener is assigned after
        // construction, which works because the click handlers read the field only when a click
        // happens.
        mDialog = new DialogUtil(context, title, content, 2);
        mDialog.mDefineListener = listener;
        mWindow.addView(mDialog, mDialog.getParams());
    }

    // 显示弹窗
    public static void show(Context context, String title, String content, onDefineListener defner,
            onCancelListener cancelLer) {
        mWindow = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Mode 1 is the only mode that wires the left button to cancel.
        mDialog = new DialogUtil(context, title, content, 1);
        mDialog.mDefineListener = defner;
        mDialog.mCancelListener = cancelLer;
        mWindow.addView(mDialog, mDialog.getParams());
    }

    private DialogUtil(Context context, String title, String content, int ifCancel) {
        super(context);
        this.addView(createLinearLayout(context, title, content, ifCancel));
    }

    /**
     * 创建线形布局
     * 
     * @param context
     * @param title
     * @param content
     * @return
     */
    private View createLinearLayout(Context context, String title, String content, int ifCancel) {
        // 获取布局宽度
        mLayoutWidth = OtherUtils.getLayoutWidth(context);
        // 创建标题和内容的视图
        mTitleLayout = createTitleView(context, title);
        // Both text views take their size and padding from mLayoutWidth, so it has to be read
        // before either view is built.
        mTipText = createTextView(context, content);
        // 创建按钮布局
        mBottom = new BottomLayout(context);
        mBottom.setRightText("确认");
        mBottom.setLeftText("取消");
        // 判断是否是无取消按钮的的弹窗
        if (ifCancel == 2) {
            // The no-cancel mode calls setVisible(false, true) on the bottom layout, and the left
            // button gets no listener below.
            mBottom.setVisible(false, true);
        }
        // 创建按钮布局监听器
        if (ifCancel == 1) {
            mBottom.setLeftButtonListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view is removed before the callback runs, so the statics are already
                    // cleared and a dialog shown from inside the callback stays as the new
                    // mDialog.
                    removeDialog();
                    if (mCancelListener != null) {
                        mCancelListener.onClick();
                    }
                }
            });
        }

        mBottom.setRightButtonListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the cancel button: remove first, then notify.
                removeDialog();
                if (mDefineListener != null) {
                    mDefineListener.onClick();
                }
            }
        });
        // 创建父布局并且添加子布局
        LinearLayout parent = createParentLayout(context);
        parent.addView(mTitleLayout);
        parent.addView(mTipText);
        parent.addView(mBottom);
        MelleRelLog.e("DialogUtil", "show");
        return parent;
    }

    /**
     * 创建父布局
     * 
     * @param context
     * @return
     */
    private LinearLayout createParentLayout(Context context) {
        LinearLayout parent = new LinearLayout(context);
        parent.setBackgroundDrawable(OtherUtils.getDrawable(context, Color.WHITE));
        parent.setOrientation(LinearLayout.VERTICAL);

        // LayoutParams here is the FrameLayout type that ScrollView inherits. The fixed width
        // gives the WRAP_CONTENT window its width, and gravity centres the column in the scroll
        // view.
        LayoutParams params = new LayoutParams(mLayoutWidth, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        parent.setLayoutParams(params);
        return parent;
    }

    /**
     * 创建文本内容视图
     * 
     * @param context
     * @param title
     * @return
     */
    private TextView createTextView(Context context, String title) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        TextView titleLayout = new TextView(context);
        titleLayout.setGravity(Gravity.CENTER);
        titleLayout.setTextColor(Color.BLACK);
        // Text size scales at 30 px per 600 px of layout width, with the same bottom padding. A
        // 720 px layout gives 720*30/600 = 36 px. Integer division truncates.
        titleLayout.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 30 / 600);
        titleLayout.setLayoutParams(params);
        titleLayout.setPadding(0, 0, 0, mLayoutWidth * 30 / 600);
        titleLayout.setText(title);
        return titleLayout;
    }

    /**
     * 创建标题视图
     * 
     * @param context
     * @param title
     * @return
     */
    private TextView createTitleView(Context context, String title) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.BLACK);
        text.setText(title);
        // The title is 40/600 of the width, with 15/600 of padding above and below, e.g. 48 px
        // text and 18 px padding for a 720 px layout.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 40 / 600);
        text.setLayoutParams(params);
        text.setPadding(0, mLayoutWidth * 15 / 600, 0, mLayoutWidth * 15 / 600);
        return text;
    }

    /**
     * 获取窗口布局参数
     * 
     * @return
     */
    private WindowManager.LayoutParams getParams() {
        // The window is sized to its content and centred on screen. No flags are set, so the
        // window can take focus and receives key events such as back.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.CENTER;
        return params;
    }

    // 移除当前弹窗，并释放静态引用
    private void removeDialog() {
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(this);
        // The view is removed through its own context's WindowManager, so this works even after a
        // later show has reassigned mWindow. The statics are cleared only while this is still the
        // latest dialog.
        if (mDialog == this) {
            mDialog = null;
            mWindow = null;
        }
    }

    // 点击确认按钮对应的监听器
    public static class onDefineListener {
        /**
         * An empty onClick in a plain class, so a listener is written as an anonymous subclass
         * that overrides it.
         */
        public void onClick() {
        }
    }

    // 点击取消按钮对应的监听器
    public static class onCancelListener {
        public void onClick() {
        }
    }

    // 点击返回键时，消除弹窗
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the ACTION_UP of back acts, so one press dismisses once. The event still goes to
        // super afterwards.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
                event.getAction() == KeyEvent.ACTION_UP) {
            removeDialog();
            if (mCancelListener != null) {
                mCancelListener.onClick();
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
