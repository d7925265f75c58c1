/*
 * Renders the card that asks for missing case information in a consultation chat, switching it
 * between a pending state and a completed state. getChildView inflates the layout and view2Holder
 * wraps it in CompleteInfoHolder. bindContentView casts the item and hands it to bindItemView,
 * which sets text, visibility, header background and click listeners by the card status and by
 * whether the SDK runs in the doctor role. getUrl builds the supplement page address from a
 * configured value plus query parameters taken from the conversation info.
 */
package com.briretec.chat.provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.client.res.R;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.service.spi.ValueLookup;
import com.briretec.consult.ConsultSdk;
import com.briretec.consult.activity.BaseConsultChatActivity;
import com.briretec.consult.business.out.ConversationInfoDTO;
import com.briretec.imkit.message.vo.CardCompleteInfoVO;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.provider.BaseProvider;
import com.briretec.imuikit.provider.BaseViewProvider;

public class CardCompleteInfoProvider extends BaseViewProvider {

    /**
     * Query template filled by getUrl with, in order, the message id, session id, patient id,
     * doctor id and department id; the remaining parameters are fixed.
     */
    private final String parametersFormat = "id=%s&sessionId=%s&patientId=%s&doctorId=%s&departId=%s&source=partner_clinic&visitor_source=inquiry&jump_type=native_func";

    @Override
    protected void bindContentView(ChatContext chatContext, BaseProvider.ViewHolder holder, Object item,
                                   int position, LayoutInflater inflater) {
        // 绑定数据
        final CompleteInfoHolder viewHolder = (CompleteInfoHolder) holder;
        MessageVO messageVO = (MessageVO) item;
        bindItemView(chatContext, viewHolder, messageVO, position);
    }

    @Override
    protected View getChildView(ChatContext chatContext, LayoutInflater inflater, int position,
                                ViewGroup viewGroup) {
        // 创建一个createItemView，返回值一定不要用inflater.inflate(layoutId,
        // viewGroup)
        return createItemView(chatContext, inflater);
    }

    private void bindItemView(ChatContext chatContext, CompleteInfoHolder holder, MessageVO messageVO,
                              int position) {
        Context context = chatContext.getContext();
        // A missing message, missing content or disabled message hides the whole card and returns
        // before any cast.
        if (messageVO == null || messageVO.content == null || messageVO.disabled) {
            holder.vCardLayout.setVisibility(View.GONE);
            return;
        }

        holder.vCardLayout.setVisibility(View.VISIBLE);
        CardCompleteInfoVO cardCompleteInfoVO = (CardCompleteInfoVO)messageVO.content;
        holder.mainContent.setText(cardCompleteInfoVO.mainContent);
        // Status WAIT_COMPENSATE means the information is still pending; every other status is
        // shown as the completed card.
        if (cardCompleteInfoVO.status.equals("WAIT_COMPENSATE")) {
            holder.cardLayout.setVisibility(View.VISIBLE); //补全卡片
            holder.patientInfoLayout.setVisibility(View.GONE); //完整信息
            holder.titleLayout.setBackgroundResource(R.drawable.ah_consult_info_to_be_completed_header);

            // In the doctor role the pending card shows the second card area and hides the fill
            // button; the patient role does the reverse. Both listeners are cleared first so a
            // reused holder drops handlers from an earlier bind.
            if (ConsultSdk.isDoctorRole()) {  //医生端
                holder.mainTitle.setText("就诊信息");
                holder.secondCardLayout.setVisibility(View.VISIBLE);
                holder.secondCardLayout.setOnClickListener(null);
                holder.fillButton.setVisibility(View.GONE);
                holder.fillButton.setOnClickListener(null);
            } else {  //患者端
                holder.mainTitle.setText("补充病例信息");
                holder.secondCardLayout.setVisibility(View.GONE);
                holder.secondCardLayout.setOnClickListener(null);
                holder.fillButton.setVisibility(View.VISIBLE);
                holder.fillButton.setOnClickListener(null);
            }

            BaseConsultChatActivity consultActivity = (BaseConsultChatActivity)context;

            // Each role gets a listener only on the view it can see: the patient's fill button
            // gets OpenUrlClickListener with this message id, and the doctor's second card gets
            // SendCardClickListener with the chat context.
            if (!ConsultSdk.isDoctorRole()) { //患者端
                final String messageId = messageVO.mId;
                holder.fillButton.setOnClickListener(new OpenUrlClickListener(this, consultActivity, context, messageId));
            } else { //医生端
                holder.secondCardLayout.setOnClickListener(
                        new SendCardClickListener(this, consultActivity, context, chatContext)
                );
            }
        } else {
            // Both pending-state listeners are cleared here because the same holder may have been
            // bound to a pending card before.
            holder.secondCardLayout.setOnClickListener(null);
            holder.fillButton.setOnClickListener(null);

            holder.cardLayout.setVisibility(View.GONE); //补全卡片
            holder.patientInfoLayout.setVisibility(View.VISIBLE); //完整信息
            holder.mainTitle.setText("病历信息已补全");
            holder.titleLayout.setBackgroundResource(R.drawable.ah_consult_info_completed_header);

            final BaseConsultChatActivity consultActivity = (BaseConsultChatActivity) context;

            // Only the doctor role attaches CreatePrescriptionClickListener to the completed
            // patient info area.
            if (ConsultSdk.isDoctorRole()) { //医生端
                holder.patientInfoLayout.setOnClickListener(
                        new CreatePrescriptionClickListener(this, consultActivity, chatContext)
                );
            }
        }
    }

