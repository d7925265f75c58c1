/*
 * Starts a phone call to the patient from the consult chat. A click passes a chain of gates in
 * order: the conversation and its origin data exist, the conversation is a telephone consult whose
 * fulfilment data has showCallButton equal to 1, the consult is not stopped (a toast is shown if
 * it is), the activity's intent carries extras, and uiend is non-empty. Only then are the visit,
 * patient and conversation details bundled and routed to "Voice.callByPhone".
 */
package com.briretec.chat.provider;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.briretec.client.res.R;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.consult.activity.BaseConsultChatActivity;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.consult.util.Base64Utils;

class CallPhoneClickListener implements View.OnClickListener {
    final CallProvider provider;
    final BaseConsultChatActivity activity;
    final Context context;

    CallPhoneClickListener(CallProvider provider, BaseConsultChatActivity activity, Context context) {
        this.provider = provider;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (activity.getCurrentConversationInfo() == null
                || activity.getCurrentConversationInfo().originData == null) {
            return;
        }

        ConversationInfoVO vo = activity.getCurrentConversationInfo();

        // Ineligible conversations return here without a toast; this gate runs before the stopped
        // check, so a stopped non-phone consult stays silent.
        if (!vo.isTelephone() || vo.originData.tidyFulfilVO == null
                || vo.originData.tidyFulfilVO.showCallButton != 1) {
            return;
        }

        if (vo.isStopped()) {
            MessageUtils.showToast(context.getString(R.string.ah_consult_over_recall_toast));
            return;
        }

        // The extras are only required to exist; their contents are not read in this method.
        Bundle extras = activity.getIntent().getExtras();
        if (extras == null) {
            return;
        }

        String uiend = activity.getUiend();
        if (TextUtils.isEmpty(uiend)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("visitId", vo.originData.visitId);
        // As in the network call, the patient user id comes from Base64-decoding uiend.
        bundle.putString("patientUserId", Base64Utils.base64Decode(uiend));
        bundle.putString("patientId", vo.getPatientId());
        // The avatar key is added only when patient info exists, so the receiving route may find
        // no "patientAvatar" entry.
        if (vo.getPatientInfo() != null) {
            bundle.putString("patientAvatar", vo.getPatientInfo().patientPic);
        }
        bundle.putString("patientUserName", vo.getPatientName());
        bundle.putSerializable("conversationInfo", vo);

        provider.imContext.getRenderer().route("Voice.callByPhone", bundle, null);
    }
}
