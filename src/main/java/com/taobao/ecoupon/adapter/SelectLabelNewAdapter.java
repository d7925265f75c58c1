/*
 * Shows DoctorTagResultItem entries as selectable rows: tag name, patient count in parentheses,
 * and icon text for the selected state. A row view is inflated only when none is recycled, its
 * children are found once and kept in a ViewHolder attached as the view's tag, and initViewData
 * then writes the item's public fields into it. A tap on a row inverts isSelected directly on the
 * item and updates the icon text, so selections end up in the list the caller passed in. setData
 * only replaces the list reference, so a notify call from the caller is needed for the view to
 * update.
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
import com.taobao.ecoupon.business.out.DoctorTagResultItem;

import java.util.List;

public class SelectLabelNewAdapter extends BaseAdapter {
    // Hot-patch hook: when set, calls are forwarded to the patched implementation
    public static transient IpChange $ipChange;

    /**
     * Needed only for looking up the two selection strings; inflation uses the application
     * context.
     */
    private Context mContext;

    /**
     * Kept by reference; a null list is allowed and counts as zero rows.
     */
    private List<DoctorTagResultItem> mDoctorTagResultList;

    public SelectLabelNewAdapter(Context context, List<DoctorTagResultItem> data) {
        mContext = context;
        mDoctorTagResultList = data;
    }

    public void setData(List<DoctorTagResultItem> data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setData.(Ljava/util/List;)V", new Object[]{this, data});
            return;
        }
        mDoctorTagResultList = data;
    }

    @Override
    public int getCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
        }
        // Returns 0 when no list is set, so the list view draws nothing instead of failing.
        int count = 0;
        if (mDoctorTagResultList != null) {
            count = mDoctorTagResultList.size();
        }
        return count;

    }

    @Override
    public DoctorTagResultItem getItem(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DoctorTagResultItem) ipChange.ipc$dispatch("getItem.(I)Lcom/taobao/ecoupon/business/out/DoctorTagResultItem;",
                    new Object[]{this, new Integer(i)});
        }
        // Unchecked access; it relies on Android requesting only positions under getCount.
        return mDoctorTagResultList.get(i);

    }

    @Override
    public long getItemId(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, new Integer(i)})).longValue();
        }
        // All rows share id 0; no per-item id is provided.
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

            // Keeping the icon non-clickable means touches on it go to the row's click listener.
            viewHolder.selected.setClickable(false);
            viewHolder.contentView = convertView;
            // The holder travels with the view, so the branch below can reuse it when the view is
            // recycled; a foreign convertView would fail the cast.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Bound on every call, since a reused row still carries the old item's data and click
        // handler.
        initViewData(viewHolder, getItem(position));

        return convertView;
    }

    private void initViewData(final ViewHolder viewHolder, final DoctorTagResultItem doctorTagResultItem) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initViewData.(Lcom/taobao/ecoupon/adapter/SelectLabelNewAdapter$ViewHolder;Lcom/taobao/ecoupon/business/out/DoctorTagResultItem;)V",
                    new Object[]{this, viewHolder, doctorTagResultItem});
            return;
        }
        viewHolder.label_name.setText(doctorTagResultItem.tagName);
        StringBuilder numStrBuilder = new StringBuilder();
        numStrBuilder.append("( ");
        // A patientNum of 7 produces "( 7 )".
        numStrBuilder.append(doctorTagResultItem.patientNum);
        numStrBuilder.append(" )");
        viewHolder.label_num.setText(numStrBuilder);
        viewHolder.selected.setText(doctorTagResultItem.isSelected ?
          mContext.getString(R.string.selvodor_dr_if_label_selected) :
          mContext.getString(R.string.selvodor_dr_if_label_unselected));

        // Replacing the listener each time binds it to the current item, so a tap on a recycled
        // row cannot change the item it showed before.
        viewHolder.contentView.setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange clickChange = $ipChange;
                if (clickChange != null) {
                    clickChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                // Writes to the item itself; later binds read isSelected again, so the state
                // persists when the row scrolls away and back.
                doctorTagResultItem.isSelected = !doctorTagResultItem.isSelected;
                viewHolder.selected.setText(doctorTagResultItem.isSelected ?
                  mContext.getString(R.string.selvodor_dr_if_label_selected) :
                  mContext.getString(R.string.selvodor_dr_if_label_unselected));
            }
        });
    }


    /**
     * Inner holder whose views are looked up once per inflated row and reused on every rebind.
     */
    class ViewHolder {
        public View contentView;

        public IconFont selected;

        public TextView label_name;

        public TextView label_num;
    }
}
