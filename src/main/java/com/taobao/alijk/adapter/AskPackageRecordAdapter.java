/*
 * Shows a list of ask-package records, one row per AskPackageListItem, with the date, the source
 * scenario, the rounds added and the rounds left. setItems replaces every row and triggers a full
 * redraw. onCreateViewHolder inflates a row, and RecordViewHolder looks up its four text views
 * once. onBindViewHolder then fills those views from the item at that position.
 */
package com.taobao.alijk.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.selvodor.business.out.AskPackageListItem;
import com.taobao.selvodor.dr.consult.ConsultResources;

import java.util.ArrayList;
import java.util.List;

public class AskPackageRecordAdapter extends RecyclerView.Adapter {

    /**
     * Owned copy of the rows. setItems fills it instead of keeping the caller's list, so later
     * changes to that list don't reach the adapter until setItems is called again.
     */
    private List<AskPackageListItem> items = new ArrayList<>();

    /**
     * Replaces all rows. The argument must not be null, because addAll throws on null.
     */
    public void setItems(List<AskPackageListItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(ConsultResources.Layout2.selvodor_dr_consult_ask_package_record_item, parent, false);
        return new RecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecordViewHolder recordViewHolder = (RecordViewHolder) holder;
        AskPackageListItem item = items.get(position);
        recordViewHolder.createTimeText.setText(item.createTime);
        // Both round counts get a unit suffix: totalRounds 5 shows as "+5回合", and leftRounds 3
        // shows as "3回合".
        recordViewHolder.totalRoundsText.setText("+" + item.totalRounds + "回合");
        recordViewHolder.scenarioText.setText(item.scenario);
        recordViewHolder.leftRoundsText.setText(item.leftRounds+"回合");
    }

    @Override
    public int getItemCount() {
        if(items != null) {
            return items.size();
        }
        return 0;
    }

    static class RecordViewHolder extends RecyclerView.ViewHolder {

        TextView scenarioText;
        TextView totalRoundsText;
        TextView createTimeText;
        TextView leftRoundsText;

        public RecordViewHolder(View view) {
            super(view);
            scenarioText = view.findViewById(ConsultResources.Id.selvodor_dr_consult_ask_package_record_item_origin);
            totalRoundsText = view.findViewById(ConsultResources.Id.selvodor_dr_consult_ask_package_record_item_times);
            createTimeText = view.findViewById(ConsultResources.Id.selvodor_dr_consult_ask_package_record_item_date);
            leftRoundsText = view.findViewById(ConsultResources.Id.selvodor_dr_consult_ask_package_record_item_left_text);
        }
    }
}
