/*
 * Shows the information-completion card of a consult. getView inflates the card once and keeps a
 * PrescribeFillInfoHolder in the tag. bindView sets the time, then uses the compensation status to
 * choose the foot button's text and colour and whether the button, the whole card or nothing
 * reacts to taps. The rsType value places the card on one side or the other by swapping its side
 * margins.
 */
package com.taobao.selvodor.adapter.consult;


import com.taobao.alijk.adapter.consult.ViewProvider;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.selvodor.business.out.ConsultDetailListItem;
import com.taobao.selvodor.business.out.vo.CompensateInfoVO;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.utils.SystemUtils;
import com.taobao.alijk.view.iconfont.IconFont;

public class PrescribeFillInfoAdapter implements ViewProvider {

    @Override
    public View getView( Context context, View convertView, LayoutInflater inflater, Object item, int pos) {
        if (convertView == null) {
            convertView = this.createView(context, inflater);
            PrescribeFillInfoHolder holder = new PrescribeFillInfoHolder(convertView);
            convertView.setTag(holder);
        }
        bindView(context,convertView, item, pos);
        return convertView;
    }

    public View createView(Context context,LayoutInflater layoutInflater){
        return layoutInflater.inflate(ConsultResources.Layout2.selvodor_dr_consult_prescribe_card_fill_info_layout, null);
    }

    /**
     * The item must be a ConsultDetailListItem, or the cast throws.
     */
    public void bindView(Context context,View view, Object item, int pos){
        ConsultDetailListItem detailItem = (ConsultDetailListItem) item;
        PrescribeFillInfoHolder holder = (PrescribeFillInfoHolder) view.getTag();
        if (TextUtils.isEmpty(detailItem.time)) {
            holder.timeText.setVisibility(View.GONE);
        } else {
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(detailItem.time);
        }
        // Without compensation info, the text, button and listeners keep what an earlier bind of
        // this recycled view set.
        if(detailItem.dialogContentVO != null && detailItem.dialogContentVO.compensateInfoVO != null){
            CompensateInfoVO compensateInfoVO = detailItem.dialogContentVO.compensateInfoVO;
            holder.mainText.setText(compensateInfoVO.content);
            // While waiting for completion, the resend button is active unless the order is
            // already DIAGNOSED. In that case it takes the gray colour resource and neither the
            // button nor the card reacts to taps.
            if("WAIT_COMPENSATE".equals(compensateInfoVO.status)){
                holder.footButton.setText("再次发送补全信息卡片");
                holder.footIcon.setVisibility(View.GONE);
                if ("DIAGNOSED".equals(detailItem.orderStatus)){
                    holder.footButton.setTextColor(context.getResources().getColor(ConsultResources.ColorRes2.selvodor_ui_color_gray_aaaaaa));
                    holder.buttonLayout.setOnClickListener(null);
                    holder.root.setOnClickListener(null);
                }else{
                    holder.footButton.setTextColor(context.getResources().getColor(ConsultResources.ColorRes2.selvodor_ui_color_green_00bda0));
                    holder.buttonLayout.setOnClickListener(new PrescribeFillInfoClickListener(this, detailItem));
                    holder.root.setOnClickListener(null);
                }
            }else if("COMPENSATED".equals(compensateInfoVO.status)){
                holder.footButton.setText("信息已补全");
                holder.footIcon.setVisibility(View.VISIBLE);
                holder.footButton.setTextColor(context.getResources().getColor(ConsultResources.ColorRes2.selvodor_ui_color_gray_aaaaaa));
                holder.buttonLayout.setOnClickListener(null);
                holder.root.setOnClickListener(new PrescriptionPreviewClickListener(this));
            }else{
                holder.footButton.setText("");
                holder.footIcon.setText("");
                holder.root.setOnClickListener(null);
                holder.buttonLayout.setOnClickListener(null);
            }
        }
        // The cast assumes the card sits in a RelativeLayout; the params are changed in place,
        // then set back so the layout updates.
        RelativeLayout.LayoutParams layoutParams = ( RelativeLayout.LayoutParams )holder.prescriptionCard.getLayoutParams();
        // rsType 1 gives 0 dp left and 40 dp right; any other value gives 40 dp left and 0 dp
        // right.
        if(detailItem.rsType == 1){
            layoutParams.leftMargin = SystemUtils.dp2px(context, 0);
            layoutParams.rightMargin = SystemUtils.dp2px(context, 40);
        }else{
            layoutParams.leftMargin = SystemUtils.dp2px(context, 40);
            layoutParams.rightMargin = SystemUtils.dp2px(context, 0);
        }
        holder.prescriptionCard.setLayoutParams(layoutParams);
        // Every row gets 15 dp on top; the footer row also gets 15 dp below.
        if(detailItem.isFoot){
            holder.root.setPadding(0, SystemUtils.dp2px(context, 15), 0, SystemUtils.dp2px(context, 15));
        }else{
            holder.root.setPadding(0, SystemUtils.dp2px(context, 15), 0, 0);
        }
    }

    /**
     * Holds the card's views, looked up once per inflated layout, so rebinding a recycled row
     * skips findViewById.
     */
    public class PrescribeFillInfoHolder {
        public View root;
        public RelativeLayout prescriptionCard;
        public TextView timeText;
        public TextView mainText;
        public TextView footButton;
        public IconFont footIcon;
        public RelativeLayout buttonLayout;

        PrescribeFillInfoHolder(View root) {
            this.root = root;
            prescriptionCard = (RelativeLayout) root.findViewById(ConsultResources.Id.selvodor_dr_consult_prescription_card);
            timeText = (TextView) root.findViewById(ConsultResources.Id.selvodor_dr_consult_detail_time);
            mainText = (TextView) root.findViewById(ConsultResources.Id.selvodor_dr_consult_mian_text);
            footButton = (TextView) root.findViewById(ConsultResources.Id.prescription_card_foot_button);
            footIcon = (IconFont) root.findViewById(ConsultResources.Id.prescription_card_foot_button_iconfont);
            buttonLayout = (RelativeLayout) root.findViewById(ConsultResources.Id.prescription_card_button_layout);
        }
    }
}
