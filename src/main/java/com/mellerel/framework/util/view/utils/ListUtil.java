/*
 * A single-choice list popup: a ScrollView with a title followed by one BottomLayout button per
 * string, added directly to the WindowManager. show removes the previous popup if it is still
 * attached, then builds a new one and adds it. Tapping an item removes the popup and passes that
 * item's text to the listener. The statics mDialog and mWindow track the current popup and are
 * cleared in onDetachedFromWindow when that popup leaves its window.
 */
package com.mellerel.framework.util.view.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mellerel.demo.platform.sdk.layout.BottomLayout;
import com.mellerel.demo.platform.sdk.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class ListUtil extends ScrollView {

    // 按钮点击监听器
    public static class onItemsListener {
        public void onClick(String ch) {
        }
    }

    // 显示区域。按钮显示列表
    private List<String> mList = new ArrayList<String>();

    // 弹窗及其WindowManager
    @SuppressWarnings("all")
    static ListUtil mDialog;
    /**
     * Kept across calls once set, so later show calls reuse the WindowManager from the first
     * context until the current popup detaches and clears it.
     */
    static WindowManager mWindow;

    // 布局宽度
    @SuppressWarnings("all")
    private int mLayoutWidth;
    // 标题布局
    @SuppressWarnings("all")
    private TextView mTitleLayout;
    // 点击的监听器
    onItemsListener mListener;

    // 显示弹窗
    public static void show(Context context, String title, List<String> items, onItemsListener listener) {
        if (mWindow == null) {
            mWindow = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        // getParent is non-null only while the old popup is still in a window, so a second show
        // replaces a visible popup instead of stacking a new one on top.
        if (mDialog != null && mDialog.getParent() != null) {
            mWindow.removeView(mDialog);
        }
        mDialog = new ListUtil(context, title, items, listener);
        mWindow.addView(mDialog, mDialog.getParams());
    }

    private ListUtil(Context context, String title, List<String> items, onItemsListener listener) {
        super(context);
        // items is kept by reference and must be non-null, because createLinearLayout calls size
        // on it. listener must be non-null too, since item clicks call it without a check. Both
        // fields are set before createLinearLayout reads them.
        this.mList = items;
        this.mListener = listener;
        this.addView(createLinearLayout(context, title));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 弹窗移除后释放静态引用
        if (mDialog == this) {
            mDialog = null;
            mWindow = null;
        }
    }

    /**
     * 创建线形布局
     * 
     * @param context
     * @param title
     * @return
     */
    private View createLinearLayout(Context context, String title) {
        // 获取布局宽度
        mLayoutWidth = OtherUtils.getLayoutWidth(context);
        // 创建标题的视图
        mTitleLayout = createTitleView(context, title);
        // 创建父布局并且添加子布局
        LinearLayout parent = createParentLayout(context);
        parent.addView(mTitleLayout);
        // 创建按钮布局
        for (int i = 0; i < mList.size(); i++) {
            // One row per item, in list order; an empty list leaves only the title. Each row uses
            // only its right button.
            BottomLayout mBottom = new BottomLayout(context);
            // Copied to a final local so each click handler keeps its own item text.
            final String item = mList.get(i);
            mBottom.setRightText(item);
            mBottom.setVisible(false, true);
            // 创建按钮布局监听器
            mBottom.setRightButtonListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes whichever popup mDialog currently points at, then hands the tapped
                    // text to the listener.
                    if (mDialog != null) {
                        mWindow.removeView(mDialog);
                    }
                    mListener.onClick(item);
                }
            });
            parent.addView(mBottom);
        }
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

        LayoutParams params = new LayoutParams(mLayoutWidth, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        parent.setLayoutParams(params);
        return parent;
    }

    /**
     * 创建标题的视图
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
        // Unlike DialogUtil, the title is white on a black band.
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(Color.BLACK);
        text.setText(title);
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
        // Same window setup as DialogUtil: sized to content, centred, and focusable as an
        // application window.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.CENTER;
        return params;
    }
}
