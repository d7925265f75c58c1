/*
 * Shows a bottom sheet grid of checkboxes that lets the user pick a subset of items within a
 * minimum and maximum count, then passes the checked ones to a save listener. update copies the
 * given items into mutable data items and keeps the originals. show resets each copy's checked
 * flag from its original, counts the checked ones and opens the dialog. Each toggle in the adapter
 * adjusts mSelectedCount, and updateView compares that count with the bounds to pick the tip and
 * enable saving. update must run before show, and setMinAndMax and setTips should run before it
 * too, since updateView reads them.
 */
package com.taobao.selvodor.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.briretec.manager.R;
import com.taobao.selvodor.model.ConfigDialogItem;
import com.taobao.selvodor.model.ConfigDialogItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部选中列表弹框，与BottomDialog配合使用
 */

public class JKConfigDialog implements View.OnClickListener {


    private com.taobao.ecoupon.view.BottomDialog mDialog;
    private GridView mGridView;
    private View mContentView;
    private List<ConfigDialogItemData> mItems;
    private ConfigItemsAdapter mAdapter;
    /**
     * Number of checked copies in mItems; recounted in show and adjusted by one on each accepted
     * toggle.
     */
    private int mSelectedCount;
    /**
     * With these defaults any count from zero upward is accepted.
     */
    private int mMinCount = 0;
    private int mMaxCount = Integer.MAX_VALUE;
    private TextView mTipView;
    private TextView mSaveView;
    private String mOutMinTip;
    private String mOutMaxTip;
    private String mDefaultTip;
    private Context mContext;

    private OnSelectedCountChangeListener mOnSelectedCountChangeListener;
    private OnSaveListener mSaveListener;

    /**
     * The caller's list; its checked state is what show restores, and toggles are never written
     * back into it.
     */
    private List<ConfigDialogItem> mOriginItems;

    public JKConfigDialog(Context context) {
        this.mContext = context;
    }

    /**
     * A null or empty list leaves mItems empty, so a later show returns without opening.
     */
    public void update(List<ConfigDialogItem> items) {
        mItems = new ArrayList<>();
        mOriginItems = items;
        if (items == null || items.isEmpty()) {
            return;
        }
        for (ConfigDialogItem item : items) {
            mItems.add(new ConfigDialogItemData(item.getItemTitle(), item.getItemId(), item.isItemChecked()));
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void show() {
        if (mItems == null || mItems.isEmpty() || mOriginItems == null) {
            return;
        }
        if (mDialog == null) {
            initDialog();
        }
        // Checked flags are restored from the originals by index, so toggles from an earlier
        // unsaved showing are discarded; this relies on mItems matching mOriginItems in size and
        // order, as update builds it.
        mSelectedCount = 0;
        for (int i = 0; i < mItems.size(); i++) {
            ConfigDialogItemData item = mItems.get(i);
            ConfigDialogItem originItem = mOriginItems.get(i);
            item.checked = originItem.isItemChecked();
            if (item.checked) {
                mSelectedCount++;
            }
        }
        updateView();
        // Runs after updateView so an unchanged selection cannot be saved; the first in-range
        // toggle enables the button again.
        mSaveView.setEnabled(false);
        mAdapter.notifyDataSetChanged();
        mDialog.show();
    }

    /**
     * Called only on the first show; later shows reuse the same dialog, grid and adapter.
     */
    private void initDialog() {

        mContentView = LayoutInflater.from(mContext).inflate(R.layout.selvodor_ui_config_dialog, null);
        mDialog = new com.taobao.ecoupon.view.BottomDialog(mContext);
        mDialog.initViewAutoHeight(mContentView);
        mGridView = (GridView) mContentView.findViewById(R.id.selvodor_ui_config_dialog_gridview);

        mAdapter = new ConfigItemsAdapter();
        mGridView.setAdapter(mAdapter);
        mContentView.findViewById(R.id.selvodor_ui_config_dialog_cancel).setOnClickListener(this);
        mSaveView = (TextView) mContentView.findViewById(R.id.selvodor_ui_config_dialog_confirm);
        mSaveView.setOnClickListener(this);
        mTipView = (TextView) mContentView.findViewById(R.id.selvodor_ui_config_dialog_tip);
        if (mOutMinTip != null) {
            mTipView.setText(mOutMinTip);
        }
    }


    public class ConfigItemsAdapter extends BaseAdapter {

        private ConfigItemsAdapter() {
        }

        @Override
        public int getCount() {
            return mItems != null ? mItems.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {

            // Rows have no stable ids of their own, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows keep their CheckBox in a ViewHolder tag, so only new rows are
            // inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                holder.itemView = (CheckBox) LayoutInflater.from(mContext)
                        .inflate(R.layout.selvodor_ui_config_dialog_item, parent, false);
                convertView = holder.itemView;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final ConfigDialogItemData title = mItems.get(position);
            holder.itemView.setText(title.title);
            holder.itemView.setChecked(title.checked);
            // A new listener is attached on each bind so it captures this row's data item, not the
            // one a recycled view showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The CheckBox has already toggled itself when this runs, so isChecked is the
                    // new state.
                    boolean isChecked = ((CheckBox) v).isChecked();
                    if (mOnSelectedCountChangeListener != null) {
                        // The listener receives the count before this change; returning false
                        // reverts the box and leaves the count alone, for example count 3 stays 3.
                        boolean canChange = mOnSelectedCountChangeListener.onSelectedCountChange(mSelectedCount);
                        if (!canChange) {
                            ((CheckBox) v).setChecked(!isChecked);
                            return;
                        }
                    }

                    title.checked = isChecked;
                    if (isChecked) {
                        mSelectedCount++;
                    } else {
                        mSelectedCount--;
                    }
                    updateView();
                }
            });
            return convertView;
        }
    }

