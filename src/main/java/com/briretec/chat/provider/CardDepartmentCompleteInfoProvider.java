/*
 * Renders a department case-information card that is either waiting for the patient to fill it in
 * or already complete. The first time this provider binds a visible card, it also reports a
 * tracking event. bindItemView sets title, content, header and listeners by status.
 * getWriteMedicalInfoUrl and getReadMedicalInfoUrl build the deep links for filling in and viewing
 * the record. getConvInfo reads the current conversation from the hosting BaseConsultChatActivity,
 * and sendUTEvent sends its visit, doctor and department ids through SpmTracker.
 */
package com.briretec.chat.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.client.res.R;
import com.briretec.client.uitils.SpmTracker;
import com.briretec.consult.ConsultSdk;
import com.briretec.consult.activity.BaseConsultChatActivity;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.imkit.message.vo.CardDepartmentCompleteInfoVO;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.provider.BaseProvider;
import com.briretec.imuikit.provider.BaseViewProvider;
import com.taobao.selvodor.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class CardDepartmentCompleteInfoProvider extends BaseViewProvider {

    private final String parametersFormat = "id=%s&sessionId=%s&patientId=%s&doctorId=%s&departId=%s&source=partner_clinic&visitor_source=inquiry&jump_type=native_func";

    @Override
    protected void bindContentView(ChatContext chatContext, BaseProvider.ViewHolder holder, Object item,
                                   int position, LayoutInflater inflater) {
        // 绑定数据
        final DepartmentCompleteInfoHolder viewHolder = (DepartmentCompleteInfoHolder) holder;
        MessageVO messageVO = (MessageVO) item;
        bindItemView(chatContext, viewHolder, messageVO, position);
    }

    @Override
    protected View getChildView(ChatContext chatContext, LayoutInflater inflater, int position,
                                ViewGroup viewGroup) {
        // 创建一个createItemView，返回值一定不要用inflater.inflate(layoutId,
        // viewGroup)
        return createItemView(chatContext.getContext(), inflater);
    }

    private void bindItemView(ChatContext chatContext, DepartmentCompleteInfoHolder holder, MessageVO messageVO,
                              int position) {
        Context context = chatContext.getContext();
        // A missing message, missing content or disabled message hides the card and returns, which
        // also skips the first-show event.
        if (messageVO == null || messageVO.content == null || messageVO.disabled) {
            holder.vCardLayout.setVisibility(View.GONE);
            return;
        }

        holder.vCardLayout.setVisibility(View.VISIBLE);
        // The card's own listener is cleared on every bind and set again only in the completed
        // state, so a recycled holder cannot keep a read listener on a pending card.
        holder.vCardLayout.setOnClickListener(null);
        CardDepartmentCompleteInfoVO cardCompleteInfoVO = (CardDepartmentCompleteInfoVO)messageVO.content;
        holder.mainTitle.setText(cardCompleteInfoVO.title);
        holder.mainContent.setText(cardCompleteInfoVO.content);
        // Comparing from the constant side sends a null status to the completed branch instead of
        // throwing.
        if ("WAIT_COMPENSATE".equals(cardCompleteInfoVO.status)) {
            holder.cardLayout.setVisibility(View.VISIBLE); //补全卡片
            holder.patientInfoLayout.setVisibility(View.GONE); //完整信息
            holder.titleLayout.setBackgroundResource(R.drawable.ah_consult_info_to_be_completed_header);

            holder.fillButton.setVisibility(View.VISIBLE);
            // In the pending state the fill button gets WriteMedicalInfoClickListener bound to
            // this message.
            holder.fillButton.setOnClickListener(new WriteMedicalInfoClickListener(this, context, messageVO));
        } else {
            holder.fillButton.setOnClickListener(null);
            holder.cardLayout.setVisibility(View.GONE); //补全卡片
            holder.patientInfoLayout.setVisibility(View.VISIBLE); //完整信息
            holder.titleLayout.setBackgroundResource(R.drawable.ah_consult_info_completed_header);

            // In the completed state the whole card, not the button, is clickable and gets
            // ReadMedicalInfoClickListener.
            holder.vCardLayout.setOnClickListener(new ReadMedicalInfoClickListener(this, context));
        }
        // The flag belongs to the provider instance, so the show event fires once for the first
        // visible card this instance binds, not once per card. It is cleared before sending, so no
        // retry happens when getConvInfo returns null.
        if (isFirstShow) {
            isFirstShow = false;
            sendUTEvent(context, getConvInfo(context), "pro_department_card_show");
        }
    }

    /**
     * Starts true so that only the first successful bind through this provider instance reports
     * the show event.
     */
    private boolean isFirstShow = true;

    private class DepartmentCompleteInfoHolder extends BaseViewProvider.ViewHolder {
        private View rootView;
        private LinearLayout titleLayout;
        private TextView mainTitle;
        private TextView mainContent;
        private LinearLayout cardLayout;
        private TextView fillButton;
        private LinearLayout patientInfoLayout;

        public DepartmentCompleteInfoHolder(View itemView) {
            super(itemView);

            this.rootView = itemView;
            vCardLayout = itemView.findViewById(R.id.consult_complete_info_card);
            titleLayout = (LinearLayout)itemView.findViewById(R.id.complete_info_card_title_layout);
            mainTitle = (TextView)itemView.findViewById(R.id.complete_info_card_main_title);
            mainContent = (TextView)itemView.findViewById(R.id.complete_info_card_main_content);
            cardLayout = (LinearLayout)itemView.findViewById(R.id.complete_info_card_layout);
            fillButton = (TextView)itemView.findViewById(R.id.complete_info_card_button_patient_fill);
            patientInfoLayout = (LinearLayout)itemView.findViewById(R.id.complete_info_card_patient_info_layout);
        }
    }

    @Override
    protected BaseProvider.ViewHolder view2Holder(View childView, ChatContext chatContext) {
        return new DepartmentCompleteInfoHolder(childView);
    }

    /**
     * 创建一个createItemView
     *           inflater.inflate(layoutId, null);
     *
     * 注意：
     *     inflater.inflate(layoutId, viewGroup) 是错误的用法会导致很多问题
     *
     * @param context
     * @param inflater
     * @return
     */
    private View createItemView(Context context, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.ah_consult_department_complete_info_card_layout, null);
        return view;
    }

    /**
     * Returns without reporting when there is no conversation info; otherwise it sends visitId,
     * doctorId and departId under the given event name, casting the context to BaseActivity.
     */
    final void sendUTEvent(Context context, ConversationInfoVO vo, String eventName) {
        if (vo == null) {
            return;
        }
        Map<String, String> args = new HashMap<>();
        args.put("visitId", vo.getVisitId());
        args.put("doctorId", vo.getDoctorId());
        args.put("departId", vo.getDepartId());
        SpmTracker.reportClick((BaseActivity) context, eventName, null, null, args);
    }

    /**
     * Fills the patient-app fill-in link with, in order, the visit id, the message id as record
     * id, and the card's commonCode and configureVersion.
     */
    final String getWriteMedicalInfoUrl(MessageVO messageVO, ConversationInfoVO conversationInfoVO) {
        CardDepartmentCompleteInfoVO cardDepartmentCompleteInfoVO = (CardDepartmentCompleteInfoVO)messageVO.content;
        return String.format("patientapp://page.patientapp.example/flutter/general_supplement?visitId=%s&recordId=%s&commonCode=%s&configureVersion=%s",
                conversationInfoVO.getVisitId(),
                messageVO.mId,
                cardDepartmentCompleteInfoVO.commonCode,
                cardDepartmentCompleteInfoVO.configureVersion);
    }

    /**
     * The doctor role gets the clinician-app record detail link and every other role gets the
     * patient-app preview link; both are keyed only by visit id.
     */
    final String getReadMedicalInfoUrl(ConversationInfoVO conversationInfoVO) {
        if (ConsultSdk.isDoctorRole()) {
            return "clinicianapp://page.clinicianapp.example/flutter/departmentMedicalRecordDetail?visitId=" + conversationInfoVO.getVisitId();
        } else {
            return  String.format("patientapp://page.patientapp.example/flutter/general_supplement_preview?visitId=%s", conversationInfoVO.getVisitId());
        }
    }

    /**
     * Returns null for a null context; otherwise the context must be a BaseConsultChatActivity,
     * whose current conversation info is returned.
     */
    final ConversationInfoVO getConvInfo(Context context) {
        if (context == null) {
            return null;
        }
        return ((BaseConsultChatActivity)context).getCurrentConversationInfo();
    }
}
