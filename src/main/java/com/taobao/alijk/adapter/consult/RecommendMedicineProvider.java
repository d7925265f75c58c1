/*
 * Renders a consult detail message that lists recommended medicines. Unlike the data-binding
 * providers, getView inflates with the passed inflater and stores a RecommendMedicineViewHolder as
 * the view's tag. The holder owns a ConsultRecommendMedicineAdapter attached to an inner
 * JkListView. bindItem shows or hides the time label, hands the item's medicineSuggest list to
 * that adapter, and sets extra padding for a foot item.
 */
package com.taobao.alijk.adapter.consult;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taobao.selvodor.adapter.ConsultRecommendMedicineAdapter;
import com.taobao.selvodor.business.out.ConsultDetailListItem;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.utils.SystemUtils;
import com.taobao.alijk.view.JkListView;

public class RecommendMedicineProvider implements ViewProvider {

    @Override
    public View getView(final Context context, View convertView, LayoutInflater layoutInflater, Object data, int layoutIndex) {
        if (convertView == null) {
            convertView = inflateLayout(layoutInflater);
            // The holder and its adapter are built once per view. Later binds reuse them and only
            // swap the medicine list.
            convertView.setTag(new RecommendMedicineViewHolder(convertView, context));
        }
        bindItem(context, convertView, data, layoutIndex);
        convertView.invalidate();
        return convertView;
    }

    private View inflateLayout(LayoutInflater inflater) {
        return inflater.inflate(ConsultResources.Layout.selvodor_dr_consult_recommend_medicine_msg_layout, null);
    }

    private void bindItem(final Context context, View convertView, Object data, int layoutIndex) {
        if (data == null) {
            return;
        }

        ConsultDetailListItem item = (ConsultDetailListItem) data;
        RecommendMedicineViewHolder holder = (RecommendMedicineViewHolder) convertView.getTag();

        // Without dialogContentVO the method returns before touching the holder, so the time, list
        // and padding stay as they were.
        if (item.dialogContentVO == null) {
            return;
        }

        // A null or empty time hides the label with GONE so no blank line remains.
        if (TextUtils.isEmpty(item.time)) {
            holder.timeView.setVisibility(View.GONE);
        } else {
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(item.time);
        }

        // The nested list gets its data through the holder's adapter, and invalidate then requests
        // a redraw of the list.
        holder.suggestAdapter.setMedicines(item.dialogContentVO.medicineSuggest);
        holder.suggestList.invalidate();

        // Every row gets 15dp of top padding. Only a foot item also gets 15dp at the bottom.
        if (item.isFoot) {
            holder.itemView.setPadding(0, SystemUtils.dp2px(context, 15.0F), 0, SystemUtils.dp2px(context, 15.0F));
        } else {
            holder.itemView.setPadding(0, SystemUtils.dp2px(context, 15.0F), 0, 0);
        }
    }


    /**
     * Keeps the views and the adapter found once per row, so bindItem avoids repeated lookups.
     */
    private class RecommendMedicineViewHolder {

        public TextView timeView;
        public JkListView suggestList;
        public ConsultRecommendMedicineAdapter suggestAdapter;
        public Context context;
        public View itemView;

        public RecommendMedicineViewHolder(View convertView, Context context) {
            this.context = context;
            this.itemView = convertView;
            this.timeView = (TextView) convertView.findViewById(ConsultResources.Id.selvodor_dr_consult_detail_time);
            this.suggestList = (JkListView) convertView.findViewById(ConsultResources.Id.recommand_medicine_list);
            suggestAdapter = new ConsultRecommendMedicineAdapter(context);
            this.suggestList.setAdapter(suggestAdapter);
        }
    }
}
