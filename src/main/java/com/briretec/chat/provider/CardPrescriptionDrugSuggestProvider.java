/*
 * Renders a prescription suggestion card from a CardPrescriptionVO inside a consult chat screen.
 * Header styling comes from the categoryCode extra of the hosting activity's intent, not from the
 * message. The body is three key/value lines in a ThreeLinesLabelLayout: diagnosis, Rp, and issue
 * date with a status note beside it. The whole card is clickable, and its listener receives this
 * provider, the prescription's rxNo and the context. getUrl joins a configured base URL with the
 * rxNo query.
 */
package com.briretec.chat.provider;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.client.res.R;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.service.spi.ValueLookup;
import com.briretec.client.uitils.FontLoader;
import com.briretec.consult.activity.BaseConsultChatActivity;
import com.briretec.consult.data.CategoryCode;
import com.briretec.consult.view.ThreeLinesLabelLayout;
import com.briretec.imkit.message.vo.CardPrescriptionVO;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.provider.BaseProvider;
import com.briretec.imuikit.provider.BaseViewProvider;

public class CardPrescriptionDrugSuggestProvider extends BaseViewProvider {

    /**
     * Query template appended by getUrl; %s receives the prescription number.
     */
    private final String parametersFormat = "isDoctor=true&rxNo=%s";

    @Override
    protected BaseProvider.ViewHolder view2Holder(View convertView, ChatContext chatContext) {
        return new CardPrescriptionDrugSuggestProvider.PrescriptionDrugCardHolder(convertView);
    }

    @Override
    protected void bindContentView(ChatContext chatContext, BaseProvider.ViewHolder holder, Object messageVO, int position, LayoutInflater inflater) {
        // The casts assume a PrescriptionDrugCardHolder and a MessageVO; other types throw
        // ClassCastException. The inflater is not needed for binding and is not passed on.
        bindItemView(chatContext, (CardPrescriptionDrugSuggestProvider.PrescriptionDrugCardHolder) holder, (MessageVO) messageVO, position);
    }

    @Override
    protected View getChildView(ChatContext chatContext, LayoutInflater inflater, int position, ViewGroup parent) {
        return createItemView(chatContext, inflater);
    }

    public View createItemView(ChatContext chatContext, LayoutInflater inflater) {
        // Inflated without a parent, so the view is unattached and its root layout_ attributes are
        // not resolved against a container.
        return inflater.inflate(R.layout.ah_consult_prescription_card_drug_layout, null);
    }

