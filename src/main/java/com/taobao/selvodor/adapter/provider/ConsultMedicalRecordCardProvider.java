/*
 * Renders a medical record card inside a consult detail list and reuses views through a ViewHolder
 * stored in the row's tag. getItemView inflates a row and attaches a holder only when convertView
 * is null, then bindData fills the time, the patient name and a gender/age line. bindData also
 * sets a tap handler that posts a PrescriptionPreviewEvent with openPatientInfoView set on the
 * default EventBus, and moves the card to one side based on rsType. Each method first hands its
 * call to the static $ipChange hook when that hook is set.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.business.out.ConsultDetailListItem;
import com.taobao.selvodor.business.out.vo.ConsultDetailMedicalRecord;
import com.taobao.selvodor.event.PrescriptionPreviewEvent;
import com.taobao.selvodor.utils.Utils;

import de.greenrobot.event.EventBus;

public class ConsultMedicalRecordCardProvider implements IViewProvider {
    public transient static IpChange $ipChange;

    /**
     * Holds the four views that bindData writes to, so each findViewById runs once per inflated
     * row rather than on every bind.
     */
    public class ViewHolder {
        public View itemView;
        public TextView timeItem;
        public RelativeLayout cardView;
        public TextView name;
        public TextView gender;

        ViewHolder(View view) {
            itemView = view;
            timeItem = (TextView) view.findViewById(R.id.selvodor_dr_consult_detail_time);
            cardView = (RelativeLayout) view.findViewById(R.id.selvodor_dr_consult_medical_record_card);
            name = (TextView) view.findViewById(R.id.medical_record_card_name);
            gender = (TextView) view.findViewById(R.id.medical_record_card_gender);
        }
    }

    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {
        if(null != $ipChange){
            return (View) $ipChange.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;", new Object []{this, context, convertView, inflater, data, new Integer(position)});
        }
        // The tag is set only when the row is created, so a recycled convertView must have come
        // from this provider, or the cast on the next line fails.
        if (convertView == null) {
            convertView = createItemView(context, inflater);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        // The cast is unchecked and bindData reads data.time with no null check, so data must be a
        // non-null ConsultDetailListItem.
        bindData(context, viewHolder, (ConsultDetailListItem) data);
        return convertView;
    }

    private View createItemView(Context context, LayoutInflater inflater) {
        if(null != $ipChange){
            return (View) $ipChange.ipc$dispatch("createItemView.(Landroid/content/Context;Landroid/view/LayoutInflater;)Landroid/view/View;", new Object [] {this, context, inflater});
        }
        View convertView = inflater.inflate(R.layout.selvodor_dr_consult_medical_record_card, null);
        return convertView;
    }

    private void bindData(Context context, ViewHolder viewHolder, ConsultDetailListItem data) {
        if(null != $ipChange){
            $ipChange.ipc$dispatch("bindData.(Landroid/content/Context;Lcom/taobao/selvodor/adapter/provider/ConsultMedicalRecordCardProvider$ViewHolder;Lcom/taobao/selvodor/business/out/ConsultDetailListItem;)V", new Object[] {this, context, viewHolder, data});
            return;
        }
        // Null or empty time hides the label. The explicit VISIBLE in the other branch is needed
        // because a recycled row may have been hidden by an earlier item.
        if (TextUtils.isEmpty(data.time)) {
            viewHolder.timeItem.setVisibility(View.GONE);
        } else {
            viewHolder.timeItem.setVisibility(View.VISIBLE);
            viewHolder.timeItem.setText(data.time);
        }

        // When there is no medical record, name and gender are not cleared, so a recycled row
        // keeps the previous item's text.
        if (data.dialogContentVO != null && data.dialogContentVO.medicalRecord != null) {
            ConsultDetailMedicalRecord medicalRecord = data.dialogContentVO.medicalRecord;
            viewHolder.name.setText(medicalRecord.name);
            String desStr = formatGenderAndAge(medicalRecord);
            viewHolder.gender.setText(desStr);
        }

        // The listener is replaced on every bind; the event it posts carries no field from this
        // item, only the openPatientInfoView flag.
        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            public transient static IpChange $ipChange;

            @Override
            public void onClick(View v) {
                if(null != $ipChange){
                    $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object []{this, v});
                    return;
                }
                PrescriptionPreviewEvent previewEvent = new PrescriptionPreviewEvent();
                previewEvent.openPatientInfoView = true;
                EventBus.getDefault().post(previewEvent);
            }
        });

        //根据type調整卡片的位置
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)viewHolder.cardView.getLayoutParams();
        // rsType 1 gives a 0dp left and 40dp right margin; any other value gives 40dp left and 0dp
        // right. The cast requires cardView's parent to be a RelativeLayout, and setLayoutParams
        // applies the changed margins.
        if (data.rsType == 1) {
            layoutParams.leftMargin = Utils.dpToPx(context, 0);
            layoutParams.rightMargin = Utils.dpToPx(context, 40);
        } else {
            layoutParams.leftMargin = Utils.dpToPx(context, 40);
            layoutParams.rightMargin = Utils.dpToPx(context,0 );
        }
        viewHolder.cardView.setLayoutParams(layoutParams);


        // Every row gets 15dp top padding; only a row marked isFoot also gets 15dp at the bottom.
        if (data.isFoot) {
            viewHolder.itemView.setPadding(0, Utils.dpToPx(context,15), 0, Utils.dpToPx(context,15));
        } else {
            viewHolder.itemView.setPadding(0, Utils.dpToPx(context,15), 0, 0);
        }
    }

    /**
     * Joins gender and age with a comma only when both are non-null. For example, gender "F" and
     * age "30" give "F,30", age alone gives "30", and both null give "".
     */
    private String formatGenderAndAge(ConsultDetailMedicalRecord data) {
        if(null != $ipChange){
            return (String) $ipChange.ipc$dispatch("formatGenderAndAge.(Lcom/taobao/selvodor/business/out/vo/ConsultDetailMedicalRecord;)Ljava/lang/String;", new Object[]{this, data});
        }
        StringBuffer buffer = new StringBuffer();
        if (data.gender != null) {
            buffer.append(data.gender);
        }

        if (data.gender != null && data.age != null) {
            buffer.append(",");
        }
        if (data.age != null) {
            buffer.append(data.age);
        }

        return buffer.toString();
    }
}