    /**
     * Looks up the card's views once per inflated view; vCardLayout is the base holder field that
     * bindItemView shows or hides as a whole.
     */
    private class CompleteInfoHolder extends BaseViewProvider.ViewHolder {
        private View rootView;
        private LinearLayout titleLayout;
        private TextView mainTitle;
        private TextView mainContent;
        private LinearLayout cardLayout;
        private TextView fillButton;
        private LinearLayout secondCardLayout;
        private LinearLayout patientInfoLayout;

        public CompleteInfoHolder(View itemView) {
            super(itemView);

            this.rootView = itemView;
            vCardLayout = itemView.findViewById(R.id.consult_complete_info_card);
            titleLayout = (LinearLayout)itemView.findViewById(R.id.complete_info_card_title_layout);
            mainTitle = (TextView)itemView.findViewById(R.id.complete_info_card_main_title);
            mainContent = (TextView)itemView.findViewById(R.id.complete_info_card_main_content);
            cardLayout = (LinearLayout)itemView.findViewById(R.id.complete_info_card_layout);
            fillButton = (TextView)itemView.findViewById(R.id.complete_info_card_button_patient_fill);
            secondCardLayout = (LinearLayout)itemView.findViewById(R.id.complete_info_card_second_card_layout);
            patientInfoLayout = (LinearLayout)itemView.findViewById(R.id.complete_info_card_patient_info_layout);
        }
    }

    @Override
    protected BaseProvider.ViewHolder view2Holder(View childView, ChatContext chatContext) {
        return new CompleteInfoHolder(childView);
    }

    /**
     * 创建一个createItemView
     *           inflater.inflate(layoutId, null);
     *
     * 注意：
     *     inflater.inflate(layoutId, viewGroup) 是错误的用法会导致很多问题
     *
     * @param chatContext
     * @param inflater
     * @return
     */
    private View createItemView(ChatContext chatContext, LayoutInflater inflater) {
        // With a null parent the inflater returns the layout's root view unattached, leaving its
        // placement to the caller.
        View view = inflater.inflate(R.layout.ah_consult_complete_info_card_layout, null);
        return view;
    }

    final String getUrl(String messageId, ConversationInfoDTO conversationInfoVO) {
        // The page address comes from the config key supplyInfo in group cms_consult_page_config.
        // When that value is empty, the built-in default address ending in a question mark is
        // used, and the formatted query is appended directly after it.
        final String supplyPage = ServiceRegistry.getInstance().get(ValueLookup.class)
                .getStringValue("cms_consult_page_config", "supplyInfo");
        String jumpUrl = TextUtils.isEmpty(supplyPage)
                ? ("https://health.example/irob/identity/verify/supplement_visitor_info" + "?")
                : supplyPage;
        // The conversation info must carry patient and doctor objects, since their ids are read
        // without checks. For example, message id m1 and session s1 yield a query beginning
        // id=m1&sessionId=s1.
        final String param = String.format(parametersFormat,
                messageId,
                conversationInfoVO.sessionId,
                conversationInfoVO.patientDTO.patientId,
                conversationInfoVO.doctorDTO.doctorId,
                conversationInfoVO.doctorDTO.departId);

        jumpUrl += param;
        return jumpUrl;
    }
}
