/*
 * Lists prescription drugs in a RecyclerView. Each row shows the drug name, a count prefixed with
 * "x " and a one-line usage text. The usage text comes only from the first entry of drugUsageList,
 * with its seven fields dropped into a fixed format.
 */
package com.briretec.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briretec.client.consult.R;
import com.briretec.consult.business.out.RePrescriptionDrugListItem;
import com.briretec.consult.business.out.RePrescriptionDrugUsageListItem;

import java.util.List;

public class DrugListAdapter extends AbsRvBaseAdapter<RePrescriptionDrugListItem> {

    public DrugListAdapter(Context context) {
        super(context);
    }

    @Override
    RvViewHolder<RePrescriptionDrugListItem> createItemViewHolder(Context context, ViewGroup parent, int viewType) {
        return new DrugListViewHolder(context, parent);
    }

    public class DrugListViewHolder extends RvViewHolder<RePrescriptionDrugListItem> {
        public DrugListViewHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.ah_consult_prescription_drug_list_item);
        }

        @Override
        public void bind(int position, RePrescriptionDrugListItem item) {
            super.bind(position, item);
            TextView tvName = findView(R.id.ah_consult_re_prescription_drug_list_name);
            tvName.setText(item.drugName);

            TextView tvCount = findView(R.id.ah_consult_re_prescription_drug_list_count);
            // For example, a count of 2 shows as "x 2".
            tvCount.setText("x " + item.count);

            TextView tvDes = findView(R.id.ah_consult_re_prescription_drug_list_content);
            List<RePrescriptionDrugUsageListItem> drugUsageList = item.drugUsageList;
            // With no usage entries, the description view is not set on this bind.
            if(drugUsageList!=null && !drugUsageList.isEmpty()){
                RePrescriptionDrugUsageListItem usageListItem = drugUsageList.get(0);
                // Each empty or null field becomes "", so no placeholder prints "null". With the
                // fields "A", "3", "B", "1", "C", "D" and "7" in order, the text reads
                // "A3B，一次1C，D，7天".
                tvDes.setText(String.format("%s%s%s，一次%s%s，%s，%s天",
                        TextUtils.isEmpty(usageListItem.frequency)?"":usageListItem.frequency,
                        TextUtils.isEmpty(usageListItem.frequencyValue)?"":usageListItem.frequencyValue,
                        TextUtils.isEmpty(usageListItem.frequencyUnit)?"":usageListItem.frequencyUnit,
                        TextUtils.isEmpty(usageListItem.doseValue)?"":usageListItem.doseValue,
                        TextUtils.isEmpty(usageListItem.measureUnit)?"":usageListItem.measureUnit,
                        TextUtils.isEmpty(usageListItem.drugUsage)?"":usageListItem.drugUsage,
                        TextUtils.isEmpty(usageListItem.days)?"":usageListItem.days));
            }
        }
    }
}
