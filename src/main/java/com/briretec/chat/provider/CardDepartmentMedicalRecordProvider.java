/*
 * Renders a chat message whose content is a department medical record card. getChildView inflates
 * the card layout, view2Holder wraps it in a holder that finds the card's text views, and
 * bindContentView fills them from the message. Binding also attaches a click listener that is
 * handed this provider and the context, so the package-visible helpers getConvInfo, getUrl and
 * sendUTEvent are within its reach. One flag is shared across every row this provider binds, so
 * the show event is reported at most once per provider instance.
 */
package com.briretec.chat.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briretec.client.res.R;
import com.briretec.client.uitils.SpmTracker;
import com.briretec.consult.activity.BaseConsultChatActivity;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.consult.ConsultSdk;
import com.briretec.imkit.message.vo.CardDepartmentMedicalRecordVO;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.provider.BaseProvider;
import com.briretec.imuikit.provider.BaseViewProvider;
import com.taobao.selvodor.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class CardDepartmentMedicalRecordProvider extends BaseViewProvider {
    private final String parametersFormat = "doctorId=%s&departId=%s&patientId=%s";
    /**
     * Cleared by the first bind that has content; every later bind, on any row, skips the show
     * event.
     */
    private boolean isFirstShow = true;

    @Override
    protected BaseProvider.ViewHolder view2Holder(View view, ChatContext chatContext) {
        return new CardDepartmentMedicalRecordHolder(view);
    }

    @Override
    protected void bindContentView(ChatContext chatContext, BaseProvider.ViewHolder viewHolder, Object o, int i, LayoutInflater layoutInflater) {
        bindItemView(chatContext, (CardDepartmentMedicalRecordHolder) viewHolder, (MessageVO) o, i, layoutInflater);
    }

    @Override
    protected View getChildView(ChatContext chatContext, LayoutInflater layoutInflater, int i, ViewGroup viewGroup) {
        return createItemView(chatContext, layoutInflater);
    }

    private View createItemView(ChatContext chatContext, LayoutInflater inflater) {
        return inflater.inflate(R.layout.ah_consult_department_medical_record_card_layout, null);
    }

    private void bindItemView(ChatContext chatContext, CardDepartmentMedicalRecordHolder holder, MessageVO msg, int position, LayoutInflater layoutInflater) {
        Context context = chatContext.getContext();
        // A null message or null content hides the card, so a reused holder does not keep showing
        // an earlier record. Content is cast to CardDepartmentMedicalRecordVO, so this provider
        // must only receive messages of that kind.
        if (msg != null && msg.content != null) {
            CardDepartmentMedicalRecordVO vo = (CardDepartmentMedicalRecordVO) msg.content;
            holder.titleView.setText(vo.title);
            holder.subTitleView.setText(vo.subTitle);
            holder.patientInfoView.setText(vo.contentInfo);
            holder.vCardLayout.setVisibility(View.VISIBLE);
            // A new listener is built on every bind, tied to the context of the current chat.
            holder.vCardLayout.setOnClickListener(new MedicalRecordClickListener(this, context));
            if (isFirstShow) {
                isFirstShow = false;
                // If no conversation is found, sendUTEvent reports nothing, but the flag is
                // already cleared, so the show event is not tried again.
                sendUTEvent(context, getConvInfo(context), "showProDepCard");
            }
        } else {
            holder.vCardLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reports eventId with the conversation's visit, doctor and department ids as parameters and
     * does nothing when the conversation is null. The context must be a BaseActivity for the cast
     * to succeed.
     */
    final void sendUTEvent(Context context, ConversationInfoVO conversationInfoVO, String eventId) {
        if (conversationInfoVO == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("visitId", conversationInfoVO.getVisitId());
        params.put("doctorId", conversationInfoVO.getDoctorId());
        params.put("departId", conversationInfoVO.getDepartId());
        SpmTracker.reportClick((BaseActivity) context, eventId, null, null, params);
    }

    /**
     * Chooses the route by role. A doctor gets the detail page with visitId concatenated on.
     * Anyone else gets the preview page, with the same query built through String.format. Example:
     * a patient with visitId 123 gets the preview route ending in ?visitId=123. value must not be
     * null.
     */
    final String getUrl(ConversationInfoVO value) {
        String host;
        String page;
        if (ConsultSdk.isDoctorRole()) {
            host = "medapp://route.example";
            page = "/flutter/departmentMedicalRecordDetail?visitId=" + value.getVisitId();
        } else {
            host = "careapp://route.example";
            page = "/flutter/general_supplement_preview";
            String parameters = String.format("visitId=%s", value.getVisitId());
            page = page + "?" + parameters;
        }
        return host + page;
    }

    /**
     * A null context gives null, which sendUTEvent treats as nothing to report. Any other context
     * must be a BaseConsultChatActivity, or the cast fails.
     */
    final ConversationInfoVO getConvInfo(Context context) {
        if (context == null) {
            return null;
        }
        BaseConsultChatActivity activity = (BaseConsultChatActivity) context;
        return activity.getCurrentConversationInfo();
    }

    /**
     * Finds the card's views once, when the holder is created. vCardLayout is inherited from the
     * base holder, and bindItemView shows it, hides it and makes it clickable.
     */
    public class CardDepartmentMedicalRecordHolder extends BaseViewProvider.ViewHolder {
        private View rootView;

        private TextView titleView;

        private TextView subTitleView;

        private TextView patientInfoView;

        public CardDepartmentMedicalRecordHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            titleView = itemView.findViewById(R.id.consult_department_medical_record_card_title);
            subTitleView = itemView.findViewById(R.id.consult_department_medical_record_card_sub_title);
            vCardLayout = itemView.findViewById(R.id.consult_department_medical_record_card);
            patientInfoView = itemView.findViewById(R.id.consult_department_medical_record_card_patient_info_content);
        }
    }
}
