/*
 * Account input field with a drop-down of saved accounts, read from the local "yz_grarcade.db"
 * database (rows with type 1). The arrow icon is added during init and hidden when the count of
 * those rows is zero or cannot be read. Clicking the icon builds a PopupWindow around a ListView
 * backed by AccountAdapter the first time, then toggles it open or closed. Picking a row copies
 * its username into the edit text and closes the popup. Each row's delete control removes the
 * account from both the list and the database, and hides the icon once none remain.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.exception.DbException;
import com.elvano.sdk.gtarcade.common.bg.GrayRoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.view.InputLayout;
import com.elvano.sdk.gtarcade.module.base.Account;

import java.util.List;

/**
 * 用户输入的账号输入框
 * 显示登陆成功的保存的账号列表
 */
public class AccountInputLayout extends InputLayout implements View.OnClickListener {
    /**
     * 账号列表最多显示的行数
     */
    private static final int LIST_LINES = 3;
    private PopupWindow mPopupWindow;
    private DbUtils mDbUtils;
    /**
     * Stays 0 if the count query throws, which both hides the icon and makes onClick do nothing;
     * it is not recomputed after deletions.
     */
    private long mAccountCount;
    ImageView mImageView;
    Context mContext;
    AccountAdapter mPopupAdapter;

    public AccountInputLayout(Context context) {
        // The overridden init gets its Context as a parameter; mContext is only assigned after the
        // superclass constructor returns.
        super(context, 0);
        mContext = context;
    }

    private void addDropDownIcon(Context context) {
        mImageView = new ImageView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mIconWidth, mIconWidth);
        // Sizes scale against a 600-unit design width: with mLayoutWidth 1200 the right margin is
        // 30 px and the padding 20 px.
        layoutParams.rightMargin = mLayoutWidth * 15 / 600;
        int paddingSize = mLayoutWidth * 10 / 600;
        mImageView.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView.setAdjustViewBounds(true);
        mImageView.setLayoutParams(layoutParams);
        mImageView.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_arrow_down"));
        mImageView.setOnClickListener(this);
        // Needs mDbUtils, so init must create it before calling this method.
        showOrHideImage();
        addView(mImageView);
    }

    private ListView createListView() {
        // Three times this field's own height, e.g. 80 px gives a 240 px cap, and AT_MOST lets
        // shorter lists stay smaller. The height is read at first click, after layout, so it is
        // already measured.
        final int maxHeight = getHeight() * LIST_LINES;
        ListView listView = new ListView(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                if (maxHeight > -1) {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        listView.setDivider(new ColorDrawable(0xffd3d3d3));
        listView.setDividerHeight(mLayoutWidth * 2 / 600);
        List<Account> accounts = null;
        try {
            // On DbException, accounts stays null and the adapter then reports zero rows.
            accounts = mDbUtils.findAll(Selector.from(Account.class).where("type", "=", 1).orderBy("login_time", true));
        } catch (DbException e) {
            e.printStackTrace();
        }
        mPopupAdapter = new AccountAdapter(accounts);
        listView.setAdapter(mPopupAdapter);
        listView.setBackgroundDrawable(new GrayRoundCorner(getContext()));

        listView.setCacheColorHint(0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listItemClick(mPopupAdapter, position);
            }
        });

        return listView;
    }

    private void createPopup() {
        ListView listView = createListView();
        // Matches this layout's width, measured at first click.
        mPopupWindow = new PopupWindow(listView, getWidth(), LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new GrayRoundCorner(getContext()));

        // Restores the down arrow however the popup closes, including taps outside it, not only
        // through showOrHidePopup.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mImageView.setImageDrawable(DrawableUtils.getDrawable(mContext, "yz_ic_arrow_down"));
            }
        });
    }

    final void listItemClick(AccountAdapter adapter, int position) {
        Account account = adapter.getItem(position);
        if (account != null && mEditText != null) {
            mEditText.setText(account.getUsername());
        }
        // Dismisses even when the row or the edit text is null.
        mPopupWindow.dismiss();
    }

    private void showOrHideImage() {
        try {
            mAccountCount = mDbUtils.count(Selector.from(Account.class).where("type", "=", 1));
        } catch (DbException e) {
            e.printStackTrace();
        }

        // Only hides; nothing here makes the icon visible again.
        if (mAccountCount <= 0) {
            mImageView.setVisibility(View.GONE);
        }
    }

    private void showOrHidePopup() {
        if (mPopupWindow.isShowing()) {
            mImageView.setImageDrawable(DrawableUtils.getDrawable(mContext, "yz_ic_arrow_down"));
            mPopupWindow.dismiss();
        } else {
            mImageView.setImageDrawable(DrawableUtils.getDrawable(mContext, "yz_ic_arrow_up"));
            // Anchors the list directly below this input.
            mPopupWindow.showAsDropDown(AccountInputLayout.this);
        }
    }

    @Override
    protected void init(Context context, int maxLenght) {
        super.init(context, maxLenght);
        mDbUtils = DbUtils.create(context, "yz_grarcade.db");
        addDropDownIcon(context);
    }

    @Override
    public void onClick(View v) {
        if (mAccountCount > 0) {
            // Built on first click rather than in init, so getWidth and getHeight return laid-out
            // sizes.
            if (mPopupWindow == null) {
                createPopup();
            }

            showOrHidePopup();
        }
    }

    class AccountAdapter extends BaseAdapter {
        private List<Account> mAccounts;

        public AccountAdapter(List<Account> accounts) {
            mAccounts = accounts;
        }

        public void delete(Account account) {
            // contains and remove match by Account.equals; nothing happens for an account not in
            // the list.
            if (mAccounts != null && mAccounts.contains(account)) {
                try {
                    // The row leaves the list before the database delete, so after a DbException
                    // it is still gone from the popup.
                    mAccounts.remove(account);
                    mDbUtils.delete(account);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                if (mAccounts.size() < 1) {
                    mPopupWindow.dismiss();
                    mImageView.setVisibility(GONE);
                } else {
                    notifyDataSetChanged();
                }
            }
        }

        @Override
        public int getCount() {
            return mAccounts == null ? 0 : mAccounts.size();
        }

        @Override
        public Account getItem(int position) {
            return mAccounts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Each new row gets one OnDeleteClickListener, and recycled rows reuse it.
                convertView = new AccountItemLayout(mContext);
                ((AccountItemLayout) convertView).onDeleteClickListener(new OnDeleteClickListener());
            }

            AccountItemLayout accountItemLayout = (AccountItemLayout) convertView;
            Account account = getItem(position);
            accountItemLayout.setText(account.getUsername());
            ((OnDeleteClickListener) accountItemLayout.getOnDeleteClickListener()).setAccount(account);

            return accountItemLayout;
        }

        public void update(List<Account> accounts) {
            // Replaces the backing list without touching the database.
            mAccounts = accounts;
            notifyDataSetChanged();
        }
    }

    private class OnDeleteClickListener implements View.OnClickListener {
        private Account account;

        @Override
        public void onClick(View v) {
            if (account != null) {
                mPopupAdapter.delete(account);
            }
        }

        public void setAccount(Account account) {
            this.account = account;
        }
    }
}
