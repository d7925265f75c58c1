/*
 * Lists an array of amount strings, one row per entry, and puts a check icon on the row whose raw
 * string equals the current default value. setList keeps the caller's array reference, so its
 * length drives getCount and its entries are read again on every bind. Each row uses the
 * channel-row layout with its arrow views: the text shows the amount formatted through a string
 * resource, the up-arrow view becomes the check mark, and the down-arrow view stays hidden. Every
 * method forwards to ipc$dispatch when $ipChange is non-null.
 */
package com.alipay.android.msp.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;

public class SettingNoPwdAdapter extends BaseAdapter {
    public static transient IpChange $ipChange;
    /**
     * A plain flag for callers, read and written through ismIsNoPwdAdapter and setmIsNoPwdAdapter;
     * it defaults to false.
     */
    private boolean mIsNoPwdAdapter = false;
    private String[] mChannels;
    /**
     * getView compares this with each entry's raw string to pick the checked row. If it is null,
     * the equals test is false for every row, so nothing is checked.
     */
    private String mDefaultValue = "";
    private Activity mContext;

    public SettingNoPwdAdapter(Context context) {
        this.mContext = (Activity) context;
    }

    public void setList(String[] channels) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setList.([Ljava/lang/String;)V", new Object[]{this, channels});
        } else {
            // Stores the reference itself. A null array makes getCount return 0.
            this.mChannels = channels;
        }
    }

    public String getDefaultValue() {
        IpChange ipChange = $ipChange;
        return ipChange != null && (ipChange instanceof IpChange) ? (String)ipChange.ipc$dispatch("getDefaultValue.()Ljava/lang/String;", new Object[]{this}) : this.mDefaultValue;
    }

    public void setDefaultValue(String mDefaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setDefaultValue.(Ljava/lang/String;)V", new Object[]{this, mDefaultValue});
        } else {
            this.mDefaultValue = mDefaultValue;
        }
    }

    public int getCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number)ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
        } else {
            int count = 0;
            if (this.mChannels != null) {
                count = this.mChannels.length;
            }

            return count;
        }
    }

    public Object getItem(int position) {
        IpChange ipChange = $ipChange;
        // Returns the raw amount string, not the formatted text shown in the row.
        return ipChange != null && (ipChange instanceof IpChange) ? ipChange.ipc$dispatch("getItem.(I)Ljava/lang/Object;", new Object[]{this, new Integer(position)}) : this.mChannels[position];
    }

    public boolean ismIsNoPwdAdapter() {
        IpChange ipChange = $ipChange;
        return ipChange != null && (ipChange instanceof IpChange) ? ((Boolean)ipChange.ipc$dispatch("ismIsNoPwdAdapter.()Z", new Object[]{this})).booleanValue() : this.mIsNoPwdAdapter;
    }

    public void setmIsNoPwdAdapter(boolean mIsNoPwdAdapter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setmIsNoPwdAdapter.(Z)V", new Object[]{this, new Boolean(mIsNoPwdAdapter)});
        } else {
            this.mIsNoPwdAdapter = mIsNoPwdAdapter;
        }
    }

    public long getItemId(int position) {
        IpChange ipChange = $ipChange;
        return ipChange != null && (ipChange instanceof IpChange) ? ((Number)ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, new Integer(position)})).longValue() : (long)position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (View)ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, new Integer(position), convertView, parent});
        } else {
            // The raw entry is kept for the default-value comparison below; the user sees only the
            // formatted copy.
            String itemString = this.mChannels[position];
            // A new row is inflated on every call, whatever convertView holds, and then given the
            // item background.
            convertView = View.inflate(this.mContext, R.layout.mini_list_item_handle_right, (ViewGroup)null);
            convertView.setBackgroundResource(R.drawable.mini_block_item_normal_bg);
            TextView textView = (TextView)convertView.findViewById(R.id.drag_text);
            // If the layout has no drag_text view, the row is returned without text or check mark.
            if (textView != null) {
                String itemText = itemString;
                // The raw value is the format argument of braletro_yuan_bi. For example, "50" is
                // placed into that string.
                itemText = this.mContext.getResources().getString(R.string.braletro_yuan_bi, new Object[]{itemText});
                textView.setText(itemText);
                ImageView upDragIcon = (ImageView)convertView.findViewById(R.id.drag_up);
                ImageView downDragIcon = (ImageView)convertView.findViewById(R.id.drag_down);
                // The match is exact. With mDefaultValue "50", only the entry "50" gets the check
                // and "500" does not.
                if (itemString.equals(this.mDefaultValue)) {
                    upDragIcon.setImageResource(R.drawable.mini_channel_gou);
                    upDragIcon.setVisibility(0);
                    // The content description lets accessibility services announce the checked row
                    // as selected.
                    upDragIcon.setContentDescription(this.mContext.getString(R.string.selected));
                } else {
                    upDragIcon.setVisibility(8);
                }

                // The shared layout's down arrow has no role here, so it is always hidden (8 is
                // GONE).
                downDragIcon.setVisibility(8);
            }

            return convertView;
        }
    }
}
