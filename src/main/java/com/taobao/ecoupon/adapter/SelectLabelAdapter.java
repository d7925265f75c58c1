/*
 * Binds a list of DoctorTagUserData to list rows, each showing a tag name, its user count in
 * parentheses and icon text that reflects whether the tag is selected. getView inflates a row only
 * when no recycled view is offered, caches its child views in a ViewHolder stored as the view's
 * tag, then hands the holder and item to initViewData to fill the row. Tapping a row flips the
 * select flag on the item object itself and redraws the icon text at once, so the caller's list
 * objects carry the user's choices. setData swaps the list reference without notifying, so the
 * caller must refresh the list view afterwards.
 */
package com.taobao.ecoupon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.alijk.view.iconfont.IconFont;
import com.taobao.ecoupon.business.out.DoctorTagUserData;

import java.util.List;

public class SelectLabelAdapter extends BaseAdapter {
    // Hot-patch hook: when set, calls are forwarded to the patched implementation
    public static transient IpChange $ipChange;

    /**
     * Only used to resolve the selected and unselected strings; rows are inflated from the
     * application context instead.
     */
    private Context mContext;

    /**
     * Held by reference, not copied; may be null, which getCount treats as an empty list.
     */
    private List<DoctorTagUserData> mDoctorTagUserDataList;

    public SelectLabelAdapter(Context context, List<DoctorTagUserData> data) {
        mContext = context;
        mDoctorTagUserDataList = data;
    }

    public void setData(List<DoctorTagUserData> data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setData.(Ljava/util/List;)V", new Object[]{this, data});
            return;
        }
        mDoctorTagUserDataList = data;
    }

    @Override
    public int getCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
        }
        // A null list yields 0, so an adapter built or reset with null shows no rows rather than
        // failing.
        int count = 0;
        if (mDoctorTagUserDataList != null) {
            count = mDoctorTagUserDataList.size();
        }
        return count;

    }

    @Override
    public DoctorTagUserData getItem(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DoctorTagUserData) ipChange.ipc$dispatch("getItem.(I)Lcom/taobao/ecoupon/business/out/DoctorTagUserData;",
                    new Object[]{this, new Integer(i)});
        }
        // No null or range check; Android asks only for positions below getCount, so a null list
        // is never reached here.
        return mDoctorTagUserDataList.get(i);

    }

    @Override
    public long getItemId(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, new Integer(i)})).longValue();
        }
        // Every row reports id 0, so the adapter offers no distinct item ids.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;",
                    new Object[]{this, new Integer(position), convertView, viewGroup});
        }
        ViewHolder viewHolder;
        if (convertView == null) {
            final LayoutInflater inflater = LayoutInflater.from(
                    GlobalConfig.getApplication().getApplicationContext());
            convertView = inflater.inflate(R.layout.jk_select_label_item, null);
            viewHolder = new ViewHolder();
            viewHolder.selected = (IconFont) convertView
              .findViewById(R.id.selected);
            viewHolder.label_name = (TextView) convertView
              .findViewById(R.id.laber_item_name);
            viewHolder.label_num = (TextView) convertView
              .findViewById(R.id.laber_item_num);

            // With the icon not clickable, a tap on it is left to the row, whose listener does the
            // toggling.
            viewHolder.selected.setClickable(false);
            viewHolder.contentView = convertView;
            // Storing the holder as the tag lets recycled rows skip the findViewById lookups; any
            // convertView passed back must have been made by this method.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Runs for fresh and recycled rows alike, because a recycled row still shows the previous
        // item's text and listener.
        initViewData(viewHolder, getItem(position));

        return convertView;
    }

    private void initViewData(final ViewHolder viewHolder, final DoctorTagUserData doctorTagUserData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initViewData.(Lcom/taobao/ecoupon/adapter/SelectLabelAdapter$ViewHolder;Lcom/taobao/ecoupon/business/out/DoctorTagUserData;)V",
                    new Object[]{this, viewHolder, doctorTagUserData});
            return;
        }
        viewHolder.label_name.setText(doctorTagUserData.getTagName());
        StringBuilder numStrBuilder = new StringBuilder();
        // For a user count of 12 the label reads "( 12 )".
        numStrBuilder.append("( ");
        numStrBuilder.append(doctorTagUserData.getUserCount());
        numStrBuilder.append(" )");
        viewHolder.label_num.setText(numStrBuilder);
        viewHolder.selected.setText(doctorTagUserData.isSelect() ?
          mContext.getString(R.string.selvodor_dr_if_label_selected) :
          mContext.getString(R.string.selvodor_dr_if_label_unselected));

        // A new listener is set on every bind and replaces the previous one, so a recycled row
        // toggles only the item it now shows.
        viewHolder.contentView.setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange clickChange = $ipChange;
                if (clickChange != null) {
                    clickChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                // The flag lives on the model, so the choice survives scrolling: the next bind
                // reads isSelect again.
                doctorTagUserData.setIsSelect(!doctorTagUserData.isSelect());
                viewHolder.selected.setText(doctorTagUserData.isSelect() ?
                  mContext.getString(R.string.selvodor_dr_if_label_selected) :
                  mContext.getString(R.string.selvodor_dr_if_label_unselected));
            }
        });
    }


    /**
     * Non-static inner class; its fields are filled once in getView and reused for each later bind
     * of the same row.
     */
    class ViewHolder {
        public View contentView;

        public IconFont selected;

        public TextView label_name;

        public TextView label_num;
    }
}
