/*
 * Renders a referral medical record card that shows the patient info text. Tapping the card hands
 * this provider, the activity, the chat context and the Context to a click listener. getUrl builds
 * a link for a conversation from a configured base plus the doctor, department and patient ids.
 */
package com.briretec.chat.provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briretec.client.res.R;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.service.spi.ValueLookup;
import com.briretec.consult.activity.BaseConsultChatActivity;
import com.briretec.consult.business.out.ConversationInfoDTO;
import com.briretec.imkit.message.vo.CardReferralMedicalRecordVO;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.provider.BaseProvider;
import com.briretec.imuikit.provider.BaseViewProvider;

public class CardReferralMedicalRecordProvider extends BaseViewProvider {

    private final String parametersFormat = "doctorId=%s&departId=%s&patientId=%s";

    @Override
    protected BaseProvider.ViewHolder view2Holder(View v, ChatContext imContext) {
        return new ReferralRecordCardHolder(v);
    }

    @Override
    protected void bindContentView(
            ChatContext imContext,
            BaseProvider.ViewHolder holder,
            Object item,
            int position,
            LayoutInflater inflater
    ) {
        // Assumes only referral holders and MessageVO items reach this provider; other types throw
        // ClassCastException.
        this.bindItemView(imContext, (ReferralRecordCardHolder) holder, (MessageVO) item, position, inflater);
    }

    @Override
    protected View getChildView(ChatContext imContext, LayoutInflater inflater, int messageViewType, ViewGroup parentView) {
        return createItemView(imContext, inflater);
    }

    private View createItemView(final ChatContext imContext, LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.ah_consult_referral_medical_record_card_layout, null);
        return v;
    }

    private void bindItemView(ChatContext imContext, final ReferralRecordCardHolder cardViewHolder, MessageVO messageVO, final int position, LayoutInflater inflater) {
        final Context context = imContext.getContext();
        if (messageVO == null || messageVO.content == null) {
            // A null message or null content hides the whole card instead of leaving stale text.
            // The card is made visible again below, because an earlier bind may have hidden this
            // holder.
            cardViewHolder.vCardLayout.setVisibility(View.GONE);
            return;
        }

        CardReferralMedicalRecordVO cardReferralMedicalRecordVO = (CardReferralMedicalRecordVO) messageVO.content;

        cardViewHolder.patientInfoText.setText(cardReferralMedicalRecordVO.patientInfo);
        cardViewHolder.vCardLayout.setVisibility(View.VISIBLE);

        // The cast requires the Context to be a BaseConsultChatActivity. The listener is rebuilt
        // on each bind.
        BaseConsultChatActivity baseConsultChatActivity = (BaseConsultChatActivity) context;
        cardViewHolder.vCardLayout.setOnClickListener(new CardReferralMedicalRecordClickListener(this, baseConsultChatActivity, imContext, context));
    }

    /**
     * The base comes from the ValueLookup page config, with a built-in default when it is null or
     * empty, and the query is appended directly. Example: doctorId 7, departId 3 and patientId 42
     * append "doctorId=7&departId=3&patientId=42". Both doctorDTO and patientDTO must be non-null.
     */
    final String getUrl(ConversationInfoDTO conversationInfoDTO) {
        String referralRecordPrepareUrl = ServiceRegistry.getInstance().get(ValueLookup.class).getStringValue("cms_consult_page_config", "caseInfo");
        if (TextUtils.isEmpty(referralRecordPrepareUrl)) {
            referralRecordPrepareUrl = "https://app.example/irob/identity/verify/view?";
        }
        String parameters = String.format(parametersFormat, conversationInfoDTO.doctorDTO.doctorId, conversationInfoDTO.doctorDTO.departId, conversationInfoDTO.patientDTO.patientId);
        referralRecordPrepareUrl = referralRecordPrepareUrl + parameters;
        return referralRecordPrepareUrl;
    }

    public class ReferralRecordCardHolder extends BaseViewProvider.ViewHolder {

        private View rootView;
        private TextView patientInfoText;

        public ReferralRecordCardHolder(View v) {
            super(v);
            rootView = v;
            // vCardLayout is the inherited card root whose visibility the bind toggles.
            vCardLayout = v.findViewById(R.id.consult_referral_medical_record_card);
            patientInfoText = v.findViewById(R.id.consult_referral_medical_record_card_patient_info_content);
        }
    }

}