    public void bindItemView(ChatContext chatContext, CardPrescriptionDrugSuggestProvider.PrescriptionDrugCardHolder holder, MessageVO messageVO, int position) {
        Context context = chatContext.getContext();
        // A missing message, content or context leaves the holder unchanged.
        if (messageVO == null || messageVO.content == null) {
            return;
        }
        if (context == null) {
            return;
        }
        // The hosting context must be a BaseConsultChatActivity; any other context throws
        // ClassCastException here.
        BaseConsultChatActivity consultChatActivity = (BaseConsultChatActivity) context;
        boolean isExpert = false;
        boolean isFast = false;
        // Without intent extras both flags stay false, which gives the normal background and
        // header with the title icon hidden.
        if(consultChatActivity.getIntent().getExtras() != null) {
            String categoryCode = consultChatActivity.getIntent().getExtras().getString("categoryCode");
            isExpert = CategoryCode.isExpert(categoryCode);
            isFast = CategoryCode.isFast(categoryCode);
        }
        // isExpert is checked first, so expert styling wins over fast. The icon's visibility is
        // set in every branch so a reused card does not keep an old icon.
        if (isExpert) {
            holder.vCardLayout.setBackgroundResource(R.drawable.ah_consult_card_pure_bg_ffffff_expert);
            holder.titleLayout.setBackgroundResource(R.drawable.ah_consult_card_header_pure_bg_expert);
            holder.titleIcon.setVisibility(View.VISIBLE);
            holder.titleIcon.setImageResource(R.drawable.ah_consult_expert_icon);
        } else {
            holder.vCardLayout.setBackgroundResource(R.drawable.ah_consult_card_pure_bg_fafcfc_normal);
            holder.titleLayout.setBackgroundResource(R.drawable.ah_consult_card_header_pure_bg_fast);
            if (isFast) {
                holder.titleIcon.setVisibility(View.VISIBLE);
                holder.titleIcon.setImageResource(R.drawable.ah_consult_fast_icon);
            } else {
                holder.titleIcon.setVisibility(View.GONE);
            }
        }
        // The content must be a CardPrescriptionVO for this cast to succeed.
        CardPrescriptionVO cardPrescriptionDTO = (CardPrescriptionVO) messageVO.content;
        holder.contentLayout.setKeyWidth(context, 81);
        // Each line pairs a fixed label with a value from the value object. The third line's main
        // value, the date, is drawn in FontLoader's medium typeface.
        holder.contentLayout.setOneLineKey("诊断结果");
        holder.contentLayout.setOneLineValue(cardPrescriptionDTO.diagnoseName);
        holder.contentLayout.setTwoLineKey("Rp");
        holder.contentLayout.setTwoLineValue(cardPrescriptionDTO.rp);
        holder.contentLayout.setThreeLineKey("开方时间");
        holder.contentLayout.setThreeLineValue(cardPrescriptionDTO.date);
        holder.contentLayout.getThirdLineContent().setTypeface(FontLoader.getMediumTypeface(context));
        // Only status 1 is shown in the primary colour and bold. Any other value, including 0 or
        // negatives, gets grey regular text. Both typefaces are set explicitly because the layout
        // is reused across messages.
        if (cardPrescriptionDTO.prescriptionStatus == 1) {
            holder.contentLayout.setThreeLineSecondaryValue(cardPrescriptionDTO.prescriptionStatusText, context.getResources().getColor(R.color.ah_color_base_primary));
            holder.contentLayout.getThirdLineSecondContent().setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            holder.contentLayout.setThreeLineSecondaryValue(cardPrescriptionDTO.prescriptionStatusText, context.getResources().getColor(R.color.ahui_color_gray_cccccc));
            holder.contentLayout.getThirdLineSecondContent().setTypeface(Typeface.DEFAULT);
        }

        String rxNo = cardPrescriptionDTO.rxNo;
        // A new listener is attached on each bind, so a recycled card carries the current
        // message's rxNo rather than a previous one.
        holder.itemView.setOnClickListener(new CardPrescriptionDrugSuggestClickListener(this, rxNo, context));
    }

    /**
     * Reads the base URL from ValueLookup under group ah_consult_config and key
     * prescriptionDetail, then concatenates the formatted query with no separator added. The
     * configured value must therefore already end ready for a query string. For example, rxNo "R1"
     * appends isDoctor=true&rxNo=R1 directly, and a null rxNo is formatted as the text null.
     */
    final String getUrl(String rxNo) {
        String baseUrl = ServiceRegistry.getInstance().get(ValueLookup.class).getStringValue("ah_consult_config", "prescriptionDetail");
        String parameters = String.format(parametersFormat, rxNo);
        return baseUrl + parameters;
    }

    /**
     * Caches the prescription card's subviews by id from ah_consult_prescription_card_drug_layout;
     * vCardLayout comes from the base holder and is assigned here.
     */
    public class PrescriptionDrugCardHolder extends BaseViewProvider.ViewHolder {

        public View itemView;

        private LinearLayout titleLayout;
        private ImageView titleIcon;
        private TextView timeText;

        private ThreeLinesLabelLayout contentLayout;

        PrescriptionDrugCardHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            vCardLayout = itemView.findViewById(R.id.prescription_drug_card_layout);
            titleLayout = (LinearLayout) itemView.findViewById(R.id.prescription_card_title_layout);
            titleIcon = (ImageView) itemView.findViewById(R.id.prescription_suggest_card_main_title_icon);
            timeText = (TextView) itemView.findViewById(R.id.selvodor_dr_consult_detail_time);
            contentLayout = (ThreeLinesLabelLayout) itemView.findViewById(R.id.prescription_suggest_card_content);
        }
    }

}