    /**
     * Requires mItems to be non-null, that is, after update and before destroy.
     */
    public List<ConfigDialogItem> getSelectedItems() {
        List<ConfigDialogItem> checkedItems = new ArrayList<>();
        for (ConfigDialogItemData item : mItems) {
            if (item.checked) {
                // Each checked data item is added to a ConfigDialogItem list, so callers get the
                // copies with their toggled state rather than the originals.
                checkedItems.add(item);
            }
        }
        return checkedItems;
    }

    /**
     * The bounds are read only by updateView, so new values take effect on the next show or
     * toggle.
     */
    public void setMinAndMax(int min, int max) {
        mMinCount = min;
        mMaxCount = max;
    }

    public void setTips(String outMinTip, String outMaxTip, String defaultTip) {
        mOutMinTip = outMinTip;
        mOutMaxTip = outMaxTip;
        mDefaultTip = defaultTip;
    }

    private class ViewHolder {
        CheckBox itemView;
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * After this, show returns early until update is called again; the selected-count listener is
     * kept.
     */
    public void destroy() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        mItems = null;
        mOriginItems = null;
        mSaveListener = null;
    }

    public void setOnSaveListener(OnSaveListener l) {
        mSaveListener = l;
    }

    public interface OnSaveListener {
        void onSave(List<ConfigDialogItem> checkedItems);
    }

    public interface OnSelectedCountChangeListener {
        /**
         * @return true is check able
         */
        boolean onSelectedCountChange(int count);
    }

    public void setOnSelectedCountChangeListener(OnSelectedCountChangeListener onSelectedCountChangeListener) {
        mOnSelectedCountChangeListener = onSelectedCountChangeListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any other click, such as cancel, dismisses the dialog.
        if (id == R.id.selvodor_ui_config_dialog_confirm) {
            save();
        } else {
            mDialog.dismiss();
        }
    }

    /**
     * When a save listener is set the dialog stays open, so closing it is left to the listener;
     * without one, saving only dismisses.
     */
    private void save() {
        if (mSaveListener != null && mItems != null) {
            List<ConfigDialogItem> checkedItems = new ArrayList<>();
            for (ConfigDialogItemData item : mItems) {
                if (item.checked) {
                    checkedItems.add(item);
                }
            }
            mSaveListener.onSave(checkedItems);
        } else {
            mDialog.dismiss();
        }
    }

    /**
     * With min 1 and max 3: count 0 shows the min tip in red, count 4 the max tip in red, both
     * with saving disabled; counts 1 to 3 show the default tip in gray and enable saving.
     */
    private void updateView() {
        if (mSelectedCount < mMinCount) {
            mTipView.setTextColor(mContext.getResources().getColor(R.color.selvodor_ui_color_red_f3304b));
            mTipView.setText(mOutMinTip);
            mSaveView.setEnabled(false);
        } else if (mSelectedCount > mMaxCount) {
            mTipView.setTextColor(mContext.getResources().getColor(R.color.selvodor_ui_color_red_f3304b));
            mTipView.setText(mOutMaxTip);
            mSaveView.setEnabled(false);
        } else {
            mTipView.setTextColor(mContext.getResources().getColor(R.color.selvodor_ui_color_gray_999999));
            mTipView.setText(mDefaultTip);
            mSaveView.setEnabled(true);
        }
    }

}
