/*
 * Renders a chat-style list row that holds a timestamp and a nested list of recommended medicines
 * for a consultation detail item. getItemView inflates the row only when no recycled view is
 * supplied and stores a ViewHolder as the row's tag. bindItemView then reads that tag back and
 * fills it from a ConsultDetailListItem. When the static $ipChange field is set, each method
 * instead passes its signature string and arguments to ipc$dispatch and skips its own body.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.adapter.ConsultRecommendMedicineAdapter;
import com.taobao.selvodor.business.out.ConsultDetailListItem;
import com.taobao.selvodor.utils.Utils;
import com.taobao.alijk.view.JkListView;

public class ConsultRecommendMedicineMsgProvider implements IViewProvider {
    public static transient IpChange $ipChange;

    /**
     * Caches the row's child views and a per-row ConsultRecommendMedicineAdapter already attached
     * to the nested list. Rebinding a recycled row therefore only swaps data, without searching
     * for views or creating adapters again.
     */
    private class ViewHolder {
        public Context             context;
        public View                view;
        public TextView            mDrConsultDetailTime;
        public JkListView          mRecommendMedicineList;
        public ConsultRecommendMedicineAdapter mAdapter;

        public ViewHolder(View view, Context context) {
            this.context = context;
            this.view = view;
            mDrConsultDetailTime = (TextView) view.findViewById(R.id.selvodor_dr_consult_detail_time);
            mRecommendMedicineList = (JkListView) view.findViewById(R.id.recommand_medicine_list);
            mAdapter = new ConsultRecommendMedicineAdapter(context);
            mRecommendMedicineList.setAdapter(mAdapter);
        }
    }

    private View createItemView(LayoutInflater inflater) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("createItemView.(Landroid/view/LayoutInflater;)Landroid/view/View;", new Object[]{this, inflater});
        }
        // Inflated with a null parent, so the root's XML layout parameters are not resolved
        // against the list at this point.
        return inflater.inflate(R.layout.selvodor_dr_consult_recommend_medicine_msg_layout, null);
    }

    @Override
    public View getItemView(Context context, View rowView, LayoutInflater inflater, Object item, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;", new Object[]{this, context, rowView, inflater, item, Integer.valueOf(position)});
        } else if (rowView == null) {
            rowView = createItemView(inflater);
            rowView.setTag(new ViewHolder(rowView, context));
        }
        bindItemView(context, rowView, item, position);
        rowView.invalidate();
        return rowView;
    }

    private void bindItemView(Context context, View rowView, Object item, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bindItemView.(Landroid/content/Context;Landroid/view/View;Ljava/lang/Object;I)V", new Object[]{this, context, rowView, item, Integer.valueOf(position)});
        } else if (item != null) {
            ConsultDetailListItem consultDetailListItem = (ConsultDetailListItem) item;
            ViewHolder holder = (ViewHolder) rowView.getTag();
            // When dialogContentVO is null nothing is rebound, so a recycled row keeps the
            // previous item's time, medicines and padding.
            if (consultDetailListItem.dialogContentVO != null) {
                // Visibility 8 is GONE, so an empty or null time removes the label from the
                // layout. Visibility 0 makes it visible again for rows reused after such an item.
                if (TextUtils.isEmpty(consultDetailListItem.time)) {
                    holder.mDrConsultDetailTime.setVisibility(8);
                } else {
                    holder.mDrConsultDetailTime.setVisibility(0);
                    holder.mDrConsultDetailTime.setText(consultDetailListItem.time);
                }
                holder.mAdapter.setMedicines(consultDetailListItem.dialogContentVO.medicineSuggest);
                holder.mRecommendMedicineList.invalidate();
                // Every row gets 15 dp of top padding, and only the footer item also gets 15 dp at
                // the bottom. The else branch resets the bottom padding to 0, so a recycled former
                // footer row loses it.
                if (consultDetailListItem.isFoot) {
                    holder.view.setPadding(0, Utils.dpToPx(context, 15.0f), 0, Utils.dpToPx(context, 15.0f));
                } else {
                    holder.view.setPadding(0, Utils.dpToPx(context, 15.0f), 0, 0);
                }
            }
        }
    }
}
