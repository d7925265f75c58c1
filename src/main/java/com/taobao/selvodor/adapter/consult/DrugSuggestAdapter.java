/*
 * Shows a prescription card row in the consult list. getView inflates the fixed card layout once
 * and keeps a DrugSuggestHolder in the view tag; bindView fills the time line and three labeled
 * rows from the item's prescribe data. Tapping the card hands the item to
 * DrugSuggestClickListener, which posts it on the event bus.
 */
package com.taobao.selvodor.adapter.consult;


import com.taobao.alijk.adapter.consult.ViewProvider;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taobao.selvodor.business.out.ConsultDetailListItem;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.utils.SystemUtils;
import com.taobao.selvodor.view.ThreeLinesLabelLayout;

public class DrugSuggestAdapter implements ViewProvider {

    @Override
    public View getView( Context context, View convertView, LayoutInflater inflater, Object item, int pos) {
        if (convertView == null) {
            convertView = this.createView(context, inflater);
            DrugSuggestHolder holder = new DrugSuggestHolder(convertView);
            convertView.setTag(holder);
        }
        bindView(context,convertView, item, pos);
        return convertView;
    }

    public View createView(Context context,LayoutInflater layoutInflater){
        return layoutInflater.inflate(ConsultResources.Layout2.selvodor_dr_consult_prescribe_card_drug_layout, null);
    }

    /**
     * Reads dialogContentVO.prescribe without checks, so the item must be a ConsultDetailListItem
     * that carries both objects.
     */
    public void bindView(Context context, View view, Object item, int pos){
        ConsultDetailListItem detailItem = (ConsultDetailListItem) item;
        DrugSuggestHolder holder = (DrugSuggestHolder) view.getTag();
        if (TextUtils.isEmpty(detailItem.time)) {
            holder.timeText.setVisibility(View.GONE);
        } else {
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(detailItem.time);
        }
        // The row keys are fixed labels; the third row shows the date, with the status name as its
        // secondary value.
        holder.threeLinesLayout.setOneLineKey("诊断");
        holder.threeLinesLayout.setOneLineValue(detailItem.dialogContentVO.prescribe.diagnoseName);
        holder.threeLinesLayout.setTwoLineKey("Rp");
        holder.threeLinesLayout.setTwoLineValue(detailItem.dialogContentVO.prescribe.rp);
        holder.threeLinesLayout.setThreeLineKey("日期");
        holder.threeLinesLayout.setThreeLineValue(detailItem.dialogContentVO.prescribe.date);
        holder.threeLinesLayout.setThreeLineSecondaryValue(detailItem.dialogContentVO.prescribe.statusName);
        // A new listener is set on each bind, so a recycled row sends its current item rather than
        // the one it showed before.
        holder.root.setOnClickListener(new DrugSuggestClickListener(this,detailItem));
        // Every row gets 15 dp on top; the footer row also gets 15 dp below.
        if(detailItem.isFoot){
            holder.root.setPadding(0, SystemUtils.dp2px(context, 15), 0, SystemUtils.dp2px(context, 15));
        }else{
            holder.root.setPadding(0, SystemUtils.dp2px(context, 15), 0, 0);
        }
    }

    /**
     * Caches the time text and the three-row label view, looked up once per inflated card.
     */
    public class DrugSuggestHolder {
        public View root;
        public TextView timeText;
        public ThreeLinesLabelLayout threeLinesLayout;

        DrugSuggestHolder(View root) {
            this.root = root;
            timeText = ((TextView) (root
                    .findViewById(ConsultResources.Id.selvodor_dr_consult_detail_time)));
            threeLinesLayout = (ThreeLinesLabelLayout) root.findViewById(ConsultResources.Id.selvodor_dr_consult_three_lines_item);
        }
    }
}
